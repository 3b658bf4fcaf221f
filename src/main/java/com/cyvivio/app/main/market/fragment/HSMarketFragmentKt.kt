/*
 * Configures an AbsMarketItemFragment subclass: it adds an HSMarketSubFragment into hs_layout_id,
 * supplies a fixed SimpleStock and the index list from Stocks.getHSIndexStocks2, and returns true
 * from needRequestUpEvenDown. Its push name string also serves as the log tag.
 */
package com.cyvivio.app.main.market.fragment

import com.cyvivio.R
import com.cyvivio.app.main.market.quotation.SimpleStock
import com.cyvivio.app.main.market.quotation.Stocks
import com.cyvivio.app.main.market.quotation.entity.Symbol

import net.valvarex.toolkit.log.LogUtils

class HSMarketFragmentKt : AbsMarketItemFragment() {

    override fun initChildView() {
        // commitAllowingStateLoss lets the add run even after state is saved, at the cost of
        // losing it on restore.
        childFragmentManager.beginTransaction().add(R.id.hs_layout_id, HSMarketSubFragment())
            .commitAllowingStateLoss()
    }

    override fun getSimpleStock(): SimpleStock {
        return SimpleStock(0x3E7, "101")
    }

    override fun getIndexStocks(): MutableList<SimpleStock> {
        return Stocks.getHSIndexStocks2()
    }

    /**
     * Keeps the base handling, then logs each quotation symbol under the push name tag.
     */
    override fun onUpdateQuotation(symbol: Symbol?, code: Int, message: String?) {
        super.onUpdateQuotation(symbol, code, message)
        LogUtils.DEBUG.d(getPushName(), "行情数据>>$symbol")
    }

    override fun getPushName(): String {
        return "沪深"
    }

    override fun needRequestUpEvenDown(): Boolean {
        return true
    }
}
