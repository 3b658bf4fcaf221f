/*
 * Renders signals on candle charts, taking both data and times from the candle list. It takes x
 * from the candle line's column position and y from its price scale.
 */
package com.cyvivio.app.main.market.chart.signal

import android.graphics.PointF

import net.valvarex.quote.chart.layer.CandleLine
import net.valvarex.toolkit.DateTimeUtils

/**
 * k线模式的买卖公式信号渲染
 */
class KlineBSTSignalRender : AbsBSTSignalRender<CandleLine.CandleLineBean, CandleLine.CandleLineBean>() {

    private fun getLine(): CandleLine {
        return container as CandleLine
    }

    override fun getDataList(): List<CandleLine.CandleLineBean> {
        return getLine().dataList
    }

    override fun getTimeList(): List<CandleLine.CandleLineBean> {
        return getLine().dataList
    }

    override fun getTime(bean: CandleLine.CandleLineBean): String {
        var time = ""
        try {
            if (bean.time != null) {
                // The candle time is reformatted into pattern. A null time or a
                // NullPointerException leaves the string empty.
                time = DateTimeUtils.formatDate(bean.time!!, "yyyy-MM-dd H:m:s", pattern)
            }
        } catch (e: NullPointerException) {
        }
        return time
    }

    override fun getPointF(index: Int, drawIndex: Int, bean: CandleLine.CandleLineBean): PointF {
        return PointF().apply {
            // Only x is set here, because calculateY ignores pointFY and places the mark by price.
            x = getLine().calculateX(index)
        }
    }

    override fun BSTSignal.BuySellData.setPrice(bean: CandleLine.CandleLineBean) {
        // The candle's high and low prices are handed to the signal for placing the mark.
        maxPrice = bean.heightPrice
        minPrice = bean.lowPrice
    }

    override fun BSTSignal.BuySellData.getDate(): String {
        return klineDate
    }

    override fun getThresholdValue(index: Int, drawIndex: Int): Int {
        // Returns the absolute index, so the loop stops at the end of the candle data.
        return index + drawIndex
    }

    override fun calculateY(price: Float, pointFY: Float): Float {
        return getLine().calculateY(price)
    }
}
