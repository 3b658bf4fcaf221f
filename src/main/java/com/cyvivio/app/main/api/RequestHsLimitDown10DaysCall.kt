/*
 * Keeps the count and the listener of the ten-day limit-down request; its rows reach an
 * HsBlockLimitUpDown listener.
 */
package com.cyvivio.app.main.api

import com.cyvivio.app.main.api.entity.HsBlockLimitUpDown

import net.valvarex.quote.sdk.Updatable

internal class RequestHsLimitDown10DaysCall(
        private val count: Int,
        private val listener: Updatable<HsBlockLimitUpDown>?
) : (Int) -> Unit {

    override fun invoke(retryCount: Int) {
        ApiResponsibility.requestHsLimitDown10Days(count, listener, retryCount)
    }
}
