/*
 * Holds one limit-up stock row as nullable fields and serves it through the IStockName and
 * ViewQuotationProvider getters. Each getter swaps a null field for a fallback: 0 for market, an
 * empty string for code and name, NaN for prices. Quote metrics the row does not carry return NaN,
 * and the shape and block-list getters return null.
 */
package com.cyvivio.app.main.market.corehotspot.entity

import com.cyvivio.app.main.market.entity.ViewQuotationProvider
import com.cyvivio.app.main.market.quotation.Stocks

import dz.app.quote.DZBaseBean

import java.io.Serializable
import java.lang.reflect.Field

import net.valvarex.toolkit.common.IStockName

/**
 * 涨停数量 -每个涨停个股的bean封装类
 * @param code 证券代码
 * @param market_id 证券市场ID
 * @param now 最新价
 * @param price_rise_rate 涨跌幅
 * @param block_names 所属板块
 */
 data class LimitUpQuantityStockBean (
     var exchange_id: String? = "",
     var market_id: Int? = 0,
     var code :String? = "",
     var name: String? = "",
     var is_credit : Boolean? = false,
     var lim_up_time : String? = "",
     var lim_up_state_show: Int? = 0,
     var lim_up_cause : String? = "",
     var lim_up_time_last : String? = "",
     var block_names : String? = "",
     var now: Double? = Double.NaN,
     var price_rise_rate: Double? = Double.NaN,
     var lim_up_cause_i_mid: Int? = 0,
     var lim_up_cause_i_code : String? = ""
): DZBaseBean(), Serializable ,IStockName, ViewQuotationProvider {

    /**
     * Lists only the fields declared on the runtime class itself, not the ones inherited from
     * DZBaseBean.
     */
    override fun getBeanFields(): Array<Field> =this::javaClass.get().declaredFields
    override fun getKey(): String {
        // Null market and code become 0 and an empty string first, so no null reaches
        // Stocks.getKey.
        return Stocks.getKey(market_id?:0,code?:"")
    }

    override fun getIStockMarket(): Int {
       return market_id?:0
    }

    override fun getIStockCode(): String {
        return code?:""
    }

    override fun getIsStockName(): String {
        return name?:""
    }

    /**
     * A missing price reads as NaN, not 0, so it cannot be confused with a real zero.
     */
    override fun getPrice(): Double {
        return now?:Double.NaN
    }

    override fun getPriceRiseRate(): Double {
        return price_rise_rate?:Double.NaN
    }

    /**
     * This row carries no value for this metric, so it is NaN whatever the fields hold.
     */
    override fun getRiseRate(): Double {
        return Double.NaN
    }

    override fun getTradeRate(): Double {
        return Double.NaN
    }

    override fun getCurrentVolume(): Double {
        return Double.NaN
    }

    override fun getAmount(): Double {
        return Double.NaN
    }

    override fun getCircValue(): Double {
        return Double.NaN
    }

    override fun getMarketValue(): Double {
        return Double.NaN
    }

    override fun getMaxRiseRate(): Double {
        return Double.NaN
    }

    override fun getSelectedPrice(): Double {
        return Double.NaN
    }

    override fun getMainNetAmount(): Double {
        return Double.NaN
    }

    override fun getMainBuyAmount(): Double {
        return Double.NaN
    }

    override fun getMainSellAmount(): Double {
        return Double.NaN
    }

    override fun getLimitUpObAmount(): Double {
        return Double.NaN
    }

    override fun getLimitUpShape(): Int? {
        return null
    }

    /**
     * Null is returned even when block_names holds text, because nothing here splits that string
     * into a list.
     */
    override fun getBlockNameList(): List<String>? {
        return null
    }


}
