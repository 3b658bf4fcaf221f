/*
 * Builds live minute bars for one stock by merging pushed quotations and ticks into the
 * TrendDaySet held by a DataProvider. Quote pushes are copied into the shared pushQuotation under
 * its lock and only ever report SUCCESS_QUOTATION_ONLY. Tick pushes go through compound, which
 * appends a new bar, updates the last bar or rejects the tick, then reports a DataProvider code.
 * Trading-session times are fetched lazily and matter only when the set has no bar yet.
 * subscribeTrend must be called to receive pushes and to load the name, flag, state and symbol
 * type.
 */
package net.valvarex.quote.sdk

import android.text.TextUtils
import dz.app.quote.bean.DZQuoteSnapshots
import dz.app.quote.bean.DZQuoteTrend
import net.valvarex.quote.sdk.entity.Quotation
import net.valvarex.quote.sdk.entity.Tick
import net.valvarex.quote.sdk.entity.TickSet
import net.valvarex.quote.sdk.entity.TradeTime
import net.valvarex.quote.sdk.entity.Trend
import net.valvarex.quote.sdk.entity.TrendDaySet
import net.valvarex.toolkit.DateTimeUtils
import net.valvarex.toolkit.QuoteUtils
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.log.LogUtils

/**
 * 分时数据助手类
 * 快速数据 + 分时数据 = 完整分时数据
 * 推送快速数据到分时数据中
 */
class TrendHelper(private val stock: SimpleStock, private val client: QuoteClient, private var provider: DataProvider? = null) : QuotePush, TickPush {

    /**
     * Supplies the bar set that compound edits in place and receives each outcome; negative codes
     * are rejections, SUCCESS means bars changed and SUCCESS_QUOTATION_ONLY means only the
     * quotation was refreshed.
     */
    interface DataProvider {

        companion object {
            const val PARAM_ERR = -1
            const val INVALID_DAY = -2
            const val INVALID_TIME = -3
            const val NO_UPDATE = -4
            const val SUCCESS = 0
            const val SUCCESS_QUOTATION_ONLY = 1
        }

        /**
         * 获取待更新数据
         */
        fun getTargetData(): TrendDaySet?

        /**
         * 返回结果通知
         * message 结果说明
         *
         * newData 更新后的数据
         */
        fun updateData(newData: TrendDaySet?, quotation: Quotation, code: Int, message: String)

        /**
         * 刷新分时图
         */
        fun refreshTrend()

    }

    /**
     * Latest pushed snapshot for this stock; written by onQuoteListPush and the symbol-quotation
     * callback and read by dispatchPushingQuotation, all under a lock on this object.
     */
    private val pushQuotation = Quotation(DZQuoteSnapshots())

    /**
     * Keeps requestTradeTime from issuing overlapping requests; it is cleared on every callback
     * path, so a failed or empty reply is retried on the next push.
     */
    private var isRequestingTradeTime = false
    private var tradeTime: TradeTime? = null
    /**
     * 最近一次推送的证券状态
     */
    private var quoteState = -1

    /**
     * 证券类型
     */
    private var symbolType: SymbolType

    private val pushHelper = PushHelper()

    init {
        // Initial type from market and code; the !! throws if it is null. It is replaced by the
        // server value once requestSymbolQuotation returns, which can change isIndex.
        symbolType = Utils.getSymbolType(stock.marketId, stock.code, 0)!!
        pushQuotation.marketId = stock.marketId
        pushQuotation.code = stock.code
        requestTradeTime()
    }

    /**
     * 追加分时线到最后一个交易日
     */
    private fun appendTrend(set: TrendDaySet, trend: Trend) {
        // Bars are only ever added to the last trading day; earlier days are never touched.
        set.trendDays.last().trends.add(trend)
    }

