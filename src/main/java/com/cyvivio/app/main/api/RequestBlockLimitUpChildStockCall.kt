/*
 * Holds the trade day, sort params, block id and listener of a block limit-up child-stock request,
 * so the request can be sent again later.
 */
package com.cyvivio.app.main.api

import com.cyvivio.app.main.api.model.SortParams
import com.cyvivio.app.main.market.corehotspot.entity.LimitUpQuantityStockBean

import net.valvarex.quote.sdk.Updatable

internal class RequestBlockLimitUpChildStockCall(
        private val tradeDay: String,
        private val sortParams: SortParams,
        private val blockId: Int,
        private val listener: Updatable<LimitUpQuantityStockBean>?
) : (Int) -> Unit {

    /**
     * The retry count is the only input that changes between attempts; it is passed straight to
     * ApiResponsibility.
     */
    override fun invoke(retryCount: Int) {
        ApiResponsibility.requestBlockLimitUpChildStock(tradeDay, sortParams, blockId, listener, retryCount)
    }
}
