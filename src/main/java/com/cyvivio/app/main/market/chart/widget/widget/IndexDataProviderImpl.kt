package com.cyvivio.app.main.market.chart.widget.widget

import com.cyvivio.app.main.index.IndexCacheUtils

import net.valvarex.quote.chart.IndexDataProvider
import net.valvarex.quote.chart.entity.Index

class IndexDataProviderImpl : IndexDataProvider {
    override fun getIndex(indexName: String): Index? {
        return IndexCacheUtils.getCacheIndexBy(indexName)
    }

    /**
     * Only "竞价成交量" returns false; every other indicator name returns true.
     */
    override fun handleInvalidIndicatorValuesByIndicatorName(indexName: String): Boolean {
        return "竞价成交量" != indexName
    }
}
