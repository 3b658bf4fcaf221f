/*
 * Single drawing method that CanvasRenderHelper calls on each registered renderer.
 */
package net.valvarex.quote.chart.layer

import android.graphics.Canvas

interface CanvasRender {

    fun draw(canvas: Canvas)

}
