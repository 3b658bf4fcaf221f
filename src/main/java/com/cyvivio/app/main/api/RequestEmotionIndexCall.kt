/*
 * Stores the nullable trade day, the row count and the listener so the emotion-index request can
 * be retried with a given retry count.
 */
package com.cyvivio.app.main.api

import com.cyvivio.app.main.api.entity.EmotionIndex

import net.valvarex.quote.sdk.Updatable

internal class RequestEmotionIndexCall(
        private val tradeDay: String?,
        private val count: Int,
        private val listener: Updatable<EmotionIndex>?
) : (Int) -> Unit {

    override fun invoke(retryCount: Int) {
        ApiResponsibility.requestEmotionIndex(tradeDay, count, listener, retryCount)
    }
}
