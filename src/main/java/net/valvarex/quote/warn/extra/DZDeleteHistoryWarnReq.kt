/*
 * Builds the request that deletes history warning records, sending the customer id and the list of
 * record ids under sub-function DELETE_HISTORY and expecting a DZWarnCommonResp reply.
 */
package net.valvarex.quote.warn.extra

import com.cyvivio.app.main.api.model.DZWarnCommonResp
import dz.app.quote.DZJSONParamsWrapper

/**
 * 删除历史预警
 */
class DZDeleteHistoryWarnReq(
    url: String,
    reqId: String?,
    private val recIds: List<Long>,
    private val customerId: Int
) : DZWarnRequest(url, reqId) {
    override fun getBody(): DZJSONParamsWrapper {
        val wrapper = DZJSONParamsWrapper()
        wrapper.put("customer_id", customerId)
        // The whole list goes in as a single value, and no check is made here for an empty list.
        wrapper.put("rec_ids", recIds)
        return wrapper
    }

    override fun getSf(): Int {
        return WarnSf.DELETE_HISTORY.code
    }

    override fun getRespClass(): String {
        return DZWarnCommonResp::class.java.name
    }
}
