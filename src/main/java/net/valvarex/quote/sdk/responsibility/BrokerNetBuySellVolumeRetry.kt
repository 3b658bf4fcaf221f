/*
 * Holds the code, day span, top count, language and listener of a broker net buy/sell request. It
 * sends that request again through QuoteResponsibility.requestBrokerNetBuySellVolumeImpl each time
 * it is invoked with a retry count.
 */
package net.valvarex.quote.sdk.responsibility

import net.valvarex.quote.sdk.Updatable
import net.valvarex.quote.sdk.entity.AllBrokerLines

/**
 * 用于设置查询经纪商净买入卖出金额失败后的重试操作。
 */
internal class BrokerNetBuySellVolumeRetry(
        private val code: String,
        private val days: Int,
        private val topCount: Int,
        private val language: String,
        private val listener: Updatable<AllBrokerLines>?) : (Int) -> Unit {

    /**
     * Named arguments pin each stored value to its parameter, so reordering the constructor cannot
     * silently swap days and topCount.
     */
    override fun invoke(retryCount: Int) {
        QuoteResponsibility.requestBrokerNetBuySellVolumeImpl(
                code = code,
                days = days,
                topCount = topCount,
                language = language,
                listener = listener,
                retryCount = retryCount
        )
    }
}
