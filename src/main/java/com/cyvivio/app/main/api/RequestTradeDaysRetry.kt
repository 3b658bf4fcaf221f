/*
 * Callable that repeats a trade-days request for the captured day range and listener, forwarding
 * the given retry count.
 */
package com.cyvivio.app.main.api

import net.valvarex.quote.sdk.Updatable

internal class RequestTradeDaysRetry(
    private val firstDay: String?, private val lastDay: String?,
    private val listener: Updatable<String>?
) : (Int) -> Unit {

    override fun invoke(retry: Int) {
        ApiResponsibility.requestTradeDays(firstDay, lastDay, listener, retry)
    }
}
