/*
 * Loads the data behind an emotional-cycle market screen and publishes each result through its own
 * MutableLiveData. Every request runs on Dispatchers.IO or inside a callback, so every publish
 * uses postValue. requestAll starts the emotion index, continuous promotion, loss effect, today's
 * hotspot and three market-volume K-line series, each in its own coroutine. Hotspot loading has
 * two steps. Raw items are first turned into sort inputs, and their block details are stored in a
 * cache keyed by block id. The sorted response is then matched back against that cache by
 * matchBlockInfo before it is posted.
 */
package com.cyvivio.app.main.market.dh.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyvivio.app.main.api.ApiResponsibility
import com.cyvivio.app.main.api.entity.ContinuousPromotion
import com.cyvivio.app.main.api.entity.EmotionIndex
import com.cyvivio.app.main.api.entity.LossEffect
import com.cyvivio.app.main.api.entity.StrongestHotspot
import com.cyvivio.app.main.api.entity.TodayHotspot
import com.cyvivio.app.main.api.model.SortParams
import com.cyvivio.app.main.api.model.TodayHotspotReq
import com.cyvivio.app.main.market.hotspot.entity.HotspotHistoricalBean
import com.cyvivio.app.main.market.quotation.QuotationPresenter
import com.cyvivio.app.main.market.quotation.SimpleStock
import com.cyvivio.app.main.market.quotation.StockType
import com.cyvivio.app.main.market.quotation.entity.KlineDataSet
import com.cyvivio.app.main.market.reposiory.HotspotRepository
import com.cyvivio.common.remote.DhApi
import com.cyvivio.common.remote.DhService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import net.valvarex.quote.sdk.UpdateAdapter
import net.valvarex.quote.sdk.Utils
import net.valvarex.toolkit.DateTimeUtils
import net.valvarex.toolkit.JsonUtil
import net.valvarex.toolkit.listener.IUpdatable
import net.valvarex.toolkit.log.LogUtils
import org.json.JSONArray
import org.json.JSONObject
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * The repository is used only by requestNewTodayHotspot. Other data comes through
 * ApiResponsibility, the lazily built DhService or the QuotationPresenter.
 */
class EmotionalCycleViewModel(private val repository: HotspotRepository) : ViewModel() {
    /**
     * Holds the coroutine started by the latest requestAll, so that a repeat call cancels the
     * earlier one first.
     */
    private var autoJob: Job? = null

    /**
     * 今日风口 是否是最近的风口 0-否，1-是
     */
    private var isTodayHotspot = 0

    /** 请求行情的时间格式 */
    private val fromPattern = "yyyyMMdd"
    /**
     * Only the date part of these patterns holds pattern letters; the time part is literal text. A
     * SimpleDateFormat-style formatter therefore writes 00:00:00 or 23:59:59 for any day, so the
     * range covers the whole start and end days.
     */
    private val startPattern = "yyyy-MM-dd 00:00:00"
    private val endPattern = "yyyy-MM-dd 23:59:59"

    /**
     * 市场成交量数据 开始时间
     */
    private val startTime = "2022-06-13"
    /**
     * Created on first use, which happens only in requestTodayHotspot() and requestHistoryHotspot.
     */
    private val infoService by lazy {
        DhService(DhApi.newsInstance)
    }

    /**
     * Block details kept between building a sort request and receiving its sorted hotspots.
     * firstDateTime is filled only by handleNewHotspotData. A null name tells matchBlockInfo to
     * keep the name from the response.
     */
    data class BlockCache(
        val market: Int,
        val code: String,
        var firstDateTime: String? = "",
        var name: String? = null
    )

