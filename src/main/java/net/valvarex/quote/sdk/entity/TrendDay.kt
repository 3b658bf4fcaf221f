/*
 * Groups one trading day's trend points under its day number and previous close, turning each
 * DZQuoteTrendDayItem entry into a Trend at construction.
 */
package net.valvarex.quote.sdk.entity

import dz.app.quote.bean.DZQuoteTrend
import net.valvarex.quote.sdk.Utils

open class TrendDay {

    var day: Long //交易日
    var prevClose: Double       //当日昨收
    val trends: MutableList<Trend>

    constructor(day: DZQuoteTrend.DZQuoteTrendDayItem) {
        this.day = day.day
        prevClose = day.prev_close
        trends = getTrends(day.dataList)
    }

    override fun toString(): String {
        return "TrendDay[交易日：$day，当日昨收：${Utils.formatStringPrice(prevClose, 3)}，分时数据：$trends]"
    }

    /** 根据List<DZQuoteTrendItem>构造List<Trend> */
    private fun getTrends(list: List<DZQuoteTrend.DZQuoteTrendItem>?): MutableList<Trend> {
        // A null or empty dataList gives a new empty mutable list, so trends is never null.
        if (list == null || list.isEmpty()) return arrayListOf()

        var tds = arrayListOf<Trend>()
        for (item in list) {
            tds.add(Trend(item))
        }
        return tds
    }

}
