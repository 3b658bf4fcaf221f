/*
 * Describes one stock row for display: its exchange, market, code, name, rise rate, an icon ID and
 * a background tag.
 */
package com.cyvivio.app.main.api.entity

import dz.app.quote.DZBaseBean
import java.lang.reflect.Field

data class PromotionStock(
    val exchange_id: Int? = -1, //交易所
    val market_id: Int? = -1, //市场
    val code: String? = "", //code
    val name: String? = "", //名字
    val price_rise_rate: Double? = Double.NaN, //涨幅
    val lim_up_state_show: Int? = 0, //图标ID
    val cm_tag: String? = "" // 是否显示淡蓝色背景
): DZBaseBean() {
    override fun getBeanFields(): Array<Field> {
        return javaClass.declaredFields
    }
}
