/*
 * Keeps the candle data behind an intraday trend chart and keeps it current. A history request
 * fills one of two lists. The one-day list is gap-filled by MinuteKlineSupplementByTrend against
 * the trend helper, and the five-day list takes the candles as returned. Afterwards the response's
 * server time is stored. Pushed quotes then edit or extend only the one-day list, and a lazily
 * created time calculator decides whether each push belongs to the last candle or opens a new one.
 * Push handling and getKlineDataList lock on the presenter, and readers get copies.
 */
package com.cyvivio.app.main.market.chart.presenter

import com.cyvivio.app.main.index.IndexCacheUtils
import com.cyvivio.app.main.market.chart.helper.TrendHelper
import com.cyvivio.app.main.market.quotation.MarketUtils
import com.cyvivio.app.main.market.quotation.MinuteKlineSupplementByTrend
import com.cyvivio.app.main.market.quotation.PointSupplement
import com.cyvivio.app.main.market.quotation.QuotationPresenter
import com.cyvivio.app.main.market.quotation.SimpleStock
import com.cyvivio.app.main.market.quotation.Stocks
import com.cyvivio.app.main.market.quotation.entity.Finance
import com.cyvivio.app.main.market.quotation.entity.KlineDataSet
import com.cyvivio.app.main.market.quotation.entity.MarketInfo
import com.cyvivio.app.main.market.quotation.entity.Symbol
import com.cyvivio.common.BUtils

import java.util.concurrent.CopyOnWriteArrayList

import net.valvarex.quote.chart.layer.CandleLine.CandleLineBean
import net.valvarex.toolkit.DateTimeUtils
import net.valvarex.toolkit.listener.IUpdatable
import net.valvarex.toolkit.listener.TCallback
import net.valvarex.toolkit.log.LogUtils

/**
 * 在动态趋势图中的K线数据存储和更新处理
 */
class MinuteKlineDataPresenter {
    var symbol: Symbol? = null

    /**
     * One-day candles: replaced by each one-day history response, then edited in place or appended
     * to by pushes.
     */
    private val klineList = CopyOnWriteArrayList<CandleLineBean>()
    /**
     * Five-day candles: replaced only by five-day history responses; pushes never touch this list.
     */
    private val fiveDayKlineList = CopyOnWriteArrayList<CandleLineBean>()

    var finance: Finance? = null

    /**
     * Set from every non-empty history response, even one whose candle list is empty.
     */
    var serverTime: String? = null

    /**
     * 判断当前时间是否在交易时间内
     *
     * @param serverTime    服务器时间
     * @param tradeTimeId   交易周期ID
     * @return              在交易时间内返回true，否则返回false
     */
    private fun isTradeTime(mi: MarketInfo, serverTime: String, tradeTimeId: Int): Boolean {
        //获取当前交易周期
        val tradeTime = MarketUtils.getTradeTime(BUtils.getApp(), tradeTimeId) ?: mi
        // Uses the trade period found for tradeTimeId, or the market info when that lookup returns
        // null, and checks the minute taken from the server time against it.
        return PointSupplement.getInstance().validTrendData(tradeTime, Stocks.getMinute(serverTime))
    }

    private fun isFirst(positions: IntArray?, size: Int): Boolean {
        // A null array counts both entries as 0; e.g. positions [3, 297] with size 300 gives 300
        // >= 300, so true.
        return (positions?.get(0) ?: 0) + (positions?.get(1) ?: 0) >= size
    }