    /**
     * Cache for the recent-hotspot path, read when results go to todayHotspot. handleHotspotData
     * clears it before refilling it, while handleNewHotspotData only adds or overwrites entries.
     */
    private val todayBlockCache = hashMapOf<Int, BlockCache>()
    /**
     * Cache for the history path, paired with strongestHotspot. Each handleHotspotData call with
     * hasRecent other than 1 clears and refills it.
     */
    private val blockCache = hashMapOf<Int, BlockCache>()
    private val tag = this::class.java.simpleName
    /**
     * Null is posted for an empty list, an empty response or an error, so observers never receive
     * an empty list.
     */
    var emotionIndex = MutableLiveData<List<EmotionIndex>>()
    var continuousPromotion = MutableLiveData<ContinuousPromotion>()
    var todayHotspot = MutableLiveData<TodayHotspot>()
    /**
     * requestHistoryHotspot and the hasRecent 0 branch post here.
     */
    var strongestHotspot = MutableLiveData<TodayHotspot>()
    var lossEffect = MutableLiveData<LossEffect>()
    /**
     * Trade day in yyyyMMdd form. It is sent with the emotion, promotion and loss requests and
     * converted into the K-line end date. It starts as "0" and is read each time one of those
     * requests is built.
     */
    var date = "0"

    /**
     * Display date, as yyyy/MM/dd, of the newest hotspot item; null when the list had none.
     */
    var todayHotspotUpdateTime = MutableLiveData<String>()

    /**
     * 市场成交量数据
     */
    var kLineDataSetHS = MutableLiveData<List<KlineDataSet>>() //沪深成交量关系
    var kLineDataSetSH = MutableLiveData<List<KlineDataSet>>() //上证综指
    var kLineDataSetCY = MutableLiveData<List<KlineDataSet>>() //创业板指
    /**
     * Source of the daily K-line data for the three market-volume series.
     */
    val presenter = QuotationPresenter()

    fun requestAll() {
        autoJob?.cancel()
        // Each of these calls only starts its own coroutine in viewModelScope and returns. The
        // requests therefore run concurrently, and each posts whenever its response arrives.
        autoJob = viewModelScope.launch(Dispatchers.IO) {
            // Asks for 360 entries for the current date.
            requestEmotionIndex(date, 360)
            requestContinuousPromotion(date)
            requestNewTodayHotspot()
            requestLossEffect(date)
            requestCapacityMarketAll() //市场成交量
        }
    }

    /**
     * 1.1获取股市情绪指数
     */
    private fun requestEmotionIndex(tradeDay : String,num : Int) {
        viewModelScope.launch(Dispatchers.IO) {
            ApiResponsibility.requestEmotionIndex(tradeDay,num, object : UpdateAdapter<EmotionIndex>() {
                override fun onUpdateDataList(list: List<EmotionIndex>?, code: Int, msg: String?) {
                    // A null or empty list becomes null, matching the empty and error callbacks.
                    val value = if (list.isNullOrEmpty()) null else list
                    emotionIndex.postValue(value)
                }

                override fun onUpdateEmptyList(msg: String?) {
                    super.onUpdateEmptyList(msg)
                    emotionIndex.postValue(null)
                    LogUtils.DEBUG.e(tag + " requestEmotionIndex", "onUpdateEmptyList message=$msg")
                }

                override fun onUpdateError(code: Int, msg: String?) {
                    super.onUpdateError(code, msg)
                    emotionIndex.postValue(null)
                    LogUtils.DEBUG.e(tag + " requestEmotionIndex", "onUpdateError message=$msg")
                }
            })
        }
    }

