/*
 * Turns the stock chart fragment into a day-K-only view. The period tabs and the minute tab are
 * greyed out, and tapping them only shows a reminder toast. The full-screen button and interval
 * statistics are switched off, and the checked index id is always day K. The first data load waits
 * 600 ms, while later loads go straight to the parent. When the parent reports its first K-line
 * batch, the dates of the first and last candles are formatted and passed to the host, provided
 * the host implements the nested Callback.
 */
package com.cyvivio.app.main.market.indexcapturedragon.fragment

import android.view.View
import android.widget.TextView
import com.cyvivio.R
import com.cyvivio.app.entity.BaseStock
import com.cyvivio.app.main.index.manager.IndexCacheType
import com.cyvivio.app.main.market.chart.fragment.StockChartFragment
import com.cyvivio.app.main.market.chart.helper.IndexRadioButtonHandler
import com.cyvivio.common.BUtils
import net.valvarex.quote.chart.layer.CandleLine

class IndexCaptureDragonChartFragment : StockChartFragment() {
    /**
     * Cleared by the first loadDataImpl call, so only that first load is delayed.
     */
    private var isFirstLaunch = true
    override fun initLayoutByChild(view: View?) {
        super.initLayoutByChild(view)
        initLayoutByChildImpl(view)
    }

    override fun initData() {
        super.initData()
        mPresenter.setShowFragment(true)
    }

    override fun onDefaultCheckedByIndex(handler: IndexRadioButtonHandler?) {
        handler?.setCheckedByIndex(1)
    }

    /**
     * The id argument is ignored, because loadDataImpl always loads the id from getCheckedIndexId.
     */
    override fun loadData(id: Int) {
        loadDataImpl()
    }

    override fun setupDefaultMinuteViewColor() {
        mMinuteView?.let {
            setNotEnabledTextColor(it as TextView)
            it.setUnderlineVisible(false)
        }
    }

    /**
     * Returns the parent's result unchanged, and the date range is forwarded only when the parent
     * returns true.
     */
    override fun receivedKlineData(list: MutableList<CandleLine.CandleLineBean>?): Boolean {
        val isFirstKlineData = super.receivedKlineData(list)
        if (isFirstKlineData) {
            receivedKlineDataImpl(list)
        }
        return isFirstKlineData
    }

    override fun getIndexCacheType(): IndexCacheType {
        return IndexCacheType.BIG_DRAGON
    }

    override fun isOpenFullScreenBtn(): Boolean {
        return false
    }

    private fun initLayoutByChildImpl(view: View?) {
        initMenu(view)
        // This chart setup is deferred through post, whereas initMenu above runs at once.
        post {
            mSqc.setSpecialSkill(mSqc.context, null, null)
            mSqc.setKlineLongitudeDateOnClickListener {
                // Tapping the K-line date axis acts only while the main cross line is drawing a
                // history trend.
                if (mSqc.mainChartView.crossLine.isDrawHistoryTrend) {
                    klineDataDispatcher.show()
                    mSqc.hideSubCrossLine()
                }
            }
            view?.findViewById<View>(R.id.cb_layout)?.visibility = View.GONE
        }
    }

    private fun loadDataImpl() {
        if (isFirstLaunch) {
            isFirstLaunch = false
            // The lambda calls super.loadData directly, so it skips this class's loadData override
            // and its first-launch check.
            postDelayed({
                // 第一次进入，延时获取日k
                super.loadData(getCheckedIndexId())
            }, 600)
        } else {
            super.loadData(getCheckedIndexId())
        }
    }

    override fun getCheckedIndexId(): Int {
        return R.id.chart_day_k
    }

    override fun isEnableIntervalStatistics(): Boolean {
        return false
    }

    /**
     * Goes through the loadData override, so it is also delayed 600 ms if nothing has been loaded
     * yet.
     */
    fun loadKDay() {
        loadData(getCheckedIndexId())
    }

    /**
     * 初始化 菜单栏
     */
    private fun initMenu(view: View?) {
        val tvClose = view?.findViewById<TextView>(R.id.chart_five_day)
        val tvDay = view?.findViewById<TextView>(R.id.chart_one_day)
        val tvWeek = view?.findViewById<TextView>(R.id.chart_week_k)
        val tvMonth = view?.findViewById<TextView>(R.id.chart_month_k)
        val tvMinutes = view?.findViewById<TextView>(R.id.minutes_id)
        tvClose?.setOnClickListener {
            showRemindToast()
        }
        tvDay?.setOnClickListener {
            showRemindToast()
        }
        tvWeek?.setOnClickListener {
            showRemindToast()
        }
        tvMonth?.setOnClickListener {
            showRemindToast()
        }
        tvMinutes?.setOnClickListener {
            showRemindToast()
        }
        setNotEnabledTextColor(tvClose)
        setNotEnabledTextColor(tvDay)
        setNotEnabledTextColor(tvWeek)
        setNotEnabledTextColor(tvMonth)
        setNotEnabledTextColor(tvMinutes)
    }

    private fun setNotEnabledTextColor(textView: TextView?) {
        textView?.setTextColor(BUtils.getColorByAttr(context, R.attr.market_stock_detail_circle_no_enabled))
    }

    private fun showRemindToast() {
        toast(R.string.big_dragon_remind)
    }

    private fun receivedKlineDataImpl(list: MutableList<CandleLine.CandleLineBean>?) {
        val callback = this.callback
        // Stops on a null or empty list, or when a callback is set but is not a Callback; with no
        // callback at all the dates are still computed, but nothing receives them.
        if (list.isNullOrEmpty() || (callback != null && callback !is Callback)) return
        val cb = callback as? Callback
        // Falls back to "yyyy-MM-dd" when there is no callback or its pattern is null.
        val dateFmt = cb?.getKlineDatePattern() ?: "yyyy-MM-dd"
        val dFirst = list.first().getTime(dateFmt)
        val dLast = list.last().getTime(dateFmt)
        // The pair holds the first candle's date and then the last candle's date, in list order.
        val d = dFirst to dLast
        cb?.getKDayDate(mStock, d)
    }

    /**
     * The host implements this to receive the day-K date range and to choose the date format.
     */
    interface Callback : StockChartFragment.Callback {
        fun getKDayDate(stock: BaseStock, date: Pair<String, String>)
        fun getKlineDatePattern(): String?
    }
}
