/*
 * Draws the base container first, then its canvas renders on top of it.
 */
package com.cyvivio.app.main.market.chart.widget.render

import android.graphics.Canvas
import net.valvarex.quote.chart.view.AbsBindContainer

class SignalRenderContainer : AbsBindContainer() {
    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        drawCanvasRenders(canvas)
    }
}
