/*
 * Computes intraday trend-chart indicators for one stock and hands the results to
 * onChartDataUpdateListener. Public entry points first make sure a TrendHelper exists, fetching
 * one through the provider with retries when none is given. They then route each indicator name to
 * a main-chart path or a sub-chart path. Main indicators are posted as a MessageEx to
 * CalculateIndexThreadManager. VOL goes straight to the listener, while MACD, RSI, KDJ and any
 * other sub indicator run through calculate, which loads finance data and filters the result by
 * the helper. Kline bars come from the caller, from the presenter's cache or from a server fetch,
 * and the lazy presenter also holds the finance and symbol data that getFinance reads and stores
 * in IndexCacheUtils.
 */
package com.cyvivio.app.main.market.chart.manager

import android.text.TextUtils
import com.cyvivio.app.main.index.IndexCacheUtils
import com.cyvivio.app.main.market.chart.entity.TParameter
import com.cyvivio.app.main.market.chart.helper.TrendHelper
import com.cyvivio.app.main.market.chart.presenter.CalculateIndexThreadManager
import com.cyvivio.app.main.market.chart.presenter.MessageEx
import com.cyvivio.app.main.market.chart.presenter.MinuteKlineDataPresenter
import com.cyvivio.app.main.market.chart.presenter.OnCalculateIndexResultListener
import com.cyvivio.app.main.market.chart.presenter.OnChartDataUpdateListener
import com.cyvivio.app.main.market.chart.presenter.TrendIndexDataProvider
import com.cyvivio.app.main.market.chart.utils.ChartUtils
import com.cyvivio.app.main.market.quotation.SimpleStock
import com.cyvivio.app.main.market.quotation.entity.Finance
import com.cyvivio.app.main.market.quotation.entity.Symbol
import com.cyvivio.common.BUtils
import net.valvarex.quote.chart.IndexResult
import net.valvarex.quote.chart.IndexTransfer
import net.valvarex.quote.chart.SpecialIndexCalculation
import net.valvarex.quote.chart.entity.IndexCacheData
import net.valvarex.quote.chart.layer.CandleLine.CandleLineBean
import net.valvarex.toolkit.listener.TCallback
import net.valvarex.toolkit.log.LogUtils

/**
 * 分时指标计算管理类
 */
