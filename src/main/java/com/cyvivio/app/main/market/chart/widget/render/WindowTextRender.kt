/*
 * Contract for an icon render that also draws a text popup, with default geometry built from a few
 * accessors. Implementers supply the lines, paints and paddings. The defaults measure the widest
 * line with the text paint and multiply one line's height by the line count. The concrete
 * drawBackground and drawText overloads only paint a rounded rect or a line at a baseline, so
 * placement stays with the abstract overloads. The default edge tests compare a point against the
 * window size only.
 */
package com.cyvivio.app.main.market.chart.widget.render

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF

interface WindowTextRender : IconRender {
    fun getWindowWidth(): Float

    fun getWindowHeight(): Float

    fun getWindowWidthSpace(): Int

    fun getWindowHeightSpace(): Int

    fun getTextPaint(): Paint

    fun getDrawTextList(): MutableList<String>

    fun getBgPaint(): Paint

    /**
     * 处理显示文本数据
     * @see com.cyvivio.app.main.market.chart.widget.render.SelectedMasterStockSignalRender.handlerDrawTextData
     */
    fun handlerDrawTextData()

    /**
     * @see com.cyvivio.app.main.market.chart.widget.render.SelectedMasterStockSignalRender.calculateLongestWidth
     */
    fun calculateLongestWidth(): Float {
        var longestWidth = 0F
        getDrawTextList().forEach {
            val measureText = getTextPaint().measureText(it)
            if (measureText > longestWidth) {
                longestWidth = measureText
            }
        }
        return longestWidth
    }

    fun calculateLineHeight(): Float {
        // Ascent is negative, so this is the full line height; for example, an ascent of -33 and a
        // descent of 9 give 42.
        return getTextPaint().descent() - getTextPaint().ascent()
    }

    fun calculateLineTotalHeight(): Float {
        return calculateLineHeight() * getDrawTextList().size
    }


    /**
     * @see com.cyvivio.app.main.market.chart.widget.render.SelectedMasterStockSignalRender.drawBackground
     */
    fun drawBackground(canvas: Canvas)

    fun drawBackground(canvas: Canvas, left: Float, top: Float, right: Float, bottom: Float, radius: Float) {
        canvas.drawRoundRect(
            RectF(left, top, right, bottom),
            radius, radius,
            getBgPaint()
        )
    }

    fun drawText(canvas: Canvas)

    fun drawText(canvas: Canvas, x: Float, y: Float, text: String) {
        canvas.drawText(text, x, y, getTextPaint())
    }

    /**
     * 是否从右往左画 icon在右侧
     */
    fun isDrawLeft(x: Float): Boolean {
        return x > getWindowWidth()
    }

    /**
     * 是否将弹窗画在icon下方
     */
    fun isDrawBottom(y: Float): Boolean {
        return y > getWindowHeight() + getWindowWidthSpace()
    }

}
