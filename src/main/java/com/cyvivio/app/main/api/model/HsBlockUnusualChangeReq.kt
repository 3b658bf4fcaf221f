/*
 * Builds the body for a paged query of unusual block changes, sending the last seen id and a page
 * size, and names HsBlockUnusualChangeResp as the parser.
 */
package com.cyvivio.app.main.api.model

import dz.app.quote.DZJSONParamsWrapper

class HsBlockUnusualChangeReq(
    url: String = "",
    reqId: String = "",
    /** 上次最后一条的id  */
    private val lastId: String? = null,
    /** 单页条数  */
    private val count: Int = 3
) : DhRequest(url, reqId) {
    override fun getBody(): DZJSONParamsWrapper {
        val body = DZJSONParamsWrapper()
        // For paging, pass the id of the last item from the previous page. The page size defaults
        // to 3.
        body.put("last_id", lastId)
        body.put("count", count)
        return body
    }

    override fun getSf(): Int = 0x1e

    override fun getRespClass(): String = HsBlockUnusualChangeResp::class.java.name

}
