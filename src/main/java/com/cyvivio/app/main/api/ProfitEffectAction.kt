package com.cyvivio.app.main.api

import com.cyvivio.app.main.api.entity.ProfitEffect
import com.cyvivio.app.main.api.model.SortParams

import net.valvarex.quote.sdk.Updatable

/**
 * Holds the first and last day of the range plus the sort, so a retry sends the same
 * range.
 */
internal class ProfitEffectAction(
        private val firstDay: String?,
        private val lastDay: String?,
        private val sortParams: SortParams,
        private val listener: Updatable<ProfitEffect>?
) : (Int) -> Unit {

    override fun invoke(attempt: Int) {
        ApiResponsibility.requestProfitEffect(
                firstDay, lastDay, sortParams, listener, attempt)
    }
}
