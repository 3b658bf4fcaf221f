/*
 * Exposes a candle list and kline type to the indicator library as a typed list, a JSON array and
 * an index-cache lookup. The class is open so the minute variant can replace that lookup.
 */
package com.cyvivio.app.main.market.chart.presenter

import com.cyvivio.app.main.index.IndexCacheUtils
import com.velvono.http.HttpContentParams

import net.valvarex.quote.chart.IndexKlineDataProvider
import net.valvarex.quote.chart.entity.Index
import net.valvarex.quote.chart.layer.CandleLine

import org.json.JSONArray

open class IndexKlineDataProviderImpl(
        private val klineDataList: List<CandleLine.CandleLineBean>?,
        private val klineType: Int) : IndexKlineDataProvider {

    override fun getKlineType(): Int {
        return klineType
    }

    override fun <T> getKlineDataList(): MutableList<T> {
        if (klineDataList == null) {
            return ArrayList(0)
        }

        // Returns a copy that callers may modify. The cast is unchecked, so T must be
        // CandleLine.CandleLineBean or a later read fails. A null list gives an empty one.
        return klineDataList.toMutableList() as MutableList<T>
    }

    override fun getKlineData(): JSONArray {
        val array = JSONArray()

        klineDataList?.run {
            for (bean in this) {
                val content = HttpContentParams().apply {
                    // Time is timeMills divided by 1000 and Vol is volume divided by 100. Every
                    // value is sent as a string, and heightPrice fills High.
                    put("Time", (bean.timeMills / 1000).toString())
                    put("Open", bean.openPrice.toString())
                    put("High", bean.heightPrice.toString())
                    put("Low", bean.lowPrice.toString())
                    put("Close", bean.closePrice.toString())
                    put("Vol", (bean.volume / 100).toString())
                    put("Amo", bean.amount.toString())
                }.get()

                array.put(content)
            }
        }

        return array
    }

    override fun getIndex(indexName: String): Index? {
        return IndexCacheUtils.getCacheIndexBy(indexName)
    }

    /**
     * Returns true for every indicator name except this single literal.
     */
    override fun handleInvalidIndicatorValuesByIndicatorName(indexName: String): Boolean =
            indexName != "竞价成交量"
}
