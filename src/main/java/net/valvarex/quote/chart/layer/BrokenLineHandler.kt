/*
 * Contract for filling broken lines and their histograms from an IndexCellBean for a skill type.
 * The bean and layer are non-null here.
 */
package net.valvarex.quote.chart.layer

import net.valvarex.quote.chart.IndexCellBean

internal interface BrokenLineHandler {

    /**
     * 处理折线
     * */
    fun handleBrokenLineMessage(bean: IndexCellBean, tag: BrokenLine, skillType: String?)

    /**
     * 处理折线中的Histogram
     * */
    fun handleHistogramMessage(bean: IndexCellBean, tag: Histogram, skillType: String?)

}
