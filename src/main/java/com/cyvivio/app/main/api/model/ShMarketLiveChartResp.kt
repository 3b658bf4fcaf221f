/*
 * Maps the whole response object to one ShMarketLiveChart bean and stores it as the only item in
 * dataList. There is no fallback parse, unlike in LossEffectResp.
 */
package com.cyvivio.app.main.api.model

import com.cyvivio.app.main.api.entity.ShMarketLiveChart
import net.valvarex.toolkit.JsonUtil
import org.json.JSONObject

class ShMarketLiveChartResp: DhResponse<ShMarketLiveChart>() {

    override fun parseBody(response: JSONObject?) {
        response ?: return
        dataList.clear()
        val item: ShMarketLiveChart = JsonUtil.jsonToBean(response.toString(),ShMarketLiveChart::class.java)
        dataList.add(item)
    }
}
