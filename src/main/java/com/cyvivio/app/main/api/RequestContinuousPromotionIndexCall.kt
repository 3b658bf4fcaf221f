/*
 * Binds a market, a code and a pair of time strings to a listener, so the continuous-promotion
 * index request can be repeated with only the retry count changing.
 */
package com.cyvivio.app.main.api

import com.cyvivio.app.main.api.entity.PromotionData

import kotlin.Pair

import net.valvarex.quote.sdk.Updatable

internal class RequestContinuousPromotionIndexCall(
        private val market: Int,
        private val code: String,
        private val timePair: Pair<String, String>,
        private val listener: Updatable<PromotionData>?
) : (Int) -> Unit {

    override fun invoke(retryCount: Int) {
        ApiResponsibility.requestContinuousPromotionIndex(market, code, timePair, listener, retryCount)
    }
}
