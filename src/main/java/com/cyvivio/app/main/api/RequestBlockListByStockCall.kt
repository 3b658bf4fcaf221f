/*
 * Keeps a stock and its listener so the related-block request can be re-run with any retry count.
 */
package com.cyvivio.app.main.api

import com.cyvivio.app.main.api.entity.RelatedBlock

import net.valvarex.quote.sdk.SimpleStock
import net.valvarex.quote.sdk.Updatable

internal class RequestBlockListByStockCall(
        private val stock: SimpleStock,
        private val listener: Updatable<RelatedBlock>?
) : (Int) -> Unit {

    /**
     * Each retry reuses the same stock and listener.
     */
    override fun invoke(retryCount: Int) {
        ApiResponsibility.requestBlockListByStock(stock, listener, retryCount)
    }
}
