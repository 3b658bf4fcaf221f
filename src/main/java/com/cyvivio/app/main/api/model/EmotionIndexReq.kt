/*
 * Builds the emotion index request. Its only parameter, last_count, is a two-element array that
 * holds the trade day first and the count second, and the order matters.
 */
package com.cyvivio.app.main.api.model

import dz.app.quote.DZJSONParamsWrapper
import org.json.JSONArray

/**
 * 获取指数 sf 4
 *
 */
class EmotionIndexReq(url: String? = "", reqId: String? = "", val tradeDay:Long, val count:Int) : DhRequest(url, reqId) {

  override fun getBody(): DZJSONParamsWrapper {
    return DZJSONParamsWrapper().apply {
      put("last_count", JSONArray().apply {
        put(tradeDay)
        put(count)
      })
    }
  }

  override fun getRespClass(): String = EmotionIndexResp::class.java.name

  override fun getSf(): Int = SF_EMOTION_INDEX
}
