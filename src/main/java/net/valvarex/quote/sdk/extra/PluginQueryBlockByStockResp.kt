/*
 * Converts the "array" of a response into BaseBlock beans and wraps each one in IndustryInfo;
 * dataList is cleared first, so it ends up empty when the array is missing or cannot be parsed.
 */
package net.valvarex.quote.sdk.extra

import net.valvarex.quote.sdk.entity.IndustryInfo
import net.valvarex.toolkit.JsonUtil

import org.json.JSONObject

class PluginQueryBlockByStockResp : PluginTResponse<IndustryInfo>() {

    override fun parseBody(response: JSONObject) {
        dataList.clear()
        try {
            val infoList = mutableListOf<BaseBlock>()
            response.optJSONArray("array")?.run { infoList.addAll(JsonUtil.jsonToBeanList(this, BaseBlock::class.java)) }
            for (block in infoList) {
                dataList.add(IndustryInfo(block))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Every field is nullable and has a default: empty strings for text and NaN for both rise
     * values.
     */
    data class BaseBlock(
        var BlockMarket: Int? = 0,
        var BlockCode: String? = "",
        var BlockID: String? = "",
        var BlockName_T: String? = "",
        var BlockName: String? = "",
        var AvgRise: Double? = Double.NaN,
        var WeightRise: Double? = Double.NaN
    ) {
        /**
         * Lists only the market, code, id and BlockName, and leaves out BlockName_T and both rise
         * values.
         */
        override fun toString(): String {
            return "[$BlockMarket, $BlockCode, $BlockID, $BlockName]"
        }
    }
}
