/*
 * Stores only the listener, since the ETF type request takes no other arguments, and forwards it
 * with the retry count when invoked.
 */
package net.valvarex.quote.sdk.responsibility

import net.valvarex.quote.sdk.Updatable
import net.valvarex.quote.sdk.entity.ETFTypes

/**
 * 用于设置查询ETF类型列表失败后的重试操作。
 */
internal class ETFTypesRetry(private val listener: Updatable<ETFTypes>?) : (Int) -> Unit {

    override fun invoke(retryCount: Int) {
        QuoteResponsibility.requestETFTypeImpl(listener, retryCount)
    }
}
