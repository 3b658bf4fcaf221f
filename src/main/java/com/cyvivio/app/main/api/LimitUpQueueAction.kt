/*
 * A function object that, given an attempt number, re-sends one limit-up queue request by passing
 * its six stored arguments to ApiResponsibility.requestLimitUpQueue.
 */
package com.cyvivio.app.main.api

import com.cyvivio.app.main.api.entity.LimitUpQueue
import com.cyvivio.app.main.api.model.SortParams

import net.valvarex.quote.sdk.Updatable

/**
 * Holds every query argument so a retry sends the same ladder request again.
 */
internal class LimitUpQueueAction(
        private val tradeDay: String?,
        private val limitUpCondition: String,
        private val sortParams: SortParams,
        private val type: String?,
        private val blockNames: List<String>?,
        private val listener: Updatable<LimitUpQueue>?
) : (Int) -> Unit {

    /**
     * The attempt number is the only value that changes between calls, and the nullable fields are
     * passed on unchanged.
     */
    override fun invoke(attempt: Int) {
        ApiResponsibility.requestLimitUpQueue(
                tradeDay, limitUpCondition, sortParams, type, blockNames, listener, attempt)
    }
}
