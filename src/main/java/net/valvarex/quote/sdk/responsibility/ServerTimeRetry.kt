/*
 * Keeps the server-time listener; each invocation re-runs
 * QuoteResponsibility.requestServerTimeImpl with it and the given state.
 */
package net.valvarex.quote.sdk.responsibility

import net.valvarex.quote.sdk.Updatable

internal class ServerTimeRetry(private val listener: Updatable<String>?) :
    (Int) -> Unit {
    override fun invoke(state: Int) {
        QuoteResponsibility.requestServerTimeImpl(listener, state)
    }
}
