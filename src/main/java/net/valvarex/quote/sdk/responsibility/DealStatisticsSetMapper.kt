/*
 * Converts each DZDealStats into a DealStatisticsSet by passing it to the DealStatisticsSet
 * constructor.
 */
package net.valvarex.quote.sdk.responsibility

import dz.app.quote.bean.DZDealStats
import net.valvarex.quote.sdk.entity.DealStatisticsSet

/**
 * 将SDK提供的[DZDealStats]实例转换为QuoteSDK提供的[DealStatisticsSet]实例
 */
internal object DealStatisticsSetMapper : (DZDealStats) -> DealStatisticsSet {

    override fun invoke(stats: DZDealStats): DealStatisticsSet = DealStatisticsSet(stats)
}
