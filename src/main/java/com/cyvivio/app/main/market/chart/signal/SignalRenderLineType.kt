/*
 * Chart line modes a signal renderer can be built for.
 */
package com.cyvivio.app.main.market.chart.signal

enum class SignalRenderLineType {
    /**
     * 分时模式
     */
    TREND,
    /**
     * K线模式
     */
    KLINE,
}
