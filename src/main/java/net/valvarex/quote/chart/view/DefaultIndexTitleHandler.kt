/*
 * Singleton IndexSpecialTitleHandler that ignores position, index result, market id and code, and
 * returns the given title content unchanged.
 */
package net.valvarex.quote.chart.view

import net.valvarex.quote.chart.IndexResult

object DefaultIndexTitleHandler : IndexSpecialTitleHandler {
    override fun handleIndexSpecialTitle(
        klinePosition: Int,
        otherTitleContent: String,
        indexResult: IndexResult,
        marketId: Int,
        code: String?
    ): String {
        return otherTitleContent
    }

}
