/*
 * Draws a broken line as disconnected two-point segments, then strokes the path once.
 */
package net.valvarex.quote.chart.layer

import android.graphics.Canvas

import net.valvarex.toolkit.NumberUtils

internal class SegmentLine : BrokenLine() {

    override fun drawBrokenLine(canvas: Canvas?) {
        var isMoveTo = true
        for ((index, s) in dataList.withIndex()) {
            //处理数据索引
            val arrayIndex =
                    (if (index < drawPointIndex) -1 else 1) * (if (index < drawPointIndex) drawPointIndex - index else index - drawPointIndex)
            //获取坐标点，它是根据数据索引获取的坐标点
            val coordinate = getCoordinatePoint(index, arrayIndex)
            // Zero values are skipped. Nonzero points alternate moveTo and lineTo, which pairs
            // them into separate segments.
            if (NumberUtils.toFloat(s) != 0F) {
                if (isMoveTo) {
                    linePath.moveTo(coordinate.x, coordinate.y)
                    isMoveTo = false
                } else {
                    linePath.lineTo(coordinate.x, coordinate.y)
                    isMoveTo = true
                }
            }
        }
        canvas?.drawPath(linePath, linePaint)
    }
}
