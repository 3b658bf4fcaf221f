/*
 * Stores the market, begin day, end day and listener of a trade-day list query; invoking it with a
 * state repeats QuoteResponsibility.requestTradeDayListImpl with them.
 */
package net.valvarex.quote.sdk.responsibility

import net.valvarex.quote.sdk.Updatable

internal class TradeDayListRetry(private val market: Int, private val beginDay: String?, private val endDay: String?, private val listener: Updatable<String>?) : (Int) -> Unit {
    override fun invoke(state: Int) {
        QuoteResponsibility.requestTradeDayListImpl(market, beginDay, endDay, listener, state)
    }
}
