/*
 * Builds chart layers from an IndexResult and sets their default visible point count and the first
 * point to draw.
 */
package net.valvarex.quote.chart.layer

import net.valvarex.quote.chart.IndexResult

/**
 * 通过数据IndexResult构造业务层
 * */
interface LayerManager {

    fun setIndexData(curveSet: CurveSet, result: IndexResult, skillType: String)

    /**
     * 配置默认显示的数据点数量
     * */
    fun setDefaultShowPointNumbers(number: Int)

    /**
     * 设置数据之后，从什么地方开始画数据
     * */
    fun setDrawPointIndex(index: Int)

}
