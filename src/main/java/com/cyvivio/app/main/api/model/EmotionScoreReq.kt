/*
 * Requests the current emotion score. The body is an empty parameter wrapper with no fields put
 * into it.
 */
package com.cyvivio.app.main.api.model

import dz.app.quote.DZJSONParamsWrapper

/**
 * 情绪分数请求
 *
 */
class EmotionScoreReq(url: String?, reqId: String?= "") : DhRequest(url, reqId) {

  override fun getBody(): DZJSONParamsWrapper {
    return DZJSONParamsWrapper().apply {
    }
  }

  override fun getRespClass(): String = EmotionScoreResp::class.java.name

  override fun getSf(): Int = SF_EMOTION_SCORE
}
