/*
 * Sends a broker queue request again for the captured stock list, passing the stocks, the listener
 * and the supplied retry count to requestBrokerQueueListImpl by position.
 */
package net.valvarex.quote.sdk.responsibility

import net.valvarex.quote.sdk.SimpleStock
import net.valvarex.quote.sdk.Updatable
import net.valvarex.quote.sdk.entity.BrokerQueue

/**
 * 用于设置查询经纪商排队信息失败后的重试操作。
 */
internal class BrokerQueueRetry(
        private val stocks: List<SimpleStock>,
        private val listener: Updatable<BrokerQueue>?) : (Int) -> Unit {

    override fun invoke(retryCount: Int) {
        QuoteResponsibility.requestBrokerQueueListImpl(stocks, listener, retryCount)
    }
}
