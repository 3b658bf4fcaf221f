/*
 * Stores aim, a nullable last trade day, a count and an optional listener, and passes them with
 * the attempt number to ApiResponsibility.requestMarketAmount on every invocation.
 */
package com.cyvivio.app.main.api

import com.cyvivio.app.main.api.entity.MarketAmount

import net.valvarex.quote.sdk.Updatable

internal class MarketAmountAction(
        private val aim: String,
        private val lastTradeDay: String?,
        private val count: Int,
        private val listener: Updatable<MarketAmount>?
) : (Int) -> Unit {
    override fun invoke(attempt: Int) {
        ApiResponsibility.requestMarketAmount(aim, lastTradeDay, count, listener, attempt)
    }
}
