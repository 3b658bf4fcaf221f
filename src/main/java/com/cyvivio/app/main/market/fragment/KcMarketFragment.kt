/*
 * Market tab for the single HS_KCB50 stock type, built on AbsMarketItemFragment. initChildView
 * seeds the held symbol from HS_KCB50. When a quotation arrives with code 0, the view is updated,
 * the symbol copied and a push subscription registered for that one market and code. Pushed quotes
 * return through onQuoteListPush, which merges those whose key matches into the held symbol and
 * then refreshes the view.
 */
package com.cyvivio.app.main.market.fragment

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.cyvivio.R
import com.cyvivio.app.main.market.chart.helper.TrendHelper
import com.cyvivio.app.main.market.entity.UpEvenDown
import com.cyvivio.app.main.market.quotation.SimpleStock
import com.cyvivio.app.main.market.quotation.StockType
import com.cyvivio.app.main.market.quotation.Stocks
import com.cyvivio.app.main.market.quotation.WebSocketContract
import com.cyvivio.app.main.market.quotation.entity.Symbol
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.log.LogUtils

class KcMarketFragment : AbsMarketItemFragment() {

    /**
     * Single Symbol updated in place by copy and copyPush; incoming pushes are matched against its
     * key.
     */
    private val symbol = Symbol()
    private var trendHelper: TrendHelper? = null

    override fun initChildView() {
        symbol.copy(StockType.HS_KCB50)
    }

    override fun getSimpleStock(): SimpleStock {
        return StockType.HS_KCB50
    }

    override fun getIndexStocks(): List<SimpleStock> {
        return Stocks.getHSIndexStocks2()
    }

    override fun onUpdateDayUpEvenDown(data: UpEvenDown?, type: Int) {
        LogUtils.DEBUG.i(getPushName(), "更新报价单1")
        super.onUpdateDayUpEvenDown(data, type)

        post {
            val up = data?.raise
            val noChange = data?.noChange
            val fall = data?.fall
        }


    }


    private fun setViewWidth(view: View?, width: Int) {
        if (view is View) {
            // The cast requires the view's parent to be a ConstraintLayout, otherwise it throws
            // ClassCastException; the is View check filters out null.
            val params = view.layoutParams as ConstraintLayout.LayoutParams
            params.width = width
            view.layoutParams = params
            LogUtils.DEBUG.d(getPushName(), "width=$width")
        }
    }

    override fun updateView(symbol: Symbol) {
        post {
            val change = symbol.getChange(context)
            val color = if (change >= 0) {
                UIUtils.getColorByAttr(context, R.attr.up_color)
            } else {
                UIUtils.getColorByAttr(context, R.attr.down_color)
            }
        }

    }


    override fun onUpdateQuotation(symbol: Symbol?, code: Int, message: String?) {
        super.onUpdateQuotation(symbol, code, message)
        // Pushes are registered only for a non-null symbol with a successful code; any other
        // response makes no push call.
        if (symbol is Symbol && code == 0) {
            updateView(symbol)
            this.symbol.copy(symbol)
            val stocks = arrayListOf(SimpleStock(symbol.market, symbol.code))
            val pushParameter = WebSocketContract.PushParameter(
                stocks, 1,
                object : WebSocketContract.SimplePushAdapter() {
                    override fun onQuoteListPush(list: List<Symbol>?, requestCode: Int) {
                        // this@KcMarketFragment is needed because inside the adapter object the
                        // bare name would call the adapter's own onQuoteListPush; null lists are
                        // dropped here.
                        list?.also { this@KcMarketFragment.onQuoteListPush(it, requestCode) }
                    }
                })
            // mPushHelper must be set by this point; the !! throws NullPointerException otherwise.
            mPushHelper!!.clearAndRegister(pushParameter)
        }
    }

    override fun onUpdateTrendData(helper: TrendHelper?, code: Int, message: String?) {
        super.onUpdateTrendData(helper, code, message)
    }


    override fun onQuoteListPush(list: List<Symbol>, requestId: Int) {
        for (symbol in list) {
            // Entries with other keys are ignored, and the trend update runs only when trendHelper
            // is non-null.
            if (symbol.key == this.symbol.key) {
                this.symbol.copyPush(symbol)
                this.trendHelper?.let { trendHelper ->
                    trendHelper.updateOneDayTrendPush(context, this.symbol) { code, mess ->
                        updatePush()
                    }
                }
            }
        }
        // Runs once after the loop, even when no entry matched.
        updateView(this.symbol)
    }


    private fun updatePush() {
    }

    override fun getPushName(): String {
        return "科创板"
    }

    override fun needRequestUpEvenDown(): Boolean {
        return true
    }

}
