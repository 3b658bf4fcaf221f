/*
 * Captures a nullable last id, a count and a listener so the block unusual-change request can be
 * re-sent with a new retry count.
 */
package com.cyvivio.app.main.api

import com.cyvivio.app.main.api.entity.HsBlockUnusualChange

import net.valvarex.quote.sdk.Updatable

internal class RequestHsBlockUnusualChangeCall(
        private val lastId: String?,
        private val count: Int,
        private val listener: Updatable<HsBlockUnusualChange>?
) : (Int) -> Unit {

    override fun invoke(retryCount: Int) {
        ApiResponsibility.requestHsBlockUnusualChange(lastId, count, listener, retryCount)
    }
}
