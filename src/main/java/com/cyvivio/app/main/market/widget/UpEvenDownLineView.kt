/*
 * Plots two filled lines over shared time points, one from each item's rasieLimit and one from its
 * fallLimit. Both lines are scaled against the same range, from 0 to the largest rasieLimit +
 * fallLimit. The optional axis exists only after setupCoordinates runs, and setDataList builds
 * axis labels only when the axis exists. So setupCoordinates should run after layout and before
 * setDataList. onDraw paints the axis first, then the up line, then the down line on top.
 */
package com.cyvivio.app.main.market.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import com.cyvivio.R
import com.cyvivio.app.main.market.chart.adapter.BigChartOneDayScaleAdapter
import com.cyvivio.app.main.market.chart.utils.ChartUtils
import com.cyvivio.app.main.market.entity.UpEvenDown
import net.valvarex.quote.chart.layer.BrokenLine
import net.valvarex.quote.chart.layer.Coordinates
import net.valvarex.toolkit.DateTimeUtils
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.log.LogUtils

/**
 * 涨跌平数据的迷你图表
 */
class UpEvenDownLineView : View {

    private var upLine: BrokenLine? = null
    private var downLine: BrokenLine? = null

    /**
     * This stays null until setupCoordinates runs; while it is null, onDraw and setDataList skip
     * the axis.
     */
    private var coordinates: Coordinates? = null


    constructor(cn: Context) : super(cn) {
        initLine()
    }

    constructor(cn: Context, attributeSet: AttributeSet) : super(cn, attributeSet) {
        initLine()
    }

    constructor(cn: Context, attributeSet: AttributeSet, defStyle: Int) : super(cn, attributeSet, defStyle) {
        initLine()
    }

    private fun initLine() {
        val upColor: Int = UIUtils.getColorByAttr(context, R.attr.up_color)
        val downColor: Int = UIUtils.getColorByAttr(context, R.attr.down_color)

        val upEndLineColor = UIUtils.getColorByAttr(context, R.attr.hy_chart_up_end_color)
        val downEndLineColor: Int =
            UIUtils.getColorByAttr(context, R.attr.hy_chart_down_end_color)

        val upTrendLine = BrokenLine()
        this.upLine = upTrendLine
        upTrendLine.setLineColor(upColor)
        upTrendLine.setFill(true)
        upTrendLine.setShow(true)
        upTrendLine.setDrawPointIndex(0)
        upTrendLine.setLineStrokeWidth(3.5f)
        upTrendLine.setCalculateDataExtremum(false)
        upTrendLine.setLineFillColor(
            upColor,
            if (upEndLineColor == -1) Color.parseColor("#FFF4F4") else upEndLineColor,
            125
        )

        val downTrendLine = BrokenLine()
        this.downLine = downTrendLine
        downTrendLine.setLineColor(downColor)
        downTrendLine.setFill(true)
        downTrendLine.setShow(true)
        downTrendLine.setDrawPointIndex(0)
        downTrendLine.setLineStrokeWidth(3.5f)
        downTrendLine.setCalculateDataExtremum(false)
        downTrendLine.setLineFillColor(
            downColor,
            if (downEndLineColor == -1) Color.parseColor("#F7FFF7") else downEndLineColor,
            125
        )

        upTrendLine.setPadding(0, paddingTop, 0, paddingBottom)
        downTrendLine.setPadding(0, paddingTop, 0, paddingBottom)
    }

    /**
     * Only the two lines receive the new size here; the axis keeps the size it took in
     * setupCoordinates.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        upLine?.setCoordinateWidth(w.toFloat())
        upLine?.setCoordinateHeight(h.toFloat())

        downLine?.setCoordinateWidth(w.toFloat())
        downLine?.setCoordinateHeight(h.toFloat())

        LogUtils.DEBUG.d("UpEvenDown", "w=$w, h=$h")
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        val coordinates: Coordinates? = coordinates
        if (coordinates != null) {
            if (canvas != null) coordinates.draw(canvas)
            if (coordinates.isShow) coordinates.drawText(canvas)
        }
        if (canvas != null) {
            upLine?.draw(canvas)
            downLine?.draw(canvas)
        }
    }

    /**
     * Reads the current width and height, so if it is called before layout the axis is sized 0 by
     * 0. It also replaces the padding set in initLine with 22 dp on the left and bottom and none
     * on top, so the lines and the axis share one plot area.
     */
    fun setupCoordinates() {
        val bottomPadding = UIUtils.dp2px(context, 22F)
        val leftPadding = UIUtils.dp2px(context, 22F)

        /* 坐标系 */
        val coordinates = Coordinates(context)
        this.coordinates = coordinates

        coordinates?.let {
            it.setCoordinateHeight(height.toFloat())
            it.setCoordinateWidth(width.toFloat())
            it.setPadding(leftPadding, 0, 0, bottomPadding)
        }

        upLine?.setPadding(leftPadding, 0, 0, bottomPadding)
        downLine?.setPadding(leftPadding, 0, 0, bottomPadding)
    }

