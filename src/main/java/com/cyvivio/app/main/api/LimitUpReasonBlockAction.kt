/*
 * Keeps a nullable trade day and an optional listener, and on each invocation forwards both, with
 * the caller's attempt number, to ApiResponsibility.requestLimitUpReasonBlock.
 */
package com.cyvivio.app.main.api

import com.cyvivio.app.main.api.entity.LimitUpReasonBlock

import net.valvarex.quote.sdk.Updatable

internal class LimitUpReasonBlockAction(
        private val tradeDay: String?,
        private val listener: Updatable<LimitUpReasonBlock>?
) : (Int) -> Unit {
    override fun invoke(attempt: Int) {
        ApiResponsibility.requestLimitUpReasonBlock(tradeDay, listener, attempt)
    }
}
