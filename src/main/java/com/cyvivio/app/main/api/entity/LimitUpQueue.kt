package com.cyvivio.app.main.api.entity

/**
 * 风口轮动
 */
data class LimitUpQueue(
    /**
     * 最新一个交易日的日期，格式为 yyyMMdd.
     */
    val trade_day: Long? = 0,
    /**
     * 股票信息列表 [LimitUpQueueStock]
     */
    val dataList: List<LimitUpQueueStock>? = null)
