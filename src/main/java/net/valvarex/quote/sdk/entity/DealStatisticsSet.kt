/*
 * Converts a DZDealStats into its market ID, its code and a list of DealStatistics built from the
 * deal_count items.
 */
package net.valvarex.quote.sdk.entity

import dz.app.quote.bean.DZDealStats

/**
 * 成交统计对象
 */
open class DealStatisticsSet {

    val marketId: Int
    val code: String?
    val dealCount: Int
    val deals: List<DealStatistics>

    constructor(set: DZDealStats) {
        marketId = set.market_id
        code = set.code
        // Counts the items in deal_count, so three items give dealCount 3 and a null list gives 0,
        // matching deals.size.
        dealCount = set.deal_count?.size ?: 0
        deals = getDeals(set.deal_count)
    }

    override fun toString(): String {
        return "DealStatisticsSet[$marketId, $code, $dealCount, $deals]"
    }

    private fun getDeals(deals: List<DZDealStats.DZDealStatsItem>?): List<DealStatistics> {
        if (deals == null || deals.isEmpty()) return emptyList()
        val lst = arrayListOf<DealStatistics>()
        for (ds in deals) {
            lst.add(DealStatistics(ds))
        }
        return lst
    }

}
