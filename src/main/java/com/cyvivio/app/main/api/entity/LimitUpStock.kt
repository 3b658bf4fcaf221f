/*
 * Holds one limit-up stock row as a mutable data class whose nullable properties default to -1, 0,
 * empty text or NaN, and hands its fields to the DZBaseBean base by reflection.
 */
package com.cyvivio.app.main.api.entity

import dz.app.quote.DZBaseBean
import java.lang.reflect.Field

data class LimitUpStock(
    var exchange_id: Int? = -1,
    var market_id: Int? = -1,
    //代码
    var code: String? = "",
    //名称
    var name: String? = "",
    //涨停时间
    var lim_up_time: String? = "",
    var lim_up_state_show: Int? = 0,
    //涨停原因标签
    var lim_up_cause: String? = "",
    var lim_up_reason: String? = "",
    //封板时间
    var lim_up_time_last: String? = "",
    //概念板块名称
    var block_names: String? = "",
    var now: Double? = Double.NaN,
    //涨停幅度
    var price_rise_rate: Double? = Double.NaN
) : DZBaseBean() {
    /**
     * Returns only the fields declared on this class, not those inherited from DZBaseBean.
     */
    override fun getBeanFields(): Array<Field> {
        return javaClass.declaredFields
    }
}
