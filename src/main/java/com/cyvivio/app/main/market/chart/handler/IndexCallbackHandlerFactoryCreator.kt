/*
 * Chooses the callback handler for an indicator function call, either by numeric function id or by
 * function name. An optional external factory set through setIndexCallbackHandlerFactory is asked
 * first in both overloads; the built-in mapping applies only when that factory is absent or
 * returns null. The built-in mapping ends in DefaultDataHandler, so it never returns null, and it
 * builds a new handler on every call, so per-instance state like HotspotChangeHandler's firstValue
 * is not shared across calls.
 */
package com.cyvivio.app.main.market.chart.handler

import com.fx.plusplus.IndexCallbackFuncName
import com.fx.plusplus.IndexCallbackHandler
import com.fx.plusplus.IndexCallbackHandlerFactory
import com.fx.provider.DefaultDataHandler
import net.valvarex.toolkit.log.LogUtils

/**
 * 指标回调处理器工厂构造器
 */
object IndexCallbackHandlerFactoryCreator : IndexCallbackHandlerFactory {

    /**
     * Held on the singleton, so setting it changes handler choice for all later calls in the
     * process; setting null restores the built-in mapping.
     */
    private var factoryProvider: IndexCallbackHandlerFactory? = null

    fun setIndexCallbackHandlerFactory(factory: IndexCallbackHandlerFactory?) {
        factoryProvider = factory
    }

    @JvmField
    val CREATOR = this

    override fun createCallbackHandler(indexName: String?, funId: Int, marketId: Int?, code: String?): IndexCallbackHandler? {
        var handler: IndexCallbackHandler? = factoryProvider?.createCallbackHandler(indexName, funId, marketId, code)
        if (handler == null) {
            // Several ids share one handler type: 5, 6, 14, 16, 17 and 18 all build
            // PlugIndexDataHandler, and 19, 20 and 24 all build LHBFundsDataHandler with the same
            // arguments; ids not listed get DefaultDataHandler.
            handler = when (funId) {
                //插件指标K线函数
                5, 6, 14,
                16, 17, 18 -> PlugIndexDataHandler(marketId, code)
                //指标K线成员函数
                10 -> KlineDataHandler()
                //财务数据
                2 -> FinanceDataHandler()
                //是否在板块
                9 -> InBlockDataHandler(marketId)
                //龙虎榜资金数据
                24 -> LHBFundsDataHandler(marketId, code)
                19,
                20 -> LHBFundsDataHandler(marketId, code)
                25 -> CurrentStockSymbolDataHandler(marketId, code)
                29 -> SortServiceDataHandler(marketId, code)
                //函数
                27 -> {
                    // Id 27 is the only case that also dispatches on indexName; names other than
                    // the three listed get DefaultDataHandler.
                    when (indexName) {
                        "赚钱效应" -> {
                            LogUtils.DEBUG.d("FXInvoker", "指标回调：赚钱效应")
                            ProfitEffectHandler()
                        }
                        "连板高度" -> {
                            LogUtils.DEBUG.d("FXInvoker", "指标回调：连板高度")
                            ContinuousPromotionHandler(marketId, code)
                        }
                        "竞价成交量" -> {
                            LogUtils.DEBUG.d("FXInvoker", "指标回调：竞价成交量")
                            BiddingVolumeHandler(marketId, code)
                        }
                        else -> DefaultDataHandler()
                    }
                }
                else -> DefaultDataHandler()
            }
        }
        return handler
    }

    override fun createCallbackHandler(
        indexName: String?,
        funcName: String?,
        marketId: Int?,
        code: String?
    ): IndexCallbackHandler? {
        var handler: IndexCallbackHandler? =
            factoryProvider?.createCallbackHandler(indexName, funcName, marketId, code)
        if (handler == null) {
            // funcName is compared with the code of each IndexCallbackFuncName entry; any other
            // name gets DefaultDataHandler.
            handler = when {
                //周期因子值
                funcName == IndexCallbackFuncName.MKT_FT_VALUE.code -> MarketFactorValueHandler()
                //信号值
                funcName == IndexCallbackFuncName.SIGNAL_VALUE.code -> SignalValueHandler(marketId, code)
                else -> DefaultDataHandler()
            }
        }
        return handler
    }
}
