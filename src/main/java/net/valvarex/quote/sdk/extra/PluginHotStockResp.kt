/*
 * Parses the "array" of a response into HotStock entries through HotStockBean, and replaces
 * dataList only after every element has been converted.
 */
package net.valvarex.quote.sdk.extra

import net.valvarex.quote.sdk.entity.HotStock
import net.valvarex.toolkit.JsonUtil
import net.valvarex.toolkit.log.LogUtils

import org.json.JSONObject

class PluginHotStockResp : PluginTResponse<HotStock>() {
    override fun parseBody(body: JSONObject) {
        try {
            body.optJSONArray("array")?.run {
                val news = mutableListOf<HotStock>()
                for (i in 0 until this.length()) {
                    news.add(JsonUtil.jsonToBean(this.optJSONObject(i).toString(), HotStockBean::class.java).toNewHotStock())
                }
                // Clearing happens after the loop, so an exception midway is caught and logged
                // while the previous list stays intact; a missing array also leaves the list
                // unchanged.
                dataList.clear()
                dataList.addAll(news)
            }
        } catch (e: Exception) {
            LogUtils.DEBUG.e("插件", "解析热门股票异常：$e", e)
        }
    }

    class HotStockBean(
        val Name: String?,
        val Name_T: String?,
        val Market: Int,
        val Code: String?,
        val Remak: String?
    ) {
        fun toNewHotStock() = HotStock(Name, Name_T, Market, Code, Remak)
    }
}
