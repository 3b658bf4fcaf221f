/*
 * Callable that replays a today-hotspot request with the trade day, three-day-rise flag, sort
 * params, input sort data and listener captured at construction. It passes through the retry count
 * it is invoked with.
 */
package com.cyvivio.app.main.api

import com.cyvivio.app.main.api.entity.TodayHotspot
import com.cyvivio.app.main.api.model.SortParams
import com.cyvivio.app.main.api.model.TodayHotspotReq
import net.valvarex.quote.sdk.Updatable

internal class RequestTodayHotspotRetry(
    private val tradeDay: String?,
    private val need3DayRiseRate: Boolean,
    private val sortParams: SortParams,
    private val inputSortDataList: List<TodayHotspotReq.InputSortData>?,
    private val listener: Updatable<TodayHotspot>?
): (Int) -> Unit {

    override fun invoke(retry: Int) {
        ApiResponsibility.requestTodayHotspot(tradeDay, need3DayRiseRate,
            sortParams, inputSortDataList, listener, retry
        )
    }
}
