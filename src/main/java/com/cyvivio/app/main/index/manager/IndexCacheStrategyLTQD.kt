/*
 * Sets a four-entry head list in which only the first entry is flagged true, and makes that entry
 * the sole default main index. The other three entries form the sub default, with the
 * no-permission sub list taken from IndexMathTool.
 */
package com.cyvivio.app.main.index.manager

import com.cyvivio.app.main.market.chart.utils.IndexMathTool
import net.valvarex.quote.chart.entity.IndexCacheData

class IndexCacheStrategyLTQD : IndexCacheAiSelected2Impl() {
    override fun getDefaultHeadIndex() = listOf(
        IndexCacheData("启动追踪", true),//主图
        IndexCacheData("量能异动", false),//副图
        IndexCacheData("换手热度", false),//副图
        IndexCacheData("主力流向", false),//副图
    )

    override fun getDefaultMainIndex() = listOf("启动追踪")

    override fun getDefaultSubIndex() = listOf("量能异动", "换手热度", "主力流向")

    override fun getDefaultSubIndexNoPermission() = IndexMathTool.DEFAULT_SUB_SKILLS.toList()
}
