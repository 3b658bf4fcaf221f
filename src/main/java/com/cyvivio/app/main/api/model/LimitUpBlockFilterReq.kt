/*
 * Builds a topic filter request that sends only the trade day and is parsed by
 * LimitUpBlockFilterResp.
 */
package com.cyvivio.app.main.api.model

import dz.app.quote.DZJSONParamsWrapper

/**
 * 题材过滤
 */
class LimitUpBlockFilterReq(
    url: String,
    reqId: String = "",
    // 交易日
    private val tradeDay: String
) : DhRequest(url, reqId) {

    override fun getBody(): DZJSONParamsWrapper {
        val body = DZJSONParamsWrapper()
        // The trade day goes out as a string here, unlike the Long conversion in the other
        // limit-up requests.
        body.put("trade_day", tradeDay)
        return body
    }

    override fun getRespClass(): String {
        return LimitUpBlockFilterResp::class.java.name
    }

    override fun getSf(): Int {
        return 0x1a
    }
}
