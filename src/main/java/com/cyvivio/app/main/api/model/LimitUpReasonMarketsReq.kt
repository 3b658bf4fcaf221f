/*
 * Requests the limit-up reason market levels for one trade day, sending the date as a Long and
 * naming LimitUpReasonMarketsResp as the parser.
 */
package com.cyvivio.app.main.api.model

import dz.app.quote.DZJSONParamsWrapper
import net.valvarex.toolkit.NumberUtils

class LimitUpReasonMarketsReq(
    url: String = "",
    reqId: String = "",
    // 请求日期
    private val tradeDay: String? = null
) : DhRequest(url, reqId) {
    override fun getBody(): DZJSONParamsWrapper {
        val body = DZJSONParamsWrapper()
        // The body carries only trade_day, and 0 is the fallback passed to NumberUtils.toLong.
        body.put("trade_day", NumberUtils.toLong(tradeDay, 0))
        return body
    }

    override fun getSf() = 0x19

    override fun getRespClass() = LimitUpReasonMarketsResp::class.java.name
}