    /**
     * 合成分时数据
     */
    private fun compound(tick: Tick?) {
        // Without a provider there is nowhere to read bars from or report to, so the push is
        // dropped without any result.
        if (provider == null) return
        val quotation = dispatchPushingQuotation()
        val trendDaySet = provider?.getTargetData()
        // The tick time wins; the quotation time is used only when tick is null.
        val serverTime = getNewTime(tick?.time ?: quotation.time)
        // A missing set or a set for another symbol is reported as PARAM_ERR.
        if (trendDaySet != null && getKey(trendDaySet.marketId, trendDaySet.code) == getKey(quotation.marketId, quotation.code ?: "")) {
            if (serverTime.isNullOrEmpty()) {
                provider?.updateData(trendDaySet, quotation, DataProvider.PARAM_ERR, PARAM_ERR_REASON)
                return
            }
            val pIntervalTime: Long = 60 * 1000//单根分时线时间间隔
            //当前服务器时间(yyyy-MM-dd H:m:s)
            val serverTimeMillis: Long = DateTimeUtils.getTime(serverTime)
            // 获取当天开始时间(yyyy-MM-dd 00:00:00)
            val todayBeginMillis = DateTimeUtils.getTime(getDay(serverTime))
            // 第N根分时图(+1是因为分时线从1开始)
            val serverMinute: Long = ((serverTimeMillis - todayBeginMillis) / pIntervalTime) + 1
            var reason: String? = null
            val lastTrend: Trend? = getLastTrend(trendDaySet)
            if (lastTrend != null) {
                val lastTrendTimeDay = getDay(lastTrend.time)
                val serverTimeDay = getDay(serverTime)
                // Unlike serverMinute this has no +1, so bars are stamped with the end of their
                // minute: a bar at 09:31:00 gives 571, a push at 09:30:20 gives 570+1 = 571 and
                // updates that bar, while 09:31:20 gives 572 and starts a new bar stamped
                // 09:32:00.
                val lastTrendMinute: Long = ((DateTimeUtils.getTime((lastTrend.time)) - DateTimeUtils.getTime(lastTrendTimeDay)) / pIntervalTime)

                // A push from a different day than the last bar is refused rather than starting a
                // new day.
                if (!TextUtils.equals(serverTimeDay, lastTrendTimeDay)) {
                    reason = INVALID_DAY_REASON
                    LogUtils.DEBUG.d(TAG, "serverTimeDay=$serverTimeDay, lastTrendTimeDay=$lastTrendTimeDay")
                    provider?.updateData(trendDaySet, quotation, DataProvider.INVALID_DAY, reason)
                    return
                }
                LogUtils.DEBUG.e(TAG, "lastMinute=$lastTrendMinute, minute=$serverMinute")
                if (serverMinute > lastTrendMinute) {
                    //走势图中没有该分钟线,创建
                    val time = DateTimeUtils.getTime(todayBeginMillis + pIntervalTime * serverMinute, "yyyy-MM-dd H:m:s")
                    val trend = createTrendData(time, tick, quotation, lastTrend, isIndex())
                    appendTrend(trendDaySet, trend)
                    reason = "$SUCCESS_ADDITION：$trend"
                    //通知结果
                    provider?.updateData(trendDaySet, quotation, DataProvider.SUCCESS, reason)
                    // Only appends trigger refreshTrend; an in-place update reports SUCCESS
                    // without it.
                    provider?.refreshTrend()
                    return
                } else if (lastTrendMinute == serverMinute) {
                    //走势图中存在该分钟线,修改
                    updateTrendData(lastTrend, tick, quotation, isIndex())
                    provider?.updateData(trendDaySet, quotation, DataProvider.SUCCESS, "$SUCCESS_UPDATE：$lastTrend")
                    return
                } else {
                    LogUtils.DEBUG.e(TAG, "push trend 推送时间比最一根分时线要小，时间异常。\n分时时间 = ${lastTrend.time}\n推送时间 = ${tick?.time ?: quotation.time}")
                    reason = INVALID_TIME_REASON
                    //通知结果
                    provider?.updateData(trendDaySet, quotation, DataProvider.INVALID_TIME, reason)
                    return
                }

            }
            // Reached only when the set has no bar yet: a first bar is created only if the trade
            // time is loaded and the push falls between the first section's open and the last
            // section's close, otherwise NO_UPDATE is reported.
            val times = tradeTime?.currentDay?.sections
            if (times != null && times.isNotEmpty()) {
                val openTime = tradeTime!!.currentDay!!.sections.first().open
                val closeTime = tradeTime!!.currentDay!!.sections.last().close
                val serverTimeMillis = DateTimeUtils.getTime(serverTime)
                val openTimeMillis = DateTimeUtils.getTime(openTime)
                val closeTimeMillis = DateTimeUtils.getTime(closeTime)

                if (openTimeMillis <= serverTimeMillis && serverTimeMillis <= closeTimeMillis) {
                    val time = DateTimeUtils.getTime(todayBeginMillis + pIntervalTime * serverMinute, "yyyy-MM-dd H:m:s")
                    // With no previous bar nothing is copied, so the bar's values come from the
                    // blank item and then from updateTrendData.
                    val trend = createTrendData(time, tick, quotation, null, isIndex())
                    appendTrend(trendDaySet, trend)
                    reason = "$SUCCESS_NONE_ADDITION：$trend"
                    //通知结果
                    provider?.updateData(trendDaySet, quotation, DataProvider.SUCCESS, reason)
                    provider?.refreshTrend()
                    return
                }
            }

        } else {
            provider?.updateData(trendDaySet, quotation, DataProvider.PARAM_ERR, PARAM_ERR_REASON)
            return
        }
        provider?.updateData(trendDaySet, quotation, DataProvider.NO_UPDATE, NO_UPDATE_REASON)
    }

