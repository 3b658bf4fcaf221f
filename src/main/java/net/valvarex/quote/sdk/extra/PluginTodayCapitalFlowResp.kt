/*
 * Turns a JSON response body into a list of TodayCapitalFlow entities. parseBody reads the "array"
 * field and maps each element onto the nested PluginTodayCapitalFlow class through JsonUtil. It
 * then converts each element with toTodayCapitalFlow and stores the results in the inherited
 * dataList.
 */
package net.valvarex.quote.sdk.extra

import net.valvarex.quote.sdk.entity.TodayCapitalFlow
import net.valvarex.toolkit.JsonUtil
import org.json.JSONObject

class PluginTodayCapitalFlowResp : PluginTResponse<TodayCapitalFlow>() {

    override fun parseBody(body: JSONObject?) {
        // A null body leaves dataList untouched, so entries from an earlier parse stay in place.
        body?.let {
            val pluginTodayCapitalFlowList = JsonUtil.jsonToBeanList(it.optJSONArray("array"), PluginTodayCapitalFlow::class.java)
            // Clearing before adding makes each successful parse replace the previous list rather
            // than append to it.
            dataList.clear()
            for (item in pluginTodayCapitalFlowList) {
                val result = item.toTodayCapitalFlow()
                dataList.add(result)
            }
        }
    }

    /**
     * Every numeric property defaults to NaN and Time defaults to null, so an instance built
     * without a value for a field carries NaN rather than 0.
     */
    data class PluginTodayCapitalFlow(
        val Time: String? = null,
        val big_ex_amount: Double = Double.NaN,
        val big_ex_amount_buy: Double = Double.NaN,
        val big_ex_amount_sell: Double = Double.NaN,
        val big_amount: Double = Double.NaN,
        val big_amount_buy: Double = Double.NaN,
        val big_amount_sell: Double = Double.NaN,
        val mid_amount: Double = Double.NaN,
        val mid_amount_buy: Double = Double.NaN,
        val mid_amount_sell: Double = Double.NaN,
        val small_amount: Double = Double.NaN,
        val small_amount_buy: Double = Double.NaN,
        val small_amount_sell: Double = Double.NaN,
        val all: Double = Double.NaN,
        val big_ex_vol_buy: Double = Double.NaN,
        val big_ex_vol_sell: Double = Double.NaN,
        val big_vol_buy: Double = Double.NaN,
        val big_vol_sell: Double = Double.NaN,
        val mid_vol_buy: Double = Double.NaN,
        val mid_vol_sell: Double = Double.NaN,
        val small_vol_buy: Double = Double.NaN,
        val small_vol_sell: Double = Double.NaN,
        val amount: Double = Double.NaN,
        val vol: Double = Double.NaN,
        val other_amount: Double = Double.NaN,
        val other_vol: Double = Double.NaN,
    ) {
        /**
         * Arguments are passed by position, so their order must match TodayCapitalFlow's
         * constructor. Nearly all are Double, so a mismatch would silently swap values instead of
         * failing to compile.
         */
        fun toTodayCapitalFlow(): TodayCapitalFlow {
            return TodayCapitalFlow(
                Time,
                big_ex_amount,
                big_ex_amount_buy,
                big_ex_amount_sell,
                big_amount,
                big_amount_buy,
                big_amount_sell,
                mid_amount,
                mid_amount_buy,
                mid_amount_sell,
                small_amount,
                small_amount_buy,
                small_amount_sell,
                all,
                big_ex_vol_buy,
                big_ex_vol_sell,
                big_vol_buy,
                big_vol_sell,
                mid_vol_buy,
                mid_vol_sell,
                small_vol_buy,
                small_vol_sell,
                amount,
                vol,
                other_amount,
                other_vol,
            )
        }
    }

}
