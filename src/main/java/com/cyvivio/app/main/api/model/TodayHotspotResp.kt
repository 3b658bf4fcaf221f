/*
 * Parses the today-hotspot response into one TodayHotspot. It combines trade_day and total_count
 * (each 0 when missing) with Hotspot rows built from the "fields" names and the "data" rows.
 */
package com.cyvivio.app.main.api.model

import com.cyvivio.app.main.api.entity.Hotspot
import com.cyvivio.app.main.api.entity.TodayHotspot
import dz.app.quote.DZUtils
import org.json.JSONObject

/**
 * 今日热点
 */
class TodayHotspotResp : DhResponse<TodayHotspot>() {

    override fun parseBody(repsonse: JSONObject?) {
        // A null response returns before the clear, so the previous entry stays.
        repsonse ?: return
        dataList.clear()
        val tradeDay = repsonse.optLong("trade_day", 0)
        val totalCount = repsonse.optInt("total_count", 0)
        val hotspots = DZUtils.parseList(repsonse, "fields", "data") {
            Hotspot()
        }
        dataList.add(TodayHotspot(tradeDay, totalCount, hotspots))
    }
}
