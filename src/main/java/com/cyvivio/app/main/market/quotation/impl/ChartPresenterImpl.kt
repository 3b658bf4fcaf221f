/*
 * Serves chart data by forwarding trend, five-day trend, kline and tick requests to
 * QuotationModel, wrapping each caller's IUpdatable in CallbackAdapter2. Requests that depend on
 * market details first obtain a MarketInfo or trading session, either from MarketUtils or through
 * a new MarketPresenterImpl. They then continue inside that callback, so results arrive through
 * nested asynchronous listeners. Empty and error outcomes of each stage end up at the caller's
 * listener. Tick results for non-futures markets are narrowed to ticks whose server time falls on
 * the requested trade day.
 */
package com.cyvivio.app.main.market.quotation.impl

import android.content.Context
import com.cyvivio.app.main.market.chart.entity.StockChartBean
import com.cyvivio.app.main.market.chart.helper.TrendHelper
import com.cyvivio.app.main.market.quotation.MarketUtils
import com.cyvivio.app.main.market.quotation.PointSupplement
import com.cyvivio.app.main.market.quotation.SimpleStock
import com.cyvivio.app.main.market.quotation.Stocks
import com.cyvivio.app.main.market.quotation.entity.KlineDataSet
import com.cyvivio.app.main.market.quotation.entity.MarketInfo
import com.cyvivio.app.main.market.quotation.entity.SymbolOCTime
import com.cyvivio.app.main.market.quotation.entity.Tick
import com.cyvivio.app.main.market.quotation.entity.TickSet
import com.cyvivio.app.main.market.quotation.entity.TrendData
import com.cyvivio.app.main.market.quotation.entity.TrendDataSet
import com.cyvivio.app.main.market.quotation.presenter.ChartPresenter
import net.valvarex.toolkit.CallbackAdapter
import net.valvarex.toolkit.CallbackAdapter2
import net.valvarex.toolkit.DateTimeUtils
import net.valvarex.toolkit.listener.IUpdatable
import net.valvarex.toolkit.listener.UpdatableAdapter

/**
 * Holds only the model. Each call builds its own listeners and, where market data is needed, a new
 * MarketPresenterImpl, so nothing is cached here.
 */
class ChartPresenterImpl(private val model: QuotationModel) : ChartPresenter {

    override fun requestTrendData(stock: SimpleStock, tradeDay: String?, firstOpenTime: Int, lastCloseTime: Int, listener: IUpdatable<TrendDataSet>?): Any {
        // Returns the model's value unchanged. The listener is wrapped in CallbackAdapter2, and a
        // fixed 0 is passed ahead of the session bounds.
        return model.requestTrendData(stock, tradeDay, 0, firstOpenTime, lastCloseTime, CallbackAdapter2(listener))
    }

    /**
     * Chains three steps: market info for the stock's market, then trend data for the trade day
     * derived from that info, then a TrendHelper built from the parsed points and handed to the
     * listener as a one-element list.
     */
    override fun requestTrendData(context: Context?, stock: SimpleStock, listener: IUpdatable<TrendHelper>?) {
        val marketId = stock.marketId
        MarketPresenterImpl(model).requestMarketInfo(marketId, object : IUpdatable<MarketInfo> {
            override fun onUpdateDataList(list: MutableList<MarketInfo>, code: Int, msg: String) {
                // Assumes the data callback carries at least one MarketInfo; only the first is
                // used.
                val marketInfo = list[0];
                val firstOpen = marketInfo.firstOpen
                val lastClose = marketInfo.lastClose
                //用服务器时间来处理交易日
                val tradeDay = PointSupplement.getInstance().getTradeDay(marketInfo.serverTime, marketInfo, null)

                val klineStock = SimpleStock(stock.marketId, stock.code)
                requestTrendData(klineStock, tradeDay, firstOpen, lastClose, object : IUpdatable<TrendDataSet> {
                    override fun onUpdateEmptyList(msg: String) {
                        // An empty trend result becomes error code -1 with the message appended.
                        // It goes through this object's onUpdateError, so the caller sees an error
                        // rather than an empty list.
                        onUpdateError(-1, "没有分时数据$msg")
                    }
                    override fun onUpdateDataList(list: MutableList<TrendDataSet>, code: Int, msg: String) {
                        val data = list[0]
                        var ps = PointSupplement.getInstance()
                        // Parses serverTime and formats it back with the same pattern. Subtracting
                        // 0 keeps the instant, so only the string form is normalised to that
                        // pattern.
                        data.serverTime = DateTimeUtils.convertToDate(DateTimeUtils.convert2Time(data.serverTime, "yyyy-M-d H:m:s") - 0, "yyyy-M-d H:m:s")
                        // Inside the clearing period given by the market's current trade day, open
                        // time and first open, the caller gets an empty-list notice instead of a
                        // chart.
                        if (!ps.isInClearTime(marketInfo.getCurrentTradeDay(data.serverTime), data.serverTime, marketInfo.openTime, firstOpen)) {
                            var seTrendData = ps.parseTrendDataList(context, data, 0, true)
                            var trendData = StockChartBean<TrendData>()
                            trendData.dataSet = seTrendData
                            trendData.yesterdayClose = "" + data.prevClose
                            var helper = TrendHelper(trendData, data.prevClose, true)
                            var list = ArrayList<TrendHelper>(1)
                            list.add(helper)
                            listener?.onUpdateDataList(list, code, msg)
                        } else {
                            listener?.onUpdateEmptyList(msg)
                        }
                    }
                    override fun onUpdateError(code: Int, msg: String) {
                        listener?.onUpdateError(code, msg)
                    }
                })
            }
            override fun onUpdateEmptyList(msg: String) {
                listener?.onUpdateEmptyList(msg)
            }
            override fun onUpdateError(code: Int, msg: String) {
                listener?.onUpdateError(code, msg)
            }
        })
    }

