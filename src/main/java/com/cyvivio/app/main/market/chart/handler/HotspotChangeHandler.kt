/*
 * Supplies per-bar values for one hotspot group to an indicator evaluation. handleIndexCallback
 * takes the group name from "filed" and a mode from "user_data", builds a date-to-record map for
 * that group, then walks the provider's K-line bars and appends one time/value pair per bar. Bars
 * whose date has no record get 0. In mode 1 only the first matching bar keeps its value;
 * firstValue holds that state on the instance and is reset at the start of each call.
 */
package com.cyvivio.app.main.market.chart.handler

import com.cyvivio.app.main.index.IndexCacheUtils
import com.fx.plusplus.FXTimeValue
import com.fx.plusplus.IndexCallbackHandlerImpl
import com.fx.plusplus.KlineDataProvider
import net.valvarex.quote.chart.layer.CandleLine
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class HotspotChangeHandler: IndexCallbackHandlerImpl() {

    /**
     * Bar times are formatted with the default time zone and locale, and the resulting strings
     * must equal HotspotChange.date for a lookup to hit.
     */
    val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    private var firstValue = 0F

    override fun <T> handleIndexCallback(
        indexName: String?,
        out: MutableList<FXTimeValue>,
        funId: Int,
        jsonParams: JSONObject,
        klineDataProvider: KlineDataProvider?
    ): Boolean {
        val filed: String = jsonParams.optString("filed")
        val index: Int = jsonParams.optInt("user_data", 0)
        // When no group name equals filed, the map is null and setHotspotChangeData returns before
        // adding anything, so out gets no entries at all rather than zeros.
        val map: Map<String, HotspotChange>? = getHotspotChangeMap(filed)
        firstValue = 0F
        // A null provider, or items that are not CandleLineBean, add nothing, yet the call still
        // returns true.
        klineDataProvider?.getKlineDataList<Any>()?.forEach {
            setHotspotChangeData(out, filed,index, it as? CandleLine.CandleLineBean, map)
        }
        return true
    }

    private fun getHotspotChangeMap(field: String): Map<String, HotspotChange>? {
        val list = IndexCacheUtils.getHotspotChangeList()
        val map = HotspotChangeContentCreator.analyzeHotspotChangeData(list)
        var result: Map<String, HotspotChange>? = null
        // Every key is checked, so if two ids share the same name the group seen last wins.
        map.keys.forEach {
            val name = it.substring(it.indexOf('_') + 1)
            if (name == field) {
                result = getHotspotChangeMap(map[it])
            }
        }
        return result
    }

    private fun setHotspotChangeData(values: MutableList<FXTimeValue>, field: String?,
                                     index: Int = 0,
                                     data: CandleLine.CandleLineBean?,
                                     map: Map<String, HotspotChange>?) {
        if (data == null || field == null || map == null) {
            return
        }
        val hotspotChange = map[sdf.format(Date(data.timeMills))]
        // Milliseconds become seconds, for example 86_400_000 becomes 86_400.
        val time = data.timeMills / 1000
        var value = 0F
        if (hotspotChange != null) {
            // With user_data 1, only the first matching bar seen in each evaluation gets a
            // value, and all later bars get 0. This drives the single label placed by DRAWTEXT.
            // firstValue is reset at the start of each evaluation.
            if (index == 1 && firstValue == 0F) {
                // If the first matching value is itself 0, firstValue stays 0 and the next
                // matching bar also takes its value.
                firstValue = hotspotChange.value
                value = hotspotChange.value
            } else if (index == 0) {
                value = hotspotChange.value
            }
        }
        values.add(FXTimeValue(time, value))
    }

    /**
     * Keys records by date string; when two records share a date the later one replaces the
     * earlier, and a null list gives an empty map.
     */
    private fun getHotspotChangeMap(list: List<HotspotChange>?): Map<String, HotspotChange> {
        val map = mutableMapOf<String, HotspotChange>()
        if (list != null) {
            list.forEach {
                map[it.date] = it
            }
        }
        return map
    }

    companion object
}
