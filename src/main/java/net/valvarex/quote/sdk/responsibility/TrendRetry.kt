/*
 * Captures the stock, last day, count and listener of a trend request as an (Int) -> Unit;
 * invoking it forwards them with the given state to QuoteResponsibility.requestTrendImpl.
 */
package net.valvarex.quote.sdk.responsibility

import net.valvarex.quote.sdk.SimpleStock
import net.valvarex.quote.sdk.Updatable
import net.valvarex.quote.sdk.entity.TrendDaySet

internal class TrendRetry(private val stock: SimpleStock, private val lastDay: String?, private val count: Int, private val listener: Updatable<TrendDaySet>?) : (Int) -> Unit {
    override fun invoke(state: Int) {
        QuoteResponsibility.requestTrendImpl(stock, lastDay, count, listener, state)
    }
}
