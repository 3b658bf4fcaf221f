/*
 * Holds the stock and listener of a derivative type lookup and sends it again through
 * requestDerivativeTypeByStockImpl with the supplied retry count.
 */
package net.valvarex.quote.sdk.responsibility

import net.valvarex.quote.sdk.SimpleStock
import net.valvarex.quote.sdk.Updatable
import net.valvarex.quote.sdk.entity.DerivativeType

/**
 * 用于设置查询正股关联的衍生品类型信息失败后的重试操作。
 */
internal class DerivativeTypeRetry(
        private val stock: SimpleStock,
        private val listener: Updatable<DerivativeType>?) : (Int) -> Unit {

    override fun invoke(retryCount: Int) {
        QuoteResponsibility.requestDerivativeTypeByStockImpl(stock, listener, retryCount)
    }
}
