/*
 * Pairs a trade day with an amount, reporting declared fields by reflection.
 */
package com.cyvivio.app.main.api.entity

import dz.app.quote.DZBaseBean
import java.lang.reflect.Field

data class MarketAmount(
        var trade_day: Long? = 0,
        var amount: Double? = Double.NaN
) : DZBaseBean() {
    override fun getBeanFields(): Array<out Field> {
        return javaClass.declaredFields
    }
}
