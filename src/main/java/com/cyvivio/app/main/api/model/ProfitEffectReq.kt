/*
 * Builds a ProfitEffectResp request whose body holds the four SortParams values and a two-element
 * "day_range" array.
 */
package com.cyvivio.app.main.api.model

import dz.app.quote.DZJSONParamsWrapper
import net.valvarex.toolkit.NumberUtils
import org.json.JSONArray

class ProfitEffectReq(url: String = "",
                      reqId: String = "",
                      private val firstDay: String? = null,
                      private val lastDay:String? = null,
                      private val sortParams: SortParams) : DhRequest(url, reqId) {

    override fun getSf(): Int {
        return 10
    }

    override fun getRespClass(): String = ProfitEffectResp::class.java.name

    override fun getBody(): DZJSONParamsWrapper? {
        return DZJSONParamsWrapper().setParams {
            // The SortParams vars are read each time getBody runs, so changes made after
            // construction are sent.
            sortParams.run {
                put("sort_field",sort_field)
                put("begin",begin)
                put("count",count)
                put("desc",desc)
            }
            // The array is [firstDay, lastDay] in that order, each converted to a long with 0L as
            // the fallback. For example, "5" and "9" give [5, 9].
            put("day_range",JSONArray().apply {
                put(NumberUtils.toLong(firstDay,0L))
                put(NumberUtils.toLong(lastDay,0L))
            })
        }
    }
}
