/*
 * Computes interval statistics for a selected run of candles and writes them into the shared
 * result object, which calculate clears and refills on each non-empty call. The first candle
 * serves only as the baseline close for the change value and percentage. Amplitude, volume,
 * amount, turnover rate, start and end time and count use the remaining candles. The minute-chart
 * flag is set before the other steps because the time formatting reads it.
 */
package com.cyvivio.app.main.market.chart.helper

import com.cyvivio.app.main.market.chart.entity.IntervalStatisticsResult
import com.cyvivio.app.main.market.chart.widget.widget.ChartType
import net.valvarex.quote.chart.layer.CandleLine.CandleLineBean
import net.valvarex.toolkit.DateTimeUtils
import java.util.NoSuchElementException
import kotlin.math.max
import kotlin.math.min

/**
 * 区间统计计算
 */
class IntervalStatisticsCalculation {

    private val pattern: String = "yyyy/MM/dd"
    private val minutePattern: String = "yyyy/MM/dd HH:mm"
    /**
     * Set by setMinuteK at the start of each calculate call and read when formatting the start and
     * end times.
     */
    private var isMinuteK: Boolean = false

    // 计算结果
    val result: IntervalStatisticsResult = IntervalStatisticsResult()

    fun calculate(klineList: List<CandleLineBean>?, chartType: ChartType = ChartType.ONE_DAY) {

        // A null or empty list returns before clear, so result keeps the values from the previous
        // call.
        if (klineList.isNullOrEmpty()) {
            return
        }

        result.clear()
        setMinuteK(chartType)

        // 计算涨跌值
        result.diffValue = calculateDiffValue(klineList)

        // 计算涨跌幅
        result.changePct = calculateChangePct(result.diffValue ?: Double.NaN, klineList.first())

        // 排除第一个K线所画出来的数据，剩下的全部结束用于执行区间统计
        val subKlineList = klineList.toMutableList()
        // With a single candle the sub list becomes empty, giving NaN amplitude, zero sums, "--"
        // times and a count of 0.
        subKlineList.removeFirst()

        // 计算振幅
        result.amplitude = calculateAmplitude(subKlineList)

        // 计算成交量、成交额、换手率
        calculateVolumeAmountTradeRate(subKlineList).apply {
            result.volume = first
            result.amount = second
            result.tradeRate = third
        }

        // 开始时间
        result.startTime = getStartTime(subKlineList)

        // 结束时间
        result.endTime = getEndTime(subKlineList)

        // 统计条数
        result.count = getSize(subKlineList)

        result.isMinuteK = isMinuteK

    }

    /**
     * 计算涨跌值: 结束收盘价-开始收盘价
     */
    private fun calculateDiffValue(klineList: List<CandleLineBean>): Double {
        var result: Double = Double.NaN
        try {
            // Uses the whole list, so the first candle is the baseline: closes 10, 11, 12 give 12
            // - 10 = 2.0.
            result = (klineList.last().closePrice - klineList.first().closePrice).toDouble()

        } catch (e: NoSuchElementException) {
        }
        return result
    }

    /**
     * 计算涨跌幅：(结束收盘价-开始收盘价)/开始收盘价
     * 需传入涨跌值，则涨跌幅 = 涨跌值 / 开始前一个K线收盘价
     */
    private fun calculateChangePct(intervalDiffValue: Double, startBean: CandleLineBean): Double {
        return if (intervalDiffValue.isNaN()) {
            Double.NaN
        } else {
            // Divides by the first candle's close, the bar before the counted interval: a diff of
            // 2.0 over a close of 10 gives 0.2.
            intervalDiffValue / startBean.closePrice
        }
    }

    /**
     * 振幅：(区间最大值-区间最小值)/区间最小值
     */
    private fun calculateAmplitude(klineList: List<CandleLineBean>): Double {
        // 最大值
        val maxPrice: Float? = klineList.fold<CandleLineBean, Float?>(null) { acc, bean ->
            when (acc) {
                // A null seed lets the first candle's high start the fold, so an empty list stays
                // null.
                null -> bean.heightPrice
                else -> max(acc, bean.heightPrice)
            }
        }
        // 最小值
        val minPrice: Float? = klineList.fold<CandleLineBean, Float?>(null) { acc, bean ->
            when (acc) {
                null -> bean.lowPrice
                else -> min(acc, bean.lowPrice)
            }
        }

        // Highs peaking at 12 and lows bottoming at 10 give (12 - 10) / 10 = 0.2. An empty list
        // gives NaN.
        return if (maxPrice != null && minPrice != null) ((maxPrice - minPrice) / minPrice).toDouble() else Double.NaN
    }

    /**
     * 计算成交量, 成交量为传过来的值 / 100， 成交额不变，换手率为传过来的值 / 100
     */
    private fun calculateVolumeAmountTradeRate(klineList: List<CandleLineBean>): Triple<Double, Double, Double> {
        // Volume and amount are summed as Float, while the turnover rate is summed as Double.
        var volume: Float = 0f
        var amount: Float = 0f
        var rate: Double = 0.0
        klineList.forEach {
            volume += it.volume
            amount += it.amount
            rate += it.turnoverRate
        }
        // A summed volume of 25000 becomes 250.0 and a summed turnover rate of 3.5 becomes 0.035.
        // Amount is only widened to Double.
        return Triple<Double, Double, Double>(volume / 100.0, amount.toDouble(), rate / 100.0)
    }

    /**
     * 开始日期
     */
    private fun getStartTime(klineList: List<CandleLineBean>): String {
        return try {
            klineList.first().run {
                // The candle time is first rendered with a full timestamp pattern.
                // DateTimeUtils.getLocalTime then reformats it to date only, or to date plus hour
                // and minute for minute charts. An empty list yields "--".
                val strTime = getTime("yyyy-MM-dd HH:mm:ss")
                DateTimeUtils.getLocalTime(strTime, if (isMinuteK) minutePattern else pattern)
            }
        } catch (e: NoSuchElementException) {
            "--"
        }
    }

    /**
     * 结束时间
     */
    private fun getEndTime(klineList: List<CandleLineBean>): String {
        return try {
            // Same formatting as getStartTime, applied to the last candle.
            klineList.last().run {
                val strTime = getTime("yyyy-MM-dd HH:mm:ss")
                DateTimeUtils.getLocalTime(strTime, if (isMinuteK) minutePattern else pattern)
            }
        } catch (e: NoSuchElementException) {
            "--"
        }
    }

    /**
     * 当前统计条数
     */
    private fun getSize(klineList: List<CandleLineBean>) = klineList.size


    private fun setMinuteK(chartType: ChartType) {
        this@IntervalStatisticsCalculation.isMinuteK = when (chartType) {
            // Only these two chart types count as minute K. Every other type, including the
            // default ONE_DAY, uses the date-only pattern.
            ChartType.K_MINUTES_SMALL,
            ChartType.K_MINUTES_BIG -> {
                true
            }

            else -> {
                false
            }
        }
    }
}
