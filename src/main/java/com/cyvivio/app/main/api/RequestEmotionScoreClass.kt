/*
 * Returns EmotionScoreResp as the class of the emotion-score response.
 */
package com.cyvivio.app.main.api

import com.cyvivio.app.main.api.model.EmotionScoreResp

internal object RequestEmotionScoreClass : () -> Class<EmotionScoreResp> {
    override fun invoke(): Class<EmotionScoreResp> = EmotionScoreResp::class.java
}
