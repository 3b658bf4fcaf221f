/*
 * Loads the data behind a market-live chart screen and exposes each result as LiveData posted from
 * background coroutines or callbacks. Chart loads cancel the previous job and carry a sequence
 * number, so only the newest request's callback can post. Trade dates come from a TradeDayExt
 * cache keyed by today's yyyyMMdd date, or else from a network request. They are cached only when
 * the list ends with today. handleMarketInfo and requestJudgeDate can also replace tradeDates.
 * Quotes, market info and increments go through the presenters, and failures usually post null.
 */
package com.cyvivio.app.main.market.bigmarketlive.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.cyvivio.app.main.api.ApiResponsibility
import com.cyvivio.app.main.api.entity.ShMarketLiveChart
import com.cyvivio.app.main.market.dh.util.TradeDayExt
import com.cyvivio.app.main.market.entity.SymbolIncrement
import com.cyvivio.app.main.market.quotation.QuotationPresenter
import com.cyvivio.app.main.market.quotation.SimpleStock
import com.cyvivio.app.main.market.quotation.entity.MarketInfo
import com.cyvivio.app.main.market.quotation.entity.Symbol
import com.cyvivio.app.main.market.quotation.impl.PluginPresenterFactory
import com.cyvivio.common.remote.DhApi
import com.cyvivio.common.remote.DhService

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import net.valvarex.quote.sdk.UpdateAdapter
import net.valvarex.toolkit.DateTimeUtils
import net.valvarex.toolkit.JsonUtil
import net.valvarex.toolkit.listener.IUpdatable
import net.valvarex.toolkit.log.LogUtils.DEBUG

/**
 * 大盘直播
 *
 */
class BigMarketLiveViewModel : ViewModel() {
    internal val tag = "BigMarketLiveViewModel"
    private var liveJob: Job? = null
    /**
     * Sequence number of the newest chart request. It is volatile because the callbacks that
     * compare against it run on other threads.
     */
    @Volatile
    private var liveRequest = 0
    /**
     * setDate converts input from fromPattern to toPattern, which turns slash-separated
     * year/month/day into eight plain digits.
     */
    private val fromPattern = "yyyy/MM/dd"
    private val toPattern = "yyyyMMdd"
    val marketLiveChart = MutableLiveData<ShMarketLiveChart?>()
    val date = MutableLiveData<String>()
    val symbol = MutableLiveData<Symbol>()
    val tradeDates = MutableLiveData<List<String>?>()
    val increment = MutableLiveData<SymbolIncrement?>()
    private val presenter by lazy { QuotationPresenter() }
    private val pluginPresenter by lazy { PluginPresenterFactory.createPluginPresenter() }
    private val apiService: DhService by lazy {
        DhService(DhApi.javaInstance)
    }

    /**
     * 大盘直播图数据请求
     */
    fun requestLiveBean(date: String, needLevel: Boolean) {
        // Cancelling stops the coroutine, but a callback that was already handed to
        // ApiResponsibility may still fire. The request counter is what filters those late
        // results.
        liveJob?.cancel()
        // For example, the first call captures 1 and a second call raises the counter to 2. If the
        // first request's callback arrives late, it sees 1 != 2 and returns without posting.
        val request = ++liveRequest
        liveJob = viewModelScope.launch(Dispatchers.IO) {
            // 请求实时走势数据
            ApiResponsibility.requestShMarketLiveChart(date, needLevel,
                object : UpdateAdapter<ShMarketLiveChart>() {
                    override fun onUpdateDataList(
                        list: MutableList<ShMarketLiveChart>?, code: Int, message: String?
                    ) {
                        if (request != liveRequest) return
                        // Posts the first chart of a non-empty list, or null when the list is null
                        // or empty.
                        marketLiveChart.postValue(
                            list.takeIf { it?.isNotEmpty() == true }?.get(0)
                        )
                    }

                    override fun onUpdateEmptyList(message: String?) {
                        super.onUpdateEmptyList(message)
                        // Only the current request may clear the chart. The log line runs either
                        // way.
                        if (request == liveRequest) marketLiveChart.postValue(null)
                        DEBUG.e(tag, "onUpdateEmptyList message=$message")
                    }

                    override fun onUpdateError(code: Int, message: String?) {
                        super.onUpdateError(code, message)
                        if (request == liveRequest) marketLiveChart.postValue(null)
                        DEBUG.e(tag, "onUpdateError message=$message")
                    }
                })
        }
    }

