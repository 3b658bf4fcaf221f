/*
 * Keeps a nullable trade day and an optional listener, and each invocation forwards both with the
 * attempt number to ApiResponsibility.requestLossEffect.
 */
package com.cyvivio.app.main.api

import com.cyvivio.app.main.api.entity.LossEffect

import net.valvarex.quote.sdk.Updatable

internal class LossEffectAction(
        private val tradeDay: String?,
        private val listener: Updatable<LossEffect>?
) : (Int) -> Unit {
    override fun invoke(attempt: Int) {
        ApiResponsibility.requestLossEffect(tradeDay, listener, attempt)
    }
}
