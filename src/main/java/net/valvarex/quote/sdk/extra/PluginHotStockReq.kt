/*
 * Builds a request body from an id string and a count; a null ids is sent as an empty string.
 */
package net.valvarex.quote.sdk.extra

import dz.app.quote.DZJSONParamsWrapper

class PluginHotStockReq(url: String, var reqIntId: Int, var ids: String?, var count: Int) : PluginRequest(url) {

    override fun getBody(): DZJSONParamsWrapper {
        return DZJSONParamsWrapper().apply {
            put("ID", ids ?: "")
            put("Count", count)
        }
    }

    override fun getIntReqId(): Int = reqIntId
    override fun getReqType(): Int = 1278
}
