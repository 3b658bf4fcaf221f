/*
 * Builds the JSON body for a paged, sorted query of bullish stock subjects on a given date. The
 * subject type and the start position, count, sort type and direction from PluginSortParams all go
 * into one flat parameter object.
 */
package net.valvarex.quote.sdk.extra

import dz.app.quote.DZJSONParamsWrapper

import net.valvarex.quote.sdk.PluginSortParams
import net.valvarex.quote.sdk.SubjectType

/**
 * When no subject type is passed, subjectType defaults to SubjectType.All.
 */
class PluginBullishStockSubjectReq(url: String, var reqId: Int, var date: Long, var subjectType: SubjectType = SubjectType.All, var pluginSortParams: PluginSortParams) : PluginRequest(url) {
    override fun getReqType(): Int { return 0x04fc }
    override fun getIntReqId(): Int { return reqId }

    override fun getBody(): DZJSONParamsWrapper? {
        val param = DZJSONParamsWrapper()
        param.put("Date", date)
        param.put("Type", subjectType.type)
        param.put("SortType", pluginSortParams.sortType)
        param.put("StartPos", pluginSortParams.begin)
        param.put("Count", pluginSortParams.count)
        // The boolean desc is sent as 1 for descending and 0 otherwise.
        param.put("Desc", if(pluginSortParams.desc) 1 else 0)
        return param
    }
}
