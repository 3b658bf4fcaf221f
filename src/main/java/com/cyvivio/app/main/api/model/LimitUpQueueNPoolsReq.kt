/*
 * Reuses the LimitUpQueueReq body for the pool variant, changing only the getSf value, the
 * response class and the key under which limitUpCondition is sent.
 */
package com.cyvivio.app.main.api.model

/**
 * 涨停封板队列(n涨停前的所有涨停封板队列)
 */
open class LimitUpQueueNPoolsReq(
    url: String = "",
    reqId: String = "",
    // 请求日期
    tradeDay: String? = null,
    // 涨停条件
    limitUpCondition: String,
    sortParams: SortParams,
    type: String? = null,
    blockNames: List<String>? = null
) : LimitUpQueueReq(url,
    reqId,
    tradeDay,
    limitUpCondition,
    sortParams,
    type,
    blockNames) {

    override fun getRespClass(): String {
        return LimitUpQueueNPoolsResp::class.java.name
    }

    override fun getSf(): Int {
        return 0x15
    }

    override fun getConditionKey(): String {
        // Replaces the parent's lim_up_n_cond key, so the same condition string is sent under
        // lim_up_pp_cond.
        return "lim_up_pp_cond"
    }
}
