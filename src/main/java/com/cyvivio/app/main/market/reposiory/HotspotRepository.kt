/*
 * Fetches hot-topic lists from the news-instance service: a paged history over a date window
 * ending today, and a top-three list for today with no window. The window bounds are formatted
 * strings computed on first use and cached in instance fields. After that, a long-lived repository
 * keeps reusing the day it first computed.
 */
package com.cyvivio.app.main.market.reposiory

import com.cyvivio.app.main.market.hotspot.entity.HotspotHistoricalResultBean
import com.cyvivio.app.main.user.model.Result
import com.cyvivio.common.remote.DhApi
import com.cyvivio.common.remote.DhService
import net.valvarex.toolkit.DateTimeUtils

/**
 * 热点题材仓库
 */
class HotspotRepository {

    private val apiService: DhService by lazy {
        val dhApi = DhApi.getNewsInstance()
        DhService(dhApi)
    }

    /**
     * 查询时间范围内的历史热点
     */
    suspend fun requestHotspotHistory(pageNum: Int, pageSize: Int = 20):
            Result<HotspotHistoricalResultBean> {
        // The range is (start, end): start is 31 days before now at 00:00:00, end is today at
        // 23:59:59.
        return apiService.getHotspotHistoricalList(pageNum, pageSize, Pair(getHistoricalStartDate(), getEndDate()))
    }

    /**
     * 今日热点
     */
    suspend fun requestTodayHotspot():
            Result<HotspotHistoricalResultBean> {
        // Page 1 with size 3, and null in place of a date range.
        return apiService.getHotspotHistoricalList(1, 3, null)
    }

    // 当天的结束时间
    private var endDate: String? = null

    /**
     * Caches the string after the first success. If formatting throws, the fallback repeats the
     * call outside the try, so a second failure reaches the caller.
     */
    private fun getEndDate(): String {
        if (endDate == null) {
            try {
                endDate = DateTimeUtils.getTime(System.currentTimeMillis(), "yyyy-MM-dd 23:59:59")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        return endDate ?: DateTimeUtils.getTime(System.currentTimeMillis(), "yyyy-MM-dd 23:59:59")
    }

    private var startHistoricalDate: String? = null
    /**
     * Same caching and fallback as getEndDate, applied to the window's start.
     */
    private fun getHistoricalStartDate(): String {
        if (startHistoricalDate == null) {
            try {
                startHistoricalDate = DateTimeUtils.getTime(System.currentTimeMillis() - getThirtyDaysTimestamp(), "yyyy-MM-dd 00:00:00")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        return startHistoricalDate ?: DateTimeUtils.getTime(System.currentTimeMillis() - getThirtyDaysTimestamp(), "yyyy-MM-dd 00:00:00")
    }

    // 31天的毫秒数
    private fun getThirtyDaysTimestamp(): Long {
        // 31 × 86,400 s × 1000 = 2,678,400,000 ms; the L suffix keeps the product in Long
        // arithmetic.
        return 31 * 86400L * 1000
    }

    companion object {
        private const val startPattern = "yyyy-MM-dd 00:00:00"
        private const val endPattern = "yyyy-MM-dd 23:59:59"
    }
}
