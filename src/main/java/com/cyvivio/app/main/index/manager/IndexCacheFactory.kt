/*
 * Chooses which IndexCacheAssistInterface implementation a chart uses. The choice is keyed by an
 * IndexCacheType and, for types with no explicit mapping, by the stock type derived from the
 * market id. Either constructor fixes the initial type, setIndexType can change it later, and each
 * create call returns a new instance.
 */
package com.cyvivio.app.main.index.manager

import com.cyvivio.app.main.market.quotation.Stocks

/**
 * <pre>
 *     Describe:指标叠加接口工厂类
 * </pre>
 */
class IndexCacheFactory {
    /**
     * Stays -1 when the type constructor is used, and it is only read in the fallback branch.
     */
    private var marketId: Int = -1
    lateinit var indexCacheType: IndexCacheType

    constructor(marketId: Int) {
        this.marketId = marketId
        setIndexType(IndexCacheType.DEFAULT)
    }

    constructor(indexCacheType: IndexCacheType) {
        setIndexType(indexCacheType)
    }

    fun setIndexType(indexCacheType: IndexCacheType) {
        this.indexCacheType = indexCacheType
    }

    fun createIndexCacheManagerInterface(): IndexCacheAssistInterface {
        return when (indexCacheType) {
            IndexCacheType.BIG_DRAGON -> IndexCacheIndexCaptureDragonInterfaceImpl()
            IndexCacheType.AI_SELECTED_2 -> IndexCacheAiSelected2Impl()
            IndexCacheType.AI_SELECTED_3 -> IndexCacheAiSelected3Impl()
            IndexCacheType.AI_SELECTED_4 -> IndexCacheAiSelected4Impl()
            IndexCacheType.MASTER_SELECTED -> IndexCacheMasterSelectedImpl()
            IndexCacheType.SMART_INVESTMENT_SELECTION -> IndexCacheSmartInvestmentSelection()
            IndexCacheType.STRATEGY_LTQD -> IndexCacheStrategyLTQD()
            IndexCacheType.STRATEGY_LTZS -> IndexCacheStrategyLTZS()
            IndexCacheType.STRATEGY_LTEB -> IndexCacheStrategyLTEB()
            IndexCacheType.STRATEGY_LTJY -> IndexCacheStrategyLTJY()
            IndexCacheType.STRATEGY_QSLT -> IndexCacheStrategyLTQS()
            IndexCacheType.DEFAULT_TREND -> IndexCacheDefaultTrendImpl()
            else -> {
                // The fallback branch covers DEFAULT and any other unmapped type. Stock types 0, 5
                // and 12 get the block key set, and every other stock type gets the plain default.
                val type = Stocks.getStockType(marketId)
                // 股票类型 0、5、12 使用板块的指标缓存
                if (type == 0
                        || type == 5
                        || type == 12) {
                    IndexCacheBlockInterfaceImpl()
                } else {
                    IndexCacheDefaultInterfaceImpl()
                }
            }
        }
    }


}
