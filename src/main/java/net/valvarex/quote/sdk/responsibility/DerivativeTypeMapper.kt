/*
 * Converts each DZDerivativeType into a DerivativeType by passing it to the DerivativeType
 * constructor.
 */
package net.valvarex.quote.sdk.responsibility

import dz.app.quote.bean.DZDerivativeType
import net.valvarex.quote.sdk.entity.DerivativeType

/**
 * 将SDK提供的[DZDerivativeType]实例转换为QuoteSDK提供的[DerivativeType]实例
 */
internal object DerivativeTypeMapper : (DZDerivativeType) -> DerivativeType {

    override fun invoke(type: DZDerivativeType): DerivativeType = DerivativeType(type)
}
