/*
 * Holds the nullable exchange and market id arrays and the optional listener. On invoke it passes
 * them, with the error code, to QuoteResponsibility.requestMarketInfoListImpl.
 */
package net.valvarex.quote.sdk.responsibility

import net.valvarex.quote.sdk.Updatable
import net.valvarex.quote.sdk.entity.MarketInfo

class MarketInfoRequestCallback(
        private val exchanges: IntArray?,
        private val markets: IntArray?,
        private val listener: Updatable<MarketInfo>?
) : Function1<Int, Unit> {
    override fun invoke(errorCode: Int) =
            QuoteResponsibility.requestMarketInfoListImpl(exchanges, markets, listener, errorCode)
}