    private fun fetchHistoryKlineData(
        stock: SimpleStock,
        helper: TrendHelper,
        endTime: String,
        klineType: Int = 1,
        callback: TCallback<List<CandleLineBean>>
    ) {
        //当前是否分时图
        val oneDay: Boolean = helper.isOneDay
        val presenter = QuotationPresenter()
        //获取市场信息
        val info = MarketUtils.get(stock.marketId)
        // Falls back to 300 candles for an unknown market; the five-day view asks for five times
        // as many, e.g. 1500.
        val i = info?.lineCount ?: 300
        // endTime is passed for both time arguments, and the weight type is read from the index
        // cache on every call.
        presenter.requestKlineData(
            stock,
            if (oneDay) i else i * 5,
            IndexCacheUtils.readWeightType(BUtils.getApp()),
            klineType,
            2,
            endTime,
            endTime,
            object : IUpdatable<KlineDataSet> {
                override fun onUpdateDataList(dataList: MutableList<KlineDataSet>?, code: Int, msg: String?) {
                    // An empty data list fires no callback at all; only the first data set is
                    // used.
                    if (!dataList.isNullOrEmpty()) {
                        val dataSet = dataList.first()
                        // With no candles the callback is skipped, but serverTime below is still
                        // updated.
                        if (!dataSet.klines.isNullOrEmpty()) {
                            if (oneDay) {
                                val list: List<CandleLineBean> =
                                    MinuteKlineSupplementByTrend.checkSupplement(
                                        dataSet,
                                        helper
                                    )
                                synchronized(this) {
                                    klineList.clear()
                                    klineList.addAll(list)
                                }
                                // The caller receives the gap-filled list itself, not the stored
                                // one-day list.
                                callback.nextStep(list, code, msg)
                            } else {
                                fiveDayKlineList.clear()
                                fiveDayKlineList.addAll(dataSet.klines)
                                // The caller receives the live five-day list, so a later five-day
                                // response clears and refills it under that caller.
                                callback.nextStep(
                                    fiveDayKlineList, code,
                                    msg
                                )
                            }
                        }
                        //记录当前服务器时间
                        serverTime = dataSet.serverTime
                    }
                }

                override fun onUpdateEmptyList(msg: String?) {
                    // An empty result is reported as code -1 with null data.
                    callback.nextStep(null, -1, msg)
                }

                override fun onUpdateError(code: Int, msg: String?) {
                    callback.nextStep(null, code, msg)
                }
            })
    }


    fun fetchHistoryKlineDataByOneMinute(
        stock: SimpleStock,
        helper: TrendHelper,
        endTime: String,
        callback: TCallback<List<CandleLineBean>>
    ) {
        // Candle type 1 selects one-minute candles.
        this.fetchHistoryKlineData(stock, helper, endTime, 1, callback)
    }


    fun fetchFinanceData(stock: SimpleStock, callback: TCallback<Finance>) {
        // Only the first result is passed on; the finance field is not set here.
        QuotationPresenter().requestFinanceData(stock, object : IUpdatable<Finance> {
            override fun onUpdateDataList(dataList: MutableList<Finance>?, code: Int, msg: String?) {
                // An empty data list fires no callback.
                if (!dataList.isNullOrEmpty()) {
                    callback.nextStep(dataList.first(), code, msg)
                }

            }

            override fun onUpdateEmptyList(msg: String?) {
                callback.nextStep(null, -1, msg)

            }

            override fun onUpdateError(code: Int, msg: String?) {
                callback.nextStep(null, code, msg)
            }

        })
    }

    fun fetchSymbolQuotation(stock: SimpleStock, callback: TCallback<Symbol>) {
        // Quotes are requested for this one stock, and only the first symbol is passed on.
        QuotationPresenter().requestSymbolQuotation(listOf(stock), object : IUpdatable<Symbol> {
            override fun onUpdateDataList(dataList: MutableList<Symbol>?, code: Int, msg: String?) {
                if (!dataList.isNullOrEmpty()) {
                    callback.nextStep(dataList.first(), code, msg)
                }
            }

            override fun onUpdateEmptyList(msg: String?) {
                callback.nextStep(null, -1, msg)
            }

            override fun onUpdateError(code: Int, msg: String?) {
                callback.nextStep(null, code, msg)
            }
        })
    }

    /**
     * One calculator is reused across pushes; setOCTime and reset re-prime it before each query.
     */
    private val calculateKlinePushTime by lazy {
        CalculateKlinePushTime()
    }

