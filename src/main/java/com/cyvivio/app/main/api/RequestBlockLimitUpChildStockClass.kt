/*
 * Supplies the BlockLimitUpChildStockResp class on demand, in the () -> Class shape that
 * RequestImplResponse takes as tClass.
 */
package com.cyvivio.app.main.api

import com.cyvivio.app.main.api.model.BlockLimitUpChildStockResp

internal object RequestBlockLimitUpChildStockClass : () -> Class<BlockLimitUpChildStockResp> {
    override fun invoke(): Class<BlockLimitUpChildStockResp> = BlockLimitUpChildStockResp::class.java
}
