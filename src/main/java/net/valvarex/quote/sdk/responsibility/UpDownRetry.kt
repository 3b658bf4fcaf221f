/*
 * Keeps the stock, market and block lists plus the listener of an up/down statistics request; each
 * call with a state passes them, nulls included, to
 * QuoteResponsibility.requestUpDownStatisticsStatisticsImpl.
 */
package net.valvarex.quote.sdk.responsibility

import net.valvarex.quote.sdk.SimpleStock
import net.valvarex.quote.sdk.Updatable
import net.valvarex.quote.sdk.entity.IndexUpDown

class UpDownRetry(private val stocks: List<SimpleStock>?, private val markets: List<Int>?, private val blocks: List<Int>?, private val listener: Updatable<IndexUpDown>?) : (Int) -> Unit {
    override fun invoke(state: Int) {
        QuoteResponsibility.requestUpDownStatisticsStatisticsImpl(stocks, markets, blocks, listener, state)
    }
}
