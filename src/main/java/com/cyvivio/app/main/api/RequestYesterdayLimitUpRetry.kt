/*
 * Callable that re-runs the yesterday limit-up request using the captured trade day, sort params
 * and listener, passing on its retry argument.
 */
package com.cyvivio.app.main.api

import com.cyvivio.app.main.api.entity.YesterdayLimitUpPool
import com.cyvivio.app.main.api.model.SortParams
import net.valvarex.quote.sdk.Updatable

internal class RequestYesterdayLimitUpRetry(
    private val tradeDay: String?, private val sortParams: SortParams,
    private val listener: Updatable<YesterdayLimitUpPool>?
): (Int) -> Unit {

    override fun invoke(retry: Int) {
        ApiResponsibility.requestYesterdayLimitUp(tradeDay, sortParams, listener, retry)
    }
}
