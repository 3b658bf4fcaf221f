/*
 * Converts each DZFutureDerivative into a FutureDerivative through the FutureDerivative
 * constructor; the object keeps no state.
 */
package net.valvarex.quote.sdk.responsibility

import dz.app.quote.bean.DZFutureDerivative
import net.valvarex.quote.sdk.entity.FutureDerivative

/**
 * 将SDK提供的[DZFutureDerivative]实例转换为QuoteSDK提供的[FutureDerivative]实例
 */
internal object FutureDerivativeMapper : (DZFutureDerivative) -> FutureDerivative {

    override fun invoke(derivative: DZFutureDerivative): FutureDerivative = FutureDerivative(derivative)
}
