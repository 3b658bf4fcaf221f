/*
 * Open parser that turns the response into one YesterdayLimitUpPool. It pairs trade_day (0 when
 * missing) with LimitUpPool rows parsed from "fields" and "data".
 */
package com.cyvivio.app.main.api.model

import com.cyvivio.app.main.api.entity.LimitUpPool
import com.cyvivio.app.main.api.entity.YesterdayLimitUpPool
import dz.app.quote.DZUtils
import org.json.JSONObject

open class YesterdayLimitUpPoolResp : DhResponse<YesterdayLimitUpPool>() {

    override fun parseBody(response: JSONObject?) {
        // A null response leaves the previous entry in dataList.
        response ?: return
        dataList.clear()
        val day = response.optLong("trade_day", 0)
        val list = DZUtils.parseList(response, "fields", "data") { LimitUpPool() }
        dataList.add(YesterdayLimitUpPool(day, list))
    }
}
