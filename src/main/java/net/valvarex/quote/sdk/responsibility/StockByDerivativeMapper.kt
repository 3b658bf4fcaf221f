/*
 * Builds a SimpleStock from each DZSymbol. It gets the exchange id from the market id with
 * Utils.getExchangeIdBy and passes the symbol code as both the third and the fourth argument.
 */
package net.valvarex.quote.sdk.responsibility

import dz.app.quote.bean.DZSymbol
import net.valvarex.quote.sdk.SimpleStock
import net.valvarex.quote.sdk.Utils

class StockByDerivativeMapper : Function1<DZSymbol, SimpleStock> {
  override fun invoke(it: DZSymbol): SimpleStock {
    val generatedStockCode = it.code
    return SimpleStock(
        Utils.getExchangeIdBy(it.market_id), it.market_id, generatedStockCode, generatedStockCode)
  }

  companion object {
    val INSTANCE = StockByDerivativeMapper()
  }
}
