/*
 * Builds the trade-day request (sf 2) for the range between two dates, which TradeDayResp parses.
 * The two dates are sent as "day_range".
 */
package com.cyvivio.app.main.api.model

import dz.app.quote.DZJSONParamsWrapper
import net.valvarex.toolkit.NumberUtils
import org.json.JSONArray

/**
 * 获取交易日期
 */
class TradeDayReq(url: String? = "", reqId: String? = "", private val firstDay: String? = null,
                  private val lastDay: String? = null) : DhRequest(url, reqId) {

    override fun getRespClass(): String = TradeDayResp::class.java.name

    override fun getSf(): Int = 2

    override fun getBody(): DZJSONParamsWrapper {
        val param = DZJSONParamsWrapper()
        val firstDay = NumberUtils.toLong(firstDay, 0)
        val lastDay = NumberUtils.toLong(lastDay, 0)

        // The array always has two entries, in the order first then last, even when either date is
        // null.
        val array = JSONArray()
        array.put(firstDay)
        array.put(lastDay)

        param.put("day_range", array)
        return param
    }
}
