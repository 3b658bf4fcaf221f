/*
 * Turns each DZTradeTime into a TradeTime, first filling in the market id when the requested
 * market ids settle it.
 */
package net.valvarex.quote.sdk.responsibility

import dz.app.quote.bean.DZTradeTime
import net.valvarex.quote.sdk.entity.TradeTime

internal class TradeTimeConverter(private val marketIds: IntArray) : (DZTradeTime) -> TradeTime {
    override fun invoke(time: DZTradeTime): TradeTime {
        // When exactly one market was requested and the record carries -1, that market id is
        // written into the record itself before wrapping, e.g. [5] turns -1 into 5.
        if (marketIds.size == 1 && time.market_id == -1) {
            time.market_id = marketIds[0]
        }
        return TradeTime(time)
    }
}
