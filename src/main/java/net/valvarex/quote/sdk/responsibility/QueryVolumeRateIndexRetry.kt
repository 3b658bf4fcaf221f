/*
 * Holds the arguments of a volume-rate index query as an (Int) -> Unit; each invocation passes
 * them, plus the given state, to QuoteResponsibility.requestQueryVolumeRateIndexImpl.
 */
package net.valvarex.quote.sdk.responsibility

import net.valvarex.quote.sdk.SimpleStock
import net.valvarex.quote.sdk.Updatable
import net.valvarex.quote.sdk.entity.VolumeRateIndex

class QueryVolumeRateIndexRetry(
    private val stock: SimpleStock,
    private val lastDay: Int,
    private val count: Int,
    private val listener: Updatable<VolumeRateIndex>?
) : (Int) -> Unit {
    override fun invoke(state: Int) {
        QuoteResponsibility.requestQueryVolumeRateIndexImpl(stock, lastDay, count, listener, state)
    }
}
