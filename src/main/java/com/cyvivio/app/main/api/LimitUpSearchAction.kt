/*
 * Holds a search code, a result limit, market and block id lists and an optional listener, and
 * forwards all of them with the attempt number to ApiResponsibility.requestLimitUpSearch.
 */
package com.cyvivio.app.main.api

import com.cyvivio.app.main.api.entity.LimitUpSearch

import net.valvarex.quote.sdk.Updatable

internal class LimitUpSearchAction(
        private val code: String,
        private val limit: Int,
        private val markets: List<Int>,
        private val blocks: List<Int>,
        private val listener: Updatable<LimitUpSearch>?
) : (Int) -> Unit {
    override fun invoke(attempt: Int) {
        ApiResponsibility.requestLimitUpSearch(code, limit, markets, blocks, listener, attempt)
    }
}