    /**
     * Fresh market info is fetched when none is given or the given one was loaded from a cache
     * file. The fetched path uses its day field, while the given path uses currentTradeDay.
     */
    override fun requestFiveDayTrendData(mi: MarketInfo?, stock: SimpleStock, listener: IUpdatable<TrendDataSet>?) {
        if (mi == null || mi.isFromCacheFile) {
            model.requestMarketInfo(intArrayOf(stock.marketId), object : CallbackAdapter<MarketInfo>() {
                override fun callback(list: MutableList<MarketInfo>, code: Int, msg: String) {
                    // Only a non-empty list with code 0 goes on to the request. Otherwise an empty
                    // list with the original code and message is passed to a CallbackAdapter2
                    // around the listener.
                    if (list.isNotEmpty() && code == 0) {
                        val marketInfo = list[0];
                        model.requestFiveDayTrendData(stock, marketInfo.day, 0, marketInfo.firstOpen, marketInfo.lastClose, CallbackAdapter2<TrendDataSet>(listener))
                    } else {
                        CallbackAdapter2<TrendDataSet>(listener).callback(ArrayList(0), code, msg)
                    }
                }
            })
        } else {
            model.requestFiveDayTrendData(stock, mi.currentTradeDay, 0, mi.firstOpen, mi.lastClose, CallbackAdapter2<TrendDataSet>(listener))
        }
    }

    override fun requestKlineData(stock: SimpleStock, count: Int, weight: Int, klineType: Int, timeType:Int, beginTime: String?, endTime: String?, listener: IUpdatable<KlineDataSet>?):Any {
        return model.requestKlineData(stock, count, weight, klineType, timeType, beginTime, endTime, CallbackAdapter2(listener))
    }

    override fun requestKlineData(stock: SimpleStock, count: Int, weight: Int, klineType: Int, serverTime: String?, listener: IUpdatable<KlineDataSet>?) {
        // Uses timeType 2, with serverTime as both the begin and the end time.
        model.requestKlineData(stock, count, weight, klineType, 2, serverTime, serverTime, CallbackAdapter2<KlineDataSet>(listener))
    }

    override fun requestKlineData52Week(stock: SimpleStock, serverTime: String?, listener: IUpdatable<KlineDataSet>?) {
        // Fixed count 52 with weight 1 and klineType 11, via the serverTime overload above.
        requestKlineData(stock, 52, 1, 11, serverTime, listener)
    }

    override fun requestKlineDataBy(stock: SimpleStock, days: Int, serverTime: String?, listener: IUpdatable<KlineDataSet>?) {
        // The days argument becomes the count, with weight 1 and klineType 10.
        requestKlineData(stock, days, 1, 10, serverTime, listener)
    }

    override fun requestTickData(stock: SimpleStock, tradeDay: String, timeValue: Int, count: Int, listener: IUpdatable<TickSet>?) {
        model.requestTickData(stock, 2, timeValue, count, tradeDay, object : CallbackAdapter2<TickSet>(listener) {
            override fun callbackImpl(list: MutableList<TickSet>, code: Int, msg: String) {
                // The superclass handling runs first. The first TickSet, when present, is then
                // filtered in place to the requested trade day.
                super.callbackImpl(list, code, msg)
                if (list?.isEmpty() == false && list[0] != null) {
                    filterTickDataByTradeDay(list[0], tradeDay)
                }
            }
        })
    }

