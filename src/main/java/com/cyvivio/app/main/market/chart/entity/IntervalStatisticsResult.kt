/*
 * Mutable holder for statistics over a K-line interval. In it NaN, "--" and -1 mark values that
 * are not yet computed.
 */
package com.cyvivio.app.main.market.chart.entity

/** K 线区间统计*/
data class IntervalStatisticsResult(
        var diffValue: Double? = Double.NaN,
        var changePct: Double? = Double.NaN,
        var amplitude: Double? = Double.NaN,
        var tradeRate: Double? = Double.NaN,
        var volume: Double? = Double.NaN,
        var amount: Double? = Double.NaN,
        var startTime: String? = "--",
        var endTime: String? = "--",
        var count: Int? = -1,
        var isMinuteK: Boolean = false
) {

    /**
     * Restores exactly the constructor defaults, so a reused instance shows the same placeholders
     * as a new one.
     */
    fun clear() {
        diffValue = Double.NaN
        changePct = Double.NaN
        amplitude = Double.NaN
        tradeRate = Double.NaN
        volume = Double.NaN
        amount = Double.NaN
        startTime = "--"
        endTime = "--"
        count = -1
        isMinuteK = false
    }
}
