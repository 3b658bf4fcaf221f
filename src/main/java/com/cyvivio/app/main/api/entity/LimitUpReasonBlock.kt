/*
 * Holds a trade day with a list of Block entries; both are nullable.
 */
package com.cyvivio.app.main.api.entity

data class LimitUpReasonBlock(
    val trade_day: Long? = 0,
    val dataList: List<Block>? = null,
)
