/*
 * Holds one strategy hit on an instrument, identified by market and code. Prices and rise rate
 * start as NaN and the name as "--" until they are filled in.
 */
package com.cyvivio.app.main.market.feature.entity

data class SjStrategyData(
    var market: Int,
    var code: String,
    //命中时间
    var hitTime: String,
    //命中价格，即开始异动时标的的现价
    var hitPrice: Double = Double.NaN,
    var name: String = "--",
    //现价
    var price: Double = Double.NaN,
    var lastClose: Double = Double.NaN,
    //指数标识，用于检测指数的涨跌
    var indexType: Long = 0,
    //命中时间转为的时间戳
    var hitTimeLong: Long,
    //涨幅
    var riseRate: Double = Double.NaN,
    //命中依据
    var hitReason:String = "",
    //是否是最新提示的数据
    var isNewHit : Boolean = false
)
