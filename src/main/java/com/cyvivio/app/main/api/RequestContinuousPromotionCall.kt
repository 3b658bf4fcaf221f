/*
 * Captures the nullable trade day and the listener so a continuous-promotion request can be sent
 * again with a new retry count.
 */
package com.cyvivio.app.main.api

import com.cyvivio.app.main.api.entity.ContinuousPromotion

import net.valvarex.quote.sdk.Updatable

internal class RequestContinuousPromotionCall(
        private val tradeDay: String?,
        private val listener: Updatable<ContinuousPromotion>?
) : (Int) -> Unit {

    override fun invoke(retryCount: Int) {
        ApiResponsibility.requestContinuousPromotion(tradeDay, listener, retryCount)
    }
}
