/*
 * Contract for building an AbsSpecialIndexContainer from an Android Context and a skill type
 * string.
 */
package net.valvarex.quote.chart.view

import android.content.Context

interface SpecialIndexContainerFactory {
    fun createSpecialIndexCrossLineView(
        context: Context,
        skillType: String
    ): AbsSpecialIndexContainer

}
