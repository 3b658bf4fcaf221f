package com.cyvivio.app.main.market.dh.entity

import com.google.gson.annotations.SerializedName

/**
 * 选股统计
 */
data class WisdomSelectDate(
    /**
     * 这一天的选股数量
     */
    @SerializedName("count") var count: Int,
    /**
     * 日期
     */
    @SerializedName("date") var date: String
)
