/*
 * Serves indicator definitions to the intraday trend sub-chart from the index cache and asks for
 * invalid-value handling on every indicator.
 */
package com.cyvivio.app.main.market.chart.helper

import com.cyvivio.app.main.index.IndexCacheUtils
import net.valvarex.quote.chart.IndexDataProvider
import net.valvarex.quote.chart.entity.Index

/**
 * 分时图-副图指标缓存
 */
class TrendIndexDataProvider : IndexDataProvider {
    override fun getIndex(indexName: String): Index? {
        return IndexCacheUtils.getCacheIndexBy(indexName, true)
    }

    override fun handleInvalidIndicatorValuesByIndicatorName(indexName: String): Boolean {
        // Returns true for any name, so no indicator is exempt.
        return true
    }
}
