/*
 * Converts each DZBrokerHoldingRate into a HoldingRate by passing it to the HoldingRate
 * constructor.
 */
package net.valvarex.quote.sdk.responsibility

import dz.app.quote.bean.DZBrokerHoldingRate
import net.valvarex.quote.sdk.entity.HoldingRate

/**
 * 将SDK提供的[DZBrokerHoldingRate]实例转换为QuoteSDK提供的[HoldingRate]实例
 */
internal object HoldingRateMapper : (DZBrokerHoldingRate) -> HoldingRate {

    override fun invoke(rate: DZBrokerHoldingRate): HoldingRate = HoldingRate(rate)
}
