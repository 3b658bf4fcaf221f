/*
 * Uses the same layout as IndexCacheStrategyLTQD, with the same three sub indexes and the same
 * no-permission sub list. Only the single flagged main entry, which is also the default main
 * index, differs.
 */
package com.cyvivio.app.main.index.manager

import com.cyvivio.app.main.market.chart.utils.IndexMathTool
import net.valvarex.quote.chart.entity.IndexCacheData

class IndexCacheStrategyLTZS : IndexCacheAiSelected2Impl() {
    override fun getDefaultHeadIndex() = listOf(
        IndexCacheData("主升追踪", true),//主图
        IndexCacheData("量能异动", false),//副图
        IndexCacheData("换手热度", false),//副图
        IndexCacheData("主力流向", false),//副图
    )

    override fun getDefaultMainIndex() = listOf("主升追踪")

    override fun getDefaultSubIndex() = listOf("量能异动", "换手热度", "主力流向")

    override fun getDefaultSubIndexNoPermission() = IndexMathTool.DEFAULT_SUB_SKILLS.toList()
}
