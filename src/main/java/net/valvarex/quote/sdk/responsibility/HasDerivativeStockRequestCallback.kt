/*
 * Holds the optional listener and passes it, with each error code it receives, to
 * QuoteResponsibility.requestHasDerivativeStockImpl.
 */
package net.valvarex.quote.sdk.responsibility

import net.valvarex.quote.sdk.SimpleStock
import net.valvarex.quote.sdk.Updatable

class HasDerivativeStockRequestCallback(private val listener: Updatable<SimpleStock>?)
    : Function1<Int, Unit> {
    override fun invoke(errorCode: Int) = QuoteResponsibility.requestHasDerivativeStockImpl(listener, errorCode)
}
