/*
 * Holds per-block limit-up, limit-down and broken-limit-up counts for one trade day, all
 * defaulting to zero, and hands the base bean its own declared fields for reflection.
 */
package com.cyvivio.app.main.api.entity

import dz.app.quote.DZBaseBean
import java.lang.reflect.Field

data class HsBlockLimitUpDown(
        var block_id: Int? = 0,
        var block_name: String? = "",
        var trade_day: Long? = 0,
        var lim_up_count: Int? = 0,
        var lim_down_count: Int? = 0,
        var lim_up_broken_c: Int? = 0
) : DZBaseBean() {

    override fun getBeanFields(): Array<out Field> {
        return javaClass.declaredFields
    }
}
