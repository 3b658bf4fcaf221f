/*
 * Computes one sub-chart indicator from minute K-line data, then realigns its output to the time
 * points of the intraday trend chart. calculate wraps the request in a MessageEx and posts it to
 * CalculateIndexThreadManager. The listener passes only the first IndexTransfer's result, or an
 * empty IndexResult, to the callback. filterByIndexLibrary then matches each trend point to the
 * K-line bar with the same minute, so every result and line array ends up with one entry per trend
 * point. Where no bar matches, the entry holds INVALID or "invalid". It changes the IndexResult it
 * receives and returns that same object.
 */
package com.cyvivio.app.main.market.chart.manager

import com.cyvivio.app.main.market.chart.helper.TrendHelper
import com.cyvivio.app.main.market.chart.presenter.CalculateIndexThreadManager
import com.cyvivio.app.main.market.chart.presenter.MessageEx
import com.cyvivio.app.main.market.chart.presenter.OnCalculateIndexResultListener
import com.cyvivio.app.main.market.quotation.entity.Finance
import net.valvarex.quote.chart.IndexCellBean
import net.valvarex.quote.chart.IndexResult
import net.valvarex.quote.chart.IndexTransfer
import net.valvarex.quote.chart.layer.CandleLine
import net.valvarex.toolkit.DateTimeUtils
import net.valvarex.toolkit.listener.TCallback

// 无效值
private const val INVALID = 1.40737488355327E14

class MinuteIndexCalculation(
    val marketId: Int,
    val code: String
) {

    /**
     * 计算指标
     *
     * @param klineList         分钟Kline数据列表
     * @param skillType         指标类型
     * @param finance           股本
     */
    fun calculate(
        klineList: List<CandleLine.CandleLineBean>?,
        skillType: String,
        finance: Finance,
        callback: TCallback<IndexResult>
    ) {
        // The request names only this one skill and is flagged as a trend, non-main indicator with
        // indexKlineType 1.
        val ex = MessageEx().apply {
            skillList = arrayListOf(skillType)
            this.finance = finance
            // A null klineList is sent as an empty list instead of stopping the request.
            dataList = klineList ?: arrayListOf()
            marketId = this@MinuteIndexCalculation.marketId
            code = this@MinuteIndexCalculation.code
            isMainSkill = false
            indexKlineType = 1
            isTrendSkill = true
            onResultListener = object : OnCalculateIndexResultListener {
                override fun onResult(marketId: Int, code: String, resultList: List<IndexTransfer>) {
                    // Only the first result is used because only one skill was requested. An empty
                    // list still calls the callback, with an empty IndexResult, 0 and an empty
                    // string.
                    if (resultList.isNotEmpty()) {
                        callback.nextStep(resultList[0].indexResult, 0, "")
                    } else {
                        callback.nextStep(IndexResult(), 0, "")
                    }
                }
            }
        }
        // The callback runs from the listener when the manager delivers results, not from inside
        // this method.
        CalculateIndexThreadManager.post(ex)
    }

    fun filterByIndexLibrary(
        indexResult: IndexResult,
        helper: TrendHelper,
        klineList: List<CandleLine.CandleLineBean>
    ): IndexResult {
        val trendDataSet = helper.getTrendData().dataSet
        // With no trend points, the result keeps its number of series and lines, but every series
        // and text array becomes empty.
        if (trendDataSet.isNullOrEmpty()) {
            // 最新分时无数据
            indexResult.results = Array(indexResult.results?.size ?: 0) {
                doubleArrayOf()
            }
            indexResult.lines?.forEachIndexed { _, it ->
                it.values1 = doubleArrayOf()
                it.values2 = doubleArrayOf()
                it.values3 = doubleArrayOf()
                it.values4 = doubleArrayOf()
                it.valueTexts = arrayOf()
            }
            return indexResult
        }
        // key=时间（"yyyy-MM-dd HH:mm"），value=索引
        val dataListMap = klineList.mapIndexed { index, it -> it.getTime("yyyy-MM-dd HH:mm") to index }.toMap()
        // Each series gets one row sized to the trend data and prefilled with INVALID. For
        // example, 2 series over 5 trend points give a 2x5 array.
        val results = Array(indexResult.results?.size ?: 0) {
            DoubleArray(trendDataSet.size) {
                INVALID
            }
        }
        val lineSize = indexResult.lines?.size ?: 0
        // New line buffers are built apart from the old lines, so the old values stay readable
        // while they are copied.
        val lines = Array(lineSize) {
            IndexCellBean().apply {
                values1 = DoubleArray(trendDataSet.size) {
                    INVALID
                }
                values2 = DoubleArray(trendDataSet.size) {
                    INVALID
                }
                values3 = DoubleArray(trendDataSet.size) {
                    INVALID
                }
                values4 = DoubleArray(trendDataSet.size) {
                    INVALID
                }
                valueTexts = Array(trendDataSet.size) {
                    "invalid"
                }
            }
        }
        // Example: if trend point 3 is at 09:33 and K-line bar 2 is also at 09:33, column 3 gets
        // each series' value from index 2. A trend point with no matching bar keeps INVALID.
        trendDataSet.forEachIndexed { currentIndex, it ->
            val time = DateTimeUtils.getTime(it.serverTimeMills, "yyyy-MM-dd HH:mm")
            val index = dataListMap[time]
            if (index != null) {
                for (i in results.indices) {
                    // getOrNull covers a series shorter than the K-line list, and a null series
                    // also gives INVALID.
                    results[i][currentIndex] = indexResult.results?.get(i)?.getOrNull(index) ?: INVALID
                }

                for (i in 0 until lineSize) {
                    val it = lines[i]
                    val old = indexResult.lines?.get(i)
                    it.values1[currentIndex] = old?.values1?.getOrNull(index) ?: INVALID
                    it.values2[currentIndex] = old?.values2?.getOrNull(index) ?: INVALID
                    it.values3[currentIndex] = old?.values3?.getOrNull(index) ?: INVALID
                    it.values4[currentIndex] = old?.values4?.getOrNull(index) ?: INVALID
                    it.valueTexts?.set(currentIndex, old?.valueTexts?.getOrNull(index) ?: "invalid")
                }
            }
        }
        indexResult.results = results
        // The new arrays are written back into the existing line objects, so their other fields
        // are kept. Indexing lines by position works because lines was sized from
        // indexResult.lines.
        indexResult.lines?.forEachIndexed { index, it ->
            it.values1 = lines[index].values1
            it.values2 = lines[index].values2
            it.values3 = lines[index].values3
            it.values4 = lines[index].values4
            it.valueTexts = lines[index].valueTexts
        }
        return indexResult
    }

}
