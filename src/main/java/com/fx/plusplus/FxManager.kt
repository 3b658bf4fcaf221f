/*
 * Runs one index computation through a single shared FXInvoker. It first loads the market, code,
 * data provider, handler factory and index name into the invoker, then calls Channel, then
 * DeleteNatives, and returns Channel's string.
 */
package com.fx.plusplus

import net.valvarex.toolkit.log.LogUtils

object FxManager {
    // 使用 Kotlin lazy 初始化单例实例
    private val fx : FXInvoker by lazy {
        FXInvoker()
    }

    fun channel(indexName: String?, indexContent: String?, indexInfo: String?,
                marketId: Int, code: String?,
                provider: KlineDataProvider,
                factory: IndexCallbackHandlerFactory
    ): String {
        LogUtils.DEBUG.i("FxManager", Thread.currentThread().name)
        fx.marketId = marketId
        fx.code = code
        fx.setKlineDataProvider(provider)
        fx.setIndexCallbackHandlerFactory(factory)
        fx.setIndexName(indexName)
        val result =
            fx.Channel(indexName, indexContent, indexInfo)
        fx.DeleteNatives()
        return result
    }
}