    /**
     * 根据微推发送的数据，更新K线界面
     * @param updateKlineForPushing   更新器，实现更新
     */
    fun updateMinuteKlineDataByPushing(
        symbol: Symbol?,
        timeMode: Long,
        timePeriod: Long,
        positions: IntArray?,
        updateKlineForPushing: (list: List<CandleLineBean>) -> Unit
    ) {
        // Pushes are ignored when the symbol is null or timeMode is 1000 or less.
        if (symbol != null && timeMode > 1000) {
            //1、判断当前时间是否在交易时间内
            try {
                synchronized(this) {
                    // Pushes have no effect until one-day history has been loaded.
                    if (klineList.isNotEmpty()) {
                        val size = klineList.size
                        //2、获取推送过来的时间、
                        val pushTime = DateTimeUtils.convert2Time(symbol.time, "yyyy-M-d H:m:s")
                        //3、取K线最后一位的K线时间
                        val current: CandleLineBean = klineList.get(size - 1)
                        // Push time and candle time are parsed with the same non-padded pattern so
                        // the two can be compared.
                        val klineTime = DateTimeUtils.convert2Time(current.time, "yyyy-M-d H:m:s")
                        val mi: MarketInfo =
                            MarketUtils.get(BUtils.getApp(), symbol.market)
                        val time: String = symbol.time
                        val tradeTimeId = symbol.tradeTimeId
                        //4、判断是否在交易时间内
                        if (isTradeTime(mi, time, tradeTimeId)) {
                            //判断微推时间是否为暂停时间？
                            val pushingNothing: Boolean = symbol.isPushingNothing
                            // A paused push returns early without calling the updater.
                            if (pushingNothing) {
                                return
                            }
                            //根据推送时间与最后一根K线时间计算所属K线
                            val tradeTime = MarketUtils.getTradeTime(symbol.tradeTimeId)
                            // The first open comes from the trade period, or from the market when
                            // no period is found.
                            val firstOpen = tradeTime?.firstOpen ?: mi.getFirstOpen()
                            calculateKlinePushTime.setOCTime(mi, tradeTime)
                            // The open/close times must be set before reset, since reset computes
                            // the candle time.
                            calculateKlinePushTime.reset(pushTime, klineTime, timeMode, timePeriod, firstOpen)
                            if (calculateKlinePushTime.isSameTimeKline) {
                                val timeMills: Long = calculateKlinePushTime.klineTime
                                // Same candle: the push values are merged into the last candle,
                                // and its time moves to the computed candle time.
                                symbol.update(current)
                                current.time = DateTimeUtils.getTime(timeMills)
                                current.timeMills = timeMills
                            } else if (calculateKlinePushTime.isNewTimeKline) {
                                val timeMills = calculateKlinePushTime.klineTime
                                val newK = CandleLineBean()
                                // The new candle is seeded from the previous candle's yesterday
                                // price, close price and type.
                                symbol.updateForAddition(
                                    newK,
                                    current.yesterdayPrice,
                                    current.closePrice,
                                    current.type
                                )
                                newK.time = DateTimeUtils.getTime(timeMills)
                                newK.timeMills = timeMills
                                //追加新K线
                                klineList.add(newK)
                                //记录追加的K线数量
                                positions?.set(0, positions[0] + 1)
                                LogUtils.DEBUG.d("[PUSH]", "追加一根新K线:" + newK.showString)
                            }
                            // The updater gets the live list and runs on every in-trade push, even
                            // when neither case matched.
                            updateKlineForPushing.invoke(klineList)
                        }
                    }
                }
            } catch (e: Exception) {
                // Parse and lookup exceptions are printed and swallowed, leaving the list as it
                // was.
                e.printStackTrace()
            }
        }
    }

    fun getKlineDataList(isOneDay: Boolean): List<CandleLineBean> {
        synchronized(this) {
            // A fresh copy is returned, so later replacements or appends don't change what the
            // caller holds.
            val list = CopyOnWriteArrayList<CandleLineBean>()
            if (isOneDay) {
                list.addAll(klineList)
            } else {
                list.addAll(fiveDayKlineList)
            }
            return list
        }
    }

}
