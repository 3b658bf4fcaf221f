/*
 * Broken line whose drawBrokenLine has an empty body, so this step paints nothing.
 */
package net.valvarex.quote.chart.layer

import android.graphics.Canvas

internal class PolyLine : BrokenLine() {

    override fun drawBrokenLine(canvas: Canvas?) {
        // do nothing
    }
}
