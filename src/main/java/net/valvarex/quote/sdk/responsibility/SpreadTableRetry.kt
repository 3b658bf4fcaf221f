/*
 * Function object that stores the spread-table listener; each call with a state runs
 * QuoteResponsibility.requestSpreadTableImpl again with that listener and state.
 */
package net.valvarex.quote.sdk.responsibility

import net.valvarex.quote.sdk.Updatable
import net.valvarex.quote.sdk.entity.SpreadTable

internal class SpreadTableRetry(private val listener: Updatable<SpreadTable>?) :
    (Int) -> Unit {
    override fun invoke(state: Int) {
        QuoteResponsibility.requestSpreadTableImpl(listener, state)
    }
}
