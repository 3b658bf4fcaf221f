/*
 * Aligns minute candles to the points of a trend series: each trend point's serverTimeMills is
 * looked up among the existing candles, and where none matches, a flat candle is built. That
 * candle is priced from the candle one interval earlier if one exists, otherwise from the trend
 * point's nowPrice. The result holds one candle per trend point, in trend order, except points
 * whose timeMills is 300, which are skipped.
 */
package com.cyvivio.app.main.market.quotation

import com.cyvivio.app.main.market.chart.helper.TrendHelper
import com.cyvivio.app.main.market.quotation.entity.KlineDataSet
import com.cyvivio.app.main.market.quotation.entity.TrendData
import net.valvarex.quote.chart.layer.CandleLine
import net.valvarex.toolkit.DateTimeUtils

object MinuteKlineSupplementByTrend {

    // 1分钟
    const val MINUTES_1: Long = 60000

    //5分钟
    const val MINUTES_5: Long = 5 * 60000
    /**
     * 检测是否有需要补齐的分钟Kline
     * 根据getTrendData补齐缺少的Kline
     *
     * */
    fun checkSupplement(set: KlineDataSet, helper: TrendHelper, intervalMills:Long = MINUTES_1): List<CandleLine.CandleLineBean> {
        val yesterdayClose = helper.lastClose.toFloat()
        val resultKlines = mutableListOf<CandleLine.CandleLineBean>()

        // Keys the existing candles by timeMills, and for duplicate times the last candle wins.
        // Built candles are never put back into this map. So with a 60000 ms interval and two
        // missing minutes in a row, the first copies the previous real candle's close, but the
        // second finds no candle one minute back and uses the trend price.
        val map = set.klines.associateBy { it.timeMills }.toMutableMap()
        for (trend in helper.trendData.dataSet) {

            if (trend.timeMills == 300L) {
                //五分钟
            } else {
                var bean = map[trend.serverTimeMills]
                if (bean == null) {
                    val preBean = map[trend.serverTimeMills - intervalMills]
                    if (preBean != null) {
                        //用 preBean 补齐
                        val defaultBean = CandleLine.CandleLineBean()

                        defaultBean.timeMills = trend.serverTimeMills
                        defaultBean.openPrice = preBean.closePrice
                        defaultBean.closePrice = preBean.closePrice
                        defaultBean.heightPrice = preBean.closePrice
                        defaultBean.lowPrice = preBean.closePrice
                        defaultBean.time = DateTimeUtils.getTime(defaultBean.timeMills, "yyyy-M-d H:m:s")
                        defaultBean.yesterdayPrice = yesterdayClose
                        bean = defaultBean
                    } else {
                        //用 trend 的价格补齐
                        val ps = trend.nowPrice.toFloat()
                        val defaultBean = CandleLine.CandleLineBean()

                        defaultBean.timeMills = trend.serverTimeMills
                        defaultBean.openPrice = ps
                        defaultBean.closePrice = ps
                        defaultBean.heightPrice = ps
                        defaultBean.lowPrice = ps
                        defaultBean.time = DateTimeUtils.getTime(defaultBean.timeMills, "yyyy-M-d H:m:s")
                        defaultBean.yesterdayPrice = yesterdayClose
                        bean = defaultBean
                    }
                }
                resultKlines.add(bean)
            }
        }
        return resultKlines
    }
}
