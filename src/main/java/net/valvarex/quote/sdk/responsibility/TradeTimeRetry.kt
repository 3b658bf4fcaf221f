/*
 * Holds the market ids, trade-time id and listener of a trade-time request; each invocation with a
 * state passes them to QuoteResponsibility.requestTradeTimeImpl again.
 */
package net.valvarex.quote.sdk.responsibility

import net.valvarex.quote.sdk.Updatable
import net.valvarex.quote.sdk.entity.TradeTime

internal class TradeTimeRetry(private val marketIds: IntArray, private val tradeTimeId: Int, private val listener: Updatable<TradeTime>?) : (Int) -> Unit {
    override fun invoke(state: Int) {
        QuoteResponsibility.requestTradeTimeImpl(marketIds, tradeTimeId, listener, state)
    }
}
