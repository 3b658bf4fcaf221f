/*
 * Captures a broker holding-rate page request: code, page number and size, sort flag, language and
 * listener. When invoked with a retry count, it sends that request again through
 * QuoteResponsibility.requestBrokerHoldingRateListImpl.
 */
package net.valvarex.quote.sdk.responsibility

import net.valvarex.quote.sdk.Updatable
import net.valvarex.quote.sdk.entity.HoldingRate

/**
 * 用于设置查询经纪商列表及持仓比例信息失败后的重试操作。
 */
internal class BrokerHoldingRateRetry(
        private val code: String,
        private val pageNum: Int,
        private val pageSize: Int,
        private val asc: Int,
        private val language: String,
        private val listener: Updatable<HoldingRate>?) : (Int) -> Unit {

    /**
     * Every retry reuses the page and sort values fixed at construction, so a retried call asks
     * for the same page as the original request.
     */
    override fun invoke(retryCount: Int) {
        QuoteResponsibility.requestBrokerHoldingRateListImpl(
                code = code,
                pageNum = pageNum,
                pageSize = pageSize,
                asc = asc,
                language = language,
                listener = listener,
                retryCount = retryCount
        )
    }
}
