/*
 * Captures the trade day, sort params and listener of a core-hotspot request.
 */
package com.cyvivio.app.main.api

import com.cyvivio.app.main.api.entity.CoreHotspot
import com.cyvivio.app.main.api.model.SortParams

import net.valvarex.quote.sdk.Updatable

internal class RequestCoreHotspotCall(
        private val tradeDay: String,
        private val sortParams: SortParams,
        private val listener: Updatable<CoreHotspot>?
) : (Int) -> Unit {

    /**
     * Sends the request through ApiResponsibility, reusing the captured arguments on every
     * attempt.
     */
    override fun invoke(retryCount: Int) {
        ApiResponsibility.requestCoreHotspot(tradeDay, sortParams, listener, retryCount)
    }
}