    /**
     * 交易日获取,先读取本地交易日，本地交易日没有，则请求网络数据获取
     */
    fun requestTradeDate() {
        viewModelScope.launch(Dispatchers.IO) {
            // Lower bound of the trade-day range, built with getDataWithYear(-2, now) and
            // formatted as yyyyMMdd. The upper bound is today's local date.
            val endTime = DateTimeUtils.getTime(
                DateTimeUtils.getDataWithYear(-2, DateTimeUtils.getCurrentTime()), "yyyyMMdd"
            )
            val time = DateTimeUtils.getLocalTime("yyyyMMdd")
            val tradeDay = TradeDayExt.getTradeDay(time)
            // A cached list for today is posted as-is and no network call is made.
            if (tradeDay.isNotEmpty()) {
                DEBUG.e(tag, "本地保存交易日 = $tradeDay")
                tradeDates.postValue(tradeDay)
            } else {
                DEBUG.e(tag, "请求交易日")
                // 请求交易日数据
                ApiResponsibility.requestTradeDays(endTime, time,
                    object : UpdateAdapter<String>() {
                        override fun onUpdateDataList(
                            list: MutableList<String>?, code: Int, message: String?
                        ) {
                            if (list?.isNotEmpty() == true) {
                                DEBUG.e(tag, "请求交易日成功=${list}")
                                // The list is cached under today's key only when its last entry is
                                // today. A list that stops earlier is still posted, but it is not
                                // stored.
                                if (list.last() == time) {
                                    TradeDayExt.saveTradeDay(time, list)
                                }
                                tradeDates.postValue(list)
                            } else {
                                // A null or empty list is treated like an empty response and
                                // clears tradeDates.
                                tradeDates.postValue(null)
                            }
                        }

                        override fun onUpdateEmptyList(message: String?) {
                            super.onUpdateEmptyList(message)
                            tradeDates.postValue(null)
                            DEBUG.e(tag, "onUpdateEmptyList message=$message")
                        }

                        override fun onUpdateError(code: Int, message: String?) {
                            super.onUpdateError(code, message)
                            tradeDates.postValue(null)
                            DEBUG.e(tag, "onUpdateError message=$message")
                        }
                    })
            }
        }

    }

    /**
     * 更新交易日
     */
    fun requestTradeDateToday() {
        // Unlike requestTradeDate, this runs on the caller's thread and does not launch a
        // coroutine.
        val endTime = DateTimeUtils.getTime(
            DateTimeUtils.getDataWithYear(-2, DateTimeUtils.getCurrentTime()), "yyyyMMdd"
        )
        val time = DateTimeUtils.getLocalTime("yyyyMMdd")
        val tradeDay = TradeDayExt.getTradeDay(time)
        // On a cache hit nothing is posted. Empty and error responses fall back to the
        // UpdateAdapter defaults and post nothing.
        if (tradeDay.isNotEmpty()) {
        } else {
            // 请求交易日数据
            ApiResponsibility.requestTradeDays(endTime, time,
                object : UpdateAdapter<String>() {
                    override fun onUpdateDataList(
                        list: MutableList<String>?, code: Int, message: String?
                    ) {

                        // Both the cache write and the post require a list that ends with today,
                        // so partial lists never reach observers here.
                        if (list?.isNotEmpty() == true && list.last() == time) {
                            TradeDayExt.saveTradeDay(time, list)
                            tradeDates.postValue(list)
                        }
                    }
                })
        }


    }

    fun setDate(dateText: String) {
        // Blank input is ignored. Equal text is also skipped; the comparison is made against the
        // value currently held in date.
        if (dateText.isBlank() || date.value == dateText)
            return
        date.postValue(DateTimeUtils.formatDate(dateText, fromPattern, toPattern))
    }

    /**
     * 基础数据获取
     */
    fun requestStoke(stock: SimpleStock) {
        viewModelScope.launch(Dispatchers.IO) {
            presenter.requestSymbolQuotation(stock, object : IUpdatable<Symbol> {
                override fun onUpdateDataList(list: MutableList<Symbol>, code: Int, msg: String) {
                    // Posts the first returned quote. Empty and error responses post null.
                    symbol.postValue(list[0])
                }

                override fun onUpdateEmptyList(msg: String) {
                    symbol.postValue(null)
                }

                override fun onUpdateError(code: Int, msg: String) {
                    symbol.postValue(null)
                }
            })
        }
    }

