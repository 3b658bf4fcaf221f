package com.cyvivio.app.main.api.model

import com.cyvivio.app.main.api.entity.LimitUpQueue
import com.cyvivio.app.main.api.entity.LimitUpQueueStock
import dz.app.quote.DZUtils
import org.json.JSONObject

/**
 * 涨停排队（sf 20）：trade_day plus the stocks as a fields header and data rows.
 */
open class LimitUpQueueResp : DhResponse<LimitUpQueue>() {

    override fun parseBody(response: JSONObject?) {
        // A null response returns before clearing, so the previous result stays.
        response ?: return
        dataList.clear()
        val day = response.optLong("trade_day", 0)
        val list = DZUtils.parseList(response, "fields", "data") { LimitUpQueueStock() }
        // Always exactly one LimitUpQueue; a missing trade_day is stored as 0.
        dataList.add(LimitUpQueue(day, list))
    }
}
