/*
 * Wraps the emotion-score request, which takes only a listener, so it can be re-sent with a fresh
 * retry count.
 */
package com.cyvivio.app.main.api

import com.cyvivio.app.main.api.entity.EmotionScore

import net.valvarex.quote.sdk.Updatable

internal class RequestEmotionScoreCall(private val listener: Updatable<EmotionScore>?) : (Int) -> Unit {

    override fun invoke(retryCount: Int) {
        ApiResponsibility.requestEmotionScore(listener, retryCount)
    }
}
