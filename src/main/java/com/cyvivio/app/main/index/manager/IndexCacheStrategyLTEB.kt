/*
 * Overrides the inherited defaults with a four-entry head list in which only the first entry is
 * flagged true. That entry is the default main index, and the other three, in head order, are the
 * default sub indexes.
 */
package com.cyvivio.app.main.index.manager

import com.cyvivio.app.main.market.chart.utils.IndexMathTool
import net.valvarex.quote.chart.entity.IndexCacheData

open class IndexCacheStrategyLTEB : IndexCacheAiSelected2Impl() {
    override fun getDefaultHeadIndex() = listOf(
        IndexCacheData("擒龙追踪", true),//主图
        IndexCacheData("共振追涨", false),//副图
        IndexCacheData("强势起爆", false),//副图
        IndexCacheData("动能二号", false),//副图
    )

    override fun getDefaultMainIndex() = listOf("擒龙追踪")

    override fun getDefaultSubIndex() = listOf("共振追涨" , "强势起爆" , "动能二号")

    /**
     * Converts IndexMathTool.DEFAULT_SUB_SKILLS into a List; the no-permission main default is not
     * overridden here, so it is inherited.
     */
    override fun getDefaultSubIndexNoPermission() = IndexMathTool.DEFAULT_SUB_SKILLS.toList()
}
