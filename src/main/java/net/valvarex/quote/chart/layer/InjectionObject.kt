/*
 * Mutable holder for the right-margin multiplier, which starts at 7.
 */
package net.valvarex.quote.chart.layer

internal class InjectionObject {

    /**
     * 右侧边距的倍数
     * */
    var marginRightScale = 7

}
