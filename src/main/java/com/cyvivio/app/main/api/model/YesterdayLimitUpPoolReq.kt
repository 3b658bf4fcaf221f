/*
 * Open request for yesterday's limit-up pool (sf 11). It sends the trade day and the sort and
 * paging fields. Subclasses override getSf and getRespClass to reuse this body.
 */
package com.cyvivio.app.main.api.model

import dz.app.quote.DZJSONParamsWrapper
import net.valvarex.toolkit.NumberUtils

/**
 * 昨日涨停池
 */
open class YesterdayLimitUpPoolReq(url: String? = "", reqId: String? = "",
                                   private val tradeDay: String? = null,
                                   private val sortParams: SortParams) : DhRequest(url, reqId) {

    override fun getRespClass(): String = YesterdayLimitUpPoolResp::class.java.name

    override fun getSf(): Int = 11

    override fun getBody(): DZJSONParamsWrapper {
        val param = DZJSONParamsWrapper()
        param.put("trade_day", NumberUtils.toLong(tradeDay, 0))
        // sort_field is passed as it is, with no empty-string fallback, unlike TodayHotspotReq.
        param.put("sort_field", sortParams.sort_field)
        param.put("begin", sortParams.begin)
        param.put("count", sortParams.count)
        param.put("desc", sortParams.desc)
        return param
    }
}
