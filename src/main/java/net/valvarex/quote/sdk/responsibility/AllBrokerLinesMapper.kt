/*
 * Wraps each DZBrokerBuySellVolume in a new AllBrokerLines through its constructor; the object
 * holds no state, so one instance serves every call.
 */
package net.valvarex.quote.sdk.responsibility

import dz.app.quote.bean.DZBrokerBuySellVolume
import net.valvarex.quote.sdk.entity.AllBrokerLines

/**
 * 将SDK提供的[DZBrokerBuySellVolume]实例转换为QuoteSDK提供的[AllBrokerLines]实例
 */
internal object AllBrokerLinesMapper : (DZBrokerBuySellVolume) -> AllBrokerLines {

    override fun invoke(volume: DZBrokerBuySellVolume): AllBrokerLines = AllBrokerLines(volume)
}
