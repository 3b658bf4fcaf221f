/*
 * Gives block charts the default caching behaviour but with their own storage keys, so their main,
 * sub and all-chart lists and first-load flags are kept apart from those of other charts.
 */
package com.cyvivio.app.main.index.manager

import net.valvarex.quote.chart.entity.Index

/**
 * <pre>
 *     Describe:板块的指标叠加缓存
 * </pre>
 */
class IndexCacheBlockInterfaceImpl : IndexCacheDefaultInterfaceImpl() {


    /**
     * Returns false for every index, so none of the ids excluded by the parent class are excluded
     * here.
     */
    override fun isNoDefaultIndex(index: Index): Boolean {
        return false
    }

    /**
     * 所有图表列表key
     */
    override fun getAllChartKey(): String = "key_block_all_skill"

    /**
     * 主图图表列表key
     */
    override fun getMainChartKey(): String = "block_main_chart_view"

    /**
     * 副图图表列表key
     */
    override fun getSubChartKey(): String = "block_sub_chart_view"

    override fun getFirstLoadMainIndexKey(): String = "blockIsFirstLoadMainSkill"

    override fun getFirstLoadSubIndexKey(): String = "blockIsFirstLoadSubSkill"

}
