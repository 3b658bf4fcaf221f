/*
 * Holds one pushed signal with an Int signalType and a Long timestamp, unlike the String time used
 * by the other signal beans.
 */
package com.cyvivio.app.main.market.chart.entity

data class SignalPushBean(
    var stockCode: String? = "",     // 股票code

    var stockName: String? = "",     // 股票名称

    var signalType: Int? = 0,        // 信号类型

    var time: Long? = 0L,            // 信号弹出时间戳

    var price: Double? = Double.NaN,     // 信号弹出价格

    var smallMarket: Int? = 0,       // 是否小市值

    var marketingWord: String? = "", // 选股文案
)
