/*
 * Function object that reissues the limit-up queue stock sort request with the captured fields,
 * markets, sort params and listener when invoked. The retry count it receives is not forwarded.
 */
package com.cyvivio.app.main.api

import com.cyvivio.app.main.api.entity.LimitUpQueueStock
import com.cyvivio.app.main.api.model.SortParams
import net.valvarex.quote.sdk.Updatable

internal class RequestSortServiceForLimitUpQueueStockRetry(
    private val fields: List<String>, private val markets: IntArray,
    private val sortParams: SortParams, private val listener: Updatable<LimitUpQueueStock>
): (Int) -> Unit {

    override fun invoke(retry: Int) {
        ApiResponsibility.requestSortServiceForLimitUpQueueStock(
            fields, markets, sortParams, listener
        )
    }
}
