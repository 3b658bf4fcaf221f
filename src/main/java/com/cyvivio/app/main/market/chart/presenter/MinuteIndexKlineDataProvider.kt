/*
 * Candle provider for trend requests: it fixes the kline type to 1 and reads cached indexes with
 * the extra true flag.
 */
package com.cyvivio.app.main.market.chart.presenter

import com.cyvivio.app.main.index.IndexCacheUtils

import net.valvarex.quote.chart.entity.Index
import net.valvarex.quote.chart.layer.CandleLine

class MinuteIndexKlineDataProvider(klineDataList: List<CandleLine.CandleLineBean>?)
    : IndexKlineDataProviderImpl(klineDataList, 1) {

    override fun getIndex(indexName: String): Index? {
        return IndexCacheUtils.getCacheIndexBy(indexName, true)
    }
}
