/*
 * Picks a header handler for each call from indexResult.skillType and passes every argument
 * through to it unchanged.
 */
package com.cyvivio.app.main.market.chart.widget.widget.index

import net.valvarex.quote.chart.IndexResult
import net.valvarex.quote.chart.view.DefaultIndexTitleHandler
import net.valvarex.quote.chart.view.IndexSpecialTitleHandler
import net.valvarex.quote.chart.view.IndexSpecialTitleHandlerFactory

/**
 * 通过工厂类实现特殊指标不同样式头部描述内容的展示
 */
class IndexSpecialTitleHandlerFactoryImpl : IndexSpecialTitleHandlerFactory {
    override fun handleIndexSpecialTitle(
        klinePosition: Int,
        otherTitleContent: String,
        indexResult: IndexResult,
        marketId: Int,
        code: String?
    ): String {
        // Matching is exact on the skillType string, and unmatched types fall back to
        // DefaultIndexTitleHandler. A fresh handler is created on every call.
        val indexSpecialTitleHandler: IndexSpecialTitleHandler = when(indexResult.skillType) {
            "MA" -> MovingAverageIndexTitleHandler()
            "赚钱效应" -> ProfitEffectIndexTitleHandler()
            "连板高度" -> ContinuousPromotionIndexTitleHandler()
            else -> DefaultIndexTitleHandler
        }
        return indexSpecialTitleHandler.handleIndexSpecialTitle(klinePosition, otherTitleContent, indexResult, marketId, code)
    }
}
