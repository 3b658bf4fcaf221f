/*
 * Returns the SortServiceLimitUpQueueStockResp class token it was built with, and exposes it as a
 * no-argument function.
 */
package com.cyvivio.app.main.api

import com.cyvivio.app.main.api.model.SortServiceLimitUpQueueStockResp

internal class SortServiceLimitUpQueueStockRespClass(
        private val tClass: Class<SortServiceLimitUpQueueStockResp>
) : () -> Class<SortServiceLimitUpQueueStockResp> {
    override fun invoke() = tClass
}
