/*
 * Copies one DZDealStatsItem: the price goes through Utils.formatPrice with 5, and all_vol,
 * buy_vol and sell_vol are kept as read-only values.
 */
package net.valvarex.quote.sdk.entity

import dz.app.quote.bean.DZDealStats
import net.valvarex.quote.sdk.Utils

/**
 * 成交统计项目
 */
open class DealStatistics(ds: DZDealStats.DZDealStatsItem) {

    val price = Utils.formatPrice(ds.price, 5)
    val volume = ds.all_vol
    val buyVolume = ds.buy_vol
    val sellVolume = ds.sell_vol

    override fun toString(): String {
        return "DealStatistics[$price, $volume, $buyVolume, $sellVolume]"
    }
}
