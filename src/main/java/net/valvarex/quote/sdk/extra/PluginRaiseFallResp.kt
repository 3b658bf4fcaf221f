/*
 * Turns the "StaticList" array of a plugin response body into RaiseFallDistribution items in the
 * inherited dataList. parseBody maps the array to RaiseFallBean objects through JsonUtil and wraps
 * each one. Each bean holds a trading time and nullable counts of stocks per rise or fall band,
 * all defaulting to 0.
 */
package net.valvarex.quote.sdk.extra

import net.valvarex.quote.sdk.entity.RaiseFallDistribution
import net.valvarex.toolkit.JsonUtil
import org.json.JSONObject

class PluginRaiseFallResp : PluginTResponse<RaiseFallDistribution>() {

    override fun parseBody(response: JSONObject) {
        try {
            val listArr = response.optJSONArray("StaticList")
            // A missing or non-array "StaticList" leaves dataList as it was; only a present array
            // replaces its contents.
            listArr?.apply {
                // Cleared first, so parsing twice replaces the entries instead of appending to
                // them.
                dataList.clear()
                val rafList = JsonUtil.jsonToBeanList(this, RaiseFallBean::class.java)
                for (raf in rafList) {
                    dataList.add(RaiseFallDistribution(raf))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // On any failure the list is emptied, so a partly filled list from the loop is not
            // kept.
            dataList.clear()
        }
    }

    data class RaiseFallBean(var Time: Long? = 0, //	交易时间
                             var RasieLimit: Int? = 0, // 当日涨停
                             var FallLimit: Int? = 0, //	当日跌停
                             var Raise: Int? = 0,
                             var NoChange: Int? = 0,
                             var Fall: Int? = 0,

                             var Rasie7ToLimit: Int? = 0, // 当日涨幅大于7%又不是涨停
                             var Rasie5To7: Int? = 0, //	涨幅大于5%不足7%
                             var Rasie2To5: Int? = 0, //	涨幅大于2%不足5%
                             var Rasie0To2: Int? = 0, //	涨幅大于0%不足2%

                             var Fall7ToLimit: Int? = 0,
                             var Fall5To7: Int? = 0,
                             var Fall2To5: Int? = 0,
                             var Fall0To2: Int? = 0)
}
