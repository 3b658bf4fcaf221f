/*
 * Holds one limit-up queue stock row and exposes it through the quote interfaces it implements.
 * Numeric fields default to NaN or -1 and text fields to empty strings. Each interface getter maps
 * a null field to NaN, 0 or an empty string, so callers get non-null values. Several getters
 * return NaN whatever the fields hold.
 */
package com.cyvivio.app.main.api.entity

import com.cyvivio.app.main.market.entity.ViewQuotationProvider
import dz.app.quote.DZBaseBean
import java.lang.reflect.Field
import net.valvarex.toolkit.listener.KeyMark

/**
 * 涨停队列 普通股票
 */
data class LimitUpQueueStock(
    var exchange_id: Int? = -1,
    var market_id: Int? = -1,           //市场id
    var code: String? = "",             //股票代码
    var name: String? = "",            //股票名称
    var cm_tag: Int? = -1,
    var lim_up_ob_amount: Double? = Double.NaN, //封单金额
    var auction_price_rr: Double? = Double.NaN,
    var auction_net_amount: Double? = Double.NaN,
    var auction_trade_amount: Double? = Double.NaN,
    var auction_trade_rate: Double? = Double.NaN,
    var lim_up_time: String? = "",      //涨停时间
    var lim_up_state_show: Int? = 0,
    var lim_up_cause: String? = "",     //涨停原因
    var lim_up_cause_i_mid: Double? = Double.NaN,
    var lim_up_cause_i_code: String? = "",
    var lim_seal_a: Double? = Double.NaN,       // 封单金额
    var lim_seal_a_max: Double? = Double.NaN,   //封单金额峰值
    var lim_up_shape: Int? = -1,        //涨停结构
    var lim_up_time_last: String? = "",
    var lim_up_broken_time: String? = "",//最后开板时间
    var lim_down_time: String? = "",
    var lim_down_broken_time: String? = "",
    var block_names: String? = "", //所属板块名称 逗号分隔
    var main_net_amount: Double? = Double.NaN,  //主力净额
    var main_buy_amount: Double? = Double.NaN,  //主力流入
    var main_sell_amount: Double? = Double.NaN, //主力流出
    var circ_value: Double? = Double.NaN,   //流通市值
    var cur_vol: Double? = Double.NaN,    //总手
    // getter renamed so it does not clash with getAmount() from ViewQuotationProvider
    @get:JvmName("getAmount_2")
    var amount: Double? = Double.NaN,         //成交金额
    var trade_rate: Double? = Double.NaN,       //换手率
    var volume: Double? = Double.NaN,           //成交股数
    var now: Double? = Double.NaN,         //最新价
    var price_rise_rate: Double? = Double.NaN,
    var prev_amount: Double? = Double.NaN,  //昨日成交额
    var prev_lim_up_ob_amount: Double? = Double.NaN,
    var is_credit: Int? = 0,
    var auction_lim_up_ob_amount: Double? = Double.NaN,
    var lim_seal_vol: Double? = Double.NaN,
    var lim_seal_vol_rate: Double? = Double.NaN,
    var geye_fengdan: Double? = Double.NaN
): DZBaseBean(), KeyMark, ViewQuotationProvider {

    // Gives the base bean the runtime class's declared fields, which include the backing field of
    // every constructor property; the JVM does not promise any order for them.
    override fun getBeanFields(): Array<Field> {
        return this.javaClass.declaredFields
    }

    override fun skipNullValue(): Boolean {
        return true
    }

    // The key is the code alone, so rows with the same code but different market_id values share a
    // key; a null code yields "".
    override fun getKey(): String {
        return code ?: ""
    }

    // A null market_id yields 0 here, not the -1 that the constructor uses as its default.
    override fun getIStockMarket(): Int {
        return market_id ?: 0
    }

    override fun getIStockCode(): String {
        return code ?: ""
    }

    override fun getIsStockName(): String {
        return name ?: ""
    }

    // The price comes from the now field.
    override fun getPrice(): Double {
        return now ?: Double.NaN
    }

    // This returns NaN no matter what the fields hold, as do getRiseRate, getMarketValue and
    // getMaxRiseRate.
    override fun getSelectedPrice(): Double {
        return Double.NaN
    }

    override fun getRiseRate(): Double {
        return Double.NaN
    }

    override fun getPriceRiseRate(): Double {
        return price_rise_rate ?: Double.NaN
    }

    override fun getCircValue(): Double {
        return circ_value ?: Double.NaN
    }

    // Unlike the other getters, this passes a null through unchanged instead of replacing it.
    override fun getLimitUpShape(): Int? {
        return lim_up_shape
    }

    override fun getMarketValue(): Double {
        return Double.NaN
    }

    override fun getMainNetAmount(): Double {
        return main_net_amount ?: Double.NaN
    }

    override fun getMainBuyAmount(): Double {
        return main_buy_amount ?: Double.NaN
    }

    override fun getMainSellAmount(): Double {
        return main_sell_amount ?: Double.NaN
    }

    override fun getCurrentVolume(): Double {
        return cur_vol ?: Double.NaN
    }

    // This override reads the same amount field as the renamed getAmount_2 accessor, so both give
    // the same value apart from the null mapping.
    override fun getAmount(): Double {
        return amount ?: Double.NaN
    }

    override fun getTradeRate(): Double {
        return trade_rate ?: Double.NaN
    }

    override fun getLimitUpObAmount(): Double {
        return lim_up_ob_amount ?: Double.NaN
    }

    override fun getMaxRiseRate(): Double {
        return Double.NaN
    }

    // The split does not trim the parts: "a, b" gives "a" and " b", an empty string gives a
    // one-element list holding "", and a null field gives null.
    override fun getBlockNameList(): List<String>? {
        return block_names?.split(",")
    }
}
