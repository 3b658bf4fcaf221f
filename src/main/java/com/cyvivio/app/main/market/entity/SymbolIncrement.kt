/*
 * Holds turnover, its increment and the increment's rate of change; each defaults to NaN rather
 * than null when left out of the constructor.
 */
package com.cyvivio.app.main.market.entity

import com.google.gson.annotations.SerializedName

data class SymbolIncrement(

    /**
     * 成交额
     */
    @SerializedName("now_amount")
    var nowAmount: Double? = Double.NaN,

    /**
     * 成交额增量
     */
    @SerializedName("inc_amount")
    var incAmount: Double? = Double.NaN,

    /**
     * 成交额增量变化率
     */
    @SerializedName("inc_rate")
    var incRate: Double? = Double.NaN,
)
