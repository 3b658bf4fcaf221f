/*
 * Renders signals on time-sharing charts, where each point is a price string with a parallel
 * timestamp list. If the container is not a BrokenLine, both lists are empty and no marks are
 * drawn.
 */
package com.cyvivio.app.main.market.chart.signal

import android.content.Context
import android.graphics.PointF

import net.valvarex.quote.chart.layer.BrokenLine
import net.valvarex.toolkit.DateTimeUtils

/**
 * 分时模式的买卖公式信号渲染
 */
class TrendBSTSignalRender : AbsBSTSignalRender<String, Long>() {

    override fun initBSTSignalImpl(context: Context, isTrend: Boolean) {
        super.initBSTSignalImpl(context, isTrend)
        bstSignal.apply {
            outPattern = "HH:mm"
            // Marks are enabled here, because the mark drawing step returns early while this is
            // false.
            isShowBSTSignal = true
        }
    }

    private fun getLine(): BrokenLine? {
        return container as? BrokenLine
    }

    override fun getDataList(): List<String> {
        return getLine()?.dataList ?: emptyList()
    }

    override fun getTimeList(): List<Long> {
        return getLine()?.timeList ?: emptyList()
    }

    override fun getTime(bean: Long): String {
        return DateTimeUtils.getTime(bean, pattern)
    }

    override fun getPointF(index: Int, drawIndex: Int, bean: String): PointF {
       // If the container is not a BrokenLine, the point falls back to the origin.
       return getLine()?.getCoordinatePoint(index + drawIndex, index) ?: PointF(0f, 0f)
    }

    override fun BSTSignal.BuySellData.setPrice(bean: String) {
        // toFloat throws on a non-numeric string, and the base draw loop then catches it and stops
        // drawing marks.
        lastPrice = bean.toFloat()
    }

    override fun BSTSignal.BuySellData.getDate(): String {
        return trendDate
    }

    override fun getThresholdValue(index: Int, drawIndex: Int): Int {
        // Only the visible offset is returned, so the loop stops when i alone reaches the data
        // size.
        return index
    }

    override fun calculateY(price: Float, pointFY: Float): Float {
        // The line's own y coordinate is used unchanged.
        return pointFY
    }
}
