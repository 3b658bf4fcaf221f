package com.cyvivio.app.main.api

import com.cyvivio.app.main.api.entity.LimitUpPool
import com.cyvivio.app.main.api.model.SortParams

import net.valvarex.quote.sdk.Updatable

/**
 * Holds the fields, the market codes and the sort for the limit-up pool sort request.
 */
internal class SortServiceLimitUpPoolAction(
        private val fields: List<String>,
        private val markets: IntArray,
        private val sortParams: SortParams,
        private val listener: Updatable<LimitUpPool>
) : (Int) -> Unit {
    /**
     * attempt is accepted to match the (Int) -> Unit shape but is not passed to this request.
     */
    override fun invoke(attempt: Int) {
        ApiResponsibility.requestSortServiceForLimitUpPool(
                fields, markets, sortParams, listener)
    }
}
