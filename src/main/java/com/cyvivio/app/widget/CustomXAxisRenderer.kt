/*
 * Draws each X axis label as a stack of lines split on newline characters, each one text size
 * below the last, starting at the given y. The first line is grey and every later line is dark.
 */
package com.cyvivio.app.widget

import android.graphics.Canvas
import android.graphics.Color
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.renderer.XAxisRenderer
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * X axis renderer that draws multi-line labels, the first line in a lighter color.
 */
class CustomXAxisRenderer(
    viewPortHandler: ViewPortHandler,
    xAxis: XAxis,
    trans: Transformer
) : XAxisRenderer(viewPortHandler, xAxis, trans) {
    override fun drawLabel(
        c: Canvas,
        formattedLabel: String,
        x: Float,
        y: Float,
        anchor: MPPointF,
        angleDegrees: Float
    ) {
        val line = formattedLabel.split("\n")
        val size = line.size
        for (i in 0 until size) {
            // With a 30 px text size, the second line draws at y + 30 and the third at y + 60.
            val vOffset: Float = i * mAxisLabelPaint.textSize
            if (i == 0) {
                // The color is set on the renderer's shared label paint, so after this call the
                // paint keeps the color of the last line drawn.
                mAxisLabelPaint.color = Color.parseColor("#999999")
            } else {
                mAxisLabelPaint.color = Color.parseColor("#212121")
            }
            Utils.drawXAxisValue(
                c,
                line[i],
                x,
                y + vOffset,
                mAxisLabelPaint,
                anchor,
                angleDegrees
            )
        }
    }
}