    /**
     * A fresh quotation carrying only this stock's market and code, so callers get their own
     * object instead of the shared pushQuotation.
     */
    private fun createQuotation(): Quotation {
        val originQuotation = DZQuoteSnapshots()
        originQuotation.market_id = stock.marketId
        originQuotation.code = stock.code
        return Quotation(originQuotation)
    }

    /**
     * 创建分时数据
     */
    private fun createTrendData(serverTime: String, tick: Tick?, pushQuotation: Quotation, lastTd: Trend?, isIndex: Boolean): Trend {
        val trend = Trend(DZQuoteTrend.DZQuoteTrendItem())
        // A new bar inherits the previous bar's fields, then its open, high and low restart at the
        // pushed price.
        if (lastTd != null) {
            trend.copy(lastTd)
            val price = if (tick != null) tick.price else pushQuotation.price
            if (!price.isNaN()) {
                trend.open = price
                trend.high = price
                trend.low = price
            }
        }
        trend.time = serverTime
        trend.tradeDay = DateTimeUtils.formatDate(serverTime, "yyyy-MM-dd HH:mm:ss", "yyyyMMdd")
        // Volume and amount restart at zero for a new minute; open, high and low start at the
        // pushed price when it is valid, otherwise they stay inherited from the copied bar.
        trend.volume = 0.0
        trend.amount = 0.0
        // Applies the pushed price, which also sets close.
        updateTrendData(trend, tick, pushQuotation, isIndex)
        return trend

    }

    /**
     * 将row数据更新到双数据中
     * 必须经过深度复制
     */
    private fun dispatchPushingQuotation(): Quotation {
        // Locks pushQuotation because quote pushes and the symbol-quotation callback write it.
        synchronized(pushQuotation) {
            val quotation = createQuotation()
            // 这里的判断是为了避免请求还未返回的时候就已经收到推送
            if (quotation.key == pushQuotation.key) {
                quotation.copyPush(pushQuotation)
            }
            return quotation
        }
    }


