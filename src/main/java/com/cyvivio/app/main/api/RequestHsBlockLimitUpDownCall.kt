/*
 * Keeps the count and the listener of a block limit-up/limit-down request so that it can be re-run
 * with any retry count.
 */
package com.cyvivio.app.main.api

import com.cyvivio.app.main.api.entity.HsBlockLimitUpDown

import net.valvarex.quote.sdk.Updatable

internal class RequestHsBlockLimitUpDownCall(
        private val count: Int,
        private val listener: Updatable<HsBlockLimitUpDown>?
) : (Int) -> Unit {

    override fun invoke(retryCount: Int) {
        ApiResponsibility.requestHsBlockLimitUpDown(count, listener, retryCount)
    }
}
