/*
 * Fetches bidding-volume data or emotional nodes for a stock, chosen by the skill list, and posts
 * true to needRecalculateIndex once non-empty data arrives. If both skills are listed, only
 * bidding volume runs, because when takes its first matching branch.
 */
package com.cyvivio.app.main.market.viewmodel

import com.cyvivio.app.entity.BaseStock
import com.cyvivio.common.database.DataBaseManager
import net.valvarex.quote.sdk.SimpleStock
import net.valvarex.quote.sdk.Utils

internal suspend fun ChartViewModel.requestIndexCallbackDataBody(
    skillList: List<String>,
    beginK: String?,
    endK: String?,
    stock: BaseStock
) {
    when {
        skillList.contains("竞价成交量") -> {
            // 竞价成交量
            if (beginK == null || endK == null) return
            // The exchange id is derived from the market id.
            val simpleStock = SimpleStock(Utils.getExchangeIdBy(stock.marketId), stock.marketId, stock.code)
            val result = quoteFactorRepository.requestBiddingVolumeData(simpleStock, beginK, endK)
            if (result.isNotEmpty()) needRecalculateIndex.postValue(true)
        }
        skillList.contains("情绪节点") -> {
            // 情绪节点
            val result = chartRepository.requestEmotionalNodes(stock.marketId, stock.code)

            val nodeList = result.data
            // A failed or empty response returns without posting.
            when {
                !result.isSuccess -> return
                nodeList.isNullOrEmpty() -> return
                else -> {
                    // If getEmotionalNode() is null the nodes are dropped, yet recalculation is still
                    // posted.
                    DataBaseManager.getEmotionalNode()?.addAll(nodeList)
                    needRecalculateIndex.postValue(true)
                }
            }
        }
    }
}
