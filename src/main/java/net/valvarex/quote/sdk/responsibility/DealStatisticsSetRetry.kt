/*
 * Holds the stock and listener of a deal statistics request and passes them, with the supplied
 * retry count, to requestDealStatisticsImpl when invoked.
 */
package net.valvarex.quote.sdk.responsibility

import net.valvarex.quote.sdk.SimpleStock
import net.valvarex.quote.sdk.Updatable
import net.valvarex.quote.sdk.entity.DealStatisticsSet

/**
 * 用于设置查询分价表失败后的重试操作。
 */
internal class DealStatisticsSetRetry(
        private val stock: SimpleStock,
        private val listener: Updatable<DealStatisticsSet>?) : (Int) -> Unit {

    override fun invoke(retryCount: Int) {
        QuoteResponsibility.requestDealStatisticsImpl(stock, listener, retryCount)
    }
}
