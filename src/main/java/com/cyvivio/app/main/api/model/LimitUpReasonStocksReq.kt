/*
 * Requests the limit-up stocks of one block on one trade day, sending the date as a Long together
 * with the block id.
 */
package com.cyvivio.app.main.api.model

import dz.app.quote.DZJSONParamsWrapper
import net.valvarex.toolkit.NumberUtils

class LimitUpReasonStocksReq(
    url: String = "",
    reqId: String = "",
    // 请求日期
    private val tradeDay: String? = null,
    private val blockId: Int = 0
) : DhRequest(url, reqId) {
    override fun getBody(): DZJSONParamsWrapper {
        val body = DZJSONParamsWrapper()
        body.put("trade_day", NumberUtils.toLong(tradeDay, 0))
        // blockId defaults to 0 when the caller gives none, and it is sent unchanged.
        body.put("block_id", blockId)
        return body
    }

    override fun getSf() = 0x17

    override fun getRespClass() = LimitUpReasonStocksResp::class.java.name
}
