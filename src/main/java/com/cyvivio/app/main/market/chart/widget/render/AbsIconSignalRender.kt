/*
 * Draws one bitmap icon per visible candle whose date matches an item in dateList, on the
 * CandleLine reached through the bound container. draw does nothing until setVisible(true).
 * handlerDrawIconData then indexes dateList by date, walks the visible candle window and passes
 * each match to drawIcon. Subclasses supply the icon size, the resource id and how setDataList
 * fills dateList, and can replace the vertical position through getDrawIconY.
 */
package com.cyvivio.app.main.market.chart.widget.render

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable

import com.cyvivio.app.main.market.chart.signal.AbsBindViewContainer

import net.valvarex.quote.chart.layer.CandleLine
import net.valvarex.toolkit.UIUtils

abstract class AbsIconSignalRender<T : RenderTotalInterface> constructor(protected val context: Context) : AbsBindViewContainer(), IconRender {

    protected var iconPaint = Paint()//icon画笔

    protected var dateList = mutableListOf<T>()

    //icon 的宽高
    abstract val iconWidth: Int
    abstract val iconHeight: Int
    //icon 绘制的  资源id
    abstract val drawIconResId: Int

    /**
     * Starts at 0, so every tier lands at the same offset until a caller sets it.
     */
    var tierHeight = 0//一层的高度
    private var topPadding = UIUtils.dp2px(context, 7f)//icon 之间的从最上一层开始绘制 距離檐量板块最上层边界的间距

    var isShow = false

    override fun initPaint() {
        iconPaint = Paint().apply { isAntiAlias = true }
    }

    override fun draw(canvas: Canvas) {
        if (isShow)
            handlerDrawIconData(canvas)
    }

    override fun handlerDrawIconData(canvas: Canvas) {
        val line = getLine()
        val fromIndex = line.drawPointIndex
        val count = line.showPointNums
        val candleList = line.dataList
        val dateMap = mutableMapOf<String, T>()
        // Later items with the same date overwrite earlier ones, so each candle gets at most one
        // icon.
        dateList.forEach {
            dateMap[it.getRenderDate()] = it
        }
        // Only the visible window is scanned: fromIndex 100 and count 60 check candles 100..159,
        // stopping early if dataList is shorter.
        for (i in 0 until count) {
            val candleIndex = i + fromIndex
            if (candleIndex >= candleList.size)
                break
            val candlePoint = candleList[candleIndex]
            // The lookup key is the candle time formatted yyyy-MM-dd, so getRenderDate must return
            // exactly that form to match.
            val showDate = dateMap[candlePoint.getTime("yyyy-MM-dd")]
            if (showDate != null) {
                // x comes from the position inside the window (i), not from the absolute candle
                // index.
                val x = line.calculateX(i)
                //通过蜡烛实体的最低价 计算 价格y轴坐标
                var y = line.calculateY(candlePoint.lowPrice)
                // Only tier 1 gets the extra 7dp topPadding; other tiers rely on tierHeight in
                // drawIcon.
                if (showDate.getRenderTier() == 1) {
                    y += topPadding
                }
                drawIcon(canvas, x, y, showDate)
            }
        }
    }

    protected open fun getLine(): CandleLine {
        return container as CandleLine
    }

    protected open fun getDrawIconY(): Float? {
        return null
    }

    protected open fun drawIcon(canvas: Canvas, x: Float, y: Float, bean: T) {
        val bodyPadding = UIUtils.dp2px(context, 2.5f)
        val iconLeft = x - iconWidth / 2
        var iconTop = getDrawIconY()
        if (iconTop == null) {
            // Stacks below the candle low: with y=200px, tier 2 and tierHeight 20, the top is 200
            // + 2.5dp + 40.
            iconTop = y + bodyPadding + bean.getRenderTier() * tierHeight
            val bottomThreshold = getLine().getNewCoordinateHeight() - UIUtils.dp2px(context, 3f)//icon距離底部的邊距
            // Clamps icons that would pass 3dp above the bottom of the coordinate area back up by
            // their own height.
            if (iconTop > bottomThreshold) {//icon 不能繪制橫線下面
                iconTop = bottomThreshold - iconHeight
            }
        }
        val drawable = UIUtils.getDrawable(context, drawIconResId)
        // The resource must be a BitmapDrawable, or this cast throws ClassCastException.
        val bitmap = (drawable as BitmapDrawable).bitmap
        canvas.drawBitmap(bitmap, iconLeft.toFloat(), iconTop, iconPaint)
    }

    protected fun getTotalTierHeight(bean: RenderTier): Int {
        return bean.getRenderTier() * tierHeight
    }

    override fun getDataList(): List<*> {
        return dateList
    }

    override fun setVisible(isVisible: Boolean) {
        isShow = isVisible
    }


}
