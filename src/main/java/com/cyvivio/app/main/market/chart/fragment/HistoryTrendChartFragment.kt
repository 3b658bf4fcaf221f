/*
 * Shows one trading day's intraday trend chart in a closable panel, driven by KlineMessage objects
 * sent to dispatch by an outside dispatcher. Each accepted message starts a trend request through
 * TrendDataCacheManager, then refreshes the date, the previous/next day buttons and the price
 * line. The last accepted message is kept in kLineMessage, and the other handlers read their state
 * from it. Cross-line moves overwrite the price line for the point under the cursor, and live
 * pushes are drawn only when they belong to the day on screen.
 */
package com.cyvivio.app.main.market.chart.fragment

import android.graphics.Color
import android.view.View
import com.cyvivio.R
import com.cyvivio.app.main.market.chart.presenter.TrendDataCacheManager
import com.cyvivio.app.main.market.chart.widget.widget.ChartType
import com.cyvivio.app.main.market.fragment.page.AbsCommonStockFragment
import com.cyvivio.app.main.market.quotation.entity.Symbol
import com.cyvivio.app.main.market.util.IUpdateQuotePushView
import com.cyvivio.common.BUtils
import com.cyvivio.common.Constant
import com.cyvivio.databinding.FragmentHistoryTrendChartBinding
import net.valvarex.quote.chart.KlineDataDispatcher
import net.valvarex.quote.chart.entity.KlineMessage
import net.valvarex.quote.chart.layer.CandleLine
import net.valvarex.quote.chart.layer.CrossLine
import net.valvarex.toolkit.DateTimeUtils
import net.valvarex.toolkit.NumberUtils
import net.valvarex.toolkit.QuoteUtils
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.log.LogUtils

/**
 * 历史分时图
 */
