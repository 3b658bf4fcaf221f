/*
 * Draws buy/sell signal marks and then their tips onto a chart canvas, while subclasses supply the
 * data, time formatting and coordinates. initBSTSignal must run before draw because bstSignal is
 * lateinit, and setViewContainer must already have set container. The renderer matches marks to
 * points by formatting each visible point's time with pattern. It then looks that string up in a
 * map keyed by each signal's own date string.
 */
package com.cyvivio.app.main.market.chart.signal

import android.content.Context
import android.graphics.Canvas
import android.graphics.PointF

abstract class AbsBSTSignalRender<D, T> : AbsBindViewContainer(),
    BSTSignalCanvasRender {

    protected lateinit var bstSignal: BSTSignal
    /**
     * This format is used by the subclasses' getTime. Its output must equal BuySellData.getDate
     * exactly, or the map lookup finds no signal for that point.
     */
    var pattern = "MM/dd HH:mm"

    override fun draw(canvas: Canvas) {
        drawBSTSignalImpl(canvas)
        drawBSTSignalTipsImpl(canvas)
    }

    abstract fun getDataList(): List<D>

    abstract fun getTimeList(): List<T>

    abstract fun getTime(bean: T): String

    abstract fun getPointF(index: Int, drawIndex: Int, bean: D): PointF

    protected abstract fun BSTSignal.BuySellData.setPrice(bean: D)

    protected abstract fun BSTSignal.BuySellData.getDate(): String

    /**
     * 获取阈值
     * @param index 索引
     * @param drawIndex 起始绘制的索引
     */
    abstract fun getThresholdValue(index: Int, drawIndex: Int): Int

    /**
     * pointFY is the y from getPointF, which a subclass may use or ignore.
     */
    abstract fun calculateY(price: Float, pointFY: Float): Float

    protected open fun initBSTSignalImpl(context: Context, isTrend: Boolean) {
        bstSignal = BSTSignal(context)
        bstSignal.isTrend = isTrend
    }

    fun initBSTSignal(context: Context, isTrend: Boolean) {
        initBSTSignalImpl(context, isTrend)
    }

    private fun drawBSTSignalImpl(canvas: Canvas) {
        if (!bstSignal.isShowBSTSignal) return
        val listSize = container.showPointNums
        val drawFromIndex = container.drawPointIndex
        val dataList = getDataList()
        val timeList = getTimeList()
        try {
            val bstDataList = bstSignal.getBSTDataList()
            // When two signals share a date string, the later one in the list replaces the earlier
            // one.
            val buySellMap = hashMapOf<String, BSTSignal.BuySellData>()
            for (s in bstDataList) {
                buySellMap[s.getDate()] = s
            }
            var startY = 0f
            for (i in 0 until listSize) {
                // The loop stops once the subclass threshold reaches the data size. For example,
                // with 100 points, drawFromIndex 95 and a threshold of i plus drawFromIndex, the
                // loop ends at i = 5.
                if (getThresholdValue(i, drawFromIndex) >= dataList.size) break
                val bean = dataList[i + drawFromIndex]
                // The time list is read at the same absolute offset as the data list, so each
                // point is matched by its own time.
                val buySellData = buySellMap[getTime(timeList[i + drawFromIndex])]
                if (buySellData != null) {
                    buySellData.setPrice(bean)
                    val pointF = getPointF(i, drawFromIndex, bean)
                    // The lambda maps the mark's price to its starting y, and startY, its last
                    // expression, is the value it returns.
                    bstSignal.drawMarks(pointF.x, buySellData, canvas) {
                        startY = calculateY(it, pointF.y)
                        // 类型为0时向下累加层叠高度，否则向上偏移默认高度
                        when (buySellData.type) {
                            0 -> {
                                startY += bstSignal.getTotalTierHeight(buySellData)
                            }
                            else -> {
                                startY -= bstSignal.defaultHeight
                            }
                        }
                        startY
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * This step does not check isShowBSTSignal itself.
     */
    private fun drawBSTSignalTipsImpl(canvas: Canvas) {
        val leftTextWidth = container.coordinates.leftTextWidth
        // The width includes both horizontal paddings, but the height adds only the top padding.
        val coordinateWidth = container.newCoordinateWidth + container.paddingEnd + container.paddingStart
        val coordinateHeight = container.newCoordinateHeight + container.paddingTop
        if (container.coordinates != null) {
            bstSignal.leftCoordinatesTextWidth = leftTextWidth
            bstSignal.setCoordinateWidth(coordinateWidth)
            bstSignal.setCoordinateHeight(coordinateHeight)
        }
        bstSignal.drawBSTTips(canvas)
    }

    fun getBSTSignal() = bstSignal
}
