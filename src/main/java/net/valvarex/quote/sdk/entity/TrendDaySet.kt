/*
 * Holds one market and code's trend response: header fields are copied from DZQuoteTrend and each
 * day item becomes a TrendDay. usTickType is not set by the constructor and stays NONE until
 * assigned.
 */
package net.valvarex.quote.sdk.entity

import dz.app.quote.bean.DZQuoteTrend
import net.valvarex.quote.sdk.UsTickType
import net.valvarex.quote.sdk.Utils

open class TrendDaySet {

    val marketId: Int
    val code: String
    val prevClose: Double
    val prevSettle: Double
    val prevReferPrice: Double
    val time: String

    val trendDays:List<TrendDay>
    var usTickType: UsTickType = UsTickType.NONE

    constructor(set: DZQuoteTrend) {
        marketId  = set.market_id
        code = set.code
        prevClose = set.prev_close
        prevSettle = set.prev_settle
        prevReferPrice = set.prev_refer_price
        time = set.time

        trendDays = getTrendDayList(set.dataList)
    }

    /** 获取 List<TrendDay> */
    private fun getTrendDayList(days: List<DZQuoteTrend.DZQuoteTrendDayItem>?): List<TrendDay> {
        //判断是否为空
        if (days == null || days.isEmpty()) return emptyList()

        // Reached only when days has at least one element; each becomes a TrendDay, kept in source
        // order.
        val dayList = arrayListOf<TrendDay>()
        for (day in days) {
            dayList.add(TrendDay(day))
        }
        return dayList
    }

    override fun toString(): String {
        // Of the three previous-price fields, only prevClose is shown.
        return "TrendDaySet[" +
                "时间：$time, " +
                "市场：${Utils.getMarketTypeBy(marketId)}, " +
                "代码：$code" +
                "，分笔类型：$usTickType" +
                ", 昨收：${Utils.formatStringPrice(prevClose, 3)}" +
                ", $trendDays]"
    }

}
