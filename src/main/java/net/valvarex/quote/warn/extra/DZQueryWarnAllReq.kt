/*
 * Sends a body holding only customer_id, with no exchange or code filter, under sub-function
 * QUERY_ALL, and names DZQueryWarnAllResp as the class to parse the reply into.
 */
package net.valvarex.quote.warn.extra

import com.cyvivio.app.main.api.model.DZQueryWarnAllResp
import dz.app.quote.DZJSONParamsWrapper

class DZQueryWarnAllReq(url: String, reqId: String?, private val customerId:Int) :
    DZWarnRequest(url, reqId) {
    override fun getBody(): DZJSONParamsWrapper {
        val wrapper = DZJSONParamsWrapper()
        wrapper.put("customer_id", customerId)
        return wrapper
    }

    override fun getSf(): Int {
        return WarnSf.QUERY_ALL.code
    }

    override fun getRespClass(): String {
        return DZQueryWarnAllResp::class.java.name
    }

}
