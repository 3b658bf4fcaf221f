/*
 * Pairs a trade day with a LimitUpBlock list; trade_day defaults to 0.
 */
package com.cyvivio.app.main.api.entity

data class LimitUpReasonStock(
    val trade_day: Long? = 0,
    val blocks: List<LimitUpBlock>? = null,
)
