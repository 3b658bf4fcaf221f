/*
 * Builds the body of a request for one stock, optionally limited to one trading day, and sends
 * that day as seconds since the epoch.
 */
package net.valvarex.quote.sdk.extra

import dz.app.quote.DZJSONParamsWrapper
import dz.app.quote.DZRequest

import java.text.SimpleDateFormat
import java.util.Locale

import net.valvarex.toolkit.DateTimeUtils

/**
 * 资金博弈 请求类
 * @param tradeDay 默认为空，格式 yyyy-MM-dd HH:mm:ss
 *
 */
class PluginCapitalTrendReq(val url: String, val reqId: Int, val stock: DZRequest.DZStockParams, val tradeDay: String? = null) : PluginRequest(url) {
    override fun getBody(): DZJSONParamsWrapper {
        return DZJSONParamsWrapper().apply {
            put("market", stock.market_id)
            put("code", stock.code)
            if (tradeDay !== null && tradeDay.isNotEmpty()) {
                val date = DateTimeUtils.formatDate(tradeDay, "yyyy-MM-dd HH:mm:ss", "yyyyMMdd")
                // Parsing with yyyyMMdd keeps only the date, so the value is midnight of that day
                // in the default time zone, divided by 1000 to turn milliseconds into seconds; a
                // null parse sends 0.
                put("time", (SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(date)?.time ?: 0L) / 1000)
            } else {
                put("time", 0)
            }
        }
    }

    override fun getIntReqId(): Int = reqId
    override fun getReqType(): Int = 1419
}
