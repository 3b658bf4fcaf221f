/*
 * Pairs a stock's market and code with a date and its consecutive limit-up height, with every
 * field defaulted.
 */
package com.cyvivio.app.main.api.entity

import dz.app.quote.DZBaseBean
import java.lang.reflect.Field

data class PromotionData(
    var market: Int = 0,
    var code: String = "",
    val date: String = "",
    val lim_up_top_depth: Int? = 0,
) : DZBaseBean() {
    override fun getBeanFields(): Array<Field> {
        return javaClass.declaredFields
    }
}
