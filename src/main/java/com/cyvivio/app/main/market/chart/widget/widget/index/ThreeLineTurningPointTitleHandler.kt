/*
 * Joins one coloured name:value entry per indicator line into the header for the given bar. Values
 * are shown with no decimals, and a missing value is shown as "--".
 */
package com.cyvivio.app.main.market.chart.widget.widget.index

import net.valvarex.quote.chart.IndexResult
import net.valvarex.quote.chart.view.IndexSpecialTitleHandler
import net.valvarex.toolkit.QuoteUtils

// Marks a missing indicator value
private const val EMPTY_VALUE = 1.40737488355327E14

/**
 * 三线拐点头部描述
 */
class ThreeLineTurningPointTitleHandler : IndexSpecialTitleHandler {
    override fun handleIndexSpecialTitle(
        klinePosition: Int,
        otherTitleContent: String,
        indexResult: IndexResult,
        marketId: Int,
        code: String?
    ): String {
        val builder = StringBuilder()
        indexResult.lines.forEach {
            // An out-of-range position uses the line's last value, and a line with no values is
            // treated as missing.
            val values = if (klinePosition in 0 until it.values1.size) {
                it.values1[klinePosition]
            } else if (it.values1.isNotEmpty()) {
                it.values1.last()
            } else {
                EMPTY_VALUE
            }

            val value = if (values == EMPTY_VALUE) {
                "--"
            } else {
                QuoteUtils.getPrice(values, 0)
            }

            builder.append("<font color=${it.LColor}>${it.LName}:$value</font> ")
        }

        // trim drops the space left after the last entry.
        return builder.trim().toString()
    }
}
