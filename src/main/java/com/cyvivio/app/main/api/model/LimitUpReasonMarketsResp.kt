/*
 * Wraps the trade day and the data array, mapped to LimitUpReasonMarketLevel beans, into one
 * LimitUpReasonMarket per non-null response.
 */
package com.cyvivio.app.main.api.model

import com.cyvivio.app.main.api.entity.LimitUpReasonMarket
import com.cyvivio.app.main.api.entity.LimitUpReasonMarketLevel
import net.valvarex.toolkit.JsonUtil
import org.json.JSONObject

class LimitUpReasonMarketsResp : DhResponse<LimitUpReasonMarket>() {
    override fun parseBody(response: JSONObject?) {
        response ?: return
        dataList.clear()
        val time = response.optLong("trade_day", 0)
        val dataArray = response.optJSONArray("data")
        // Without a data array the wrapped list is null, and without trade_day the time is 0.
        // dataList still gets exactly one item.
        val data = if (dataArray == null) null else JsonUtil.jsonToBeanList(dataArray, LimitUpReasonMarketLevel::class.java)
        dataList.add(LimitUpReasonMarket(time, data))
    }
}
