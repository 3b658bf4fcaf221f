/*
 * Describes one falling stock row; most fields start at -1, 0, empty text or NaN, while
 * fall_label_type alone starts as null.
 */
package com.cyvivio.app.main.api.entity

data class LossStock(
    var exchange_id: Int? = -1,
    var market_id: Int? = -1,
    //代码
    var code: String? = "",
    //名称
    var name: String? = "",
    //跌幅
    var price_rise_rate: Double? = Double.NaN,
    var fall_label_type: Boolean? = null,
    var is_credit: Int? = -1,
    var fall_label_type1: Int? = 0
)
