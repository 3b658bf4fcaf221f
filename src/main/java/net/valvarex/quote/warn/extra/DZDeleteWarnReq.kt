/*
 * Builds the request that removes the warning set on one security, identified by customer id,
 * exchange id and code. It uses sub-function DELETE and expects a DZWarnCommonResp.
 */
package net.valvarex.quote.warn.extra

import com.cyvivio.app.main.api.model.DZWarnCommonResp
import dz.app.quote.DZJSONParamsWrapper

class DZDeleteWarnReq(
    url: String,
    reqId: String?,
    private val exchangeId: Int,
    private val code: String,
    private val customerId: Int
) :
    DZWarnRequest(url, reqId) {

    override fun getBody(): DZJSONParamsWrapper {
        val wrapper = DZJSONParamsWrapper()
        wrapper.put("customer_id", customerId)
        // The exchange id is taken as given, unlike DZAddWarnReq, which derives it from a market
        // id.
        wrapper.put("exchange_id", exchangeId)
        wrapper.put("code", code)
        return wrapper
    }

    override fun getSf(): Int {
        return WarnSf.DELETE.code
    }

    override fun getRespClass(): String {
        return DZWarnCommonResp::class.java.name
    }
}
