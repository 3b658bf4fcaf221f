/*
 * Hosts a child list of index constituent stocks for the current stock, and opens a full symbol
 * list when the more view is tapped. initLayout must run before initData, because initData passes
 * the titleLayout found there to the child's header-title listener. The child is added under TAG,
 * and visibility changes and preLoad look it up by that tag. When the page is shown, the event is
 * forwarded and a request is made only if the child's list is empty. onClickMore chooses the
 * target stock and final argument from the current market id and code, remapping market ids
 * through getHSStockMarket.
 */
package com.cyvivio.app.main.market.fragment.page

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.cyvivio.R
import com.cyvivio.app.main.market.activity.SymbolListActivity
import com.cyvivio.app.main.market.dh.ui.AbsBasicListStockQuoteFragment
import com.cyvivio.app.main.market.quotation.SimpleStock
import com.cyvivio.app.main.market.quotation.StockType
import com.cyvivio.app.main.market.quotation.Stocks
import com.cyvivio.common.BUtils
import com.cyvivio.common.setCommonChangeHeaderTitleListener

class DhIndexStocksFragment : AbsCommonStockFragment() {
    private var titleLayout: LinearLayout? = null

    override fun getLayoutResource(): Int {
        return R.layout.fragment_dh_index_stocks
    }

    override fun initLayout(view: View?) {
        view?.let {
            it.findViewById<View>(R.id.tv_more)?.apply {
                setOnClickListener {
                    onClickMore()
                }
            }
        }

        titleLayout = view?.findViewById<LinearLayout>(R.id.float_title_layout_id)

    }

    /**
     * Adds the child with 20 as its third argument. commitAllowingStateLoss lets the add proceed
     * even after state is saved, at the cost that the add may be lost on restore.
     */
    override fun initData() {
        (DhNewIndexStocksListFragment.create(mStock.marketId,mStock.code, 20)).also {
            childFragmentManager.beginTransaction()
                    .add(R.id.fl_layout, it, TAG)
                    .commitAllowingStateLoss()
            (it as AbsBasicListStockQuoteFragment<*>).setCommonChangeHeaderTitleListener(titleLayout, 0, titleLayout?.top ?: 0) { scrollY, variableHeight->
            }
        }
    }

    override fun onFragmentShown(isInitDone: Boolean) {
        super.onFragmentShown(isInitDone)
        if (isInitDone) {
            childFragmentManager.findFragmentByTag(TAG)?.let { fragment ->
                (fragment as? DhNewIndexStocksListFragment)?.let {
                    it.onFragmentShown()
                    // Requests only when the child holds no rows, so coming back to the page does
                    // not refetch a list that is already filled.
                    if (it.getCount() == 0) {
                        it.request()
                    }
                }
            }
        }
    }

    override fun onFragmentHidden(isInitDone: Boolean) {
        super.onFragmentHidden(isInitDone)
        if (isInitDone) {
            childFragmentManager.findFragmentByTag(TAG)?.let { fragment ->
                (fragment as? DhNewIndexStocksListFragment)?.let {
                    it.onFragmentHidden()
                }
            }
        }
    }

    /**
     * Triggers the child's request unconditionally; does nothing if initData has not yet added the
     * child.
     */
    fun preLoad() {
        childFragmentManager.findFragmentByTag(TAG)?.let { fragment ->
            (fragment as? DhNewIndexStocksListFragment)?.let {
                it.request()
            }
        }
    }

    private fun onClickMore(){
        val title = "${mStock.name}-${BUtils.getString(R.string.index_stocks)}"
        // Any value other than -1 sends the stock down the HS branch below with that market id,
        // even outside HS markets.
        var showMarketId = Stocks.getSpecialMarketIdBy(mStock.simpleStock)
        // Branches run in order, so HS300 and KCB50 are matched by exact market id and code before
        // the block and HS checks apply.
        if (StockType.HS_SZHS300.marketId == mStock.marketId && StockType.HS_SZHS300.code.equals(mStock.code)) {
            SymbolListActivity.start(mActivity as Context, StockType.HS_INDEX_STOCKS_HS300, title, 6)
        }else if (StockType.HS_KCB50.marketId == mStock.marketId && StockType.HS_KCB50.code.equals(mStock.code)){
            SymbolListActivity.start(mActivity as Context, StockType.HS_KCB50, title, 6)
        }else if (Stocks.isBlockMarket(mStock.marketId)) {
            val stock = SimpleStock(mStock.marketId, mStock.code, 3)
            SymbolListActivity.start(mActivity as Context, stock, title, 3)
        }else if (Stocks.isHSMarket(mStock.marketId) || showMarketId != -1) {
            // Example: a stock on market 1000 with no special id, whose code matches neither
            // HS_SZGEM nor HS_SZZXB, opens with market 1001.
            if (showMarketId == -1) {
                showMarketId = getHSStockMarket(mStock.marketId, mStock.code)
            }
            val stock = SimpleStock(showMarketId, mStock.code)
            SymbolListActivity.start(mActivity as Context,stock, title,3)
        }else {
            val stock = SimpleStock(mStock.marketId, mStock.code)
            SymbolListActivity.start(mActivity, stock, title)
        }
    }

    /**
     * Checks run top to bottom and the first match wins. Market 0 always maps to 1, and an id
     * matching no rule is returned unchanged, e.g. 3000 stays 3000.
     */
    private fun getHSStockMarket(marketId: Int, code: String) : Int {
        if (marketId == 0) {
            return 1
        } else if (StockType.HS_SZGEM.marketId == marketId && StockType.HS_SZGEM.code.equals(code)) {
            return 1008
        } else if (StockType.HS_SZZXB.marketId == marketId && StockType.HS_SZZXB.code.equals(code)) {
            return 1004
        } else if (1000 == marketId) {
            return 1001
        } else if (0 == marketId && StockType.HS_KCB50.code.equals(code)) {
            return 7
        } else if (5000 == marketId && StockType.HS_BZ50.code.equals(code)) {
            return 5001
        }
        return marketId
    }

    companion object {
        /**
         * Tag under which initData adds the child and the other methods find it again.
         */
        private const val TAG = "DhIndexStocksFragment"
    }
}
