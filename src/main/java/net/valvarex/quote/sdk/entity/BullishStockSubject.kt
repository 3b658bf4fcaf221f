/*
 * Holds one block record read from JSON by Gson, with each property bound to its JSON key by
 * @SerializedName. Every property is a nullable var with a fallback default: -1 for the integers
 * and time, and NaN for the floating values. toString prints only the block name, market, code,
 * ID, the two stop counts and the rise/no-change/fall counts.
 */
package net.valvarex.quote.sdk.entity

import com.google.gson.annotations.SerializedName

open class BullishStockSubject {

    /**
     * Gson can build this class through its no-argument constructor, so a key absent from the JSON
     * keeps the -1 or NaN default, while an explicit JSON null stores null.
     */
    @SerializedName("BlockCode")
    var blockCode: String? = null
    @SerializedName("BlockName")
    var blockName: String? = null
    @SerializedName("BlockName_T")
    var blockTraditionalName: String? = null
    @SerializedName("Time")
    var time: Long? = -1

    @SerializedName("Type")
    var type: Int? = -1
    @SerializedName("Count")
    var count: Int? = -1
    @SerializedName("BlockMarkte")
    var blockMarket: Int? = -1      // 板块市场

    @SerializedName("BlockID")
    var blockId: Int? = -1          // 板块ID
    @SerializedName("IsNew")
    var isNew: Int? = -1
    @SerializedName("stop_count_30")
    var stopCountMonth: Int? = -1
    @SerializedName("stop_count_day")
    var stopCountDay: Int? = -1

    @SerializedName("block_rise")
    var blockRise: Float? = Float.NaN
    @SerializedName("block_rise3")
    var blockRise3Days: Float? = Float.NaN
    @SerializedName("block_rise5")
    var blockRise5Days: Float? = Float.NaN
    @SerializedName("block_rise10")
    var blockRise10Days: Float? = Float.NaN
    @SerializedName("block_rise20")
    var blockRise20Days: Float? = Float.NaN

    @SerializedName("captical")
    var captical: Double? = Double.NaN
    @SerializedName("total_amt")
    var totalAmount: Double? = Double.NaN

    @SerializedName("fall_count")
    var fallCount: Int? = -1     // 跌
    @SerializedName("rise_count")
    var riseCount: Int? = -1     // 涨
    @SerializedName("no_change")
    var noChange: Int? = -1      // 平


    override fun toString(): String {
        return "[板块名称：${blockName}, 板块市场：${blockMarket}, 板块代码：${blockCode}, 板块ID：${blockId}, " +
            "连续风级：${stopCountMonth}, 日内风级：${stopCountDay}, " +
            "涨平跌：${riseCount}/${noChange}/${fallCount}]"
    }

}
