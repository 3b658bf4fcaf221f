/*
 * Stores only the listener and, when invoked, sends the broker list request again with the
 * supplied retry count.
 */
package net.valvarex.quote.sdk.responsibility

import net.valvarex.quote.sdk.Updatable
import net.valvarex.quote.sdk.entity.BrokerInfo

/**
 * 用于设置查询经纪商列表信息失败后的重试操作。
 */
internal class BrokerInfoRetry(private val listener: Updatable<BrokerInfo>?) : (Int) -> Unit {

    override fun invoke(retryCount: Int) {
        QuoteResponsibility.requestBrokerInfoListImpl(listener, retryCount)
    }
}
