/*
 * Requests MarketAmountResp data for a given aim. The day and the count share one two-element
 * "last_count" array.
 */
package com.cyvivio.app.main.api.model

import dz.app.quote.DZJSONParamsWrapper
import net.valvarex.toolkit.NumberUtils
import org.json.JSONArray

/**
 * 大盘成交额请求
 * **/
class MarketAmountReq(url: String = "",
                      reqId: String = "",
                      private val aim:String,
                      private val lastDay:String? = null,
                      private val count : Int = 100) : DhRequest(url, reqId) {

    override fun getSf(): Int {
        return 9
    }

    override fun getRespClass(): String = MarketAmountResp::class.java.name

    override fun getBody(): DZJSONParamsWrapper? {
        return DZJSONParamsWrapper().setParams {
            put("aim",aim)
            // The order is fixed: element 0 is lastDay as a long (fallback 0) and element 1 is
            // count. For example, lastDay "7" with the default count gives [7, 100].
            put("last_count",JSONArray().apply {
                put(NumberUtils.toLong(lastDay,0))
                put(count)
            })
        }
    }
}
