/*
 * Shows one index's name, price and change in a header, plus a one-day trend chart, inside the
 * base fragment's trend layout. initChildView clears that layout down to its content view, binds
 * the views and seeds the internal symbol from StockType.HS_SZGEM. Successful quotation replies
 * and matching push entries are merged into that symbol, which is the state the header reads.
 * Pushes reach the chart only after onUpdateTrendData has stored a trend helper; the helper's
 * callback then redraws the chart.
 */
package com.cyvivio.app.main.market.fragment

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.cyvivio.R
import com.cyvivio.app.main.market.chart.adapter.BigChartOneDayScaleAdapter
import com.cyvivio.app.main.market.chart.helper.TrendHelper
import com.cyvivio.app.main.market.chart.utils.ChartUtils
import com.cyvivio.app.main.market.quotation.MarketUtils
import com.cyvivio.app.main.market.quotation.SimpleStock
import com.cyvivio.app.main.market.quotation.StockType
import com.cyvivio.app.main.market.quotation.Stocks
import com.cyvivio.app.main.market.quotation.entity.Symbol
import net.valvarex.quote.chart.layer.Coordinates
import net.valvarex.quote.chart.view.CoordinateScaleAdapter
import net.valvarex.quote.chart.view.TrendChartViewItem
import net.valvarex.toolkit.QuoteUtils
import net.valvarex.toolkit.UIUtils

/**
 * 创业板
 * */
class GemMarketFragment : AbsMarketItemFragment() {
    // 顶部行情信息展示
    private var nameTv: TextView? = null
    private var priceTv: TextView? = null
    private var pctTv: TextView? = null

    private var trendChartView: TrendChartViewItem? = null
    private var trendHelper: TrendHelper? = null
    //内部维持
    private val symbol = Symbol()

    override fun getSimpleStock(): SimpleStock = StockType.HS_SZGEM // 深证创业板指

    override fun getIndexStocks(): MutableList<SimpleStock> = Stocks.getHSIndexStocks2()

    override fun initChildView() {
        // The content view is looked up before removeAllViews so it can be re-added as the
        // layout's only child.
        val content = trendLayout!!.findViewById<LinearLayout>(R.id.trend_content_layout_id)
        // 移除
        trendLayout!!.removeAllViews()
        trendLayout!!.addView(content)

        nameTv = content.findViewById<TextView>(R.id.trend_content_title_id)
        priceTv = content.findViewById<TextView>(R.id.trend_content_price_id)
        pctTv = content.findViewById<TextView>(R.id.trend_content_pct_id)
        trendChartView = content.findViewById<TrendChartViewItem>(
            R.id.trend_content_chart_id)
        trendChartView?.setCustomBackground(UIUtils.getResourceIdByAttr(context,R.attr.layer_shape_conner_r6_p10))

        content.visibility = View.VISIBLE

        // Gives the internal symbol the index's data so push entries can be compared by key before
        // the first quotation reply arrives.
        symbol.copy(StockType.HS_SZGEM)
    }

    override fun updateView(symbol: Symbol) {
        post{
            val change = symbol.getChange(context)
            val changePct = symbol.getChangePct(context)
            // A change of exactly 0.0 takes up_color, but the "+" sign below needs a strictly
            // positive change, so zero shows up_color with no sign.
            val color = UIUtils.getColorByAttr(
                context,
                if (change>=0.0) R.attr.up_color else R.attr.down_color)

            nameTv?.text= symbol.name
            priceTv?.text=QuoteUtils.getPrice(symbol.price, symbol.dec)
            priceTv?.setTextColor(color)
            val sign = if (change>0.0) "+" else ""
            // Produces the change and the percent, separated by two spaces, each prefixed with "+"
            // when the change is positive; both use the symbol's dec for formatting.
            pctTv?.text= "${sign}${QuoteUtils.getPrice(change,symbol.dec)}  ${sign}${QuoteUtils.getPercent(
                changePct,symbol.dec)}"
            pctTv?.setTextColor(color)
        }
    }

    override fun onUpdateQuotation(symbol: Symbol?, code: Int, message: String?) {
        super.onUpdateQuotation(symbol, code, message)
        // Only code 0 with a non-null symbol updates; any other reply leaves the last shown values
        // in place.
        if (symbol!=null&& code==0){
            this.symbol.copy(symbol)
            updateView(this.symbol)
        }
    }

    override fun onQuoteListPush(list: List<Symbol>, requestId: Int) {
        for (s in list){
            if (s.key == this.symbol.key){
                this.symbol.copyPush(s)
                if (trendHelper != null){
                    // The helper gets a new Symbol holding only market, code and the pushed
                    // fields, not the fragment's own symbol object.
                    val symbol = Symbol()
                    symbol.market = s.market
                    symbol.code=s.code
                    symbol.copyPush(s)
                    // The pre and cur callback arguments are ignored; every reported update
                    // triggers a full chart redraw.
                    trendHelper!!.updateOneDayTrendPush(context,symbol){pre,cur->
                        updatePush()
                    }
                }
            }
        }
        // Runs once per push batch, even when no entry matched the index.
        updateView(symbol)
    }

    private fun updatePush() {
        val marketInfo = MarketUtils.get(symbol.market)
        // Falls back to 240 lines when MarketUtils has no entry for the market.
        val lineCount = marketInfo?.lineCount ?: 240

        // Only reached from the helper callback, which is only set up while trendHelper is
        // non-null.
        trendHelper!!.updateView(trendChartView,3,2)
        trendChartView!!.showChartView()
        trendChartView!!.setPriceData(trendHelper!!,
            5,
            3,
            lineCount,NewCoordinateScaleAdapter(symbol.market))
    }

    override fun onUpdateTrendData(helper: TrendHelper?, code: Int, message: String?) {
        super.onUpdateTrendData(helper, code, message)
        // The helper is stored only after a successful draw, and that is what enables the push
        // path in onQuoteListPush.
        if (helper!=null&&code==0 &&trendChartView != null){
            val marketInfo = MarketUtils.get(symbol.market)
            val lineCount = marketInfo?.lineCount ?: 240
            trendChartView!!.showChartView()
            trendChartView!!.setPriceData(helper,
                5,
                3,
                lineCount,NewCoordinateScaleAdapter(1000))
            trendHelper =helper
        }
    }

    override fun getPushName(): String ="创业板"

    override fun needRequestUpEvenDown(): Boolean = true

    /**
     * Wraps a horizontal BigChartOneDayScaleAdapter for the given market id, with the supplied
     * y-coordinate labels set on its left side.
     */
    private class NewCoordinateScaleAdapter(val marketId: Int) : CoordinateScaleAdapter<String> {
        override fun getAdapter(yCoordinates: MutableList<String>?): Coordinates.CoordinateScaleAdapter<String> {
            val scaleAdapter= BigChartOneDayScaleAdapter(marketId, LinearLayout.HORIZONTAL, 2)
            scaleAdapter.setLeft(yCoordinates)
            return scaleAdapter
        }
    }

}
