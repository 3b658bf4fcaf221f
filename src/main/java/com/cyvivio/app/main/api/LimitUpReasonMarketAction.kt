/*
 * Keeps a nullable trade day and an optional listener, and on each invocation forwards both, with
 * the caller's attempt number, to ApiResponsibility.requestLimitUpReasonMarket.
 */
package com.cyvivio.app.main.api

import com.cyvivio.app.main.api.entity.LimitUpReasonMarket

import net.valvarex.quote.sdk.Updatable

internal class LimitUpReasonMarketAction(
        private val tradeDay: String?,
        private val listener: Updatable<LimitUpReasonMarket>?
) : (Int) -> Unit {
    override fun invoke(attempt: Int) {
        ApiResponsibility.requestLimitUpReasonMarket(tradeDay, listener, attempt)
    }
}
