/*
 * Requests ShMarketLiveChartResp data for one trade day. tradeDay goes under "trade_day" as a long
 * with fallback 0, and needRiseRateLevel, which defaults to true, goes under "need_rr_level".
 */
package com.cyvivio.app.main.api.model

import dz.app.quote.DZJSONParamsWrapper
import net.valvarex.toolkit.NumberUtils

/**
 * 上证大盘-今日实时+k线图
 * **/
class ShMarketLiveChartReq(url: String = "",
                           reqId: String = "",
                           private val tradeDay: String? = null,
                           private val needRiseRateLevel: Boolean = true
) : DhRequest(url, reqId) {


    override fun getSf(): Int {
        return 3
    }

    override fun getRespClass(): String = ShMarketLiveChartResp::class.java.name

    override fun getBody(): DZJSONParamsWrapper? {
        return DZJSONParamsWrapper().setParams {
            put("trade_day", NumberUtils.toLong(tradeDay,0))
            put("need_rr_level",needRiseRateLevel)
        }
    }
}
