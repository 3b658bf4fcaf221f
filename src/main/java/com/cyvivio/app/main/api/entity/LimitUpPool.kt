/*
 * Holds one stock row of the limit-up pool as a Kotlin data class whose fields are all nullable
 * and start at sentinel defaults: -1 for ids and signal, an empty string for text, NaN for amounts
 * and rates, 0 or false for flags. It extends DZBaseBean and implements KeyMark, supplying its own
 * field list by reflection, a key taken from the security code, and a fixed flag for null values.
 */
package com.cyvivio.app.main.api.entity

import dz.app.quote.DZBaseBean
import java.lang.reflect.Field
import net.valvarex.toolkit.listener.KeyMark

/**
 * 涨停池-股票
 */
data class LimitUpPool(
    /**
     * 市场类型id 30=深圳，50=上海
     */
    var exchange_id: Int? = -1,
    /**
     * 市场模块id 1：A股，2：美股，3：港股，4：基金，5：债券，6：全球，7：期权
     */
    var market_id: Int? = -1,
    /**
     * 证券编码eg:SH600003
     */
    var code: String? = "",
    /**
     * 证券名称
     */
    var name: String? = "",
    /**
     * 异动信号
     */
    var cm_tag: Int? = -1,
    /**
     * 现价
     */
    var now: Double? = Double.NaN,
    /**
     * 当日是否封板成功
     */
    var is_lim_up_pp_suc: Boolean? = false,
    /**
     * 当前是否满足涨停条件
     */
    var is_lim_up_conds_pp: Boolean? = false,
    /**
     * 涨停价与收盘价的百分比
     */
    var price_rise_rate: Double? = Double.NaN,
    /**
     * 涨停状态显示
     */
    var lim_up_state_show: Int? = 0,
    /**
     * 振幅
     */
    var rise_rate: Double? = Double.NaN,
    /**
     * 流动市值
     */
    var circ_value: Double? = Double.NaN,
    /**
     * 涨停形态
     */
    var lim_up_shape: Int? = 0,
    /**
     * 涨停原因
     */
    var lim_up_cause: String? = "",
    /**
     * 所属板块
     */
    var block_names: String? = "",
    /**
     * 主力净额
     */
    var main_net_amount: Double? = Double.NaN,
    /**
     * 主力净买多少钱
     */
    var main_buy_amount: Double? = Double.NaN,
    /**
     * 主力净卖多少钱
     */
    var main_sell_amount: Double? = Double.NaN,
    /**
     * 当前成交量
     */
    var cur_vol: Double? = Double.NaN,
    /**
     * 当前交易额
     */
    var amount: Double? = Double.NaN,
    /**
     * 换手率
     */
    var trade_rate: Double? = Double.NaN,
    /**
     * 总市值
     */
    var market_value: Double? = Double.NaN,
    /**
     * 是否可融资融券 0=否,1=是
     */
    var is_credit: Int? = 0
) : DZBaseBean(), KeyMark {

    /**
     * Uses Java reflection, so only fields declared in this class are returned, not inherited
     * ones, and their order is not guaranteed.
     */
    override fun getBeanFields(): Array<Field> = javaClass.declaredFields
    /**
     * A null code maps to an empty string, so all rows without a code share the same key.
     */
    override fun getKey(): String = code ?: ""
    /**
     * Always returns true for every instance.
     */
    override fun skipNullValue(): Boolean {
        return true
    }
}