class MinuteIndexManager(
    private val stock: SimpleStock,
    private val provider: TrendIndexDataProvider
) {

    /**
     * Built on first use from the stock's market id and code, with a null code turned into an
     * empty string. The main-index path also reads it to fill the MessageEx market id and code.
     */
    internal val calculation: MinuteIndexCalculation by lazy {
        MinuteIndexCalculation(stock.marketId, stock.code ?: "")
    }
    /**
     * Created on first use; getKlineList and getFinance read its cached klines, finance and symbol
     * before asking it to fetch anything.
     */
    private val presenter: MinuteKlineDataPresenter by lazy {
        MinuteKlineDataPresenter()
    }
    /**
     * Receives every computed indicator; while it is null, calculations still run but their
     * results go nowhere.
     */
    var onChartDataUpdateListener: OnChartDataUpdateListener? = null

    fun fetchTrendIndexData(index: IndexCacheData, helper: TrendHelper?) {
        fetchTrendIndexDataImpl(index, helper)
    }

    /**
     * With a helper, the single id is dispatched as main or sub by isMainSkill. Without one, trend
     * data is requested and this method is called again with the received helper, so that second
     * pass always takes the first branch.
     */
    private fun fetchTrendIndexDataImpl(index: IndexCacheData, helper: TrendHelper?) {
        if (helper != null) {
            if (index.isMainSkill) {
                fetchTrendMainIndexData(index.id, helper)
            } else {
                fetchTrendSubIndexData(index.id, helper)
            }
        } else {
            val skills = mutableListOf(index.id)
            val parameter = TParameter()
            if (index.isMainSkill) {
                parameter.mainSkillList = skills
            } else {
                parameter.subSkillList = skills
            }
            requestTrendData({ fetchTrendIndexDataImpl(index, it) })
        }
    }

    /**
     * A null helper triggers requestTrendData first. A given kline list is reused for every name
     * in indexTypes, so no bars are reloaded for them.
     */
    fun fetchTrendMainIndexData(
        indexTypes: List<String>, helper: TrendHelper?,
        klineList: List<CandleLineBean>? = null
    ) {
        if (helper != null) {
            fetchTrendMainIndexDataImpl(indexTypes, helper, klineList)
        } else {
            requestTrendData({ helperBean ->
                fetchTrendMainIndexDataImpl(indexTypes, helperBean, klineList)
            })
        }
    }

    /**
     * Works like the main-index batch: a null helper is resolved through requestTrendData, and a
     * given kline list is shared by every sub indicator name.
     */
    fun fetchTrendSubIndexData(
        indexTypes: List<String>, helper: TrendHelper?,
        klineList: List<CandleLineBean>? = null
    ) {
        if (helper != null) {
            fetchTrendSubIndexDataImpl(indexTypes, helper, klineList)
        } else {
            requestTrendData({ helperBean ->
                fetchTrendSubIndexDataImpl(indexTypes, helperBean, klineList)
            })
        }
    }

    private fun fetchTrendMainIndexDataImpl(
        indexTypes: List<String>, helper: TrendHelper,
        klineList: List<CandleLineBean>? = null
    ) {
        indexTypes.forEach {
            fetchTrendMainIndexData(it, helper, klineList)
        }
    }

    private fun fetchTrendSubIndexDataImpl(
        indexTypes: List<String>, helper: TrendHelper,
        klineList: List<CandleLineBean>? = null
    ) {
        indexTypes.forEach {
            fetchTrendSubIndexData(it, helper, klineList)
        }
    }

    private fun fetchTrendMainIndexData(
        indexType: String, helper: TrendHelper,
        klineList: List<CandleLineBean>? = null
    ) {
        updateTrendMainIndex(indexType, helper, klineList)
    }

    /**
     * VOL skips both the kline list and the calculation, because the listener draws it from the
     * helper alone. MACD, RSI and KDJ get dedicated listener calls, and every other name goes
     * through the generic sub-index path.
     */
    private fun fetchTrendSubIndexData(
        indexType: String, helper: TrendHelper,
        klineList: List<CandleLineBean>? = null
    ) {
        if (TextUtils.equals(indexType, "VOL")) {
            updateTrendVOL(helper)
        } else if (TextUtils.equals(indexType, "MACD")) {
            updateTrendMACD(helper, klineList)
        } else if (TextUtils.equals(indexType, "RSI")) {
            updateTrendRSI(helper, klineList)
        } else if (TextUtils.equals(indexType, "KDJ")) {
            updateTrendKDJ(helper, klineList)
        } else {
            updateTrendOtherSubIndex(indexType, helper, klineList)
        }
    }

    /**
     * Handles pushed quotes. The pushed symbol is first merged into the cached symbol params. The
     * presenter then updates its minute klines, and its callback recomputes every main and sub
     * skill with the new list. Passing that list down lets each update skip getKlineList unless
     * the list is empty.
     */
    fun updateMinuteKlineDataByPushing(
        symbol: Symbol?,
        trendHelper: TrendHelper,
        timeMode: Long,
        timePeriod: Long,
        positions: IntArray?,
        mainSkills: List<String>,
        subSkills: List<String>
    ) {
        // The cached params entry for this symbol key is updated with copyPush and saved back only
        // when it exists; a missing entry is left absent.
        symbol?.let {
            IndexCacheUtils.getCurrentStockSymbolParams(BUtils.getApp(), it.key)?.let { value ->
                value.copyPush(it)
                IndexCacheUtils.saveCurrentStockSymbolParams(BUtils.getApp(), value)
            }
        }
        presenter.updateMinuteKlineDataByPushing(
            symbol, timeMode, timePeriod, positions
        ) { klineList ->
            fetchTrendMainIndexData(mainSkills, trendHelper, klineList)
            fetchTrendSubIndexData(subSkills, trendHelper, klineList)
        }
    }

    /**
     * Success needs code 0 and non-null data. Retries are made inside the provider callback,
     * counting retry down from 3: failures at 3, 2, 1 and 0 make four requests in total, after
     * which callback is not invoked.
     */
    private fun requestTrendData(callback: (TrendHelper) -> Unit, retry: Int = 3) {
        provider.getTrendDataList(stock) { data, code, message ->
            if (code == 0 && data != null) {
                callback(data)
            } else {
                if (retry > 0) {
                    requestTrendData(callback, retry - 1)
                }
            }
        }
    }

    private fun updateTrendMainIndex(
        indexType: String, helper: TrendHelper,
        klineList: List<CandleLineBean>?
    ) {
        // When getKlineList serves cached bars, updateTrendMainIndexImpl runs inside this try, so
        // its exceptions are logged here.
        try {
            LogUtils.DEBUG.e(
                "trend_data",
                "updateTrendMainIndex($indexType)=>>isOneDay=${helper.isOneDay}"
            )
            if (klineList.isNullOrEmpty()) {
                getKlineList(helper) {
                    updateTrendMainIndexImpl(indexType, helper, it)
                }
            } else {
                updateTrendMainIndexImpl(indexType, helper, klineList)
            }
        } catch (e: Exception) {
            LogUtils.DEBUG.e("分时>$indexType", "分时数据解析成${indexType}数据异常：$e", e)
        }
    }

    /**
     * Runs once finance data is ready. The MessageEx carries one indicator, the bars and the
     * finance, and is tagged with this manager's hashCode as what. The result comes back through
     * onResultListener after the thread manager computes it.
     */
    private fun updateTrendMainIndexImpl(
        indexType: String, helper: TrendHelper,
        klineList: List<CandleLineBean>
    ) {
        getFinance {
            val financeBean: Finance = it
            // A fresh list per call, so each listener update carries exactly this one indicator.
            val indexTransferList = ArrayList<IndexTransfer>()
            val messageEx = MessageEx().apply {
                marketId = calculation.marketId
                code = calculation.code ?: ""
                indexKlineType = 1
                isMainSkill = true
                skillList = arrayListOf(indexType)
                finance = financeBean
                dataList = klineList
                what = this@MinuteIndexManager.hashCode()
                isTrendSkill = true
                onResultListener = object : OnCalculateIndexResultListener {
                    override fun onResult(marketId: Int, code: String, resultList: List<IndexTransfer>) {
                        // Only the first transfer is used. It is filtered by the helper, labelled
                        // with the indicator name, flagged as a skill-only update and sent with
                        // the bar dates formatted as yyyy-MM-dd. An empty result list sends
                        // nothing.
                        if (resultList.isNotEmpty()) {
                            val indexTransfer = resultList[0]
                            val indexResult = calculation.filterByIndexLibrary(
                                indexTransfer.indexResult ?: IndexResult(),
                                helper, klineList
                            )
                            indexTransfer.indexResult = indexResult
                            indexTransfer.skillOfMain = indexType
                            indexTransfer.isOnlyUpdateSkill = true
                            indexTransferList.add(indexTransfer)
                            onChartDataUpdateListener?.updateSpecialIndex(
                                klineList, indexTransferList,
                                ChartUtils.getCandleTime(klineList, "yyyy-MM-dd"), true, true
                            )
                        }
                    }
                }
            }
            CalculateIndexThreadManager.post(
                messageEx
            )
        }
    }

    /**
     * VOL needs no calculation; an exception thrown by the listener is printed and not rethrown.
     */
    private fun updateTrendVOL(helper: TrendHelper) {
        LogUtils.DEBUG.e("trend_data", "updateTrendVOL()=>>isOneDay=${helper.isOneDay}")
        try {
            onChartDataUpdateListener?.updateTrendVOLData(helper)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Bars are loaded only when none were passed in; with cached bars, updateTrendMACDImpl runs
     * inside this try.
     */
    private fun updateTrendMACD(helper: TrendHelper, klineList: List<CandleLineBean>?) {
        try {
            LogUtils.DEBUG.e("trend_data", "updateTrendMACD()=>>isOneDay=${helper.isOneDay}")
            if (klineList.isNullOrEmpty()) {
                getKlineList(helper) {
                    updateTrendMACDImpl(helper, it)
                }
            } else {
                updateTrendMACDImpl(helper, klineList)
            }
        } catch (e: Exception) {
            LogUtils.DEBUG.e("分时>MACD", "分时数据解析成MACD数据异常：$e", e)
        }
    }

    private fun updateTrendMACDImpl(helper: TrendHelper, klineList: List<CandleLineBean>) {
        // computeTechIndexAgain turns the filtered result rows into the two MACD lines and the bar
        // list; a null result gives an empty row array.
        calculate("MACD", helper, klineList) { result, code, message ->
            val indexResult =
                computeTechIndexAgain("MACD", result?.results ?: arrayOf<DoubleArray>())
            onChartDataUpdateListener?.updateMACDData(
                indexResult.firstList, indexResult.secondList,
                indexResult.getMacdList(), 0, true, true
            )
        }
    }

    private fun updateTrendRSI(helper: TrendHelper, klineList: List<CandleLineBean>?) {
        try {
            LogUtils.DEBUG.e("trend_data", "updateTrendRSI()=>>isOneDay=${helper.isOneDay}")
            if (klineList.isNullOrEmpty()) {
                getKlineList(helper) {
                    updateTrendRSIImpl(helper, it)
                }
            } else {
                updateTrendRSIImpl(helper, klineList)
            }
        } catch (e: Exception) {
            LogUtils.DEBUG.e("分时>RSI", "分时数据解析成RSI数据异常：$e", e)
        }
    }

    /**
     * The filtered RSI rows become three lines for updateRSIData; missing rows become an empty
     * array.
     */
    private fun updateTrendRSIImpl(helper: TrendHelper, klineList: List<CandleLineBean>) {
        calculate("RSI", helper, klineList) { result, code, message ->
            val indexResult =
                computeTechIndexAgain("RSI", result.results ?: arrayOf<DoubleArray>())
            onChartDataUpdateListener?.updateRSIData(
                indexResult.firstList, indexResult.secondList,
                indexResult.thirdList, 0, true, true
            )
        }
    }

    private fun updateTrendKDJ(helper: TrendHelper, klineList: List<CandleLineBean>?) {
        try {
            LogUtils.DEBUG.e("trend_data", "updateTrendKDJ()=>>isOneDay=${helper.isOneDay}")
            if (klineList.isNullOrEmpty()) {
                getKlineList(helper) {
                    updateTrendKDJImpl(helper, it)
                }
            } else {
                updateTrendKDJImpl(helper, klineList)
            }
        } catch (e: Exception) {
            LogUtils.DEBUG.e("分时>RSI", "分时数据解析成KDJ数据异常：$e", e)
        }
    }

    /**
     * The filtered KDJ rows become three lines for updateKDJData; missing rows become an empty
     * array.
     */
    private fun updateTrendKDJImpl(helper: TrendHelper, klineList: List<CandleLineBean>) {
        calculate("KDJ", helper, klineList) { result, code, message ->
            val indexResult =
                computeTechIndexAgain("KDJ", result.results ?: arrayOf<DoubleArray>())
            onChartDataUpdateListener?.updateKDJData(
                indexResult.firstList, indexResult.secondList,
                indexResult.thirdList, 0, true, true
            )
        }
    }

    /**
     * Covers every sub indicator without a dedicated path, loading bars only when none were passed
     * in.
     */
    private fun updateTrendOtherSubIndex(
        indexType: String, helper: TrendHelper,
        klineList: List<CandleLineBean>?
    ) {
        try {
            LogUtils.DEBUG
                .e("trend_data", "updateTrendOtherSubIndex()=>>isOneDay=${helper.isOneDay}")
            if (klineList.isNullOrEmpty()) {
                getKlineList(helper) {
                    updateTrendOtherSubIndexImpl(indexType, helper, it)
                }
            } else {
                updateTrendOtherSubIndexImpl(indexType, helper, klineList)
            }
        } catch (e: Exception) {
            LogUtils.DEBUG.e("分时>$indexType", "分时数据解析成${indexType}数据异常：$e", e)
        }
    }

    private fun updateTrendOtherSubIndexImpl(
        indexType: String,
        helper: TrendHelper,
        klineList: List<CandleLineBean>
    ) {
        // The filtered result is sent unchanged together with the indicator name, and a null
        // result becomes an empty IndexResult.
        calculate(indexType, helper, klineList) { result, code, message ->
            onChartDataUpdateListener?.updateOtherIndex(result ?: IndexResult(), indexType, 0, true, true)
        }
    }

    /**
     * Shared pipeline for sub indicators: it waits for finance, runs calculation.calculate on the
     * bars and passes the result through filterByIndexLibrary with the helper before the callback.
     * As a result, every sub indicator except VOL is filtered the same way, while code and message
     * pass through unchanged.
     */
    private fun calculate(
        indexType: String,
        helper: TrendHelper,
        klineList: List<CandleLineBean>,
        callback: TCallback<IndexResult>
    ) {
        getFinance {
            calculation.calculate(klineList, indexType, it) { result, code, message ->
                callback.nextStep(
                    calculation.filterByIndexLibrary(result, helper, klineList), code, message
                )
            }
        }
    }

    /**
     * The presenter cache for the helper's isOneDay mode is used first. Only when it is null or
     * empty are one-minute history bars fetched up to the current server time. Both branches hand
     * over a new mutable copy, so callers never hold the cached list, and a fetch that returns
     * null yields an empty list.
     */
    private fun getKlineList(helper: TrendHelper, callback: (List<CandleLineBean>) -> Unit) {
        var klineList = presenter.getKlineDataList(helper.isOneDay)
        LogUtils.DEBUG.e("trend_data", "getKlineList()=${klineList?.size}")
        if (klineList.isNullOrEmpty()) {
            LogUtils.DEBUG.e("trend_data", "getKlineList()=如果缓存中没有数据，则从服务器获取")
            val currentTime = getServerTime()
            presenter.fetchHistoryKlineDataByOneMinute(
                stock, helper, currentTime
            ) { list, _, _ ->
                callback(list?.toMutableList() ?: mutableListOf())
            }
        } else {
            callback(klineList.toMutableList())
        }
    }

    /**
     * The finance callback fires first, with cached or fetched data or a default Finance when the
     * fetch returns null. The finance is saved to IndexCacheUtils in both branches. Saving the
     * symbol params happens separately afterwards and does not hold up the callback.
     */
    private fun getFinance(callback: (Finance) -> Unit) {
        var financeBean = presenter.finance
        val symbol = presenter.symbol
        if (financeBean == null) {
            presenter.fetchFinanceData(stock) { financeData, _, _ ->
                financeBean = financeData
                IndexCacheUtils.saveIndexFinanceParams(BUtils.getApp(), financeBean)
                callback(financeBean ?: Finance())
            }
        } else {
            IndexCacheUtils.saveIndexFinanceParams(BUtils.getApp(), financeBean)
            callback(financeBean ?: Finance())
        }
        if (symbol == null) {
            presenter.fetchSymbolQuotation(stock) { result, _, _ ->
                IndexCacheUtils.saveCurrentStockSymbolParams(BUtils.getApp(), result)
            }
        } else {
            IndexCacheUtils.saveCurrentStockSymbolParams(BUtils.getApp(), symbol)
        }
    }

    private fun getServerTime(): String {
        return ChartUtils.getServerTime()
    }

    /**
     * Wraps raw result rows in SpecialIndexCalculation, whose lists the MACD, RSI and KDJ paths
     * read.
     */
    private fun computeTechIndexAgain(
        indexName: String, results: Array<DoubleArray>
    ): SpecialIndexCalculation {
        return SpecialIndexCalculation.create(indexName, results)
    }
}
