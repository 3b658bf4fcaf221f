/*
 * Holds one buy or sell signal record. trendType turns the type code into 0, 1 or -1, and the two
 * price getters use it to split price into separate buy and sell values.
 */
package com.cyvivio.app.main.market.chart.entity

data class SignalBean(
    var type: String? = "",           // 交易类型，B = 买，S = 卖

    var stockCode: String? = "",      // 股票code

    var stockName: String? = "",      // 股票名称

    var time: String? = "",           // 触发时间

    var price: Float? = Float.NaN,        // 买卖价格

    var marketingWord: String? = "",  // 指标词

    var createTime: String? = "",     // 条数创建时间

    var updateTime: String? = "",     // 条数最后一次更新时间

    var smallMarket: Int? = 0         // 小市值标识
) {
    // 0 = 买，1 = 卖，-1 = 其他
    val trendType: Int get() = when (this.type) {
        "B" -> 0
        "S" -> 1
        else -> -1
    }

    /**
     * Gives NaN unless this is a buy record. A null price also gives NaN.
     */
    val trendBuyPrice: Float get() = when (trendType) {
        0 -> price ?: Float.NaN
        else -> Float.NaN
    }

    /**
     * Works the same way as trendBuyPrice. For example, type "S" with price 9.5 gives 9.5 here and
     * NaN in trendBuyPrice.
     */
    val trendSellPrice: Float get() = when (trendType) {
        1 -> price ?: Float.NaN
        else -> Float.NaN
    }
}
