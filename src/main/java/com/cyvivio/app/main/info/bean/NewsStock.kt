/*
 * Holds a stock's code, name and two market numbers, tied to a news item by newsId.
 */
package com.cyvivio.app.main.info.bean

data class NewsStock(
    var code:String? = "",
    var name:String? = "",
    var newsId:Long? = 0,
    var smallMarket:Int?=0,
    var bigMarket:Int? = 0
)
