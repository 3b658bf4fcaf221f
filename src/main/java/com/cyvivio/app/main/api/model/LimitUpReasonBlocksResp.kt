/*
 * Wraps the trade day and the data array, mapped to Block beans, into a single LimitUpReasonBlock.
 */
package com.cyvivio.app.main.api.model

import com.cyvivio.app.main.api.entity.Block
import com.cyvivio.app.main.api.entity.LimitUpReasonBlock
import net.valvarex.toolkit.JsonUtil
import org.json.JSONObject

class LimitUpReasonBlocksResp : DhResponse<LimitUpReasonBlock>() {
    override fun parseBody(response: JSONObject?) {
        response ?: return
        dataList.clear()
        val time = response.optLong("trade_day", 0)
        val dataArray = response.optJSONArray("data")
        // A missing data array gives a null list rather than an empty one, and a missing trade_day
        // gives time 0. One item is still added.
        val data = if (dataArray == null) null else JsonUtil.jsonToBeanList(dataArray, Block::class.java)
        dataList.add(LimitUpReasonBlock(time, data))
    }
}
