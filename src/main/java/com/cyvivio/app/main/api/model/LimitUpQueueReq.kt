/*
 * Builds a sorted, paged limit-up queue request. It sends the trade day, a condition under the key
 * from getConditionKey, the sort and paging fields from SortParams, and an optional block-name
 * filter. Subclasses change the key, getSf and the response class.
 */
package com.cyvivio.app.main.api.model

import dz.app.quote.DZJSONParamsWrapper
import net.valvarex.toolkit.NumberUtils
import org.json.JSONArray
import org.json.JSONObject

/**
 * 涨停封板队列(n涨停前的所有涨停封板队列)
 */
open class LimitUpQueueReq(
    url: String = "",
    reqId: String = "",
    // 请求日期
    private val tradeDay: String? = null,
    // 涨停条件
    private val limitUpCondition: String,
    private val sortParams: SortParams,
    private val type: String? = null,
    private val blockNames: List<String>? = null

) : DhRequest(url, reqId) {


    override fun getBody(): DZJSONParamsWrapper {
        val body = DZJSONParamsWrapper()
        // The string date is sent as a Long, with 0 passed to NumberUtils.toLong as the fallback.
        body.put("trade_day", NumberUtils.toLong(tradeDay, 0))
        body.put(getConditionKey(), limitUpCondition)
        body.put("sort_field", sortParams.sort_field)
        body.put("begin", sortParams.begin)
        body.put("count", sortParams.count)
        body.put("desc", sortParams.desc)
        // bn_filter is added only when both type and blockNames are set. An empty blockNames list
        // sends an empty names array.
        if (type != null && blockNames != null) {
            val bn_Filter = JSONObject()
            val nameArray = JSONArray()
            blockNames.forEach {
                nameArray.put(it)
            }
            bn_Filter.put("type", type)
            bn_Filter.put("names", nameArray)
            body.put("bn_filter", bn_Filter)
        }
        return body
    }

    override fun getRespClass(): String {
        return LimitUpQueueResp::class.java.name
    }

    override fun getSf(): Int {
        return 0x14
    }

    /**
     * Hook that lets subclasses change the condition key while getBody stays shared.
     */
    open fun getConditionKey(): String {
        return "lim_up_n_cond"
    }
}
