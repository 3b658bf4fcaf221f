/*
 * Draws one filled trend line by handing all of the work to a single BrokenLine. The constructors
 * configure it, onSizeChanged passes it the view size, and onDraw asks it to paint. setDataList
 * supplies the values together with an explicit max, min and line count. setLineFillColor
 * recolours the line and its fill for a rising or falling series.
 */
package com.cyvivio.app.main.market.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import com.cyvivio.R
import net.valvarex.quote.chart.layer.BrokenLine
import net.valvarex.toolkit.UIUtils

class TrendLineView : View {

    private var trendLine: BrokenLine? = null

    constructor(cn: Context) : super(cn) {
        initLine()
    }

    constructor(cn: Context, attributeSet: AttributeSet) : super(cn, attributeSet) {
        initLine()
    }

    constructor(cn: Context, attributeSet: AttributeSet, defStyle: Int) : super(cn, attributeSet, defStyle) {
        initLine()
    }

    /**
     * Every constructor calls this, so trendLine is set before any other method runs. The top
     * padding copies paddingTop as it is at construction time, and the bottom padding is a fixed
     * 10 dp.
     */
    private fun initLine() {
        val upColor: Int = UIUtils.getColorByAttr(context, R.attr.up_color)

        val startLineColor = upColor
        val endLineColor = UIUtils.getColorByAttr(context, R.attr.hy_chart_up_end_color)
        val trendLine = BrokenLine()
        this.trendLine = trendLine
        trendLine.setLineColor(startLineColor)
        trendLine.setFill(true)
        trendLine.setDrawPointIndex(0)
        trendLine.setShow(true)
        trendLine.setLineStrokeWidth(3.5f)
        trendLine.setCalculateDataExtremum(false)
        trendLine.setLineFillColor(
            startLineColor,
            // 主题属性缺失时使用默认颜色
            if (endLineColor == -1) Color.parseColor("#FFF4F4") else endLineColor,
            125
        )

        val top = paddingTop

        trendLine.setPadding(0, top, 0, UIUtils.dp2px(context, 10F))
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        trendLine?.setCoordinateWidth(w.toFloat())
        trendLine?.setCoordinateHeight(h.toFloat())
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.let {
            trendLine?.draw(it)
        }
    }

    /**
     * 设置走势数据
     */
    fun setDataList(list: MutableList<String>?, maxValue: Float, minValue: Float, lineCount: Int) {
        // Null or empty input is ignored, so the data and range already shown stay on screen.
        if (list.isNullOrEmpty()) return
        trendLine?.setAllMaxMinValue(maxValue, minValue, lineCount)
        trendLine?.dataList = list
        postInvalidate()
    }

    fun setLineFillColor(startColor: Int, isUp: Boolean) {
        val endLineColor: Int
        if (isUp) {
            endLineColor = UIUtils.getColorByAttr(context, R.attr.hy_chart_up_end_color)
        } else {
            endLineColor = UIUtils.getColorByAttr(context, R.attr.hy_chart_down_end_color)
        }
        // This method does not request a redraw, so the new colours appear only at the next draw.
        // measuredHeight is 0 until the view has been measured, and onSizeChanged later overwrites
        // the height.
        val trendLine = trendLine!!
        trendLine.setLineFillColor(
            startColor,
            // 主题属性缺失时使用默认颜色
            if (endLineColor == -1) {
                if (isUp) Color.parseColor("#FFF4F4") else Color.parseColor("#F7FFF7")
            } else {
                endLineColor
            },
            125
        )
        trendLine.setLineColor(startColor)
        trendLine.setCoordinateHeight(measuredHeight.toFloat())
    }
}
