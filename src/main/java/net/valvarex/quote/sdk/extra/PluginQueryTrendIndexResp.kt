/*
 * Reads the "Body" array into VolumeRateIndex beans and stamps each one with the top-level Market
 * and Code; a null response leaves dataList unchanged.
 */
package net.valvarex.quote.sdk.extra

import net.valvarex.quote.sdk.entity.VolumeRateIndex
import net.valvarex.toolkit.JsonUtil

import org.json.JSONObject

//  走势指标计算返回类
class PluginQueryTrendIndexResp : PluginTResponse<VolumeRateIndex>() {

    override fun parseBody(response: JSONObject?) {
        response?.run { parseBodyImpl(this) }
    }

    private fun parseBodyImpl(response: JSONObject) {
        // The list is cleared before the array check, so a response without "Body" yields an empty
        // list.
        dataList.clear()
        val market = response.optInt("Market")
        val code = response.optString("Code")
        response.optJSONArray("Body")?.apply {
            for (index in JsonUtil.jsonToBeanList(this, VolumeRateIndex::class.java)) {
                index.market = market
                index.code = code
                dataList.add(index)
            }
        }
    }
}
