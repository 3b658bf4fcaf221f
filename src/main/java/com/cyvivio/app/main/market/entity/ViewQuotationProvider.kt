/*
 * Getter-only view of a quotation's figures, extending IStockName, which callers query for price,
 * rise rates, main-fund flows, market and circulating value, and block names.
 */
package com.cyvivio.app.main.market.entity

import net.valvarex.toolkit.common.IStockName

interface ViewQuotationProvider  : IStockName {
    fun getRiseRate(): Double
    fun getPrice(): Double
    fun getAmount(): Double
    fun getCurrentVolume(): Double
    fun getTradeRate(): Double
    fun getMaxRiseRate(): Double
    /**
     * Nullable, unlike the other numeric getters, so callers must handle a missing shape.
     */
    fun getLimitUpShape(): Int?
    fun getPriceRiseRate(): Double
    //净额
    fun getMainNetAmount(): Double
    //主力买
    fun getMainBuyAmount(): Double
    //主力卖
    fun getMainSellAmount(): Double

    fun getMarketValue():Double
    fun getCircValue():Double

    /**
     * 判断Quotation属于那个板块
     */
    fun getBlockNameList(): List<String>?
    //涨停板封单
    fun getLimitUpObAmount(): Double

    fun getSelectedPrice(): Double
}
