/*
 * Keeps the arguments of one A/H ranking request: type, optional fields, sort parameters and
 * listener. When invoked with a retry count, it sends that request again through
 * QuoteResponsibility.requestAhSymbolRankingImpl.
 */
package net.valvarex.quote.sdk.responsibility

import net.valvarex.quote.sdk.AhType
import net.valvarex.quote.sdk.Field
import net.valvarex.quote.sdk.SortParams
import net.valvarex.quote.sdk.Updatable
import net.valvarex.quote.sdk.entity.AhInfo

/**
 * 用于设置查询A/H股排行榜失败后的重试操作。
 */
internal class AhSymbolRankingRetry(
        private val type: AhType,
        private val fields: List<Field>?,
        private val sortParams: SortParams,
        private val listener: Updatable<AhInfo>?) : (Int) -> Unit {

    /**
     * The retry count comes from whoever invokes this object and is passed on unchanged, because
     * this class keeps no counter of its own.
     */
    override fun invoke(retryCount: Int) {
        QuoteResponsibility.requestAhSymbolRankingImpl(
                type = type,
                fields = fields,
                sortParams = sortParams,
                listener = listener,
                retryCount = retryCount
        )
    }
}
