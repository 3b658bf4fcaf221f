/*
 * Stores the stock, US tick type and listener of a US trend request; each invocation with a state
 * re-runs QuoteResponsibility.requestUsTrendImpl with those values.
 */
package net.valvarex.quote.sdk.responsibility

import net.valvarex.quote.sdk.SimpleStock
import net.valvarex.quote.sdk.Updatable
import net.valvarex.quote.sdk.UsTickType
import net.valvarex.quote.sdk.entity.TrendDaySet

internal class UsTrendRetry(private val stock: SimpleStock, private val usTickType: UsTickType, private val listener: Updatable<TrendDaySet>?) : (Int) -> Unit {
    override fun invoke(state: Int) {
        QuoteResponsibility.requestUsTrendImpl(stock, usTickType, listener, state)
    }
}
