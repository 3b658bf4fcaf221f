/*
 * Holds one trading day's limit-up and limit-down counts, broken-board counts and profit-effect
 * ratios, and identifies itself through KeyMark by that day.
 */
package com.cyvivio.app.main.api.entity

import dz.app.quote.DZBaseBean
import java.lang.reflect.Field
import net.valvarex.toolkit.listener.KeyMark

data class ProfitEffect(
    val trade_day: Long = 0,//天
    val lim_up_count: Int? = 0,//涨停(今日)
    val lim_down_count: Int? = 0,//跌停(今日)
    val profit_effect_1: Double? = Double.NaN,//赚钱效应博弈-情绪
    val lim_up_broken_c: Int? = 0,//破板
    val lim_down_broken_c: Int? = 0,//破版
    val profit_effect_2: Double? = Double.NaN,//赚钱效应(指数恶化5%)
    val fall_r_over_5p_c: Int? = 0, //(跌幅过5%)
    val lim_up_top_depth: Int? = 0,//连板高度
    val lim_up_top_sec_depth: Int? = 0,//连板高度差
    val lim_up_count_ma3: Double? = Double.NaN,
    val lim_up_count_ma3_dev: Double? = Double.NaN
) : DZBaseBean(), KeyMark {

    /**
     * The key is trade_day as text, so the default 0 gives "0".
     */
    override fun getKey(): String {
        return trade_day.toString()
    }

    override fun getBeanFields(): Array<Field> {
        return javaClass.declaredFields
    }

}