    /**
     * 1.2今日连板晋级 昨日涨停今日溢价 昨日涨停今日大跌
     */
    private fun requestContinuousPromotion(tradeDay : String) {
        viewModelScope.launch(Dispatchers.IO) {
            ApiResponsibility.requestContinuousPromotion(tradeDay, object : UpdateAdapter<ContinuousPromotion>() {
                override fun onUpdateDataList(list: List<ContinuousPromotion>?, code: Int, msg: String?) {
                    // Only the first element is published; any further elements are dropped.
                    val value = if (list.isNullOrEmpty()) null else list[0]
                    continuousPromotion.postValue(value)
                }

                override fun onUpdateEmptyList(msg: String?) {
                    super.onUpdateEmptyList(msg)
                    continuousPromotion.postValue(null)
                    LogUtils.DEBUG.e(tag + " requestContinuousPromotion", "onUpdateEmptyList message=$msg")
                }

                override fun onUpdateError(code: Int, msg: String?) {
                    super.onUpdateError(code, msg)
                    continuousPromotion.postValue(null)
                    LogUtils.DEBUG.e(tag + " requestContinuousPromotion", "onUpdateError message=$msg")
                }
            })
        }
    }
    /**
     * 1.3亏钱效应
     */
    private fun requestLossEffect(tradeDay : String) {
        viewModelScope.launch(Dispatchers.IO) {
            ApiResponsibility.requestLossEffect(tradeDay, object : UpdateAdapter<LossEffect>() {
                override fun onUpdateDataList(list: List<LossEffect>?, code: Int, msg: String?) {
                    val value = if (list.isNullOrEmpty()) null else list[0]
                    lossEffect.postValue(value)
                    LogUtils.DEBUG.e(tag + " requestLossEffect", "onUpdateDataList ${JsonUtil.bean2JsonArray(list)}")
                }

                override fun onUpdateEmptyList(msg: String?) {
                    super.onUpdateEmptyList(msg)
                    lossEffect.postValue(null)
                    LogUtils.DEBUG.e(tag + " requestLossEffect", "onUpdateEmptyList message=$msg")
                }

                override fun onUpdateError(code: Int, msg: String?) {
                    super.onUpdateError(code, msg)
                    lossEffect.postValue(null)
                    LogUtils.DEBUG.e(tag + " requestLossEffect", "onUpdateError message=$msg")
                }
            })
        }
    }



    /**
     * 2.1今日最强风口 返回数据如果为null,可能请求失败，可能没有最强风口
     */
    fun requestTodayHotspot() {
        viewModelScope.launch(Dispatchers.IO) {
            val result = infoService.getTodayHotspot()
            val body = result.data
            // A missing body and an empty list both post null, which is why null can mean either a
            // failed request or no hotspot.
            if (body == null) {
                todayHotspot.postValue(null)
            } else {
                val hotspot = body.list
                if (hotspot.isNullOrEmpty()) {
                    todayHotspot.postValue(null)
                } else {
                    // Builds the sort inputs and refills todayBlockCache before the sort request,
                    // since the sorted response is matched against that cache.
                    val inputSortDataList = handleHotspotData(hotspot, 1)
                    // A missing type becomes 0 and is written onto the sorted result.
                    val type = body.type ?: 0
                    requestTodayHotspot(1, type, inputSortDataList, null)
                    updateHotspotTodayTime(body.list ?: arrayListOf())
                }
            }
        }
    }

    /**
     * 2.2历史风口
     * @param timePair 搜索时间对，为空则全量推荐   yyyyMMdd格式
     */
    fun requestHistoryHotspot(timePair: Pair<String, String>? = null, sortParams: SortParams? = null) {
        viewModelScope.launch(Dispatchers.IO) {
            // A null timePair gives null params, so the service is asked for the full list.
            val params = timePair?.let { t ->
                val from = DateTimeUtils.formatDate(t.first, fromPattern, startPattern)
                val end = DateTimeUtils.formatDate(t.second, fromPattern, endPattern)
                from to end
            }
            val result = infoService.getHistoryHotspot(params)
            val body = result.data
            // Both a missing body and an empty list post null to strongestHotspot.
            if (body == null || body.isEmpty()) {
                strongestHotspot.postValue(null)
            } else {
                // Uses blockCache (hasRecent 0), so each history request replaces the block
                // details of the previous one.
                val inputSortDataList = handleHotspotData(body, 0)
                // Any sortParams given are passed on, but requestTodayHotspot overwrites their
                // count.
                requestTodayHotspot(0, 0, inputSortDataList, sortParams)
            }
        }
    }

