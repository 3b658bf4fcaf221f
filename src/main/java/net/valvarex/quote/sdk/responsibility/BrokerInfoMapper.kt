/*
 * Converts each DZBrokerInfo into a BrokerInfo by passing it to the BrokerInfo constructor.
 */
package net.valvarex.quote.sdk.responsibility

import dz.app.quote.bean.DZBrokerInfo
import net.valvarex.quote.sdk.entity.BrokerInfo

/**
 * 将SDK提供的[DZBrokerInfo]实例转换为QuoteSDK提供的[BrokerInfo]实例
 */
internal object BrokerInfoMapper : (DZBrokerInfo) -> BrokerInfo {

    override fun invoke(info: DZBrokerInfo): BrokerInfo = BrokerInfo(info)
}
