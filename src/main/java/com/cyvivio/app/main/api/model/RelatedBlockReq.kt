/*
 * Asks for RelatedBlockResp data and sends eid, code and level unchanged as the body's three keys.
 * All three are required, unlike url and reqId, which default to empty strings.
 */
package com.cyvivio.app.main.api.model

import dz.app.quote.DZJSONParamsWrapper

/**
 * 关联板块
 * **/
class RelatedBlockReq(url: String = "",
                      reqId: String = "",
                      private val eid: Int,
                      private val code: String,
                      private val level: Int) : DhRequest(url, reqId) {

    override fun getSf(): Int {
        return 33
    }

    override fun getRespClass(): String = RelatedBlockResp::class.java.name

    override fun getBody(): DZJSONParamsWrapper? {
        return DZJSONParamsWrapper().setParams {
            put("eid",eid)
            put("code",code)
            put("level",level)
        }
    }
}
