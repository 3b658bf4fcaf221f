/*
 * Turns the one-argument fragment factories into two-argument ones by looking up the stock's type
 * from its marketId through Stocks.getStockType. Subclasses must implement the handicap factory;
 * the info factory returns null unless overridden.
 */
package com.cyvivio.app.main.market.fragment.npage

import com.cyvivio.app.base.BaseFragment
import com.cyvivio.app.entity.BaseStock
import com.cyvivio.app.main.market.fragment.page.AbsHandicapFragment
import com.cyvivio.app.main.market.quotation.Stocks

abstract class SpecialPagerFragment : AbsPagerFragment() {

    override fun createTaxisFragment(stock: BaseStock): AbsHandicapFragment? {
        val stockType = Stocks.getStockType(stock.marketId)
        return createTaxisFragment(stock, stockType)
    }

    override fun createInfoFragment(stock: BaseStock): BaseFragment? {
        val stockType = Stocks.getStockType(stock.marketId)
        return createInfoFragment(stock, stockType)
    }

    /**
     * The default null is what a subclass gets for the info fragment if it does not override this.
     */
    protected open fun createInfoFragment(stock: BaseStock, stockType: Int): BaseFragment? {
        return null
    }

    protected abstract fun createTaxisFragment(
        stock: BaseStock,
        stockType: Int
    ): AbsHandicapFragment?
}
