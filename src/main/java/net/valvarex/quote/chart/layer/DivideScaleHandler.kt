/*
 * Contract for applying divide scale lines to a PointLine for a non-null skill type.
 */
package net.valvarex.quote.chart.layer

internal interface DivideScaleHandler {

    /**
     * PointLine线，处理divide刻度线
     * */
    fun handlePointLineDivideScale(tag: PointLine, skillType: String)

}
