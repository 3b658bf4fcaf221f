/*
 * Serves a stock chart screen. Each request method launches a coroutine on Dispatchers.IO that
 * calls one of the injected repositories, then either posts the result to a LiveData field or
 * writes it to the database and posts true to needRecalculateIndex. Successful non-empty
 * annotation responses also change shared scale state: strategy signals, master, master-kline,
 * stage-select, wisdom-select and AI annotations each raise minScaleRate by 0.05, and strategy
 * signals also raise maxScaleRate. Each raise is pushed into CUtils through
 * notifyKLineScale(currentSelectId). requestKlineAll resets both rates to 0.05, so it should come
 * before the annotation requests whose increments it accumulates. The view model is also the
 * TrendIndexDataProvider given to MinuteIndexManager, which initMinuteIndexManager must create
 * before the trend fetch methods have any effect.
 */
package com.cyvivio.app.main.market.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyvivio.R
import com.cyvivio.app.entity.BaseStock
import com.cyvivio.app.main.api.entity.DragonTigerStock
import com.cyvivio.app.main.market.chart.entity.AiStockSelectedSignalBean
import com.cyvivio.app.main.market.chart.entity.MasterKlineDateBean
import com.cyvivio.app.main.market.chart.entity.SelectedMasterBean
import com.cyvivio.app.main.market.chart.entity.SmartInvestmentSelectionSignalBean
import com.cyvivio.app.main.market.chart.entity.StageSelectDateBean
import com.cyvivio.app.main.market.chart.entity.StrategySignalBean
import com.cyvivio.app.main.market.chart.helper.MarketFactorRequestManager
import com.cyvivio.app.main.market.chart.helper.TrendHelper
import com.cyvivio.app.main.market.chart.manager.MinuteIndexManager
import com.cyvivio.app.main.market.chart.presenter.OnChartDataUpdateListener
import com.cyvivio.app.main.market.chart.presenter.TrendIndexDataProvider
import com.cyvivio.app.main.market.indexcapturedragon.IndexCaptureDragonRepository
import com.cyvivio.app.main.market.quotation.QuotationPresenter
import com.cyvivio.app.main.market.quotation.SimpleStock
import com.cyvivio.app.main.market.quotation.entity.Symbol
import com.cyvivio.app.main.market.reposiory.ChartRepository
import com.cyvivio.app.main.market.reposiory.QuoteFactorRepository
import com.cyvivio.app.main.market.reposiory.QuoteLHBPluginRepository
import com.cyvivio.app.main.market.reposiory.QuotePluginRepository
import com.cyvivio.app.main.user.model.Result
import com.cyvivio.common.BUtils
import com.cyvivio.common.database.DataBaseManager
import com.cyvivio.util.extractValues
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.valvarex.quote.chart.CUtils
import net.valvarex.quote.chart.IndexDataProvider
import net.valvarex.quote.chart.entity.IndexCacheData
import net.valvarex.quote.chart.entity.IndexParamsCacheData
import net.valvarex.quote.chart.layer.CandleLine
import net.valvarex.toolkit.DateTimeUtils
import net.valvarex.toolkit.listener.TCallback