    /**
     * Turns a 'day time' string into midnight of that day, e.g. 'D 09:31:20' becomes 'D 00:00:00';
     * time must be non-null and contain a space.
     */
    private fun getDay(time: String?): String {
        val firstSpacePos = time!!.indexOf(' ')
        val day = time.substring(0, firstSpacePos)
        val hms = "00:00:00"
        return "$day $hms"
    }

    private fun getKey(marketId: Int, code: String?): String {
        return UIUtils.getKey(marketId, code)
    }

    private fun getLastTrend(set: TrendDaySet): Trend? {
        return if (set.trendDays.isEmpty() || set.trendDays.last().trends.isEmpty()) null else set.trendDays.last().trends.last()
    }

    /**
     * 只保留年月日时分秒
     */
    private fun getNewTime(time: String?): String? {
        // Cuts the string at the first '.', so '… 09:31:20.500' becomes '… 09:31:20'; null stays
        // null.
        return time?.substring(0, time.indexOf('.'))
    }

    /**
     * Quote pushes never change bars; they retry the trade-time fetch and pass a fresh copy of the
     * quotation to the provider.
     */
    private fun handleQuotationPushing() {
        requestTradeTime()
        val quotation = dispatchPushingQuotation()

        //分时行情-行情数据更新
        provider?.updateData(provider?.getTargetData(), quotation, DataProvider.SUCCESS_QUOTATION_ONLY, SUCCESS_QUOTATION_ONLY_REASON)
    }


    private fun handleTickListPushing(list: List<TickSet>?) {
        requestTradeTime()
        // Each tick of this stock is merged in list order, so later ticks update bars created by
        // earlier ones; sets for other symbols are skipped.
        list?.forEach {
            if (getKey(it.marketId, it.code) == getKey(stock.marketId, stock.code)) {
                it.dataList.forEach {
                    compound(it)
                }
            }
        }
    }

    /**
     * Decides whether updateTrendData takes the pushed amount instead of relying only on price
     * times volume.
     */
    private fun isIndex(): Boolean {
        return when (symbolType) {
            SymbolType.HkIndex, SymbolType.ShIndex, SymbolType.SzIndex, SymbolType.GlobalIndex -> true
            else -> false
        }
    }

    private fun requestSymbolQuotation() {
        val fields = arrayListOf(Field.marketId, Field.code, Field.name2, Field.quoteState, Field.symbolFlag)
        // On a matching reply, symbolType and the name, flag and state in pushQuotation are
        // updated; empty lists and other symbols are ignored.
        client.requestSymbolQuotation(fields, arrayListOf(stock), object : UpdateAdapter<Quotation>() {
            override fun onUpdateDataList(dataList: List<Quotation>?, code: Int, message: String?) {
                if (dataList.isNullOrEmpty()) {
                    return
                }
                val quotation = dataList[0]
                if (UIUtils.getKey(stock.marketId, stock.code) != quotation.key) {
                    return
                }
                quotation.quoteState = dataList[0].quoteState
                symbolType = quotation.symbolType
                synchronized(pushQuotation) {
                    pushQuotation.name = quotation.name
                    pushQuotation.symbolFlag = quotation.symbolFlag
                    pushQuotation.quoteState = quotation.quoteState
                }
            }

        })
    }

    private fun requestTradeTime() {
        // Fetched once per helper; after tradeTime is set no further requests are made.
        if (!isRequestingTradeTime && tradeTime == null) {
            isRequestingTradeTime = true
            client.requestTradeTime(intArrayOf(stock.marketId), 0, object : UpdateAdapter<TradeTime>() {
                override fun onUpdateDataList(dataList: List<TradeTime>, code: Int, message: String?) {
                    isRequestingTradeTime = false
                    if (dataList.isNotEmpty()) {
                        tradeTime = dataList[0]
                    }

                }

                override fun onUpdateError(code: Int, message: String?) {
                    isRequestingTradeTime = false
                }

                override fun onUpdateEmptyList(message: String?) {
                    isRequestingTradeTime = false
                }
            })
        }
    }

