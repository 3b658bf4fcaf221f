package com.cyvivio.app.main.market.chart.widget.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.MotionEvent

import com.cyvivio.R
import com.cyvivio.app.main.index.IndexCacheUtils
import com.cyvivio.app.main.market.chart.widget.render.WindowTextRender

import net.valvarex.quote.chart.layer.CrossLine
import net.valvarex.quote.chart.view.AbsSpecialIndexContainer
import net.valvarex.toolkit.DateTimeUtils
import net.valvarex.toolkit.UIUtils

/**
 * Floating window beside the cross line listing the hotspot change entries whose date matches the
 * bar under the cursor.
 */
class HotspotChangeIndexContainer(private val context: Context) : AbsSpecialIndexContainer(),
    WindowTextRender {
    private var date = ""//日期
    private var drawTextList = mutableListOf<String>()
    private lateinit var bgPaint: Paint
    private lateinit var textPaint: Paint
    private var longestTextWidth = 0f//最长一条文字宽度
    private var radius = 0f//背景框圆角半径
    private var widthSpace = 0//窗口内部左右间隙
    private var heightSpace = 0//绘制文字上下间隙
    override fun handlerDrawIconData(canvas: Canvas) {
    }

    init {
        initPaint()
        radius = UIUtils.dp2px(context, 6f).toFloat()
        widthSpace = UIUtils.dp2px(context, 5f)
        heightSpace = UIUtils.dp2px(context, 6f)
    }

    override fun initPaint() {
        bgPaint = Paint().apply {
            color = UIUtils.getColorByAttr(context, R.attr.hotspot_change_index_window_bg)
            alpha = 100
            isAntiAlias = true
        }
        textPaint = Paint().apply {
            color = UIUtils.getColorByAttr(context, R.attr.hotspot_change_index_text_bg)
            textSize = UIUtils.sp2px(context, 11f).toFloat()
            textAlign = Paint.Align.LEFT
            isAntiAlias = true
        }
    }

    override fun getDataList(): MutableList<Long> = getTimeList()

    override fun setDataList(list: List<*>) {}

    override fun setShowTips(isShow: Boolean) {

    }

    override fun onActionDown(event: MotionEvent): Boolean = false

    /**
     * Text data is rebuilt before drawing because the background width depends on the longest text
     * line.
     */
    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        if (!container.isShow()) return
        handlerDrawTextData()
        drawBackground(canvas)
        drawText(canvas)
    }

    override fun handlerDrawTextData() {
        // The index is mapped from the cross line x position; past either end of the time list,
        // getOrNull yields null and the text list is cleared.
        val index = calculateIndex()
        val time = getTimeList().getOrNull(index)
        if (time == null) {
            drawTextList = mutableListOf()
            return
        }
        date = DateTimeUtils.getTime(time, "yyyy-MM-dd")
        // A null description renders as an empty string after the name and the full-width colon.
        drawTextList = getHotspotChangeData().map { "${it.name}：${it.description ?: ""}" }.toMutableList()
    }

    private fun getHotspotChangeData() =
        IndexCacheUtils.getHotspotChangeList().filter { t -> date == t.date }

    override fun drawBackground(canvas: Canvas) {
        if (drawTextList.isEmpty()) return
        val pointF = getPointF()
        val currX = pointF.x
        // Stored here because drawText reuses it for the left-side x, so drawBackground must run
        // first.
        longestTextWidth = calculateLongestWidth()
        val actualWidth = getWindowWidth()
        val actualHeight = getWindowHeight()
        //获取背景框的left与right 默认+ -文字里面左右间距，放置在左侧，否则显示在右侧
        val left: Float
        val right: Float
        // Below, right is left minus the width, so on the left side the box runs leftward from the
        // cursor.
        if (isDrawLeft(pointF.x)) {
            left = currX - widthSpace
            right = left - actualWidth
        } else {
            left = currX + widthSpace
            right = left + actualWidth
        }
        drawBackground(canvas, left, 0f, right, actualHeight, radius)
    }

    override fun drawText(canvas: Canvas) {
        if (drawTextList.isEmpty()) return
        val pointF = getPointF()
        // Text starts two gaps from the cursor, one widthSpace past the box edge, for example 10px
        // at 5px per gap.
        val x =
            if (isDrawLeft(pointF.x)) pointF.x - 2 * widthSpace - longestTextWidth else pointF.x + 2 * widthSpace
        // The first baseline sits at 2.8 gaps, for example 16.8px with a 6px gap, leaving room for
        // ascent above it.
        var y = 2.8f *heightSpace
        val lineHeightSpace = calculateLineHeight()
        drawTextList.forEachIndexed { _, text ->
            drawText(canvas, x, y, text)
            y += lineHeightSpace
        }
    }

    override fun getWindowWidth() = longestTextWidth + 2 * widthSpace
    override fun getWindowHeight() = calculateLineTotalHeight() + 2 * heightSpace
    override fun getWindowWidthSpace() = widthSpace
    override fun getWindowHeightSpace() = heightSpace
    override fun getTextPaint() = textPaint
    override fun getBgPaint() = bgPaint
    override fun getDrawTextList() = drawTextList

    private fun getLine() = container as? CrossLine
    override fun setVisible(isVisible: Boolean) {
        setShow(isVisible)
    }

    private fun calculateIndex(): Int {
        // Without a cross line container, a fresh CrossLine stands in so the index, times and
        // point still resolve.
        val crossLine = getLine() ?: CrossLine()
        val pointF = crossLine.pointF
        val index = ((pointF.x - crossLine.paddingStart) / crossLine.getPointWidth()).toInt()
        return crossLine.newIndex(index) + crossLine.drawPointIndex
    }

    private fun getTimeList() = (getLine() ?: CrossLine()).timeList
    private fun getPointF() = (getLine() ?: CrossLine()).pointF
}
