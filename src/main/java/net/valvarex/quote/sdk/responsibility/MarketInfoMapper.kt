/*
 * Builds a MarketInfo from each DZMarketInfo and records it in QuoteClient.marketInfoMap under its
 * marketId before returning it, so each mapping also fills that map.
 */
package net.valvarex.quote.sdk.responsibility

import dz.app.quote.bean.DZMarketInfo
import net.valvarex.quote.sdk.QuoteClient
import net.valvarex.quote.sdk.entity.MarketInfo

class MarketInfoMapper : Function1<DZMarketInfo, MarketInfo> {
  override fun invoke(marketInfo: DZMarketInfo): MarketInfo {
    val result = MarketInfo(marketInfo)
    QuoteClient.marketInfoMap.put(result.marketId, result)
    return result
  }

  companion object {
    val INSTANCE = MarketInfoMapper()
  }
}
