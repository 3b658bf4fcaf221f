/*
 * Holds one historical stock-selection record whose fields are all nullable, and exposes it
 * through IStockName with a fallback for each null. copyMasterQuotation fills the record in place
 * from a MasterQuotationBean and returns this, so calls can be chained.
 */
package com.cyvivio.app.main.market.dh.entity

import com.cyvivio.app.main.market.master.entity.MasterQuotationBean
import com.cyvivio.app.main.market.quotation.Stocks
import net.valvarex.toolkit.DateTimeUtils
import net.valvarex.toolkit.common.IStockName

data class HistoricalSelectionBean(
    var stockName: String? = "",
    var code: String? = "",
    var marketId: Int? = 0,
    var price: Double? = Double.NaN,
    // 日期，格式 yyyy-MM-dd
    var date: String? = "",
    var source: String? = "",
    var rate: Double? = null,
    var mark: String? = ""
) : IStockName {

    fun copyMasterQuotation(bean: MasterQuotationBean): HistoricalSelectionBean {
        stockName = bean.name ?: ""
        code = bean.code ?: ""
        marketId = bean.market ?: 0
        // Keeps only the day, turning the full timestamp pattern into the day-only pattern of
        // date.
        date = DateTimeUtils.formatDate(bean.time ?: "", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")
        source = bean.stockStatusName ?: ""
        rate = bean.maxRise
        mark = bean.blockName ?: ""
        price = bean.price
        return this
    }

    override fun getIsStockName(): String = stockName ?: ""

    /**
     * A null market id falls back to 0 before the key is built.
     */
    override fun getKey(): String = Stocks.getKey(marketId ?: 0, code)

    override fun getIStockMarket(): Int = marketId ?: 0

    override fun getIStockCode(): String = code ?: ""

}
