/*
 * Loads one day of intraday trend data for a stock through a StockBigChartManager and stores
 * fetched days in the trend chart table, so that the days next to it can be shown later from
 * storage. The constructor connects the manager to a StockChartDataReceiver, which is given this
 * object as its IChartView. Most of these callbacks simply forward to the optional chart view.
 * requestTrendAndCache loads the chosen day first, and only in that request's completion callback
 * does it look up and prefetch the day before and the day after. onDestroy releases the manager
 * and receiver and drops the handler, so no posts run after it.
 */
package com.cyvivio.app.main.market.chart.presenter

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View

import com.cyvivio.R
import com.cyvivio.app.entity.BaseStock
import com.cyvivio.app.main.market.chart.entity.TParameter
import com.cyvivio.app.main.market.chart.helper.TrendHelper
import com.cyvivio.app.main.market.chart.widget.widget.SimpleQuotationChartView
import com.cyvivio.common.database.DataBaseManager
import com.cyvivio.common.database.entity.TrendStockChartEntity

import net.valvarex.toolkit.CommonUtils
import net.valvarex.toolkit.DateTimeUtils
import net.valvarex.toolkit.ThreadUtils

class TrendDataCacheManager(private val context: Context, val stock: BaseStock, private val sqc: SimpleQuotationChartView?) : IChartView {

    /**
     * Assigned in init, so it is always set before any other method runs.
     */
    private lateinit var presenter: StockBigChartManager
    private var trend: TrendStockChartEntity? = null
    /**
     * Nullable because onDestroy sets it to null; later posts through it are then skipped.
     */
    private var handler: Handler? = Handler(Looper.getMainLooper())
    private lateinit var receiver: StockChartDataReceiver


    init {
        initStockBigChartManager()
    }


    private fun initStockBigChartManager() {
        presenter = StockBigChartManager(context, stock.marketId, stock.code, stock.tradeTimeId)
        receiver = StockChartDataReceiver(stock, this)
        // Grid defaults for the receiver: 3 longitude lines, 5 latitude lines on the main chart
        // and 2 on the sub chart.
        receiver.defaultLongitudeNum = 3
        receiver.defaultMainLatitudeNum = 5
        receiver.defaultSubLatitudeNum = 2
        presenter.setOnDataUpdateListener(receiver)
    }

    override fun updateDisplayChild() {
        handler?.post { sqc?.visibility = View.VISIBLE }
    }

    override fun onSuccess(code: Int, msg: String?, vararg data: Any?) {
        // Only result code 1 hides the loading-more progress bar; every other code is ignored
        // here.
        if (code == 1) {
            sqc?.dismissLoadingMoreProgressBar()
        }
    }

    override fun cancelCandleLineScroll() {
        // The toast appears 1200 ms after the call, and onDestroy removes it if it is still
        // pending.
        handler?.postDelayed({ CommonUtils.toast(context, R.string.loading_no_more) }, 1200)
    }

    override fun getChartView(): SimpleQuotationChartView? {
        return sqc
    }

    override fun getManager(): StockBigChartManager = presenter

    override fun onFailed(code: Int, msg: String?, data: Any?) {
        sqc?.cancelCandleLineScroll()
    }

    override fun updateSkillColorOfMain() {}

    override fun getCheckedIndexId(): Int = R.id.chart_one_day

    override fun updateCompletedTrendData(helper: TrendHelper, parameter: TParameter) {
        // Only the VOL data is forwarded and the parameter is unused, which matches the single VOL
        // indicator set in createParameter.
        receiver.updateTrendVOLData(helper)
    }

    /**
     * 请求分时数据，完成后缓存前后各一天的分时数据
     * @param tradeDays 有序的交易日列表
     * @param index 触发的交易日对应的索引
     * @param closePrice 触发交易日的前收盘
     * @param lastDayPrevClose 前一天的前收盘，为[Float.NaN]时不缓存前一天
     * @param nextDayPrevClose 后一天的前收盘，为[Float.NaN]时不缓存后一天
     */
    fun requestTrendAndCache(tradeDays: List<Long>, index: Int, closePrice: Float, lastDayPrevClose: Float, nextDayPrevClose: Float) {
        ThreadUtils.requestSync {
            val tradeDay = tradeDays[index]
            // For example, with five trade days and index 4, isLast is true: day 4 is not stored,
            // and the next-day branch below is skipped because index equals lastIndex.
            requestTrend(tradeDay, closePrice, index == tradeDays.lastIndex) {
                ThreadUtils.requestSync {
                    val dao = getDao()
                    // Index 0 has no earlier day, and a NaN price also skips the prefetch.
                    if (index > 0 && !lastDayPrevClose.isNaN()) {
                        // The previous entry in the ordered list is the earlier trade day.
                        val date = DateTimeUtils.convertToUTCDate(tradeDays[index - 1],
                            "yyyy-MM-dd H:m:s")
                        val last = dao?.getDataByDate(date, stock.marketId, stock.code)
                        // requestTrendCache checks the table again itself, so this lookup only
                        // avoids making the call.
                        if (last == null) requestTrendCache(date, lastDayPrevClose)
                    }

                    if (index < tradeDays.lastIndex && !nextDayPrevClose.isNaN()) {
                        val date = DateTimeUtils.convertToUTCDate(tradeDays[index + 1],
                            "yyyy-MM-dd H:m:s")
                        val data = dao?.getDataByDate(date, stock.marketId, stock.code)
                        if (data == null) requestTrendCache(date, nextDayPrevClose)
                    }
                }
            }
        }
    }

    /**
     * 请求并缓存一天的分时数据，实现有序的请求
     * @param tradeDay 交易日日期
     * @param prevClose 当天的前收盘
     * @param isLast tradeDay是否是有序列表中的最新交易日，若是，则不缓存数据
     * @param callback 分时请求并数据缓存完成后的回调
     */
    private fun requestTrend(tradeDay: Long, prevClose: Float, isLast: Boolean, callback: () -> Unit) {
        val date = DateTimeUtils.convertToUTCDate(tradeDay, "yyyy-MM-dd 0:0:0")
        val parameter = createParameter()
        val dao = getDao()
        // Any stored row for this day is passed to the fetch, and the field is overwritten on each
        // call.
        trend = dao?.getDataByDate(date, stock.marketId, stock.code)
        presenter.fetchOneDayQuotation(trend, stock, date, prevClose.toDouble(), parameter) { trend, _, _ ->
            if (!isLast) dao?.insertData(trend)
            callback()
        }
    }


    /**
     * Fetches a day only when the table has no row for that date and stores the result in the
     * fetch callback.
     */
    internal fun requestTrendCache(tradeDay: String, prevClose: Float) {
        val dao = getDao()
        val trend: TrendStockChartEntity? = dao?.getDataByDate(tradeDay, stock.marketId, stock.code)
        if (trend == null) {
            presenter.fetchOneDayQuotationToCache(stock, tradeDay, prevClose.toDouble()) { t, _, _ ->
                dao?.insertData(t)
            }
        }
    }



    private fun createParameter(): TParameter {
        return TParameter().apply {
            subSkillList = listOf("VOL")
        }
    }

    internal fun getDao() = DataBaseManager.getTrendStockChartDao()

    /**
     * 释放资源
     */
    fun onDestroy() {
        // The manager is shut down before the receiver is destroyed, and pending handler work is
        // cleared last.
        presenter.onDestroy()
        presenter.quitHandlerThread()
        receiver.onDestroy()
        handler?.removeCallbacksAndMessages(null)
        handler = null
    }
}
