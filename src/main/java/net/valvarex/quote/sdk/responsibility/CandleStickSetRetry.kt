/*
 * Keeps one K-line request: stock, K-line parameters, range type and listener. When invoked with a
 * retry count, it sends that request again through QuoteResponsibility.requestCandleStickImpl.
 */
package net.valvarex.quote.sdk.responsibility

import net.valvarex.quote.sdk.KlineParams
import net.valvarex.quote.sdk.RangeType
import net.valvarex.quote.sdk.SimpleStock
import net.valvarex.quote.sdk.Updatable
import net.valvarex.quote.sdk.entity.CandleStickSet

/**
 * 用于设置查询K线信息列表失败后的重试操作。
 */
internal class CandleStickSetRetry(
        private val stock: SimpleStock,
        private val klineParams: KlineParams,
        private val klineRangeType: RangeType,
        private val listener: Updatable<CandleStickSet>?) : (Int) -> Unit {

        /**
         * The same KlineParams instance is reused on every retry, so the period and weight mode
         * match the original request.
         */
        override fun invoke(retryCount: Int) {
        QuoteResponsibility.requestCandleStickImpl(
                stock = stock,
                klineParams = klineParams,
                klineRangeType = klineRangeType,
                listener = listener,
                retryCount = retryCount
        )
    }
}
