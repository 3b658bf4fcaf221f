/*
 * Maps an indicator type to an optional coordinate-scale adapter whose left Y-axis value list
 * replaces the chart's own.
 */
package com.cyvivio.app.main.market.chart.helper

import net.valvarex.quote.chart.layer.CoordinateScaleSpecialAdapter

/**
 * 指标额外轴处理
 */
class SubSpecialAdapterFactory {

    /**
     * 赚钱效应：左侧Y轴固定刻度 2.5、0.5、0
     */
    fun createAdapter(skillType: String): CoordinateScaleSpecialAdapter? {
        return if (skillType == "赚钱效应") {
            object : CoordinateScaleSpecialAdapter {
                override fun getYLeftDataList(): List<Double> {
                    return listOf(2.5, 0.5, 0.0)
                }
            }
        } else {
            // Any other indicator type, including an empty string, gets null, meaning no special
            // adapter.
            null
        }
    }
}
