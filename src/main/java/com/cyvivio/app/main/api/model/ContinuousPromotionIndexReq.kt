/*
 * Builds the promotion index request for one security, given by market and code, over a date
 * range. The pair's first element is the start date and its second is the end date.
 */
package com.cyvivio.app.main.api.model

import dz.app.quote.DZJSONParamsWrapper

/**
 * 连板天梯指数
 */
class ContinuousPromotionIndexReq(url: String? = "", reqId: String? = "", val market: Int, val code: String, val timePair: Pair<String, String>) : DhRequest(url, reqId) {
  override fun getBody(): DZJSONParamsWrapper {
    return DZJSONParamsWrapper().apply {
      put("market", market)
      put("code", code)
      put("start_date", timePair.first)
      put("end_date", timePair.second)
    }
  }

  override fun getRespClass(): String  = ContinuousPromotionIndexResp::class.java.name

  override fun getSf(): Int = SF_CONTINUOUS_PROMOTION_INDEX


}
