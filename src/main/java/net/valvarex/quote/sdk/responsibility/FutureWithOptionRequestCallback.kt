/*
 * Holds only the optional listener and, given an error code, passes both to
 * QuoteResponsibility.requestFutureListWithOptionImpl, with no query parameters of its own.
 */
package net.valvarex.quote.sdk.responsibility

import net.valvarex.quote.sdk.Updatable
import net.valvarex.quote.sdk.entity.FutureWithOption

class FutureWithOptionRequestCallback(
        private val listener: Updatable<FutureWithOption>?
) : Function1<Int, Unit> {
    override fun invoke(errorCode: Int) = QuoteResponsibility.requestFutureListWithOptionImpl(listener, errorCode)
}
