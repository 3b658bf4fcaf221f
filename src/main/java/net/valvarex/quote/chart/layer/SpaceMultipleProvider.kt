/*
 * Contract that returns a float spacing multiplier for a skill type and file name.
 */
package net.valvarex.quote.chart.layer

/**
 * space倍数提供商
 * */
internal interface SpaceMultipleProvider {

    fun getSpaceMultipleBy(skillType: String?, fileName: String?): Float

}
