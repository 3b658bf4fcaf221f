/*
 * Builds a sorted, paged list request over caller-chosen markets and fields. The response class is
 * passed in rather than fixed, and both getMf and getSf are overridden.
 */
package com.cyvivio.app.main.api.model

import dz.app.quote.DZJSONParamsWrapper
import org.json.JSONArray

class SortServiceReq(url: String = "",
                     reqId: String = "",
                     private val responseClass:Class<*>,
                     private val fields:List<String>,
                     private val markets:IntArray,
                     private val sortParams: SortParams) : DhRequest(url, reqId) {

    /**
     * Instead of overriding getRespClass, the caller's response class is stored in the inherited
     * className when the object is built.
     */
    init {
        className = responseClass.name
    }

    override fun getMf(): Int {
        return 104
    }

    override fun getSf(): Int {
        return 1
    }

    override fun getBody(): DZJSONParamsWrapper? {
        return DZJSONParamsWrapper().setParams {
            // This local markets shadows the property of the same name, which is why the next
            // lines reach the IntArray through this@SortServiceReq.
            val markets = JSONArray()
            val fieldsJSON = JSONArray()
            this@SortServiceReq.markets.forEach { markets.put(it) }
            fields.forEach { fieldsJSON.put(it) }
            put("markets",markets)
            put("fields",fields)
            // Paging comes from SortParams at body-build time. With the defaults this sends begin
            // 0, count 10 and descending order.
            sortParams.run {
                put("begin",begin)
                put("count",count)
                put("sort_field",sort_field)
                put("desc",desc)
            }
        }
    }

}
