/*
 * Bundles the stock, tick type, range type, index and listener of a tick-list request into an
 * (Int) -> Unit; each invocation sends them again with the supplied state through
 * QuoteResponsibility.requestTickListImpl.
 */
package net.valvarex.quote.sdk.responsibility

import net.valvarex.quote.sdk.RangeType
import net.valvarex.quote.sdk.SimpleStock
import net.valvarex.quote.sdk.TickType
import net.valvarex.quote.sdk.Updatable
import net.valvarex.quote.sdk.entity.TickSet

class TickListRetry(
    private val stock: SimpleStock,
    private val tickType: TickType,
    private val rangeType: RangeType,
    private val index: Int,
    private val listener: Updatable<TickSet>?
) : (Int) -> Unit {
    override fun invoke(state: Int) {
        QuoteResponsibility.requestTickListImpl(stock, tickType, rangeType, index, listener, state)
    }
}
