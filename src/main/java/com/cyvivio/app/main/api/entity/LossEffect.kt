/*
 * Groups one trade day's falling-stock counts with the matching LossStock rows; data stays null
 * until set.
 */
package com.cyvivio.app.main.api.entity

data class LossEffect(
    var trade_day: Long? = 0L,
    var fall_r_over_5p_c: Int? = 0,
    var lim_down_broken_c: Int? = 0,
    var lim_down_count: Int? = 0,
    var data: List<LossStock>? = null
)
