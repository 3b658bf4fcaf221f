/*
 * Requests the limit-up reason blocks for one trade day, sending the date as a Long and naming
 * LimitUpReasonBlocksResp as the parser.
 */
package com.cyvivio.app.main.api.model

import dz.app.quote.DZJSONParamsWrapper
import net.valvarex.toolkit.NumberUtils

class LimitUpReasonBlocksReq(
    url: String = "",
    reqId: String = "",
    // 请求日期
    private val tradeDay: String? = null
) : DhRequest(url, reqId) {
    override fun getBody(): DZJSONParamsWrapper {
        val body = DZJSONParamsWrapper()
        // A null tradeDay is passed to NumberUtils.toLong with 0 as the fallback.
        body.put("trade_day", NumberUtils.toLong(tradeDay, 0))
        return body
    }

    override fun getSf() = 0x16

    override fun getRespClass() = LimitUpReasonBlocksResp::class.java.name
}
