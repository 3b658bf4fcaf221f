/*
 * Throttles market factor requests per market id, keeping each id's last request time and last
 * requested date range in process-wide maps.
 */
package com.cyvivio.app.main.market.chart.helper

/**
 * 盘口因子请求管理器
 */
object MarketFactorRequestManager {
    // 请求间隔
    private const val DEFAULT_REQUEST_INTERVAL = 5 * 60 * 1000L

    // 最后请求的时间
    private val lastRequestFactoryMap: MutableMap<Int, Long> by lazy { mutableMapOf<Int, Long>() }

    // 最后请求的日期区间
    private val lastRequestFactoryDateMap: MutableMap<Int, Pair<String, String>> by lazy { mutableMapOf<Int, Pair<String, String>>() }

    /**
     * 判断是否超过可请求阀值
     */
    fun isCanRequestMarketFactorData(marketIds: Set<Int>, timePair: Pair<String, String>? = null): Boolean {
        val nowTime = System.currentTimeMillis()
        marketIds.forEach {
            val time = lastRequestFactoryMap[it]
            // The first id that was never requested, or was last requested five or more minutes
            // ago, is stamped now and returns true. Later ids go unchecked.
            if (time == null || (nowTime - time) >= DEFAULT_REQUEST_INTERVAL) {
                lastRequestFactoryMap[it] = nowTime
                return true
            }

            val datePair = lastRequestFactoryDateMap[it]
            if (timePair != null) {
                lastRequestFactoryDateMap[it] = timePair
                // A stored range triggers a request only if it differs from an earlier one. An
                // id's first range is just recorded.
                if (datePair != null && datePair != timePair) return true
            }
        }
        return false
    }
}
