package com.cyvivio.app.main.market.entity

import com.google.gson.annotations.SerializedName

/**
 * 描述: 竞价成交量数据模型。
 */
data class BiddingVolumeBean(

        // 交易日
        @SerializedName("交易日")
        var tradeDay: Long? = 0,

        // 竞价成交量
        @SerializedName("竞价成交量")
        var volume: Double? = Double.NaN,

        var tradeDayTimestamp: Long? = 0
)
