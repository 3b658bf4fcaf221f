/*
 * Converts each DZETFTypes into an ETFTypes by passing it to the ETFTypes constructor.
 */
package net.valvarex.quote.sdk.responsibility

import dz.app.quote.bean.DZETFTypes
import net.valvarex.quote.sdk.entity.ETFTypes

/**
 * 将SDK提供的[DZETFTypes]实例转换为QuoteSDK提供的[ETFTypes]实例
 */
internal object ETFTypesMapper : (DZETFTypes) -> ETFTypes {

    override fun invoke(types: DZETFTypes): ETFTypes = ETFTypes(types)
}
