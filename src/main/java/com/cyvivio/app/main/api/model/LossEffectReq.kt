/*
 * Requests LossEffectResp data for one trade day. tradeDay is converted to a long under
 * "trade_day", with 0 passed to NumberUtils.toLong as its fallback.
 */
package com.cyvivio.app.main.api.model

import dz.app.quote.DZJSONParamsWrapper
import net.valvarex.toolkit.NumberUtils

/**
 * 跌停板块-亏钱效应
 * **/
class LossEffectReq(url: String = "",
                    reqId: String = "",
                    private val tradeDay: String? = null) : DhRequest(url, reqId) {

    override fun getSf(): Int {
        return 7
    }

    override fun getRespClass(): String = LossEffectResp::class.java.name

    override fun getBody(): DZJSONParamsWrapper? {
        return DZJSONParamsWrapper().setParams {
            put("trade_day", NumberUtils.toLong(tradeDay, 0))
        }
    }
}