class ChartViewModel(
    private val repository: IndexCaptureDragonRepository,
    val chartRepository: ChartRepository,
    val quoteFactorRepository: QuoteFactorRepository,
    private val quotePluginRepository: QuotePluginRepository,
    private val quoteLHBPluginRepository: QuoteLHBPluginRepository
) : ViewModel(),TrendIndexDataProvider{

    /**
     * Stays null until initMinuteIndexManager runs; the fetch methods call it through a safe call,
     * so until then they launch a coroutine that does nothing.
     */
    var minuteIndexManager: MinuteIndexManager? = null//分时图的指标管理类（请求管理）

    /**
     * Used together with notRequestMilliseconds by isNeedRequestKlineAll to throttle full K-line
     * refreshes.
     */
    private var recordTimestamp = 0L//记录上次请求的时间
    val resultStrategySignal = MutableLiveData<Result<List<StrategySignalBean>>>() //日K/周K/月K/超短K/分钟K成交信号

    val resultSelectedMaster = MutableLiveData<List<SelectedMasterBean>>() //精选大咖标注
    val resultMasterKline = MutableLiveData<List<MasterKlineDateBean>>() //大咖调仓点标注

    //个股详情-阶段选股日期标注
    val resultStageSelect = MutableLiveData<List<StageSelectDateBean>>() //阶段选股日期标注

    //智投精选信号标注
    val resultWisdomSelectSignal = MutableLiveData<List<SmartInvestmentSelectionSignalBean>>()

    val resultAiStockSelectedDate = MutableLiveData<List<AiStockSelectedSignalBean>>()// AI 选股标注

    //龙虎榜日期点位数据
    val resultLHBStockList = MutableLiveData<List<DragonTigerStock>>()

    /**
     * Passed to notifyKLineScale after every scale increment. Only R.id.chart_day_k applies the
     * accumulated rates; any other value, including the initial -1, applies the 0.05 defaults.
     */
    var currentSelectId = -1
    private var isFirstRequest = true //最开始加载的时候请求一次
    /**
     * Ensures that only the first successful requestIndexParams posts needRecalculateIndex.
     */
    private var isFirstUpdate = true
    /**
     * A 20-second throttle window.
     */
    private val notRequestMilliseconds = 20 * 1000L
    /**
     * Set to true by the first successful requestIndexParams, by requestLHBFunds when data
     * arrives, and by parseIndexFormula when factor data arrives; this class never posts false.
     */
    val needRecalculateIndex = MutableLiveData<Boolean>()

    /**
     * Both rates start at 0.05 and are reset to that value by requestKlineAll. Annotation
     * responses then add to them.
     */
    private var maxScaleRate = 0.05f //最大缩放因子
    private var minScaleRate = 0.05f //最小缩放因子



    override fun getTrendDataList(simpleStock: SimpleStock, callback: TCallback<TrendHelper>) {
        // Creates a new QuotationPresenter for each call; the result reaches the caller's callback
        // through TrendDataListener.
        QuotationPresenter().requestTrendData(BUtils.getApp(), simpleStock, TrendDataListener(callback))
    }

    /**
     * 首次调用或距上次请求超过间隔时间时返回 true，并记录本次请求时间
     */
    fun isNeedRequestKlineAll(): Boolean {
        val currentTimeMillis = System.currentTimeMillis()
        // The comparison is strict. If a request passes at t=0, a call at t=15000 ms returns
        // false, a call at exactly t=20000 ms also returns false, and a call at t=25000 ms returns
        // true and restarts the window.
        return if (isFirstRequest || currentTimeMillis - recordTimestamp > notRequestMilliseconds) {
            isFirstRequest = false
            recordTimestamp = currentTimeMillis
            true
        } else
            false
    }

    fun requestKlineAll(
        stock: BaseStock,
        kLine: List<CandleLine.CandleLineBean>?,
        hasKlineSignalPermission: Boolean,
        hasMasterSelectedPermission: Boolean,
        hasAiStockSelectedPermission: Boolean,
        needIndexData: Boolean
    ) {
        // Null or empty K-line data returns before the rates are reset or any work is launched.
        if (kLine.isNullOrEmpty()) return
        // The reset happens synchronously, before the coroutine launches. This way every increment
        // from this round's annotation responses starts counting from 0.05.
        minScaleRate = 0.05f
        maxScaleRate = 0.05f
        requestKlineAllImpl(
            stock,
            kLine,
            hasKlineSignalPermission,
            hasMasterSelectedPermission,
            hasAiStockSelectedPermission,
            needIndexData
        )
    }

    private fun requestKlineAllImpl(
        stock: BaseStock,
        kLine: List<CandleLine.CandleLineBean>,
        hasKlineSignalPermission: Boolean,
        hasMasterSelectedPermission: Boolean,
        hasAiStockSelectedPermission: Boolean,
        needIndexData: Boolean,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            requestKlineAllBody(
                kLine,
                hasKlineSignalPermission,
                stock, hasMasterSelectedPermission, hasAiStockSelectedPermission, needIndexData
            )
        }
    }

    fun requestIndexCallbackData(
        skillList: List<String>,
        stock: BaseStock,
        beginDate: String?,
        endDate: String?,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            requestIndexCallbackDataBody(skillList, beginDate, endDate, stock)
        }
    }

    /**
     * 用于处理K线信号数据
     *
     * @param firstKline 第一条K线
     * @param endKline   最后一条K线
     */
    fun handlerKlineSignalRequest(
        stock: BaseStock,
        firstKline: CandleLine.CandleLineBean,
        endKline: CandleLine.CandleLineBean,
    ) {
        try {
            // A NullPointerException from either bean is caught below, and no signal request is
            // sent.
            val beginTime = firstKline.getTime("yyyy-MM-dd HH:mm:ss")
            val endTime = endKline.getTime("yyyy-MM-dd HH:mm:ss")
            // getTimeEnd moves the end to 23:59:59 on the last candle's day. For example, an end
            // of 10:30:00 becomes 23:59:59 that day, so signals from later that day are still
            // included.
            getStrategySignal(beginTime, getTimeEnd(endTime), stock.marketId, stock.code)
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }

    /**
     * 请求分时图成交信号数据（需有权限）
     *
     * @param list 集合数据
     */
    fun requestTrendAll(stock: BaseStock, list: List<Long>, hasTrendSignalPermission: Boolean) {
        // Without permission, no request runs and resultStrategySignal is not posted.
        if (hasTrendSignalPermission) {
            handlerTrendSignalRequest(stock, list)
        }
    }

    /**
     * 用于处理分时成交信号数据
     *
     * @param listKline 集合数据
     */
    private fun handlerTrendSignalRequest(stock: BaseStock, listKline: List<Long>) {
        //最开始日期，即最默认可查询日期
        try {
            val firstTime = listKline.firstOrNull() ?: return
            val beginTime = DateTimeUtils.getTime(firstTime, "yyyy-MM-dd HH:mm:ss")
            // The query window is the first trend timestamp plus 7 days (604800000 ms). An empty
            // list ends the call without a request.
            val endTime =
                DateTimeUtils.getTime(firstTime + 7 * 24 * 60 * 60 * 1000, "yyyy-MM-dd HH:mm:ss")
            getStrategySignal(beginTime, getTimeEnd(endTime), stock.marketId, stock.code)
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }

    /**
     * 用于处理K线-精选大咖数据
     * 精选大咖、大咖调仓点及阶段选股日期请求
     */
    fun handlerMasterSelectedRequest(stock: BaseStock) {
        // These are three independent coroutines, so their completion order, and the order in
        // which they raise minScaleRate, is not fixed.
        requestSelectedMaster(stock.marketId, stock.code)
        requestMasterKlineDate(stock.marketId, stock.code)

        requestStageSelect(stock.marketId, stock.code)
    }

    /** 个股 阶段选股日期点位请求 **/
    private fun requestStageSelect(market: Int, code: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = chartRepository.requestStageSelect(market, code)
            // A failed response or null data posts nothing, so observers keep the previous value.
            // An empty list is posted but does not change the scale.
            if (result.isSuccess() && result.data != null) {
                calculateMinLevel(!result.data.isNullOrEmpty())
                resultStageSelect.postValue(result.data)
            }
        }
    }

    /**
     * 用于处理K线-智投精选数据
     * 个股详情 智投精选信号标注
     */
    fun requestWisdomSelectSignal(market: Int, code: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = chartRepository.requestWisdomSelectSignal(market, code)
            if (result.isSuccess() && result.data != null) {
                calculateMinLevel(!result.data.isNullOrEmpty())
                resultWisdomSelectSignal.postValue(result.data)
            }
        }
    }

    /**
     * 用于处理K线-AI选股数据
     * 个股详情悠享版 AI选股标注点
     */
    fun handlerAiStockSelectedRequest(
        stock: BaseStock,
        firstKline: CandleLine.CandleLineBean,
        endKline: CandleLine.CandleLineBean
    ) {
        try {
            // The AI request uses a date-only pattern, while the signal requests use full
            // timestamps.
            val beginTime = firstKline.getTime("yyyy-MM-dd")
            val endTime = endKline.getTime("yyyy-MM-dd")
            requestAiStockSelectedDate(stock.simpleStock, beginTime to endTime)
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }

    /**
     * 处理指标数据
     *
     * @param kLine 日K数据集合
     */
    fun handlerIndexData(stock: BaseStock, kLine: List<CandleLine.CandleLineBean>?) {
        // Saving and requesting run as separate launches, so the save is not ordered before the
        // index request.
        saveKLineListData(kLine)
        try {
            requestAllIndexData(stock.simpleStock, kLine)
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
        }
    }

    /**
     * 获取成交信号标注的数据
     *
     * @param marketId  市场id
     * @param stockCode 证券代码
     */
    private fun getStrategySignal(
        beginTime: String,
        endTime: String,
        marketId: Int,
        stockCode: String,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = chartRepository.getStrategySignal(beginTime, endTime, marketId, stockCode)
            if (result.isSuccess() && result.data != null) {
                // Every bean is rearranged with arrangeGroups before it is posted.
                result.data.forEach {
                    it.arrangeGroups()
                }
                // Strategy signals are the only annotations that raise both the minimum and the
                // maximum scale factor.
                calculateMinLevel(!result.data.isNullOrEmpty())
                calculateMaxLevel(!result.data.isNullOrEmpty())
            }
            // Unlike the other annotation requests, this one posts the Result even on failure or
            // when data is null, so observers can react to the error.
            resultStrategySignal.postValue(result)
        }
    }

    /**
     * 精选大咖标注
     *
     * @param marketId  市场id
     * @param stockCode 证券代码
     */
    private fun requestSelectedMaster(marketId: Int, stockCode: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = chartRepository.getQueryKlineDate(marketId, stockCode)
            if (result.isSuccess() && result.data != null) {
                calculateMinLevel(!result.data.isNullOrEmpty())
                resultSelectedMaster.postValue(result.data)
            }
        }
    }

    /**
     * 大咖调仓点标注
     *
     * @param marketId  市场id
     * @param stockCode 证券代码
     */
    private fun requestMasterKlineDate(marketId: Int, stockCode: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = chartRepository.getMasterKlineDate(marketId, stockCode)
            if (result.isSuccess() && result.data != null) {
                calculateMinLevel(!result.data.isNullOrEmpty())
                resultMasterKline.postValue(result.data)
            }
        }
    }

    private fun requestAllIndexData(stock: SimpleStock, kLine: List<CandleLine.CandleLineBean>?) {
        viewModelScope.launch(Dispatchers.IO) {
            // A null kLine ends the coroutine without making a request.
            requestAllIndexDataBody(stock, kLine ?: return@launch)
        }
    }

    fun requestContinuousPromotionData(stock: SimpleStock, timePair: Pair<String, String>) {
        viewModelScope.launch(Dispatchers.IO) {
            // The repository gets a recalculation callback bound to this view model.
            repository.getContinuousPromotionData(stock, timePair, ContinuousPromotionRecalculate(this@ChartViewModel))
        }
    }

    /**
     * 存储K线数据
     *
     * @param kLine K线数据集合
     */
    private fun saveKLineListData(kLine: List<CandleLine.CandleLineBean>?) {
        viewModelScope.launch(Dispatchers.IO) { repository.saveKLineListData(kLine) }
    }

    fun requestIndexParams(market: Int, code: String, startTime: Long, endTime: Long) {
        viewModelScope.launch(Dispatchers.IO) {

            val response =
                quotePluginRepository.requestIndexParams(market, code, startTime, endTime)
            // On failure, nothing is stored and isFirstUpdate stays true, so a later success can
            // still trigger the recalculation.
            if (response.isSuccess()) {
                val list = response.getData()
                val insertList: MutableList<IndexParamsCacheData> = ArrayList()
                list?.forEach {
                    // Each item's Time is rewritten in place through formatDate before it is added
                    // to the insert list.
                    it.Time = formatDate(it.Time)
                    insertList.add(it)
                }

                // If the DAO is null, nothing is stored, but the first-update flag below still
                // flips and the recalculation is still posted.
                DataBaseManager.getIndexParamsCacheDao()?.addAll(insertList)
                if (isFirstUpdate) {
                    isFirstUpdate = false
                    needRecalculateIndex.postValue(true)
                }
            }
        }
    }

    fun requestLHBFunds(marketId: Int, code: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val list = quoteLHBPluginRepository.requestLHBFunds(marketId, code)
            // An empty list stores nothing and does not trigger a recalculation.
            if (list.isNotEmpty()) {
                DataBaseManager.getLHBFundsDao()?.addAll(list)
                needRecalculateIndex.postValue(true)
            }
        }
    }

    /**
     * 秒级时间戳减去8小时
     */
    private fun formatDate(times: Long): Long {
        // The input is in seconds. For example, 1000000 becomes 1000000000 ms, minus 28800000 ms,
        // divided by 1000, which gives 971200. Multiplying first and then dividing keeps whole
        // seconds exact.
        val date = Date(times * 1000)
        date.time = date.time - 8 * 60 * 60 * 1000
        return date.time / 1000
    }

    /**
     * 清空K线数据
     */
    fun clearKLineListData() {
        viewModelScope.launch(Dispatchers.IO) { repository.clearKLineListData() }
    }

    private fun requestAiStockSelectedDate(
        stock: SimpleStock,
        timePair: Pair<String, String>,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = chartRepository.requestAiStockSelectedDate(stock, timePair)
            // Only a successful, non-empty list passes this check, so calculateMinLevel here
            // always receives true.
            result.data.takeIf { result.isSuccess() && !it.isNullOrEmpty() }?.let {
                calculateMinLevel(it.isNotEmpty())
                resultAiStockSelectedDate.postValue(it)
            }
        }
    }

    fun requestProfitEffect(firstDay: String, lastDay: String, targetDayNum: Int){
        viewModelScope.launch(Dispatchers.IO){
            repository.getProfitEffectList(firstDay, lastDay, targetDayNum, ProfitEffectRecalculate(this@ChartViewModel))
        }
    }

    //查询个股龙虎榜数据
    fun requestLHBStockList(marketId: Int, code: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val response = quotePluginRepository.requestLHBStock(marketId, code)
            if (response.isSuccess()) {
                val lhbStockList = response.getData()
                if (!lhbStockList.isNullOrEmpty()){
                    lhbStockList.forEach {
                        // Each item parses its own data by being passed to itself.
                        it.parseData(it)
                    }
                    resultLHBStockList.postValue(lhbStockList)
                }
            }
        }
    }

    private fun getTimeEnd(endTime: String): String {
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        var date: Date? = null
        // If parsing fails, date stays null and the Calendar keeps the current time, so the result
        // is today at 23:59:59.
        try {
            date = format.parse(endTime)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        val cal = Calendar.getInstance()
        date?.let { cal.time = it }
        // Only the time of day is replaced; the parsed date is kept.
        cal[Calendar.HOUR_OF_DAY] = 23
        cal[Calendar.MINUTE] = 59
        cal[Calendar.SECOND] = 59
        return format.format(cal.time)
    }

    /**
     * 计算K线最小缩放因子
     */
    private fun calculateMinLevel(isAdd: Boolean) {
        // Each true call adds 0.05. For example, after a reset, three non-empty annotation
        // responses leave minScaleRate at 0.20.
        if (isAdd) {
            minScaleRate += 0.05f
            notifyKLineScale(currentSelectId)
        }
    }

    /**
     * 计算K线最大缩放因子
     */
    private fun calculateMaxLevel(isAdd: Boolean) {
        // Each true call adds about 0.12 and then reapplies the scale for the current tab.
        if (isAdd) {
            maxScaleRate += 0.120000005f
            notifyKLineScale(currentSelectId)
        }
    }
    /**
     * 重新设置K线斜率
     * @param checkedIndexId 只在选中日K的时候使用累计的缩放因子
     */
    fun notifyKLineScale(checkedIndexId: Int): Boolean {
        // Leaving the day-K tab applies the defaults but keeps the accumulated rates, so switching
        // back restores them. The return value tells whether day-K is selected.
        return if (checkedIndexId == R.id.chart_day_k) {
            CUtils.maxCoordinationAdditionRate = maxScaleRate
            CUtils.minCoordinationAdditionRate = minScaleRate
            true
        } else {
            CUtils.maxCoordinationAdditionRate = 0.05f
            CUtils.minCoordinationAdditionRate = 0.05f
            false
        }
    }

    fun parseIndexFormula(mainSkills: List<String>, subSkills: List<String>, indexDataProvider: IndexDataProvider, timePair: Pair<String, String>? = null) {
        viewModelScope.launch(Dispatchers.IO) {
            // Because a set is used, identical factor triples from the main and sub formulas are
            // collapsed into one.
            val marketFactors = mutableSetOf<Triple<Int, String, Int>>()
            extractMarketFactors(mainSkills, marketFactors, indexDataProvider)
            extractMarketFactors(subSkills, marketFactors, indexDataProvider)

            val market = mutableSetOf<Int>()
            val tech = mutableSetOf<String>()
            // The markets and field names are flattened into separate sets, and the third element
            // of each triple is not used in the request.
            marketFactors.forEach {
                market.add(it.first)
                tech.add(it.second)
            }

            // 判断当前是否允许请求市场因子数据
            if (!MarketFactorRequestManager.isCanRequestMarketFactorData(market, timePair)) {
                return@launch
            }

            // If a time range is given, historical factor data is requested; otherwise real-time
            // data is requested.
            val hasFactorData = if (timePair != null) {
                quoteFactorRepository.requestMarketFactorHisData(
                    markets = market.toIntArray(),
                    fields = tech,
                    beginDate = timePair.first,
                    endDate = timePair.second,
                )
            } else quoteFactorRepository.requestMarketFactorRtData(
                markets = market.toIntArray(),
                fields = tech
            )
            // An empty result does not trigger a recalculation.
            if (hasFactorData.isNotEmpty()) {
                needRecalculateIndex.postValue(true)
            }
        }
    }

    fun initMinuteIndexManager(stock: SimpleStock, listener: OnChartDataUpdateListener) {
        // This replaces any existing manager. The listener is attached after construction, so
        // updates are only delivered once this line has run.
        minuteIndexManager = MinuteIndexManager(stock, this)
        minuteIndexManager?.onChartDataUpdateListener = listener
    }

    /**
     * 提取公式中的参数生成市场因子数据
     */
    private fun extractMarketFactors(
        skills: List<String>,
        marketFactors: MutableSet<Triple<Int, String, Int>>,
        provider: IndexDataProvider,
    ) {
        for (skill in skills) {
            // Skills whose index or content is missing are skipped. The pattern matches
            // MKT_FT_VALUE(number,'text',number), capturing the two numbers and the quoted text as
            // three groups that MarketFactorMatchParser turns into triples.
            val index = provider.getIndex(skill)
            val list = index?.content?.extractValues(
                "MKT_FT_VALUE\\((\\d+),'([^']+)',(\\d+)\\)", MarketFactorMatchParser
            ) ?: continue
            marketFactors.addAll(list)
        }
    }

    /**
     * 请求分时指标
     */
    fun fetchTrendIndexData(marketId: Int, code: String?, index: IndexCacheData, helper: TrendHelper?) {
        viewModelScope.launch(Dispatchers.IO){
            // This does nothing until initMinuteIndexManager has created the manager.
            minuteIndexManager?.fetchTrendIndexData(index, helper)
        }
    }

    /**
     * 拉取所有主指标的分时数据
     * @param indexTypes 已选主指标
     * @param helper 分时数据容器
     */
    fun fetchTrendMainIndexData(indexTypes:List<String>, helper: TrendHelper?) {
        viewModelScope.launch(Dispatchers.IO){
            minuteIndexManager?.fetchTrendMainIndexData(indexTypes, helper)
        }
    }

    /**
     * 拉取所有副指标的分时数据
     * @param indexTypes 已选副指标
     * @param helper 分时数据容器
     */
    fun fetchTrendSubIndexData(indexTypes:List<String>, helper: TrendHelper?) {
        viewModelScope.launch(Dispatchers.IO){
            minuteIndexManager?.fetchTrendSubIndexData(indexTypes, helper)
        }
    }

    /**
     * 推送分时数据
     */
    fun updateMinuteKlineDataByPushing(
        symbol: Symbol?,
        trendHelper: TrendHelper?,
        timeMode: Long,
        timePeriod: Long,
        positions: IntArray?,
        mainSkills: List<String>,
        subSkills: List<String>,
        isAppendTrend: Boolean
    ) {
        viewModelScope.launch(Dispatchers.IO){
            // The pushed update is processed on the IO dispatcher, away from the caller's thread.
            updateMinuteKlineDataByPushingBody(trendHelper, symbol, timeMode, timePeriod, positions, mainSkills, subSkills)
        }
    }
}
