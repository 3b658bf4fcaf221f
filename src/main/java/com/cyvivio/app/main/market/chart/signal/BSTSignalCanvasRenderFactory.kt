/*
 * Builds the renderer for a chart line type and initialises its signal, turning trend mode on only
 * for TREND. The when covers both enum values.
 */
package com.cyvivio.app.main.market.chart.signal

import android.content.Context

class BSTSignalCanvasRenderFactory {

    fun handlerBSTSignalRender(context: Context, type: SignalRenderLineType): AbsBSTSignalRender<*, *> {
        return createBSTSignalRender(type).apply {
            initBSTSignal(context, type == SignalRenderLineType.TREND)
        }
    }

    private fun createBSTSignalRender(type: SignalRenderLineType): AbsBSTSignalRender<*, *> {
        return when (type) {
            SignalRenderLineType.TREND -> {
                TrendBSTSignalRender()
            }
            SignalRenderLineType.KLINE -> {
                KlineBSTSignalRender()
            }
        }
    }
}
