/*
 * Contract for producing a title string from a given title, a kline position, an IndexResult, a
 * market id and an optional code.
 */
package net.valvarex.quote.chart.view

import net.valvarex.quote.chart.IndexResult

interface IndexSpecialTitleHandler {
    fun handleIndexSpecialTitle(
        klinePosition: Int,
        otherTitleContent: String,
        indexResult: IndexResult,
        marketId: Int,
        code: String?
    ): String
}