    /**
     * @param hasRecent 0=历史风口,1=最近的风口
     */
    private fun handleHotspotData(
        hotspot: List<StrongestHotspot>,
        hasRecent: Int? = 0
    ): List<TodayHotspotReq.InputSortData> {
        val inputSortDataList = mutableListOf<TodayHotspotReq.InputSortData>()
        try {
            (if (hasRecent == 1) todayBlockCache else blockCache).clear()
            hotspot.forEach {
                var blockId = 0
                var blockMarket = 0
                var blockCode = ""
                var blockName = ""
                // Without a recommendPlate, blockId stays 0. Such items all share cache key 0, and
                // the last one wins.
                it.recommendPlate?.let { plate ->
                    val json = JSONObject(plate)
                    blockId = json.optInt("BlockID", 0)
                    blockMarket = json.optInt("BlockMarket",0)
                    blockCode = json.optString("value", "")
                    blockName = json.optString("label", "")
                }
                // Items with an empty lead-stock array add nothing to the list or the cache. A
                // JSON failure in a plate or link string jumps to the catch, which returns the
                // entries built up to that point.
                val links = JSONArray(it.linkLeadStock)
                if (links.length() > 0) {
                    val link = links.getJSONObject(0)
                    //交易所标识
                    val market = link.optInt("market", 0) / 1000
                    val code = link.optString("code", "")
                    // A non-empty customDate wins; otherwise published_at is used, and an empty
                    // string if that is missing too.
                    val time = it.customDate.let { date ->
                        if (date.isNullOrEmpty()) {
                            // 没有自定义时间，使用原来的时间
                            it.published_at ?: ""
                        } else {
                            it.customDate ?: ""
                        }
                    }
                    val formatDate =
                        DateTimeUtils.convertToUTCDate(time, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss")
                    // The sort input carries the exchange id taken from the lead stock. The cache
                    // entry keeps the BlockMarket from the plate, which is what matchBlockInfo
                    // copies onto the results.
                    inputSortDataList.add(TodayHotspotReq.InputSortData(formatDate, blockId, market, code))
                    (if (hasRecent == 1) todayBlockCache else blockCache)[blockId] =
                        BlockCache(blockMarket, blockCode, name = blockName.ifEmpty { null })
                }
            }
        } catch (e: Exception) {
            //数据接口异常时
        }

        return inputSortDataList
    }

    /**
     * 1.请求最强风口
     * @param hasRecent 0=历史风口,1=最近的风口
     */
    private fun requestTodayHotspot(
        hasRecent: Int? = 0,
        type: Int = 0,
        inputSortDataList: List<TodayHotspotReq.InputSortData>?,
        sortParams: SortParams? = null
    ) {
        val params = sortParams ?: SortParams()
        // The count equals the number of inputs: 7 inputs give 7, an empty list gives 0, and only
        // a null list falls back to 10.
        params.count = inputSortDataList?.size ?: 10 // 排序只能为传入的key排序
        ApiResponsibility.requestTodayHotspot(
            "0",
            true,
            params,
            inputSortDataList,
            object : UpdateAdapter<TodayHotspot>() {
                override fun onUpdateDataList(res: List<TodayHotspot>?, code: Int, msg: String?) {
                    val data = if (res.isNullOrEmpty()) {
                        null
                    } else {
                        // The caller's type is written onto the first result, which is the only
                        // one matched and posted.
                        res[0].type = type
                        res[0]
                    }
                    // A null or any other hasRecent value matches neither branch, so nothing is
                    // posted.
                    when (hasRecent) {
                        0 -> matchBlockInfo(data, blockCache, strongestHotspot)
                        1 -> matchBlockInfo(data, todayBlockCache, todayHotspot)
                    }
                }

                override fun onUpdateEmptyList(msg: String?) {
                    super.onUpdateEmptyList(msg)
                    when (hasRecent) {
                        0 -> strongestHotspot.postValue(null)
                        1 -> todayHotspot.postValue(null)
                    }
                    LogUtils.DEBUG.e(tag + " requestTodayHotspot", "onUpdateEmptyList message=$msg")
                }

                override fun onUpdateError(code: Int, msg: String?) {
                    super.onUpdateError(code, msg)
                    when (hasRecent) {
                        0 -> strongestHotspot.postValue(null)
                        1 -> todayHotspot.postValue(null)
                    }
                    LogUtils.DEBUG.e(tag + " requestTodayHotspot", "onUpdateError message=$msg")
                }
            }
        )
    }

    fun matchBlockInfo(
        data: TodayHotspot?,
        cacheMap: MutableMap<Int, BlockCache>,
        liveData: MutableLiveData<TodayHotspot>
    ) {
        val dataList = data?.dataList
        // In these cases data is posted untouched: no block codes are filled in and in_time is not
        // converted.
        if (data == null || dataList.isNullOrEmpty() || cacheMap.isEmpty()) {
            liveData.postValue(data)
        } else {
            dataList.forEach {
                val blockId = it.block_id ?: 0
                // Items whose block_id has no cache entry are left as returned. A null block_id is
                // looked up as 0.
                cacheMap[blockId]?.let { info ->
                    it.block_market = info.market
                    it.block_code = info.code
                    // 转为手机时间
                    it.in_time = convertGMTToLocalTime(
                        it.in_time ?: "",
                        "yyyy-MM-dd HH:mm:ss",
                        "yyyy-MM-dd HH:mm:ss"
                    )
                    // A null or empty cached name keeps the block name from the response.
                    if (info.name?.isNotEmpty() == true) {
                        it.block_name = info.name
                    }
                }
            }
            // The items were changed in place, so the same object that arrived is posted.
            liveData.postValue(data)
        }
    }

    /**
     * 设置最强风口的展示时间
     */
    private fun updateHotspotTodayTime(hotspot: List<StrongestHotspot>) {
        // Each item's time comes from customDate, or else published_at. The latest time is
        // formatted as yyyy/MM/dd, and an empty list posts null.
        val max =
            hotspot.map {
                val time = if (it.customDate.isNullOrEmpty()) {
                    it.published_at ?: ""
                } else {
                    it.customDate ?: ""
                }
                DateTimeUtils.getTime(time)
            }.maxOrNull()
        todayHotspotUpdateTime.postValue(max?.let {
            DateTimeUtils.getTime(it, "yyyy/MM/dd")
        })
    }

    /**
     * 将后台传递的 gmt 时间转为本地时间
     */
    fun convertGMTToLocalTime(gmtTime: String, fromPattern: String, toPattern: String): String {
        return try {
            val gmtFormat =
                SimpleDateFormat(fromPattern, Locale.US)
            // Parsing in GMT and formatting in the device's default zone shifts the clock. For
            // example, 02:00:00 GMT becomes 10:00:00 on a device at UTC+8, and the date rolls over
            // when needed.
            gmtFormat.timeZone = TimeZone.getTimeZone("GMT")
            val date = gmtFormat.parse(gmtTime)
            val localFormat = SimpleDateFormat(toPattern, Locale.getDefault())
            // If parse yields null, the current time is formatted instead.
            localFormat.format(date ?: Date())
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }


    /**
     * 3市场成交量
     */
    private fun requestCapacityMarketAll() {
        // Each call starts its own coroutine, so the three series load concurrently and post
        // independently.
        requestCapacityMarket(AIM_HS)
        requestCapacityMarket(AIM_SH)
        requestCapacityMarket(AIM_CY)
    }

    /**
     * 按类型请求市场成交量K线
     */
    fun requestCapacityMarket(capacityType: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // The shared date sets the end of the range; the start is always the fixed startTime.
            val endTime =
                DateTimeUtils.formatDate(date, fromPattern, "yyyy-MM-dd")
            when (capacityType) {
                AIM_SH -> {
                    /**
                     * 上证综指
                     */
                    requestKlineData(StockType.HS_SHSZI, 0, startTime, endTime) {
                        kLineDataSetSH.postValue(it)
                    }
                }
                AIM_HS -> {
                    /**
                     * 两个指数要相加
                     */
                    //沪市成交量
                    requestKlineData(StockType.HS_SHSZI, 0, startTime, endTime) { hsShIndex ->
                        val hsShIndexKlineData = hsShIndex ?: arrayListOf()
                        //深市成交量
                        requestKlineData(StockType.HS_SZSZI, 0, startTime, endTime) { hsSz ->
                            val szSzIndexKlineData = hsSz ?: arrayListOf()
                            //两个指数要相加
                            val list = handleCapacityMarketHSData(hsShIndexKlineData, szSzIndexKlineData)
                            kLineDataSetHS.postValue(list)
                        }
                    }
                }
                AIM_CY -> {
                    /**
                     * 创业板指
                     */
                    requestKlineData(StockType.HS_SZGEM, 0, startTime, endTime) {
                        kLineDataSetCY.postValue(it)
                    }
                }
            }
        }
    }


    /**
     * 请求日K线数据
     */
    private fun requestKlineData(
        simpleStock: SimpleStock,
        limit: Int,
        startTime: String?,
        endTime: String?,
        callBack: (List<KlineDataSet>?) -> Unit
    ) {
        presenter.requestKlineData(
            simpleStock,
            limit,
            1,
            10,
            limit,
            startTime,
            endTime,
            object : IUpdatable<KlineDataSet> {
                // Each outcome ends in one callBack call: the list on data, and null on an empty
                // response or an error.
                override fun onUpdateDataList(res: MutableList<KlineDataSet>?, code: Int, msg: String?) {
                    callBack.invoke(res)
                }

                override fun onUpdateEmptyList(msg: String?) {
                    callBack.invoke(null)
                }

                override fun onUpdateError(code: Int, msg: String?) {
                    callBack.invoke(null)
                }
            }
        )
    }

    /**
     * 由于接口返回的是沪市成交量和深市成交量 和概念要的不一样 所以本地合并下
     *
     * @param hsShIndexKlineData 沪市成交量
     * @param szSzIndexKlineData 深市成交量
     * @return 成交量已合并为沪深之和的沪市数据
     */
    private fun handleCapacityMarketHSData(
        hsShIndexKlineData: List<KlineDataSet>, //沪市成交量
        szSzIndexKlineData: List<KlineDataSet>  //深市成交量
    ): List<KlineDataSet> {
        // Maps each bar time to its amount, starting from the Shanghai bars.
        val map = mutableMapOf<String, Float>()
        //循环沪市数据
        hsShIndexKlineData.forEach {
            it.klines.forEach { bean ->
                map[bean.time] = bean.amount
            }
        }
        //循环深市数据
        szSzIndexKlineData.forEach {
            it.klines.forEach { bean ->
                //深市数据有大于沪市数据的情况，所以只加于集合中的数据中
                if (map.containsKey(bean.time)) {
                    val num = map[bean.time]!!
                    map[bean.time] = bean.amount + num
                }
            }
        }
        //循环修改沪市数据成交量
        hsShIndexKlineData.forEach {
            // Writes the sums back into the Shanghai beans, so the input list is modified and
            // returned rather than copied. Shanghai bars with a repeated time all receive the last
            // stored amount plus Shenzhen's.
            it.klines.forEach { bean ->
                bean.amount = map[bean.time] ?: 0f
            }
        }
        return hsShIndexKlineData
    }

    /**
     * 计算两个日期相隔几天
     * @param date1 第一个日期，如 "2014-01-01"
     * @param date2 第二个日期，如 "2014-12-31"
     * @return 相隔天数
     */
    @Throws(ParseException::class)
    private fun calculateDaysBetweenDates(date1: String, date2: String): Long {
        // Both strings are parsed in the default zone, and an unparsable one raises
        // ParseException. The millisecond difference is divided by 86400000 and truncated toward
        // zero, so dates one day apart give 1, and a later date1 gives a negative count.
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val d1 = sdf.parse(date1)
        val d2 = sdf.parse(date2)
        val diff = (d2?.time ?: 0L) - (d1?.time ?: 0L)
        return diff / 86400000 // 转换为天数
    }

    /**
     * Keys accepted by requestCapacityMarket. Any other string starts a coroutine that matches no
     * branch and does nothing.
     */
    companion object {
        //上证综指
        const val AIM_SH = "sh"
        //创业板指
        const val AIM_CY = "cy"
        /**
         * Combined Shanghai plus Shenzhen volume, built by handleCapacityMarketHSData.
         */
        const val AIM_HS = "hs"
    }

    /**
     * Set once from the clock on the first handleNewHotspotData call, then reused for as long as
     * this view model lives.
     */
    private var todayDate: String? = null
    fun requestNewTodayHotspot() {
        viewModelScope.launch(Dispatchers.IO) {
            val result = repository.requestTodayHotspot()
            val body = result.data

            // Unlike requestTodayHotspot(), a missing body or an empty list posts nothing, so
            // todayHotspot keeps its previous value.
            if (body != null && !body.list.isNullOrEmpty()) {
                val inputSortDataList = handleNewHotspotData(body.list ?: emptyList())
                // isTodayHotspot here holds the flag computed for the last item in the list, and
                // it is passed on as the result's type.
                requestTodayHotspot(1, isTodayHotspot, inputSortDataList,null)
                updateHotspotNewTodayTime(body.list ?: arrayListOf())
            }
        }
    }

    // 将风口数据转换为排序请求参数，并缓存板块信息
    private fun handleNewHotspotData(hotspot: List<HotspotHistoricalBean>): List<TodayHotspotReq.InputSortData> {
        val inputSortDataList = mutableListOf<TodayHotspotReq.InputSortData>()
        if (todayDate == null) {
            todayDate = DateTimeUtils.getTime(System.currentTimeMillis(), "yyyy/MM/dd")
        }
        hotspot.forEach {
            val blockId = it.blockID ?: 0
            val blockMarket = it.blockMarket ?: 0
            val blockCode = it.blockCode ?: ""
            val leadStockData = it.stockList

            // Compares today with each item's recommendedTime reformatted to yyyy/MM/dd. Every
            // iteration overwrites the field, including for items skipped below for lacking lead
            // stocks.
            isTodayHotspot = if (todayDate == DateTimeUtils.formatDate(
                    it.recommendedTime,
                    "yyyy-MM-dd HH:mm:ss",
                    "yyyy/MM/dd"
                )
            ) 1 else 0

            if (!leadStockData.isNullOrEmpty()) {
                val first = leadStockData.first()
                val market = first.market ?: 0
                //交易所标识
                val excId = Utils.getExchangeIdBy(market)
                val code = first.stockCode ?: ""
                val time = it.recommendedTime ?: ""
                val formatDate =
                    DateTimeUtils.convertToUTCDate(
                        time,
                        "yyyy-MM-dd HH:mm:ss",
                        "yyyy-MM-dd HH:mm:ss"
                    )

                inputSortDataList.add(TodayHotspotReq.InputSortData(formatDate, blockId, excId, code))
                // todayBlockCache is not cleared here. Entries from earlier calls stay until their
                // key is reused or handleHotspotData clears the cache with hasRecent 1.
                todayBlockCache[blockId] = BlockCache(blockMarket, blockCode, it.firstDateTime, it.blockName)
            }
        }

        LogUtils.DEBUG.d("inputSortDataList 今日风口","inputSortDataList = ${JsonUtil.bean2JsonArray(inputSortDataList)}")
        return inputSortDataList
    }


    /**
     * 设置最强风口的展示时间
     */
    private fun updateHotspotNewTodayTime(hotspot: List<HotspotHistoricalBean>) {
        val max =
            hotspot.map {
                // Only recommendedTime is used. The latest time is shown as yyyy/MM/dd, and an
                // empty list posts null.
                DateTimeUtils.getTime(it.recommendedTime)
            }.maxOrNull()


        todayHotspotUpdateTime.postValue(max?.let {
            DateTimeUtils.getTime(it, "yyyy/MM/dd")
        })
    }
}