    /**
     * 设置数据
     */
    fun setDataList(list: MutableList<UpEvenDown>?, lineCount: Int) {
        if (list.isNullOrEmpty()) {
            return
        }
        val upList: MutableList<String> = ArrayList(list.size)
        val downList: MutableList<String> = ArrayList(list.size)
        var max = Int.MIN_VALUE
        for (item in list) {
            // For example, items (3, 2), (7, 5) and (4, 1) give sums 5, 12 and 5. That makes max =
            // 12, the ups 3, 7, 4 and the downs 2, 5, 1.
            max = (item.rasieLimit + item.fallLimit).coerceAtLeast(max)
            upList.add(item.rasieLimit.toString())
            downList.add(item.fallLimit.toString())
        }
        val newMax = if (max != Int.MIN_VALUE) max.toFloat() else 0f
        if (coordinates != null) {
            val timeList: MutableList<String> = ArrayList()
            for (item in list) {
                val timeStr = DateTimeUtils.getTime(item.time * 1000L, "HH:mm")
                timeList.add(timeStr)
            }
            updateCoordinates(max, timeList)
        }
        // Both lines get the same 0..newMax range, so the up and down values at each time are read
        // against one scale.
        upLine?.setAllMaxMinValue(newMax, 0f, lineCount)
        downLine?.setAllMaxMinValue(newMax, 0f, lineCount)

        upLine?.dataList = upList
        downLine?.dataList = downList
        postInvalidate()
        LogUtils.DEBUG.d("UpEvenDown", "newMax=$newMax, size=$lineCount, ups=$upList,\n downs=$downList")
    }

    private fun updateCoordinates(max: Int, timeList: MutableList<String>) {

        // 坐标系
        val longitudeNum = 5
        val scales = 5
        val left: MutableList<String> = ArrayList()

        // 更新左侧刻度文字，最大值向上取整到10的倍数
        val base = 0
        // Rounds max up to a multiple of 10 and splits it into 5 integer steps. Max 12 gives 20
        // and the labels 0, 4, 8, 12, 16; max 47 gives 50 and the labels 0, 10, 20, 30, 40. The
        // rounded top value itself never becomes a label.
        val maxScales = Math.ceil((max.toFloat() / 10).toDouble()).toFloat().toInt() * 10
        val space = maxScales / scales
        for (i in 0 until scales) {
            left.add((i * space + base).toString())
        }
        val scaleAdapter: BigChartOneDayScaleAdapter =
            object : BigChartOneDayScaleAdapter(1, 0, 0) {
                override fun getOtherIndexTime(scaleIndex: Int): String {

                    val size = timeList.size
                    // Picks the inner time labels at multiples of size / 4. With 9 times, scale
                    // indices 1, 2 and 3 show entries 2, 4 and 6. With fewer than 4 times,
                    // spaceCount is 0 and all three show the first time, and every other index
                    // gets an empty label.
                    val spaceCount = if (longitudeNum > 1) size / (longitudeNum - 1) else 0

                    return when (scaleIndex) {
                        3, 2, 1 -> {
                            val index = spaceCount * scaleIndex
                            if (index < size) {
                                timeList[index]
                            } else {
                                ""
                            }
                        }
                        else -> ""
                    }
                }

                override fun getTime(first: Boolean): String {
                    return if (!first) {
                        // timeList is never empty here, because setDataList returns early on an
                        // empty list, so last() does not throw.
                        timeList.last()
                    } else super.getTime(first)
                }
            }

        scaleAdapter.setLeft(left)
        coordinates?.let {
            it.setCoordinateScaleAdapter(scaleAdapter)
            it.setLongitudeNums(longitudeNum)

            // 默认5个平均分配
            it.setLatitudeNums(scales)
            val coordinateColor: Int =
                ChartUtils.getColorByAttr(context, R.attr.market_stock_detail_chart_coordinate)
            val textColor: Int =
                ChartUtils.getColorByAttr(context, R.attr.hy_chart_time_text)
            it.setLongitudeLineColor(coordinateColor)
            it.setLatitudeLineColor(coordinateColor)
            it.setBottomTextColor(textColor)
            // Setting isShow makes onDraw call drawText as well as draw for the axis.
            it.isShow = true
            it.setAxisOnly(true)
        }
    }

}
