/*
 * Pages through the Hong Kong AH list. The constructor takes one field list for each of the three
 * groups and a DZAhSortParams with the sort column, paging window and order; getBody nests each
 * field list in its own object through fieldsOf and writes the sort values as flat keys beside
 * them.
 */
package dz.app.quote.model

import dz.app.quote.DZBaseReqResp
import dz.app.quote.DZJSONParamsWrapper
import dz.app.quote.DZRequest

/**
 * 港股AH列表：A股、H股两组快照字段与AH溢价字段，按type（a、hk、ah）排序分页
 */
class DZQueryAhReq(
    targetUrl: String?,
    reqid: String?,
    val aFields: List<String>?,
    val hkFields: List<String>?,
    val ahFields: List<String>?,
    val sortParams: DZAhSortParams
) : DZRequest(targetUrl, reqid) {

    /**
     * desc is 1 for descending, any other value ascending.
     */
    class DZAhSortParams(
        val type: String,
        val sortField: String,
        val begin: Int,
        val count: Int,
        val desc: Int
    )

    override fun getSf(): Int = DZBaseReqResp.SF_HK_QUERY_AH_SYMBOL_LIST

    override fun getBody(): DZJSONParamsWrapper {
        // Each group's field list goes under the same key as its reply list: "a", "hk", "ah".
        val body = DZJSONParamsWrapper()
        body.put("a", fieldsOf(aFields))
        body.put("hk", fieldsOf(hkFields))
        body.put("ah", fieldsOf(ahFields))
        body.put("type", sortParams.type)
        body.put("sort_field", sortParams.sortField)
        body.put("begin", sortParams.begin)
        body.put("count", sortParams.count)
        // The wire value is a boolean: desc 1 becomes true, while 0, -1 or any other number
        // becomes false.
        body.put("desc", sortParams.desc == 1)
        return body
    }

    private fun fieldsOf(fields: List<String>?): Any {
        val wrapper = DZJSONParamsWrapper()
        // A null list is sent as an empty field list rather than left out.
        wrapper.put("fields", createFields(fields ?: emptyList()))
        return wrapper.get()
    }
}
