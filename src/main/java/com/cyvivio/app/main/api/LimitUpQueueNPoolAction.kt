/*
 * Takes the same arguments as LimitUpQueueAction, but each invocation sends them with the attempt
 * number to ApiResponsibility.requestLimitUpQueueNPool rather than requestLimitUpQueue.
 */
package com.cyvivio.app.main.api

import com.cyvivio.app.main.api.entity.LimitUpQueue
import com.cyvivio.app.main.api.model.SortParams

import net.valvarex.quote.sdk.Updatable

internal class LimitUpQueueNPoolAction(
        private val tradeDay: String?,
        private val limitUpCondition: String,
        private val sortParams: SortParams,
        private val type: String?,
        private val blockNames: List<String>?,
        private val listener: Updatable<LimitUpQueue>?
) : (Int) -> Unit {

    /**
     * Nullable fields are passed through as they are, and no defaults are filled in here.
     */
    override fun invoke(attempt: Int) {
        ApiResponsibility.requestLimitUpQueueNPool(
                tradeDay, limitUpCondition, sortParams, type, blockNames, listener, attempt)
    }
}
