/*
 * Builds the today-hotspot request (sf 6), which TodayHotspotResp parses. The body carries the
 * trade day, a flag asking for the 3-day rise rate, and the sort and paging values from
 * sortParams. An optional list of per-block entries can be added.
 */
package com.cyvivio.app.main.api.model

import dz.app.quote.DZJSONParamsWrapper
import net.valvarex.toolkit.NumberUtils
import org.json.JSONArray
import org.json.JSONObject

/**
 * 今日热点
 */
class TodayHotspotReq(url: String? = "",
                      reqId: String? = "",
                      private val tradeDay: String? = null,
                      private val need3DayRiseRate: Boolean = false,
                      private val sortParams: SortParams,
                      private val inputSortDataList: List<InputSortData>? = null)
    : DhRequest(url, reqId) {

    override fun getRespClass(): String = TodayHotspotResp::class.java.name

    override fun getSf(): Int = 6

    override fun getBody(): DZJSONParamsWrapper {
        val wp = DZJSONParamsWrapper()
        wp.put("trade_day", NumberUtils.toLong(tradeDay, 0))
        wp.put("need_3_day_rr", need3DayRiseRate)
        // A null sort_field is sent as an empty string here, while YesterdayLimitUpPoolReq passes
        // it through unchanged.
        wp.put("sort_field", sortParams.sort_field ?: "")
        wp.put("begin", sortParams.begin)
        wp.put("count", sortParams.count)
        wp.put("desc", sortParams.desc)
        // The "data" key is added only when the list is non-null and has at least one item;
        // otherwise it is left out of the body.
        inputSortDataList?.let {
            if (it.isNotEmpty()) {
                val array = JSONArray()
                // Each item becomes {in_time, block_id, top_stock: {eid, code}}. With org.json, a
                // null value removes its key, so a null field is left out of its object.
                it.forEach { item ->
                    val obj = JSONObject()
                    val topObj = JSONObject()

                    obj.put("in_time", item.in_time)
                    obj.put("block_id", item.block_id)

                    topObj.put("eid", item.eid)
                    topObj.put("code", item.code)

                    obj.put("top_stock", topObj)
                    array.put(obj)
                }
                wp.put("data", array)
            }
        }
        return wp
    }

    /**
     * One per-block input row. All fields are nullable and default to "" or 0, except eid, which
     * defaults to -1.
     */
    class InputSortData(val in_time: String? = "",
                        val block_id: Int? = 0,
                        val eid: Int? = -1,
                        val code: String? = "")
}
