/*
 * Builds the promotion ladder request for a single trade day.
 */
package com.cyvivio.app.main.api.model

import dz.app.quote.DZJSONParamsWrapper
import net.valvarex.toolkit.NumberUtils

/**
 * 连板天梯
 *
 */
class ContinuousPromotionReq(url:String? = "",reqId: String? = "",private val tradeDay:String?) : DhRequest(url,reqId) {

  override fun getBody(): DZJSONParamsWrapper {
    return DZJSONParamsWrapper().apply {
      // The trade day string is sent as a long, with 0L given as the fallback value.
      put("trade_day",NumberUtils.toLong(tradeDay, 0L))
    }
  }

  override fun getRespClass(): String = ContinuousPromotionResp::class.java.name

  override fun getSf(): Int = SF_CONTINUOUS_PROMOTION
}
