/*
 * Parses the trade-day response into dataList as strings, replacing any earlier contents.
 */
package com.cyvivio.app.main.api.model

import org.json.JSONObject

/**
 * 交易日列表（sf 2）：{days:[yyyyMMdd, …]}, each day as text.
 */
class TradeDayResp : DhResponse<String>() {

    override fun parseBody(response: JSONObject?) {
        response ?: return
        dataList.clear()
        val days = response.optJSONArray("days") ?: return
        for (i in 0 until days.length()) {
            val day = days.opt(i)?.toString()
            // Null entries and empty strings are dropped; numeric days are kept as their text.
            if (!day.isNullOrEmpty()) {
                dataList.add(day)
            }
        }
    }
}
