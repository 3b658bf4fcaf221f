/*
 * Stores a trade day and an optional listener, and each invocation forwards them with the given
 * attempt number to ApiResponsibility.requestLimitUpBlockFilterList.
 */
package com.cyvivio.app.main.api

import net.valvarex.quote.sdk.Updatable

internal class LimitUpBlockFilterListAction(
        private val tradeDay: String,
        private val listener: Updatable<String>?
) : (Int) -> Unit {
    override fun invoke(attempt: Int) {
        ApiResponsibility.requestLimitUpBlockFilterList(tradeDay, listener, attempt)
    }
}
