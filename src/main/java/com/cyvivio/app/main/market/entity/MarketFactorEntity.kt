package com.cyvivio.app.main.market.entity

import com.google.gson.annotations.SerializedName

/**
 * 市场因子实体
 */
data class MarketFactorEntity(
    var market: Int = 0, //市场标识

    @SerializedName("交易日")
    var tradeDay: Long = 0, //交易日

    @SerializedName("上涨家数")
    var advancer: Int? = null, //上涨家数

    @SerializedName("2_涨停数量")
    var limitUpQuantity: Int? = null, //涨停数量

    @SerializedName("2_跌停数量")
    var limitDownQuantity: Int? = null, //跌停数量

    @SerializedName("2_昨日涨停表现")
    var limitPerformanceYesterday: Double? = null, //昨日涨停表现

    @SerializedName("百日新高数")
    var oneHundredDayHighs: Int? = null, //百日新高数

    @SerializedName("炸板数")
    var numberOfPlates: Int? = null, //炸板数

    @SerializedName("大面股票数")
    var largeStockNumber: Int? = null, //大面股票数

    @SerializedName("市场名称")
    var marketName : String? = null //市场名称
)
