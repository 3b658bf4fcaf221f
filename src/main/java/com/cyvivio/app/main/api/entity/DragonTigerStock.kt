/*
 * Holds one dragon-tiger list stock record. parseData reads another record's seconds timestamp and
 * comma-separated type codes, and fills this record's yyyy-MM-dd date and resTypeArray.
 */
package com.cyvivio.app.main.api.entity

import com.cyvivio.common.CapitalModel
import com.google.gson.annotations.SerializedName
import net.valvarex.toolkit.DateTimeUtils

/**
 * @description 龙虎榜个股数据类
 */
data class DragonTigerStock(
    var time: Long? = -1,
    var type: String? = "",
    var id: Int? = -1,

    @SerializedName("res_type")
    var resType: Int? = -1,
    var resTypeArray: List<Int>? = null,
    var date: String? = ""
) {

    /**
     * 根据传入数据生成展示用的日期和类型列表
     */
    fun parseData(bean : DragonTigerStock) {
        // time is in seconds, so it is multiplied by 1000 to get milliseconds; a null time becomes
        // 0.
        date = DateTimeUtils.getTime((bean.time ?: 0) * 1000, "yyyy-MM-dd")
        resTypeArray = parseType(bean.type ?: "")
    }

    // 解析逗号分隔的类型，去掉无效值及游资买入/卖出类型
    private fun parseType(type : String) : List<Int>{
        // Empty and non-numeric pieces are dropped, so "3,,x" yields [3] before the next filter.
        var result :MutableList<Int> =  type.split(",").mapNotNull {
            if(it.isEmpty()) null else it.toIntOrNull() }.toMutableList()
        // Removes the -1 placeholder and both YOU_ZI buy and sell codes from the parsed list.
        result = result.filter {
            it != -1 && it !in setOf(CapitalModel.YOU_ZI_BUY.type, CapitalModel.YOU_ZI_SELL.type) }.toMutableList()
        return result
    }

}
