/*
 * Requests the history warnings of one security for one customer, sending the same three keys as
 * DZQueryWarnReq but with sub-function QUERY_HISTORY and a DZHistoryWarnResp reply type.
 */
package net.valvarex.quote.warn.extra

import com.cyvivio.app.main.api.model.DZHistoryWarnResp
import dz.app.quote.DZJSONParamsWrapper

/**
 * 历史预警
 */
class DZHistoryWarnReq(
    url: String,
    reqId: String?,
    private val exchangeId: Int,
    private val code: String,
    private val customerId: Int
) : DZWarnRequest(url, reqId) {
    /**
     * The keys match those of DZDeleteWarnReq and DZQueryWarnReq, so only getSf and getRespClass
     * tell these requests apart.
     */
    override fun getBody(): DZJSONParamsWrapper {
        val wrapper = DZJSONParamsWrapper()
        wrapper.put("customer_id", customerId)
        wrapper.put("exchange_id", exchangeId)
        wrapper.put("code", code)
        return wrapper
    }

    override fun getSf(): Int {
        return WarnSf.QUERY_HISTORY.code
    }

    override fun getRespClass(): String {
        return DZHistoryWarnResp::class.java.name
    }
}
