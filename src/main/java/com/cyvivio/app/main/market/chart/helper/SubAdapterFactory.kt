/*
 * Chooses the sub-chart scale adapter for a skill type, passing dec through to it.
 */
package com.cyvivio.app.main.market.chart.helper

import com.cyvivio.app.main.market.chart.adapter.SubEmptyAdapter
import com.cyvivio.app.main.market.chart.adapter.SubScaleAdapter

object SubAdapterFactory {

    /**
     * The three listed skill types get a SubEmptyAdapter; any other value gets a plain
     * SubScaleAdapter.
     */
    fun createSubAdapter(dec: Int, skillType: String): SubScaleAdapter {
        return when (skillType) {
            "主力吸筹", "情绪节点", "赚钱效应" -> {
                SubEmptyAdapter(dec)
            }
            else -> {
                SubScaleAdapter(dec)
            }
        }
    }

}
