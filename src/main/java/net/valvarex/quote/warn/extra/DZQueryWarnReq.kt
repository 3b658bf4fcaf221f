/*
 * Queries the warning settings of one security for one customer by customer id, exchange id and
 * code, using sub-function QUERY and naming DZQueryWarnResp as the reply class.
 */
package net.valvarex.quote.warn.extra

import com.cyvivio.app.main.api.model.DZQueryWarnResp
import dz.app.quote.DZJSONParamsWrapper

class DZQueryWarnReq(
    url: String,
    reqId: String?,
    private val exchangeId: Int,
    private val code: String,
    private val customerId: Int
) : DZWarnRequest(url, reqId) {
    override fun getBody(): DZJSONParamsWrapper {
        val wrapper = DZJSONParamsWrapper()
        wrapper.put("customer_id", customerId)
        wrapper.put("exchange_id", exchangeId)
        wrapper.put("code", code)
        return wrapper
    }

    override fun getSf(): Int {
        return WarnSf.QUERY.code
    }

    /**
     * The reply class is given by its fully qualified name rather than as a Class object, as in
     * every request in these files.
     */
    override fun getRespClass(): String {
        return DZQueryWarnResp::class.java.name
    }
}
