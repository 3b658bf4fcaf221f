/*
 * Turns the "array" of a response into CapitalTrend entries and replaces the contents of dataList;
 * a null response leaves the previous list untouched.
 */
package net.valvarex.quote.sdk.extra

import dz.app.quote.DZBaseBean

import net.valvarex.quote.sdk.entity.CapitalTrend
import net.valvarex.toolkit.JsonUtil

import org.json.JSONObject

class PluginCapitalTrendResp : PluginTResponse<CapitalTrend>() {
    override fun parseBody(response: JSONObject?) {
        response?.let {
            dataList.clear()
            JsonUtil.jsonToBeanList(response.optJSONArray("array"), PluginCapitalTrend::class.java).forEach {
                dataList.add(it.toCapitalTrend())
            }
        }
    }

    class PluginCapitalTrend : DZBaseBean() {
        var time: String = ""
        /**
         * The amounts default to NaN, not zero, so an amount that was never set can be told apart
         * from a real zero.
         */
        var buy_amount: Double? = Double.NaN
        var sell_amount: Double? = Double.NaN
        var net_amount: Double? = Double.NaN
        var transaction_amount: Double? = Double.NaN

        fun toCapitalTrend() = CapitalTrend(time, buy_amount, sell_amount, net_amount, transaction_amount)
    }
}
