/*
 * Stores a nullable trade day, a concept blockId and a listener, and each invocation passes them
 * with the attempt number to ApiResponsibility.requestLimitUpReasonStock, so every attempt asks
 * for the same block.
 */
package com.cyvivio.app.main.api

import com.cyvivio.app.main.api.entity.LimitUpReasonStock

import net.valvarex.quote.sdk.Updatable

/**
 * 根据概念blockId查询[交易日]板块所有涨停明细
 */
internal class LimitUpReasonStockAction(
        private val tradeDay: String?,
        private val blockId: Int,
        private val listener: Updatable<LimitUpReasonStock>?
) : (Int) -> Unit {
    override fun invoke(attempt: Int) {
        ApiResponsibility.requestLimitUpReasonStock(tradeDay, blockId, listener, attempt)
    }
}
