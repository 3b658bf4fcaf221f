/*
 * Callable that re-runs the yesterday continuous promotion pool request with the trade day, sort
 * params and listener held from construction, forwarding the retry count it receives.
 */
package com.cyvivio.app.main.api

import com.cyvivio.app.main.api.entity.YesterdayLimitUpPool
import com.cyvivio.app.main.api.model.SortParams
import net.valvarex.quote.sdk.Updatable

internal class RequestYesterdayContinuousPromotionPoolRetry(
    private val tradeDay: String?, private val sortParams: SortParams,
    private val listener: Updatable<YesterdayLimitUpPool>?
): (Int) -> Unit {

    override fun invoke(retry: Int) {
        ApiResponsibility.requestYesterdayContinuousPromotionPool(
            tradeDay, sortParams, listener, retry
        )
    }
}