    private fun updateTrendData(td: Trend, tick: Tick?, pushQuotation: Quotation, isIndex: Boolean) {
        if (tick != null) {
            updateTrendDataBy(td, tick.price, tick.volume)
        } else {
            // Without a tick the quotation's volume is used, with NaN treated as 0 so nothing is
            // accumulated.
            val volume = if (pushQuotation.volume.isNaN()) 0L else pushQuotation.volume.toLong()
            updateTrendDataBy(td, pushQuotation.price, volume)
        }

        //指数时，会传成交额（amount）
        if (isIndex && !QuoteUtils.illegal(pushQuotation.amount)) {
            td.amount = pushQuotation.amount
        }

        // NaN fields in the push leave the bar's previous avg, tradeRate and circCapital in place.
        if (!pushQuotation.avg.isNaN()) {
            td.avg = pushQuotation.avg
        }

        if (!pushQuotation.tradeRate.isNaN()) {
            td.tradeRate = pushQuotation.tradeRate.toDouble()
        }

        if (!pushQuotation.circCapital.isNaN()) {
            td.circCapital = pushQuotation.circCapital
        }

    }

    /**
     * Price sets close, fills an unset open (NaN or 0) and widens high and low; e.g. price 10.5
     * with volume 200 adds 200 to volume and 2100 to amount. A NaN price changes nothing.
     */
    private fun updateTrendDataBy(td: Trend, price: Double, volume: Long) {
        if (!price.isNaN()) {
            td.close = price
            if (td.open.isNaN() || td.open == 0.0) {
                td.open = price
            }

            if (price > td.high) {
                td.high = price
            }
            if (price < td.low) {
                td.low = price
            }
            //指数走势时有成交额也无成交量，这里需要记录实际的价格*成交量
            if (volume > 0) {
                td.volume += volume.toDouble()
                td.amount += price * volume.toDouble()
            }
        }
        LogUtils.DEBUG.e(TAG, "trendData=$td")
    }

    override fun onQuoteListPush(list: List<Quotation>?) {
        // Only entries with this stock's key are copied in, in list order.
        synchronized(pushQuotation) {
            list?.forEach {
                if (UIUtils.getKey(it.marketId, it.code) == UIUtils.getKey(pushQuotation.marketId, pushQuotation.code)) {
                    pushQuotation.copyPush(it)
                }
            }
        }
        // Records the state from the latest push.
        if (pushQuotation.quoteState != quoteState) {
            quoteState = pushQuotation.quoteState
        }
        handleQuotationPushing()
    }

    override fun onTickListPush(list: List<TickSet>?) {
        handleTickListPushing(list)
    }

    fun setDataProvider(provider: DataProvider?) {
        this.provider = provider
    }

    /**
     * 调用此方法后才能够正确获取股票名称和证券状态
     */
    fun subscribeTrend() {
        // Both quote and tick pushes are routed back to this helper.
        pushHelper.subscribe(stock, PushType.QUOTE, this@TrendHelper)
        pushHelper.subscribe(stock, PushType.TICK, this@TrendHelper)
        requestSymbolQuotation()
    }

    /**
     * 取消行情及逐笔推送订阅
     */
    fun unsubscribeTrend() {
        pushHelper.unsubscribe()
    }


    companion object {
        const val TAG = "TrendHelper"

        const val PARAM_ERR_REASON = "前置参数异常"
        const val INVALID_DAY_REASON = "最新分时数据时间与服务器时间不在同一天"
        const val INVALID_TIME_REASON = "分时时间异常"
        const val SUCCESS_QUOTATION_ONLY_REASON = "仅行情数据更新，不处理分时数据"
        const val SUCCESS_ADDITION = "新增一根分时线"
        const val NO_UPDATE_REASON = "无更新"
        const val SUCCESS_NONE_ADDITION = "无数据，在交易时间内，新增一根分时线"
        const val SUCCESS_UPDATE = "更新分时线"
    }

}
