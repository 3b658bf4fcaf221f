/*
 * Supplies EmotionIndexResp as the response class for the emotion-index request.
 */
package com.cyvivio.app.main.api

import com.cyvivio.app.main.api.model.EmotionIndexResp

internal object RequestEmotionIndexClass : () -> Class<EmotionIndexResp> {

    override fun invoke(): Class<EmotionIndexResp> = EmotionIndexResp::class.java
}
