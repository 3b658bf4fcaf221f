/*
 * Declares requests for a stock's KlineDataSet, TrendDataSet, TrendHelper and TickSet data. Each
 * method takes an optional IUpdatable typed to its result, so callers receive data through that
 * listener. The two methods declared to return Any? also hand back an untyped value.
 */
package com.cyvivio.app.main.market.quotation.presenter

import android.content.Context
import com.cyvivio.app.main.market.chart.helper.TrendHelper
import com.cyvivio.app.main.market.quotation.SimpleStock
import com.cyvivio.app.main.market.quotation.entity.KlineDataSet
import com.cyvivio.app.main.market.quotation.entity.MarketInfo
import com.cyvivio.app.main.market.quotation.entity.TickSet
import com.cyvivio.app.main.market.quotation.entity.TrendDataSet
import com.velvono.common.BasePresenter
import net.valvarex.toolkit.listener.IUpdatable

interface ChartPresenter : BasePresenter {
    /**
     * Takes only the stock and an optional server time, with no count or type parameters.
     */
    fun requestKlineData52Week(
        stock: SimpleStock,
        serverTime: String?,
        listener: IUpdatable<KlineDataSet>?
    )

    /**
     * Takes the span as a day count alongside the optional server time.
     */
    fun requestKlineDataBy(
        stock: SimpleStock,
        days: Int,
        serverTime: String?,
        listener: IUpdatable<KlineDataSet>?
    )

    /**
     * Fullest kline form, with count, weight, kline and time types and an optional begin and end;
     * it is the only kline request with a return value.
     */
    fun requestKlineData(
        stock: SimpleStock,
        count: Int,
        weight: Int,
        klineType: Int,
        timeType: Int,
        beginTime: String?,
        endTime: String?,
        listener: IUpdatable<KlineDataSet>?
    ): Any?


    fun requestKlineData(
        stock: SimpleStock,
        count: Int,
        weight: Int,
        klineType: Int,
        serverTime: String?,
        listener: IUpdatable<KlineDataSet>?
    )


    /**
     * Only request here that takes a Context; it reports a TrendHelper rather than a data set.
     */
    fun requestTrendData(
        context: Context?,
        stock: SimpleStock,
        listener: IUpdatable<TrendHelper>?
    )

    /**
     * @param tradeDay 交易时间标识
     * @param timeValue 交易时间标识
     * @param count 请求条数
     */
    fun requestTickData(
        stock: SimpleStock, tradeDay: String,
        timeValue: Int, count: Int,
        listener: IUpdatable<TickSet>?
    )

    /**
     * Takes exactly the parameters of the tradeDay form of requestTickData.
     */
    fun requestMoreTickData(
        stock: SimpleStock, tradeDay: String,
        timeValue: Int, count: Int,
        listener: IUpdatable<TickSet>?
    )

    /**
     * Bounded by first open and last close times with a nullable trade day, and returns Any?.
     */
    fun requestTrendData(
        stock: SimpleStock, tradeDay: String?,
        firstOpenTime: Int, lastCloseTime: Int,
        listener: IUpdatable<TrendDataSet>?
    ): Any?

    /**
     * 五日数据
     */
    fun requestFiveDayTrendData(
        mi: MarketInfo?, stock: SimpleStock,
        listener: IUpdatable<TrendDataSet>?
    )

    /**
     * Keyed by one trade-time id instead of a trade day plus time value.
     */
    fun requestTickData(
        stock: SimpleStock, tradeTimeId: Int, count: Int,
        listener: IUpdatable<TickSet>?
    )

}