    override fun requestMoreTickData(stock: SimpleStock, tradeDay: String, timeValue: Int, count: Int, listener: IUpdatable<TickSet>?) {
        // Same as the tick request above, except the model gets 12 instead of 2 as its second
        // argument.
        model.requestTickData(stock, 12, timeValue, count, tradeDay, object : CallbackAdapter2<TickSet>(listener) {
            override fun callbackImpl(list: MutableList<TickSet>, code: Int, msg: String) {
                super.callbackImpl(list, code, msg)
                if (list?.isEmpty() == false && list[0] != null) {
                    filterTickDataByTradeDay(list[0], tradeDay)
                }
            }
        })
    }

    override fun requestTickData(stock: SimpleStock, tradeTimeId: Int, count: Int, listener: IUpdatable<TickSet>?) {
        // Tries the trading session from MarketUtils first. It is fetched by id only when it is
        // missing and the id is positive, so an id of 0 or less goes on with a null session.
        var tradeTime = MarketUtils.getTradeTime(tradeTimeId)
        if (tradeTime == null && tradeTimeId > 0) {
            MarketPresenterImpl(model).requestTradeTimeById(tradeTimeId, object : UpdatableAdapter<SymbolOCTime>() {
                override fun onUpdateDataList(list: MutableList<SymbolOCTime>, code: Int, msg: String) {
                    // Uses only the first session returned and continues through the private
                    // overload.
                    this@ChartPresenterImpl.requestTickData(stock, list[0], count, listener)
                }
                override fun onUpdateEmptyList(msg: String) {
                    listener?.onUpdateEmptyList(msg)
                }
                override fun onUpdateError(code: Int, msg: String) {
                    listener?.onUpdateError(code, msg)
                }
            })
        } else {
            requestTickData(stock, tradeTime, count, listener)
        }
    }

    /**
     * 从服务器取到的历史Tick，过滤掉别的日期的Tick
     * FT特殊处理
     * */
    internal fun filterTickDataByTradeDay(set: TickSet, tradeDay: String) {
        try {
            // Futures ticks are left untouched.
            if (Stocks.isFutures(set.market)) return
            val data = set.ticks
            val list = ArrayList<Tick>(data.size)
            val ps = PointSupplement.getInstance()
            val tradeTime = DateTimeUtils.getTime(tradeDay)
            // Keeps a tick only when the day derived from its server time parses to the same value
            // as tradeDay. A tick whose server time maps to another day is dropped.
            for (i in data.indices) {
                val time: String? = ps.getDayByServerTime(data[i].time)
                if (tradeTime == DateTimeUtils.getTime(time)) {
                    list.add(data[i])
                }
            }
            // The list is swapped in only after the loop, so an exception leaves the original
            // ticks in place.
            set.ticks = list
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 根据交易时段计算交易日，获取服务器Tick
     */
    private fun requestTickData(stock: SimpleStock, symbolOCTime: SymbolOCTime?, count: Int, listener: IUpdatable<TickSet>?) {
        // Uses the MarketInfo from MarketUtils when there is one, otherwise fetches it first.
        // Either way, Stocks.getMinutes turns it and the session into a trade day and a time
        // value.
        var marketInfo = MarketUtils.get(stock.marketId)
        if (marketInfo != null) {
            var minutes = Stocks.getMinutes(marketInfo, symbolOCTime)
            // timeValue is narrowed with toInt before the public tick request.
            requestTickData(stock, minutes.tradeDay, minutes.timeValue.toInt(), count, listener)
        } else {
            MarketPresenterImpl(model).requestMarketInfo(stock.marketId, object : UpdatableAdapter<MarketInfo>() {
                override fun onUpdateDataList(list: MutableList<MarketInfo>, code: Int, msg: String) {
                    var minutes = Stocks.getMinutes(list[0], symbolOCTime)
                    requestTickData(stock, minutes.tradeDay, minutes.timeValue.toInt(), count, listener)
                }
                override fun onUpdateEmptyList(msg: String) {
                    listener?.onUpdateEmptyList(msg)
                }
                override fun onUpdateError(code: Int, msg: String) {
                    listener?.onUpdateError(code, msg)
                }
            })
        }
    }
}
