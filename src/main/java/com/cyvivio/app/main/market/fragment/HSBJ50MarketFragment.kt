/*
 * Supplies the base market-item fragment with the StockType.HS_BZ50 index, the
 * Stocks.getHSBJIndexStocks list and a push name, requests up/even/down counts, and adds no child
 * views.
 */
package com.cyvivio.app.main.market.fragment

import com.cyvivio.app.main.market.quotation.SimpleStock
import com.cyvivio.app.main.market.quotation.StockType
import com.cyvivio.app.main.market.quotation.Stocks

/**
 * 北证50
 * */
class HSBJ50MarketFragment : AbsMarketItemFragment(){
    override fun getSimpleStock(): SimpleStock = StockType.HS_BZ50

    override fun getIndexStocks(): MutableList<SimpleStock> = Stocks.getHSBJIndexStocks()

    override fun initChildView() {
    }

    override fun getPushName(): String ="沪深北交50"

    override fun needRequestUpEvenDown(): Boolean = true
}
