/*
 * Describes one stock listed under a hotspot block. Price and maxRate default to NaN, not zero,
 * when no value is set.
 */
package com.cyvivio.app.main.market.hotspot.entity

data class HotspotHistoricalStockBean(
    var stockName:String? = "",
    var stockCode:String? = "",
    var market: Int? = 0,
    var price:Double?=Double.NaN,
    var isFirst:Int?=0,
    var recommendedNum: Int? = 0,
    var recommendedTime: String? = "",
    var maxRate: Double? = Double.NaN
)