class HistoryTrendChartFragment : AbsCommonStockFragment(),
    KlineDataDispatcher,
    CrossLine.OnCrossLineMoveListener,
    CandleLine.OnCandleLineScrollListener,
    IUpdateQuotePushView {

    /**
     * Set in initLayout and cleared in onDestroyView; every use goes through ?., so callbacks that
     * arrive after the view is destroyed do nothing.
     */
    private var binding: FragmentHistoryTrendChartBinding? = null
    /**
     * Supplied through setKlineDataDispatcher; until then, the close and previous/next clicks do
     * nothing.
     */
    private var klineDataDispatcher: KlineDataDispatcher? = null
    /**
     * Built in initData from binding?.chartViewId, which is null until initLayout has run; its
     * inner manager looks up time-sharing points and clears the push handling queue.
     */
    private var manager: TrendDataCacheManager? = null

    // 点击对象
    private var kLineMessage = KlineMessage()

    override fun initLayout(view: View?) {
        // A null view falls back to requireView().
        binding = FragmentHistoryTrendChartBinding.bind(view ?: requireView())

        binding?.ivClose?.setOnClickListener {
            // Closing is left to the dispatcher; this class's own dismiss override is empty.
            klineDataDispatcher?.dismiss()
        }
        initSqc()
        initOnClick()
    }

    override fun initData() {
        manager = TrendDataCacheManager(context, mStock, binding?.chartViewId)
    }

    private fun initSqc() {
        binding?.chartViewId?.let {
            it.mIndexInChartHandler.isOpenFullScreen = false
            // 分割线,及文字
            it.setLongitudeNum(3)
            it.setMainLatitudeNum(5)
            it.setSubLatitudeNum(2)
            it.setOnCrossLineMoveListener(this)
            it.setOnCandleLineScrollListener(this)
            it.requestDisallowInterceptTouchEvent(false)
            // 小数点位数
            it.setDec(mStock.dec)
            // 走势图/K线图
            it.showTrendChartView()
            // 设置图表类型
            it.setGlobalChartType(ChartType.ONE_DAY)
            // 设置可触摸
            it.setToucheAble(true)
            // 设置图表高度
            it.changeChartViewHeight(
                UIUtils.getDimen(context, R.dimen.chart_view_min_height).toInt(), 0
            )
            // 设置Padding值
            var horizontal = UIUtils.dp2px(context, 5.5f)
            // Left and bottom padding are 5.5dp converted to pixels, the right padding is a raw 10
            // pixels, and the top padding is 0.
            it.setPadding(horizontal, 0, 10, horizontal)

            it.hideIndexInChartHandlerView()
            it.addTrendSubIndex("VOL")
        }
    }

    private fun initOnClick() {
        binding?.apply {
            // 前一天
            tvPreDay.setOnClickListener {
                // The new position is the last shown position minus one. This class's dispatch
                // drops messages flagged isOnClickPreOrNext, so the display changes only when a
                // later unflagged message arrives. There is no bounds check here, because update
                // disables the button on the first day.
                klineDataDispatcher?.dispatch(
                    KlineMessage(
                        clickedPosition = kLineMessage.clickedPosition - 1,
                        isOnClickPreOrNext = true
                    )
                )
            }
            // 后一天
            tvNextDay.setOnClickListener {
                klineDataDispatcher?.dispatch(
                    KlineMessage(
                        clickedPosition = kLineMessage.clickedPosition + 1,
                        isOnClickPreOrNext = true
                    )
                )
            }
        }
    }

    fun setKlineDataDispatcher(klineDataDispatcher: KlineDataDispatcher) {
        this.klineDataDispatcher = klineDataDispatcher
    }

    /**
     * Accepts only full day messages while the fragment is shown.
     */
    override fun dispatch(message: KlineMessage) {
        // 界面未显示时不刷新
        if (!isFragmentShown) return
        // 前一天/后一天的点击消息不在此处理
        if (message.isOnClickPreOrNext) return

        // The request starts at once, while the text refresh is posted to run later on the view's
        // message queue.
        manager?.requestTrendAndCache(
            message.tradeDays, message.clickedPosition,
            message.prevClose, message.lastDayPrevClose,
            message.nextDayPrevClose
        )
        post {
            update(message)
            updatePriceData(message)
        }
    }

    private fun update(message: KlineMessage) {
        // Stored first because the cross-line, push and button handlers all read from it.
        kLineMessage = message

        binding?.apply {
            // clickedPosition must be a valid index into tradeDays, or this line throws.
            tvDate.text = DateTimeUtils.getTime(
                message.tradeDays[message.clickedPosition].toLong(),
                "yyyy-MM-dd"
            )
            // 最后一天时禁用后一天
            if (message.clickedPosition < message.tradeDays.lastIndex) {
                // For example, with 5 trade days the lastIndex is 4: position 4 disables next day,
                // and position 0 disables previous day.
                tvNextDay.isEnabled = true
                tvNextDay.setTextColor(
                    UIUtils.getColorByAttr(
                        context,
                        R.attr.history_trend_chart_title_color
                    )
                )
            } else {
                tvNextDay.isEnabled = false
                tvNextDay.setTextColor(Color.parseColor("#999999"))
            }
            // 第一天时禁用前一天
            if (message.clickedPosition > 0) {
                tvPreDay.isEnabled = true
                tvPreDay.setTextColor(
                    UIUtils.getColorByAttr(
                        context,
                        R.attr.history_trend_chart_title_color
                    )
                )
            } else {
                tvPreDay.isEnabled = false
                tvPreDay.setTextColor(Color.parseColor("#999999"))
            }
        }
    }

    // 更新价格文本
    private fun updatePriceData(message: KlineMessage) {
        binding?.apply {
            // Prices here always use 2 decimals, while the chart uses mStock.dec.
            val avg = QuoteUtils.getPrice(message.averagePrice, 2)
            val avgPriceText = context.getString(R.string.average_price) + ":" + avg
            tvAvgPrice.text = avgPriceText
            // 十字线移动时显示现价，否则显示收盘价
            val nowPriceTitle: String
            val nowPriceText: String
            // In this class only onCrossLineMove sets isUseNowPrice to true.
            if (message.isUseNowPrice) {
                nowPriceText = QuoteUtils.getPrice(message.nowPrice, 2)
                nowPriceTitle = context.getString(R.string.numerical_value)
            } else {
                // 关闭十字线
                chartViewId.takeIf { it.isCrossLineShown }?.mainChartView?.crossLine?.setShow(false)

                // Without a cursor, the line shows the day's close, and the cross line is hidden
                // if it is visible.
                nowPriceText = QuoteUtils.getPrice(message.todayClosePrice, 2)
                nowPriceTitle = context.getString(R.string.taxis_close2)
            }

            val changePriceText = QuoteUtils.getPrice(message.changePrice, 2)
            val changeRiseText = QuoteUtils.getPercentWithSign(message.changeRise, 2)

            val priceText = "$nowPriceTitle $nowPriceText $changePriceText $changeRiseText"

            // The text colour follows the sign of changeRise, through BUtils.
            tvPrice.text = priceText
            // 设置颜色
            tvPrice.setTextColor(
                BUtils.getColor(
                    context,
                    message.changeRise
                )
            )
        }
    }

    override fun onCrossLineMove(index: Int, drawIndex: Int) {
        // The index comes from the chart's cross line.
        val timeSharing = manager?.manager?.getTimeSharingByIndex(index)

        val message = KlineMessage().apply {
            // If a conversion throws, the remaining assignments are skipped, including
            // isUseNowPrice.
            try {
                nowPrice = NumberUtils.toDouble(timeSharing?.nowPrice)
                averagePrice = NumberUtils.toDouble(timeSharing?.averagePrice)
                // For example, a nowPrice of 10.5 against a prevClose of 10.0 gives a changePrice
                // of 0.5 and a changeRise of 0.05.
                changePrice = nowPrice - kLineMessage.prevClose
                changeRise = changePrice / kLineMessage.prevClose
                isUseNowPrice = true
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // 更新文本
        updatePriceData(message)
    }

    /**
     * The cross-line messages are never stored, so kLineMessage still holds the day's values to
     * restore.
     */
    override fun onCrossLineDismiss() {
        // 恢复文本
        updatePriceData(kLineMessage)
    }

    override fun updatePushList(list: MutableList<Symbol>?) {
        try {
            // One Symbol is reused. It is cleaned and refilled with this stock's market and code
            // for each item before the comparison.
            var symbol = Symbol()
            for (bean in list.orEmpty()) {
                symbol.clean()
                symbol.market = mStock.marketId
                symbol.code = mStock.code
                // While pushes are switched off, every item is skipped, and the queue is cleared
                // for each item unless isUpdateMainSkill is true.
                if (Constant.doNotReceiveKlinePushing()) {
                    if (!Constant.isUpdateMainSkill()) {
                        manager?.manager?.cleanHandleThreadQueue()
                    }
                    continue
                }
                if (!symbol.isSameAs(bean)) continue
                symbol.copyPush(bean)
                // The push time is reduced to a date and compared with the shown day, so only
                // pushes for that same day reach the chart.
                val date1 = DateTimeUtils.formatDate(
                    symbol.time,
                    "yyyy-MM-dd H:m:s",
                    "yyyy-MM-dd"
                )
                val date2 = DateTimeUtils.getTime(
                    kLineMessage.tradeDays[kLineMessage.clickedPosition].toLong(),
                    "yyyy-MM-dd"
                )
                if (symbol.time.isNullOrEmpty() || date1 != date2) continue
                binding?.chartViewId?.updateOneDayTrendPush(symbol, null)
            }
        } catch (e: java.lang.Exception) {
            // Any exception ends the handling of the rest of the list.
            LogUtils.ERROR.e("分时图推送异常，原因：${e.message}", e)
        }
    }

    /**
     * This is empty; closing goes through klineDataDispatcher instead.
     */
    override fun dismiss(isEnableAnimation: Boolean) {}

    override fun getLayoutResource(): Int = R.layout.fragment_history_trend_chart

    override fun scrollEnd() {}

    override fun show() {}

    override fun onDestroyView() {
        super.onDestroyView()
        // The manager is destroyed and both references are dropped, so later callbacks find nulls
        // and do nothing.
        manager?.onDestroy()
        manager = null
        binding = null
    }

}
