/*
 * Holds one trading day's market emotion indicators, with NaN as the default for unset numeric
 * values.
 */
package com.cyvivio.app.main.api.entity

import dz.app.quote.DZBaseBean
import java.lang.reflect.Field

/**
 *  市场情绪指标
 */
data class EmotionIndex(
    // 交易日期
    var trade_day: String? = "",

    // 盈利效应指标
    var profit_effect_1: Double? = Double.NaN,

    // 连板高度
    var lim_up_top_depth: Int? = 0,


    // 连板晋级率
    var lim_up_fixed_rate: Double? = Double.NaN,

    // 全市场成交额
    var hs_amount: Double? = Double.NaN

    ) : DZBaseBean() {

    /**
     * Returns only the fields declared in this class, through reflection, and not those inherited
     * from DZBaseBean.
     */
    override fun getBeanFields(): Array<Field> {
        return javaClass.declaredFields
    }
}
