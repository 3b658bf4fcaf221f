/*
 * Holds the stock and listener of a future derivative lookup and, when invoked, sends it again
 * through requestFutureDerivativeByStockImpl with the supplied retry count.
 */
package net.valvarex.quote.sdk.responsibility

import net.valvarex.quote.sdk.SimpleStock
import net.valvarex.quote.sdk.Updatable
import net.valvarex.quote.sdk.entity.FutureDerivative

/**
 * 用于设置查询正股关联的期货衍生品信息失败后的重试操作。
 */
internal class FutureDerivativeRetry(
        private val stock: SimpleStock,
        private val listener: Updatable<FutureDerivative>?) : (Int) -> Unit {

    override fun invoke(retryCount: Int) {
        QuoteResponsibility.requestFutureDerivativeByStockImpl(stock, listener, retryCount)
    }
}
