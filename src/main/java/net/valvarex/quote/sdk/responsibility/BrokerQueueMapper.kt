/*
 * Converts each DZBrokerQueue into a BrokerQueue through the BrokerQueue constructor; the object
 * keeps no state.
 */
package net.valvarex.quote.sdk.responsibility

import dz.app.quote.bean.DZBrokerQueue
import net.valvarex.quote.sdk.entity.BrokerQueue

/**
 * 将SDK提供的[DZBrokerQueue]实例转换为QuoteSDK提供的[BrokerQueue]实例
 */
internal object BrokerQueueMapper : (DZBrokerQueue) -> BrokerQueue {

    override fun invoke(queue: DZBrokerQueue): BrokerQueue = BrokerQueue(queue)
}
