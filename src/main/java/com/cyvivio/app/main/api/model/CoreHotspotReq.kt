/*
 * Builds the core hotspot table request for a trade day, with paging and sort settings from
 * SortParams. tradeDay defaults to the string "0".
 */
package com.cyvivio.app.main.api.model

import dz.app.quote.DZJSONParamsWrapper

/**
 * 核心题材表
 *
 */
class CoreHotspotReq(url: String? = "", reqId: String? = "",private val tradeDay:String? = "0",private val sortParams: SortParams) : DhRequest(url, reqId) {

  override fun getBody(): DZJSONParamsWrapper {
    return DZJSONParamsWrapper().apply {
      put("trade_day", tradeDay)
      // Unlike the child-stock request, sort_field goes in as it is, even when it is null.
      put("sort_field", sortParams.sort_field)
      put("begin", sortParams.begin)
      put("count", sortParams.count)
      put("desc", sortParams.desc)
    }
  }

  override fun getRespClass(): String = CoreHotspotResp::class.java.name

  override fun getSf(): Int = SF_CORE_HOTSPOT
}
