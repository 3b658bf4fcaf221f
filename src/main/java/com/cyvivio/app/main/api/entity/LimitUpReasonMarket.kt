/*
 * Pairs a trade day with LimitUpReasonMarketLevel groups; both fields may be null.
 */
package com.cyvivio.app.main.api.entity

data class LimitUpReasonMarket(
    val trade_day: Long? = 0,
    val dataList: List<LimitUpReasonMarketLevel>? = null,
)