    /**
     * 市场 交易时间
     *
     * @param marketId 市场id
     */
    fun requestMarketInfo(marketId: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            presenter.requestMarketInfo(marketId, object : IUpdatable<MarketInfo> {
                override fun onUpdateDataList(
                    list: MutableList<MarketInfo>?, code: Int, message: String?
                ) {
                    val item = list?.firstOrNull()
                    // A null or empty list, or a null first item, is ignored and leaves state
                    // unchanged. Empty and error callbacks do the same.
                    if (list == null || list.isEmpty() || item == null)
                        return

                    handleMarketInfo(item)
                    DEBUG.d("requestMarketInfo", JsonUtil.beanToJson(item))
                }

                override fun onUpdateEmptyList(message: String?) {

                }

                override fun onUpdateError(code: Int, message: String?) {

                }
            })
        }
    }

    /**
     * 判断是否交易日，将刷新后的市场交易日，保存至本地
     */
    internal fun handleMarketInfo(marketInfo: MarketInfo) {
        // Runs on Dispatchers.Default because the work is only date formatting and list handling.
        viewModelScope.launch(Dispatchers.Default) {
            // 时间转换
            val data = DateTimeUtils.formatDate(
                marketInfo.serverTime, "yyyy-MM-dd H:m:s", "yyyy-MM-dd HH:mm:ss"
            )
            // 获取服务器日期
            val time1 = DateTimeUtils.getLocalTime(data, "yyyyMMdd")
            // Converts each entry of tradeTimeList to yyyyMMdd so it can be compared with the
            // server day.
            val tradeDay = marketInfo.tradeTimeList.map {
                DateTimeUtils.formatDate(it, "yyyy-MM-dd H:m:s", "yyyyMMdd")
            }
            // 是否交易日
            val isDay = tradeDay.contains(time1)
            if (isDay) {
                // 刷新交易日
                val isListed = tradeDates.value?.contains(time1)
                // Appends the server day only if it is a trading day not yet in the list. A null
                // current list also counts as not listed.
                if (isListed == null || !isListed) {
                    // When tradeDates holds null, dateList stays null and null is posted.
                    val dateList = tradeDates.value?.toMutableList()
                    dateList?.add(time1)
                    val localTime = DateTimeUtils.getLocalTime("yyyyMMdd")
                    if (dateList?.isNotEmpty() == true) {
                        // As elsewhere, the list is cached only when its last entry equals the
                        // local today.
                        if (dateList.last() == localTime) {
                            TradeDayExt.saveTradeDay(localTime, dateList)
                        }
                    }
                    tradeDates.postValue(dateList)
                }
            }
        }
    }

    /**
     * 请求涨跌幅
     *
     * @param stocks 股票集合
     */
    fun requestIncrement(stocks: List<SimpleStock>) {
        viewModelScope.launch(Dispatchers.IO) {
            val resultByNet = pluginPresenter.requestIncrement(stocks)
            // On success, posts the increment data the presenter returned. Any other result posts
            // null.
            if (resultByNet.isSuccess()) {
                increment.postValue(resultByNet.getData())
            } else {
                increment.postValue(null)
            }
        }
    }

    /**
     * 判断指定日期是否交易日
     */
    fun requestJudgeDate(dateTime: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val resultByNet = apiService.requestJudgeDate(dateTime)
            if (resultByNet.isSuccess()) {
                val data = resultByNet.data
                // Server days in yyyy-MM-dd are converted to yyyyMMdd. Missing data and failures
                // post an empty list here, not null as the other trade-date paths do.
                if (data != null && !data.tradeDays.isNullOrEmpty()) {
                    val list = data.tradeDays!!.map {
                        DateTimeUtils.formatDate(it, "yyyy-MM-dd", "yyyyMMdd")
                    }
                    tradeDates.postValue(list)
                } else {
                    tradeDates.postValue(listOf())
                }
            } else {
                tradeDates.postValue(listOf())
            }
        }
    }
}
