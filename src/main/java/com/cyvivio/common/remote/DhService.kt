/*
 * Turns query arguments into JSON request bodies for the DhApi endpoints and returns what they
 * answer, wrapped in Result or QuoteLimitUpDownResult. Each public suspend method builds an
 * org.json JSONObject and serializes it to an application/json RequestBody. The body is often a
 * collections/rawQuery envelope with _sort, _start, _limit and _where filters, or an
 * mf/sf/req_id/body envelope for the quote-style calls. The API call is then passed as a lambda to
 * handleRequest or handleRequestForQuote. Those wrappers log a tag, run the call and turn thrown
 * exceptions into a result carrying a numeric code and the exception message, so callers check
 * codes instead of catching. handleForceOffline reacts to session codes and is independent of the
 * request path.
 */
package com.cyvivio.common.remote

import com.cyvivio.app.entity.DTOData
import com.cyvivio.app.entity.InfoItem
import com.cyvivio.app.entity.LiveCallBackBean
import com.cyvivio.app.entity.TextBroadsBean
import com.cyvivio.app.main.user.model.Result
import org.json.JSONArray
import org.json.JSONObject
import com.cyvivio.app.entity.HotNoticeBean
import com.cyvivio.app.entity.LiveTypeBean
import com.cyvivio.app.entity.RecordCallBackBean
import com.cyvivio.app.main.api.entity.StrongestHotspot
import com.cyvivio.app.main.api.entity.StrongestHotspotBean
import com.cyvivio.app.main.info.bean.NewsBean
import com.cyvivio.app.entity.CategoryBean
import com.cyvivio.app.main.api.entity.MasterStockPool
import com.cyvivio.app.main.api.entity.MasterStockPoolType
import com.cyvivio.app.main.market.chart.entity.StrategySignalBean
import com.cyvivio.app.main.market.feature.entity.LimUpReason
import com.cyvivio.app.main.market.feature.entity.LimUpReasonData
import net.valvarex.toolkit.DateTimeUtils
import net.valvarex.toolkit.JsonUtil
import com.cyvivio.app.main.market.chart.entity.MasterKlineDateBean
import com.cyvivio.app.main.market.chart.entity.SelectedMasterBean
import com.cyvivio.app.main.market.chart.entity.SmartInvestmentSelectionSignalBean
import com.cyvivio.app.main.market.chart.entity.StageSelectDateBean
import com.cyvivio.app.main.market.hotspot.entity.HotspotHistoricalResultBean
import com.cyvivio.app.main.market.indexcapturedragon.entity.BusinessIndexBean
import com.cyvivio.app.main.market.master.entity.MasterQuotationBean
import com.cyvivio.app.main.api.entity.AiStockSelection
import com.cyvivio.app.main.api.model.SortParams
import com.cyvivio.app.main.market.chart.entity.AiStockSelectedSignalBean
import com.cyvivio.app.main.market.corehotspot.entity.AiStockClassBean
import com.cyvivio.app.main.api.model.CoreHotspotReq
import com.cyvivio.app.main.market.corehotspot.entity.BlockCoreHotspotBean
import com.cyvivio.app.main.market.master.entity.StageJudgmentBean
import com.cyvivio.app.main.market.quotation.SimpleStock
import com.cyvivio.app.main.user.bean.StageManageBean
import com.cyvivio.common.remote.entity.QuoteLimitUpDownResult
import com.cyvivio.common.remote.entity.XiaoETokenBean
import net.valvarex.quote.sdk.Utils
import okhttp3.RequestBody
import com.cyvivio.app.main.api.entity.CoreHotspotRecentDayBean
import com.cyvivio.app.main.api.entity.MasterFocusBean
import com.cyvivio.app.main.api.entity.SmartInvestmentSelectionEntity
import com.cyvivio.app.main.api.model.LimitUpQueueReq
import com.cyvivio.app.main.market.bigmarketlive.entity.TradeDayEntity
import com.cyvivio.app.main.market.corehotspot.entity.AiSelectedBlockFilterBean
import com.cyvivio.app.main.market.quotation.Stocks
import com.cyvivio.common.database.entity.EmotionalNodeEntity
import android.content.Context
import android.text.TextUtils
import com.cyvivio.R
import com.cyvivio.app.main.market.dh.entity.WisdomSelectDate
import com.cyvivio.app.main.user.activity.DialogActivity
import com.cyvivio.app.main.user.bean.WisdomSelectTypeBean
import com.cyvivio.common.AccountUtil
import com.cyvivio.common.AppUtil
import com.google.gson.JsonIOException
import java.io.IOException
import java.net.MalformedURLException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeoutException
import net.valvarex.toolkit.log.LogUtils
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Holds only the injected DhApi and a constant sf value, so one instance can serve concurrent
 * coroutines; every request method is suspend and must be called from a coroutine.
 */
class DhService(
    private val apiService: DhApi
) {
    /**
     * Fetches one page of articles from the given collections, newest first; pageNum is 1-based
     * and converted to an offset before sending.
     */
    suspend fun getArticleInfoList(models:List<String>,
                           pageNum:Int,
                           pageSize:Int,
                           timePair: Pair<String, String>?,
                           isIndex:Int?=null):Result<List<InfoItem>>{
        val paramData= JSONObject()
        // All model names go into one array under "collections"; an empty list still sends an
        // empty array.
        val modelsArray=JSONArray(models)
        val rawQueryData=JSONObject()
        rawQueryData.put("_sort","published_at:DESC")
        // Offset from a 1-based page, e.g. pageNum 3 with pageSize 20 gives _start 40, so the
        // server skips the first two pages; pageNum 0 would give a negative offset.
        rawQueryData.put("_start",(pageNum-1)*pageSize)
        rawQueryData.put("_limit",pageSize)
        // With a time range the filter becomes
        // {"_where":{"_and":{"published_at_gte":first,"published_at_lte":second}}}; here _and
        // holds an object, whereas getHistoryHotspot wraps the same bounds in an array. Without a
        // range no _where key is sent.
        timePair?.apply {
            val publishedTime=JSONObject()
            publishedTime.put("published_at_gte",first)
            publishedTime.put("published_at_lte",second)
            val _and=JSONObject()
            _and.put("_and",publishedTime)
            rawQueryData.put("_where",_and)
        }
        paramData.put("collections",modelsArray)
        // isIndex is added only when the caller passes it, so the default null leaves the key out
        // entirely.
        isIndex?.apply {
            paramData.put("isIndex",this)
        }
        paramData.put("rawQuery",rawQueryData)
        return handleRequest("文章列表") {
            apiService.getArticleInfoList(toRequestBody(paramData.toString()))
        }
    }

    /**
     * The endpoint returns the list directly, so it is wrapped by hand in a Result with code 0 and
     * an empty message; a failure still goes through handleRequest and yields its error code
     * instead.
     */
    suspend fun getTextBroads(start: Int = 0, limit: Int): Result<List<TextBroadsBean>> {
        return handleRequest("文字播报") {
            val list =  apiService.getTextBroads("customDate:DESC",start=start,limit = limit)
            Result(0, "", list)
        }

    }

    /**
     * Asks for like counts and like state of several objects in one request; each DTOData
     * contributes only its objectId and objectType.
     */
    suspend fun getLikeData(list: List<DTOData>, userId: Int?=null): Result<List<DTOData>> {
        val paramData=JSONObject()
        val likeDataArray=JSONArray()
        // An empty input list produces "objectDTOList":[], which is still sent.
        list.forEach {
            val data=JSONObject()
            data.put("objectId",it.objectId)
            data.put("objectType",it.objectType)
            likeDataArray.put(data)
        }
        paramData.put("objectDTOList",likeDataArray)
        // userId is optional and omitted when null, leaving identification of the user to the
        // server side.
        userId?.apply {
            paramData.put("userId",this)
        }

        return handleRequest("获取点赞数量和是否点赞") {
            apiService.getLikeData(toRequestBody(paramData.toString()))
        }
    }

    /**
     * Sends a single objectId/objectType pair; the same call serves both liking and unliking, so
     * the server decides which applies.
     */
    suspend fun addLike(likeData: DTOData, userId: Int?=null): Result<String> {
        val paramData= JSONObject()
        paramData.put("objectId",likeData.objectId)
        paramData.put("objectType",likeData.objectType)
        userId?.apply {
            paramData.put("userId",this)
        }
        return handleRequest("点赞，取消点赞") {
            apiService.addLike(toRequestBody(paramData.toString()))
        }
    }
    /**
     * Same body layout as getLikeData (objectDTOList plus optional userId), sent to the collect
     * endpoint instead.
     */
    suspend fun getCollectData(list: List<DTOData>, userId: Int?=null): Result<List<DTOData>> {
        val paramData=JSONObject()
        val collectDataArray=JSONArray()
        list.forEach {
            val data=JSONObject()
            data.put("objectId",it.objectId)
            data.put("objectType",it.objectType)
            collectDataArray.put(data)
        }
        paramData.put("objectDTOList",collectDataArray)
        userId?.apply {
            paramData.put("userId",this)
        }
        return handleRequest("获取收藏数和是否收藏") {
            apiService.getCollectData(toRequestBody(paramData.toString()))
        }

    }

    /**
     * One request toggles the collect state of a single object, mirroring addLike.
     */
    suspend fun addCollect(data: DTOData, userId: Int?=null): Result<String> {
        val paramData=JSONObject()
        paramData.put("objectId",data.objectId)
        paramData.put("objectType",data.objectType)
        userId?.apply {
            paramData.put("userId",this)
        }
        return handleRequest("收藏，取消收藏") {
            apiService.addCollect(toRequestBody(paramData.toString()))
        }

    }

    /**
     * pageNum, pageSize (default 10) and type are always present; recommendCode is added only when
     * non-null.
     */
    suspend fun getAllLives(recommendCode: String?=null, pageNum: Int,pageSize: Int=10,type:Int): Result<LiveCallBackBean> {
        val paramData=JSONObject()
        recommendCode?.apply {
            paramData.put("recommendCode",this)
        }
        paramData.put("pageNum",pageNum)
        paramData.put("pageSize",pageSize)
        paramData.put("type",type)
        return handleRequest("获取全部课程") {
            apiService.getAllLives(toRequestBody(paramData.toString()))
        }
    }


    /**
     * Request builders for live rooms, notices and hotspot data: each one packs
     * its parameters into a JSON body and sends it through the shared request handler.
     */

    /**
     * 获取录播课程
     */
    suspend fun getRecordLives(
        recommendCode: String? = null,
        pageNum: Int,
        pageSize: Int = 10,
        type: Int,
        teacherId: Int? = null,
        liveRoomId: Int? = null
    ): Result<RecordCallBackBean> {
        // Each optional filter is written only when non-null, so absent keys rather than JSON
        // nulls reach the server.
        val params = JSONObject().apply {
            recommendCode?.let { put("recommendCode", it) }
            teacherId?.let { put("teacherId", it) }
            liveRoomId?.let { put("liveRoomId", it) }
            put("pageNum", pageNum)
            put("pageSize", pageSize)
            put("type", type)
        }
        return handleRequest("获取录播课程") {
            apiService.getRecordLives(params.toString().toRequestBody())
        }
    }


    /**
     * 获取热门直播预告
     */
    suspend fun getHotNotice(
        isRecommendHome: Boolean,
        isNotice: Boolean
    ): Result<List<HotNoticeBean>> {
        // The two flags become integer keys set to 1; when both are false the body is just "{}".
        val params = JSONObject().apply {
            if (isRecommendHome) {
                put("firstPage", 1)
            }
            if (isNotice) {
                put("notice", 1)
            }
        }
        return handleRequest("获取火热直播预告") {
            apiService.getHotNotice(params.toString().toRequestBody())
        }
    }

    /**
     * 预约直播
     */
    suspend fun appointmentLive(
        courseId: Int,
    ): Result<String> {
        // The body carries only the course id.
        val params = JSONObject().apply {
            put("courseId", courseId)
        }
        return handleRequest("预约直播") {
            apiService.appointmentLive(params.toString().toRequestBody())
        }
    }

    /**
     * 获取类型直播（学习tab用这个）
     */
    suspend fun getTypeLives(): Result<List<LiveTypeBean>> {
        // No request body is built; the call takes no parameters.
        return handleRequest("获取类型直播（学习tab用这个）") {
            apiService.getTypeLives()
        }
    }

    /**
     * 查询公告
     */
    suspend fun getNotice(
        categoryId: Int,
        pageNum: Int,
        pageSize: Int,
        time: String? = null,
        fontType: Int,
    ): Result<NewsBean> {
        // Besides the caller's paging and fontType, the flags showStockInfo, showContent,
        // stockType and pullType are always sent with fixed values; time is optional.
        val params = JSONObject().apply {
            put("categoryId", categoryId)
            put("pageNum", pageNum)
            put("pageSize", pageSize)
            put("showStockInfo", 1)
            put("showContent", 1)
            put("fontType", fontType)
            put("stockType", 1)
            put("pullType", 2)
            time?.let { put("time", it) }
        }
        return handleRequest("查询公告") {
            apiService.getNotice(params.toString().toRequestBody())
        }
    }

    /**
     * Reuses the getNotice endpoint with categoryId fixed at 51 and pageSize Int.MAX_VALUE, so all
     * matching notices come back in a single page; fontType, showContent, stockType and pullType
     * are not sent here.
     */
    suspend fun getReasonNotice(stockCode: String? = null, time: String? = null): Result<NewsBean> {
        val params = JSONObject().apply {
            put("categoryId", 51)
            put("pageNum", 1)
            put("pageSize", Int.MAX_VALUE)
            put("showStockInfo", 1)
            // stockCode and time narrow the query only when given; with both null the request
            // covers the whole category.
            stockCode?.let { put("stockCode", it) }
            time?.let { put("time", it) }
        }
        return handleRequest("查询公告") {
            apiService.getNotice(params.toString().toRequestBody())
        }
    }


    /**
     * 今日风口（hasRecent=1）
     */
    suspend fun getTodayHotspot(): Result<StrongestHotspotBean> {
        // Queries the "strong-tuyere" collection with hasRecent set to 1 and returns at most 1000
        // entries, newest published first, with no time filter.
        val params = JSONObject().apply {
            put("collections", "strong-tuyere")
            put("hasRecent", 1)
            put("rawQuery", JSONObject().apply {
                put("_sort", "published_at:DESC")
                put("_start", 0)
                put("_limit", 1000)
            })
        }
        return handleRequest("风口历史") {
            apiService.getTodayHotspot(params.toString().toRequestBody())
        }
    }

    /**
     * 风口历史列表（hasRecent=0）。
     * [timePair]：发布时间区间（起，止），null 表示不限时间。
     */
    suspend fun getHistoryHotspot(timePair: Pair<String, String>?): Result<List<StrongestHotspot>> {
        // Same collection and paging as getTodayHotspot but with hasRecent 0 and an optional
        // published_at range.
        val params = JSONObject().apply {
            put("collections", "strong-tuyere")
            put("hasRecent", 0)
            put("rawQuery", JSONObject().apply {
                put("_sort", "published_at:DESC")
                put("_start", 0)
                put("_limit", 1000)
                // The range is nested as
                // {"_where":{"_and":[{"published_at_gte":first,"published_at_lte":second}]}}, with
                // _and holding an array of one condition object.
                timePair?.let {
                    put("_where", JSONObject().apply {
                        put("_and", JSONArray().apply {
                            put(JSONObject().apply {
                                put("published_at_gte", timePair.first)
                                put("published_at_lte", timePair.second)
                            })
                        })
                    })
                }
            })
        }
        return handleRequest("风口历史") {
            apiService.getHistoryHotspot(params.toString().toRequestBody())
        }

    }


    // Builds JSON request bodies for limit-up reasons, stock pools, strategy signals and categories,
    // and sends them through the shared request handler.

    /**
     * 涨停原因(根据板块查询)
     */
    suspend fun getLimUpReasonByBlock(time: String, blocks: List<String>?): Result<List<LimUpReason>> {
        // A null block list still sends "blockCodes":[]; the date is passed as given and at most
        // 1000 rows are asked for.
        val json = JSONObject()
        val array = JSONArray()
        blocks?.forEach(array::put)
        json.put("blockCodes", array)
        json.put("date", time)
        json.put("pageSize", 1000)
        return handleRequest("涨停原因") { apiService.getLimUpReasonByBlock(json.toString().toRequestBody()) }
    }

    /**
     * 涨停原因(根据个股查询)
     */
    suspend fun getLimUpReasonByStock(tradeDay: String, stocks: List<String>?): Result<LimUpReasonData> {
        // tradeDay is reformatted from the yyyyMMdd pattern to yyyy-MM-dd through
        // DateTimeUtils.formatDate before it goes into the body.
        val date = DateTimeUtils.formatDate(tradeDay, "yyyyMMdd", "yyyy-MM-dd")
        val json = JSONObject()
        val array = JSONArray()
        stocks?.forEach(array::put)
        json.put("stockCodes", array)
        json.put("date", date)
        json.put("pageSize", 1000)
        return handleRequest("涨停原因") { apiService.getLimUpReasonByStock(json.toString().toRequestBody()) }
    }

    /**
     * 查询个股涨停原因
     */
    suspend fun getLimUpReasonByStockDetail(
        date: String,
        stockCodes: List<String>?,
        pageNum: Int? = null,
        pageSize: Int,
        orderBy: String? = null,
        queryHistory: Boolean? = null
    ): Result<LimUpReasonData> {
        // Uses the same endpoint as getLimUpReasonByStock, but the date is sent unchanged, and
        // paging, ordering and history flags are added only when non-null.
        val json = JSONObject()
        val array = JSONArray()
        stockCodes?.forEach(array::put)
        json.put("stockCodes", array)
        json.put("date", date)
        json.put("pageSize", pageSize)
        pageNum?.let { json.put("pageNum", it) }
        queryHistory?.let { json.put("queryHistory", it) }
        orderBy?.let { json.put("orderBy", it) }
        return handleRequest("查询个股涨停原因") { apiService.getLimUpReasonByStock(json.toString().toRequestBody()) }
    }

    /**
     * 大师选股分类
     */
    suspend fun getStockPoolClassify(): Result<List<MasterStockPoolType>> {
        // Lists every stock-pool category: first 1000 entries of "stock-pool-classify", newest
        // published first.
        val json = JSONObject()
        val rawQuery = JSONObject()
        //_sort 排序
        rawQuery.put("_sort", "published_at:DESC")
        //分页
        rawQuery.put("_start", 0)
        rawQuery.put("_limit", 1000)
        json.put("collections", "stock-pool-classify")
        json.put("rawQuery", rawQuery)
        return handleRequest("大师选股池分类") { apiService.getStockPoolClassify(json.toString().toRequestBody()) }
    }

    /**
     * 大师选股股票池列表
     */
    suspend fun getStockPoolListById(
        type: Int,
        timePair: Pair<String, String>? = null,
        customDate: Pair<String, String>? = null,
    ): Result<List<MasterStockPool>> {
        // Builds a rawQuery for the "stock-list" collection limited to a single type id, with two
        // independent optional date filters.
        val json = JSONObject()
        val rawQuery = JSONObject()
        rawQuery.put("_sort", "published_at:DESC")
        rawQuery.put("_start", 0)
        rawQuery.put("_limit", 1000)
        // A publish-time range goes inside rawQuery as _where._and, an array holding one gte/lte
        // object.
        if (timePair != null) {
            val startAndEnd = JSONObject()
            startAndEnd.put("published_at_gte", timePair.first)
            startAndEnd.put("published_at_lte", timePair.second)
            val andArray = JSONArray()
            andArray.put(startAndEnd)
            val where = JSONObject()
            where.put("_and", andArray)
            rawQuery.put("_where", where)
        }
        // customDate is sent outside rawQuery, at the top level, as a two-element array [start,
        // end].
        if (customDate != null) {
            val dateArray = JSONArray()
            dateArray.put(customDate.first)
            dateArray.put(customDate.second)
            json.put("customDate", dateArray)
        }
        json.put("collections", "stock-list")
        // typeIds holds whatever JsonUtil.beanToJson returns for a one-element array of the type;
        // it is stored as that value, not rebuilt as a JSONArray here.
        val typeIds = JsonUtil.beanToJson(arrayOf(type))
        json.put("typeIds", typeIds)
        json.put("rawQuery", rawQuery)
        return handleRequest("大师选股池列表") { apiService.getStockPoolList(json.toString().toRequestBody()) }
    }

    /**
     * 策略信号
     */
    suspend fun getStrategySignal(
        beginTime: String,
        endTime: String,
        smallMarket: Int,
        stockCode: String
    ): Result<List<StrategySignalBean>> {
        // Flat body of four required fields; no paging or sorting keys.
        val json = JSONObject()
        json.put("beginTime", beginTime)
        json.put("endTime", endTime)
        json.put("smallMarket", smallMarket)
        json.put("stockCode", stockCode)
        return handleRequest("策略信号") { apiService.getStrategySignal(json.toString().toRequestBody()) }
    }

    /**
     * 获取公告/7*24栏目
     */
    suspend fun getCategory(infoTyp: Int): Result<List<CategoryBean>> {
        // The parameter is sent under the key "infoType".
        val json = JSONObject()
        json.put("infoType", infoTyp)
        return handleRequest("获取公告/7*24栏目") { apiService.getCategory(json.toString().toRequestBody()) }
    }


    //最强风口
    suspend fun getHotspotHistoricalList(pageNum: Int, pageSize: Int, timePair:Pair<String,String>?): Result<HotspotHistoricalResultBean> {
        // Pages through "strong-tuyere", sorted by customDate and then published_at, both
        // descending; paging uses the same 1-based offset rule as getArticleInfoList.
        val pJosn = JSONObject()
        val json = JSONObject()
        json.put("_sort","customDate:DESC,published_at:DESC")
        json.put("_start",(pageNum - 1) * pageSize)
        json.put("_limit",pageSize)

        // With a range, _where holds an _or of two alternatives, so a record matches if either
        // branch fits.
        if(timePair != null){
            val orArray = JSONArray()
            //兼容老数据
            val orJson1 = JSONObject()
            // First branch: records whose customDate is null are filtered on published_at.
            orJson1.put("customDate_null",true)
            orJson1.put("published_at_gte",timePair.first)
            orJson1.put("published_at_lte",timePair.second)
            orArray.put(orJson1)
            //新数据
            val orJson2 = JSONObject()
            orJson2.put("customDate_ne",null)//不为空
            // Second branch: records that have a customDate are filtered on customDate itself,
            // using the same start and end strings.
            orJson2.put("customDate_gte",timePair.first)
            orJson2.put("customDate_lte",timePair.second)
            orArray.put(orJson2)

            val whereJson = JSONObject()
            whereJson.put("_or",orArray)
            json.put("_where",whereJson)
        }
        pJosn.put("collections","strong-tuyere")
        pJosn.put("rawQuery",json)

        return handleRequest("获取最强风口历史回顾列表/今日风口") {
            apiService.getHotspotHistoricalList(pJosn.toString().toRequestBody())
        }
    }

    /**
     * K线选股池入选信号
     */
    suspend fun getQueryKlineDate(market: Int ,code: String):Result<List<SelectedMasterBean>>{
        // Wraps market and code in rawQuery and adds isNewApi 1 at the top level;
        // getMasterKlineDate sends the same rawQuery without that flag to another endpoint.
        val pJosn = JSONObject()
        val json = JSONObject()
        json.put("code",code)
        json.put("market",market)
        pJosn.put("rawQuery",json)
        pJosn.put("isNewApi",1)
        return handleRequest("获取K线选股池入选信号") {
            apiService.getQueryKlineDate(pJosn.toString().toRequestBody())
        }
    }
    /**
     * K线选股池入选信号
     * @param code  类型：string
     */
    suspend fun getMasterKlineDate(market: Int ,code: String):Result<List<MasterKlineDateBean>>{
        // Same body as getQueryKlineDate minus isNewApi, sent to the master K-line endpoint and
        // parsed as MasterKlineDateBean.
        val pJosn = JSONObject()
        val json = JSONObject()
        json.put("code",code)
        json.put("market",market)
        pJosn.put("rawQuery",json)
        return handleRequest("获取K线选股池入选信号") {
            apiService.getMasterKlineDate(pJosn.toString().toRequestBody())
        }
    }
    /**
     * 请求阶段选股入选信号（参考龙头）
     */
    suspend fun requestStageSelect(market: Int ,code: String):Result<List<StageSelectDateBean>>{
        // Same rawQuery layout of code and market, sent to the stage-selection endpoint.
        val pJosn = JSONObject()
        val json = JSONObject()
        json.put("code",code)
        json.put("market",market)
        pJosn.put("rawQuery",json)
        return handleRequest("请求阶段入选信号（参考龙头）") {
            apiService.requestStageSelect(pJosn.toString().toRequestBody())
        }
    }
    /**
     * 请求智投精选信号
     */
    suspend fun requestWisdomSelectSignal(market: Int ,code: String):Result<List<SmartInvestmentSelectionSignalBean>>{
        // Unlike the K-line queries, code and market are sent flat, with no rawQuery wrapper;
        // chained put calls return the same JSONObject.
        val pJosn = JSONObject().put("code",code).put("market",market)
        return handleRequest("请求智投精选入选信号") {
            apiService.requestWisdomSelectSignal(pJosn.toString().toRequestBody())
        }
    }

    /**
     * 查询已经发布的指标
     */
    suspend fun getBusinessIndex(indexType:String,timePair:Pair<String,String> ):Result<List<BusinessIndexBean>>{
        // timePair is required here; its two strings become beginDate and endDate.
        val pJosn = JSONObject()
        pJosn.put("indexType",indexType)
        pJosn.put("beginDate",timePair.first)
        pJosn.put("endDate",timePair.second)
        return handleRequest("查询已经发布的指标") {
            apiService.getBusinessIndex(pJosn.toString().toRequestBody())
        }
    }


    /**
     * 历史优选，大师选股
     * @param resultRequest 接收本次请求的 JSON 参数
     */
    suspend fun getHistoricalSelection(isCock:Int? = null,pageNum: Int,
                                       pageSize: Int,
                                       timePair: Pair<Long, Long>?,
                                       order:String? = null,
                                       resultRequest:(String)->Unit
    ):Result<List<MasterQuotationBean>>{
        // Builds a paged rawQuery for historical picks and hands the exact serialized body to
        // resultRequest before the network call, so the callback sees the same string that is
        // sent.
        val pJosn = JSONObject()
        val json = JSONObject()
        json.put("_start",(pageNum - 1) * pageSize)
        json.put("_limit",pageSize)
        // isBsiness 1 is added only when isCock is null; any non-null isCock, whatever its value,
        // leaves the key out.
        if(isCock == null){
            json.put("isBsiness",1)
        }
        if(order != null){
            json.put("_order",order)
        }
        // The Long range becomes an _or array from handlerTimePairToJsonArray, placed under
        // rawQuery._where.
        if (timePair != null){
            val querJson = JSONObject()
            querJson.put("_or",timePair.handlerTimePairToJsonArray())
            json.put("_where",querJson)
        }
        pJosn.put("rawQuery",json)
        // Called synchronously before handleRequest, so an exception thrown by the callback is not
        // converted into a Result.
        resultRequest(pJosn.toString())
        return handleRequest("历史优选，大师选股") {
            apiService.getHistoricalSelection(pJosn.toString().toRequestBody())
        }
    }

    // Builds the JSON request bodies for the master, AI stock selection and live-URL
    // queries and sends them through the shared request handler.


    private fun Pair<Long, Long>.handlerTimePairToJsonArray(): JSONArray {
        // For (a, b) it returns
        // [[{"customDate_gte":a},{"customDate_lte":b}],[{"published_at_gte":a},{"published_at_lte":b}]]:
        // two inner arrays, one per date field, each holding the lower bound then the upper bound.
        val array = JSONArray()
        val timePari = this
        val gte = timePari.first
        val lte = timePari.second
        val customDateObjGTE = JSONObject()
        val customDateObjLTE = JSONObject()
        val publish_at_gte = JSONObject()
        val publish_at_lte = JSONObject()

        customDateObjGTE.put("customDate_gte", gte)
        customDateObjLTE.put("customDate_lte", lte)
        publish_at_gte.put("published_at_gte", gte)
        publish_at_lte.put("published_at_lte", lte)
        val customDateArray = JSONArray()
        customDateArray.put(customDateObjGTE)
        customDateArray.put(customDateObjLTE)
        val pubobj = JSONArray()
        pubobj.put(publish_at_gte)
        pubobj.put(publish_at_lte)
        array.put(customDateArray)
        array.put(pubobj)
        return array
    }

    /**
     * Reads from the "master-tap" collection starting at 0 with a caller-set limit (default 1000);
     * the date is sent as customDate on the outer object, beside rawQuery rather than inside it.
     */
    suspend fun getMasterTop(date: String, limit: Int = 1000): Result<List<MasterQuotationBean>> {
        val data = JSONObject()
        data.put("_start", 0)
        data.put("_limit", limit)

        val result = JSONObject()
        result.put("collections", "master-tap")
        result.put("rawQuery", data)

        result.put("customDate", date)

        return handleRequest("总龙头") {
            apiService.getMasterTop(result.toString().toRequestBody())
        }
    }

    /**
     * Same "master-tap" collection but only the 5 newest entries, sorted by customDate and then
     * published_at, sent to the stock-pool list endpoint.
     */
    suspend fun getZLCPFirstStock(): Result<List<MasterStockPool>> {
        val data = JSONObject()
        data.put("_start", 0)
        data.put("_limit", 5)
        data.put("_sort", "customDate:DESC,published_at:DESC")
        val result = JSONObject()
        result.put("collections", "master-tap")
        result.put("rawQuery", data)
        return handleRequest("主力操盘第一个股票") {
            apiService.getZlcpStockPoolList(result.toString().toRequestBody())
        }
    }

    suspend fun getAiStockSelectedDate(
        market: Int,
        code: String,
        timePair: Pair<String, String>
    ): Result<List<AiStockSelectedSignalBean>> {
        // The pair's first and second values become beginTime and endTime.
        val data = JSONObject()
        data.put("market", market)
        data.put("code", code)
        data.put("beginTime", timePair.first)
        data.put("endTime", timePair.second)
        return handleRequest("入选智投选股日期") {
            apiService.getAiStockSelectedDate(data.toString().toRequestBody())
        }
    }

    suspend fun getLiveUrl(courseId: Int): Result<String> {
        val data = JSONObject()
        data.put("courseId", courseId)
        return handleRequest("点击获取直播地址") {
            apiService.getLiveUrl(data.toString().toRequestBody())
        }
    }

    /**
     * beginTime/endTime and count are added only when provided, while sort_field and desc from
     * sortParams are always written.
     */
    suspend fun getAiStockHistoricalSelection(
        timePair: Pair<String, String>?,
        sortParams: SortParams,
        count: Int?
    ): Result<List<AiStockSelection>> {
        val data = JSONObject()
        timePair?.apply {
            data.put("beginTime", first)
            data.put("endTime", second)
        }
        data.put("sort_field", sortParams.sort_field)
        data.put("desc", sortParams.desc)
        count?.apply {
            data.put("count", this)
        }
        return handleRequest("获取智投选股历史优选") {
            apiService.getAiStockHistoricalSelection(data.toString().toRequestBody())
        }
    }

    /**
     * The endpoint receives an empty string body, still labelled application/json by the local
     * toRequestBody.
     */
    suspend fun getAiStockType(): Result<List<AiStockClassBean>> = handleRequest("查询智投选股分类") {
        apiService.getAiStockType("".toRequestBody())
    }

    /**
     * Shared by getAiStockTypeStockList and requestAiSelectionMonitorPool so both send identical
     * bodies; blockNames becomes a JSONArray, and an empty list gives [].
     */
    private fun createAiStockJson(
        date: String,
        indexId: Int,
        sortName: String,
        sortOrder: String,
        queryType: String,
        blockNames: List<String>
    ) = JSONObject().put("date", date)
        .put("indexId", indexId)
        .put("sortName", sortName)
        .put("sortOrder", sortOrder)
        .put("queryType", queryType)
        .put("blockNames", JSONArray(blockNames))

    suspend fun getAiStockTypeStockList(
        date: String,
        indexId: Int,
        sortName: String,
        sortOrder: String,
        queryType: String,
        blockNames: List<String>
    ): Result<List<AiStockSelection>> {
        val json =
            createAiStockJson(date, indexId, sortName, sortOrder, queryType, blockNames)
        return handleRequest("查询智投选股分类下智投选股股票列表") {
            apiService.getAiStockTypeStockList(json.toString().toRequestBody())
        }
    }



    /**
     * Same body as getAiStockTypeStockList, sent to the monitor-pool endpoint.
     */
    suspend fun requestAiSelectionMonitorPool(date: String, indexId: Int, sortName: String, sortOrder: String,queryType: String,blockNames: List<String>) : Result<List<AiStockSelection>>{
        return createAiStockJson(date,indexId,sortName,sortOrder,queryType,blockNames).let {
            handleRequest("查询智投选股监控池"){
                apiService.requestAiSelectionMonitorPool(it.toString().toRequestBody())
            }
        }
    }

    /**
     * Sends only contentId; the JSON is built first and then passed into handleRequest through
     * let.
     */
    suspend fun watchCourse(contentId: String) : Result<String> {
        return JSONObject().apply {
            put("contentId",contentId)
        }.let {
            handleRequest("观看课程"){
                apiService.watchCourse(it.toString().toRequestBody())
            }
        }
    }

    /**
     * No parameters; an empty JSON-typed body is posted.
     */
    suspend fun getXiaoEToken(): Result<XiaoETokenBean> {
        return handleRequest("获取小鹅通token"){
            apiService.getXiaoEToken("".toRequestBody())
        }
    }

    /**
     * Sends only the date; parsing happens in the API layer.
     */
    suspend fun getJudgmentList(date: String): Result<List<StageJudgmentBean>> {
        return JSONObject().apply{
            put("date",date)
        }.let {
            handleRequest("请求大师选股的阶段研判"){
                apiService.getJudgmentList(it.toString().toRequestBody())
            }
        }
    }

    /**
     * The inner rawQuery (1000 newest by customDate, then published_at) is built first, then
     * wrapped with the "stage-manage" collection name.
     */
    suspend fun requestStageManageList(): Result<List<StageManageBean>> {
        return JSONObject().put("_sort","customDate:DESC,published_at:DESC").put("_start",0).put("_limit",1000).let {json->
            JSONObject().put("rawQuery",json).put("collections","stage-manage")
        }.let {
            handleRequest("请求阶段研判管理类型"){
                apiService.requestStageManageList(it.toString().toRequestBody())
            }
        }
    }

    /**
     * ids is added only for a non-null list, so null leaves the server unfiltered while an empty
     * list sends [].
     */
    suspend fun getNewMasterStocks(date: String, list: List<Int>?,): Result<List<MasterQuotationBean>> {
        return JSONObject().apply{
            put("date",date)
            list?.let {
                put("ids",JSONArray(it))
            }
        }.let { json ->
            handleRequest("查询大师选股股票列表（新的）"){
                apiService.getNewMasterStocks(json.toString().toRequestBody())
            }
        }
    }


    /**
     * Wraps a CoreHotspotReq in an mf/sf/req_id/body envelope with sf fixed at 39 and goes through
     * handleRequestForQuote, so errors come back as QuoteLimitUpDownResult.
     */
    suspend fun requestCoreHotspot(tradeDay: String = "0", sortParams: SortParams): QuoteLimitUpDownResult<Any> {
        // The request id comes from the identity hash of a new object, so it generally differs
        // from call to call.
        return CoreHotspotReq("", Any().hashCode().toString(), tradeDay, sortParams).let {
            JSONObject().put("mf", it.mf)
                .put("sf", 39)
                .put("req_id", it.reqid)
                .put("body", it.body.get())
        }.let {json->
            handleRequestForQuote<Any>("查询新的核心风口列表数据"){
                apiService.requestCoreHotspot(json.toString().toRequestBody())
            }
        }
    }

    suspend fun requestCoreHotspotBlocks(stock: SimpleStock, tradeDay: String?): Result<List<BlockCoreHotspotBean>>{
        return JSONObject().apply {
            // The exchange id is derived from the stock's marketId through the quote SDK's Utils;
            // req_id joins the stock's hash with a method suffix.
            put("eid",Utils.getExchangeIdBy(stock.marketId))
            put("stockCode",stock.code)
            put("req_id", stock.hashCode().toString()+"#requestCoreHotspotBlocks")
            // tradeDate is sent only for a non-null, non-empty string, so both null and "" mean no
            // date filter.
            if(!tradeDay.isNullOrEmpty()){
                put("tradeDate",tradeDay)
            }
        }.let {json->
            handleRequest("查询新的核心风口板块列表"){
                apiService.requestCoreHotspotBlocks(json.toString().toRequestBody())
            }
        }
    }



    /**
     * sf value used only by requestLimitUpQueue; requestCoreHotspot writes its own literal
     * instead.
     */
    private val sfValue = 20   //涨停排队



    suspend fun requestAiSelectionAllBlock(tradeDay: String, blockName: String): Result<List<AiSelectedBlockFilterBean>> {
        // Flat body of tradeDate and blockName built with chained put calls.
        val request = JSONObject()
            .put("tradeDate", tradeDay)
            .put("blockName", blockName)
        return handleRequest(tag = "查询智投选股全部板块") {
            apiService.requestAiSelectionAllBlock(request.toString().toRequestBody())
        }
    }

    suspend fun requestLimitUpQueue(
        tradeDay: String? = null,
        limitUpCondition: String,
        sortParams: SortParams,
        type: String? = null,
        blockNames: List<String>? = null
    ): QuoteLimitUpDownResult<Any> {
        // The request object gets an empty first argument and a per-call id from a new object's
        // hash; all optional filters are passed through as given, nulls included.
        val reqBean = LimitUpQueueReq(
            "",
            Any().hashCode().toString(),
            tradeDay = tradeDay,
            limitUpCondition = limitUpCondition,
            sortParams = sortParams,
            type = type,
            blockNames = blockNames,
        )

        // Same mf/sf/req_id/body envelope as requestCoreHotspot, but sf comes from sfValue.
        val reqStr = JSONObject().apply {
            put("mf", reqBean.mf)
            put("sf", sfValue)
            put("req_id", reqBean.reqid)
            put("body", reqBean.body.get())
        }

        return handleRequestForQuote(tag = "查询涨停排队") {
            apiService.requestLimitUpQueue(reqStr.toString().toRequestBody())
        }
    }

    suspend fun requestJudgeDate(dateTime: String): Result<TradeDayEntity> {
        // Sends the given dateTime alone; the reply is parsed as a TradeDayEntity.
        val request = JSONObject()
            .put("dateTime", dateTime)
        return handleRequest(tag = "根据阶段研判时间获取交易日") {
            apiService.requestJudgeDate(request.toString().toRequestBody())
        }
    }

    suspend fun requestSmartInvestmentSelection(
        date: String,
        sortName: String,
        sortOrder: String,
        typeIdList: List<Int>
    ): Result<List<SmartInvestmentSelectionEntity>> {
        // Copies the id list into a JSONArray; an empty list gives "typeIds":[].
        val typeIdsJsonArray = JSONArray()
        typeIdList.forEach {
            typeIdsJsonArray.put(it)
        }
        // Always asks for page 1 with up to 1000 rows, so callers get one unpaged batch.
        val request = JSONObject()
            .put("date", date)
            .put("sortName", sortName)
            .put("sortOrder", sortOrder)
            .put("pageNum", 1)
            .put("pageSize", 1000)
            .put("typeIds", typeIdsJsonArray)
        return handleRequest(tag = "查询智投精选") {
            apiService.requestSmartInvestmentSelection(request.toString().toRequestBody())
        }
    }

    suspend fun requestMasterFocus(type: Int): Result<List<MasterFocusBean>> {
        // req_id is built from the type, e.g. type 3 gives "3#requestMasterFocus", so repeated
        // calls with the same type reuse the same id.
        val request = JSONObject()
            .put("req_id", "${type}#requestMasterFocus")
            .put("type", type)
        return handleRequest(tag = "查询主力关注") {
            apiService.requestMasterFocus(request.toString().toRequestBody())
        }
    }

    suspend fun requestCoreHotspotRecentDay(type: Int, sortParams: SortParams): Result<List<CoreHotspotRecentDayBean>> {
        // A null sort_field is sent as an empty string; begin, count and desc come straight from
        // sortParams.
        val body = JSONObject()
            .put("sort_field", sortParams.sort_field ?: "")
            .put("begin", sortParams.begin)
            .put("count", sortParams.count)
            .put("desc", sortParams.desc)
        val request = JSONObject()
            .put("req_id", "${type}#requestCoreHotspotRecentDay")
            .put("type", type)
            .put("body", body)
        // Uses the default empty tag, so the debug log line is blank for this call.
        return handleRequest {
            apiService.requestCoreHotspotRecentDay(request.toString().toRequestBody())
        }
    }


    suspend fun requestEmotionalNodes(marketId: Int, code: String): Result<List<EmotionalNodeEntity>> {
        //1表示个股，否则为2
        val type = if (Stocks.isStock(marketId)) 1 else 2
        // The req value joins the code's string hash with a method suffix, so the same code always
        // produces the same value.
        val body = JSONObject()
            .put("code", code)
            .put("market", marketId)
            .put("req", "${code.hashCode()}#requestEmotionalNodes")
            .put("type", type)
        return handleRequest {
            apiService.requestEmotionalNodes(body.toString().toRequestBody())
        }
    }



  suspend fun requestWisdomSelectDates(beginDate:String,endDate:String,typeIdList: List<Int>): Result<List<WisdomSelectDate>>{
    // Copies the type ids in order into the array sent as typeIds.
    val arr=JSONArray()
    for (i in typeIdList){
      arr.put(i)
    }
    // The begin and end dates are sent as dateStart and dateEnd.
    val obj= JSONObject().put("dateStart",beginDate).put("dateEnd",endDate).put("typeIds",arr)
    return handleRequest{
      apiService.requestWisdomSelectDates(obj.toString().toRequestBody())
    }
  }

  /**
   * No parameters; posts an empty JSON-typed body like getAiStockType.
   */
  suspend fun requestWisdomSelectType(): Result<List<WisdomSelectTypeBean>>{
    return handleRequest{
      apiService.requestWisdomSelectType("".toRequestBody())
    }
  }

  /**
   * Every body in this class is labelled application/json; toMediaTypeOrNull gives a null media
   * type only if the string cannot be parsed.
   */
  private fun String.toRequestBody() = this.toRequestBody("application/json".toMediaTypeOrNull())

  // Own JVM name: the extension above compiles to the same toRequestBody(String) signature.
  @JvmName("jsonToRequestBody")
  private fun toRequestBody(json: String) = json.toRequestBody()

  /***
   * 异常捕获
   */
  private suspend fun <T> handleRequestForQuote(
      tag: String = "",
      action: suspend () -> QuoteLimitUpDownResult<T>
  ): QuoteLimitUpDownResult<T> {
    // Same flow as handleRequest but builds QuoteLimitUpDownResult, whose text field is msg; a
    // timeout maps to -102021 here, while handleRequest uses -102023.
    return try {
      LogUtils.DEBUG.d(tag)
      // Exceptions thrown while the suspended call runs surface at this call and are handled by
      // the catch clauses below.
      action()
    } catch (e: TimeoutException) {
      e.printStackTrace()
      QuoteLimitUpDownResult<T>().apply {
        code = -102021
        msg = e.message
      }
    } catch (e: MalformedURLException) {
      // MalformedURLException is a subclass of IOException, so this clause has to stay above the
      // IOException one or it would never be reached.
      e.printStackTrace()
      QuoteLimitUpDownResult<T>().apply {
        code = -102021
        msg = e.message
      }
    } catch (e: JsonIOException) {
      // JsonIOException is a Gson runtime exception, not an IOException; it gets its own code
      // -102024.
      e.printStackTrace()
      QuoteLimitUpDownResult<T>().apply {
        code = -102024
        msg = e.message
      }
    } catch (e: IOException) {
      e.printStackTrace()
      QuoteLimitUpDownResult<T>().apply {
        code = 887
        msg = e.message
      }
    } catch (e: CancellationException) {
      // Cancellation is also returned as a result, code 886, instead of being rethrown.
      e.printStackTrace()
      QuoteLimitUpDownResult<T>().apply {
        code = 886
        msg = e.message
      }
    } catch (e: UserAuthApi.ApiException) {
      // The API exception's own code and message are copied into the result, and no stack trace is
      // printed for it.
      QuoteLimitUpDownResult<T>().apply {
        code = e.code
        msg = e.message
      }
    } catch (e: Exception) {
      e.printStackTrace()
      QuoteLimitUpDownResult<T>().apply {
        // Any other exception becomes code 885 with its message, so this wrapper only propagates
        // Throwables that are not Exceptions.
        code = 885
        msg = e.message
      }
    }
  }

  /***
   * 异常捕获
   */
  private suspend fun <T> handleRequest(
      tag: String = "",
      action: suspend () -> Result<T>
  ): Result<T> {
    // Every request in this class passes through here: the tag is logged at debug level, the
    // action runs, and each failure type becomes a Result with a code: -102023 timeout, -102021
    // malformed URL, -102024 Gson I/O, 887 other I/O, 886 cancellation, the exception's own code
    // for API errors, 885 anything else.
    return try {
      LogUtils.DEBUG.d(tag)
      action()
    } catch (e: TimeoutException) {
      e.printStackTrace()
      Result<T>().apply {
        code = -102023
        message = e.message
      }
    } catch (e: MalformedURLException) {
      // Listed before IOException because MalformedURLException extends it; moving it below would
      // send malformed URLs to code 887.
      e.printStackTrace()
      Result<T>().apply {
        code = -102021
        message = e.message
      }
    } catch (e: JsonIOException) {
      e.printStackTrace()
      Result<T>().apply {
        code = -102024
        message = e.message
      }
    } catch (e: IOException) {
      // Covers the remaining I/O failures, such as dropped or refused connections, as code 887.
      e.printStackTrace()
      Result<T>().apply {
        code = 887
        message = e.message
      }
    } catch (e: CancellationException) {
      e.printStackTrace()
      // Coroutine cancellation is turned into a Result with code 886 instead of being rethrown to
      // the caller.
      Result<T>().apply {
        code = 886
        message = e.message
      }
    } catch (e: UserAuthApi.ApiException) {
      // Keeps the API exception's code and message as they are, without printing a stack trace.
      Result<T>().apply {
        code = e.code
        message = e.message
      }
    } catch (e: Exception) {
      e.printStackTrace()
      // Catch-all for remaining Exceptions; the result holds code 885 and the exception's message,
      // which may be null.
      Result<T>().apply {
        code = 885
        message = e.message
      }
    }
  }

  /***
   * 处理踢线
   * @param context Context
   * @param code Int
   * @param infoMessage String
   */
  fun handleForceOffline(context: Context, code: Int, infoMessage: String) {
    // Only codes 1031 and 401 lead to any action; guests are skipped first, and anything thrown in
    // between is printed and swallowed.
    var msg = infoMessage
    try {
      // For a guest account the method logs the code and message and returns, so no dialog and no
      // error log follow.
      if (AccountUtil.isGuest(context)) {
        LogUtils.DEBUG.logd("当前是游客状态，不处理踢线 [" + code + ", " + msg + "]")
        return
      }
      val isOffLine = 1031 == code
      val accountInvalid = 401 == code
      if (isOffLine || accountInvalid) {
        // The dialog path runs only while the app is in the foreground; in the background only the
        // error log below is written.
        if (AppUtil.isAppOnForeground(context)) {
          // An empty message is replaced by a string resource: offline_msg for 1031,
          // invalid_session for 401.
          if (TextUtils.isEmpty(msg)) {
            msg = context.resources.getString(
                if (isOffLine) R.string.offline_msg else R.string.invalid_session
            )
          }
          // The dialog starts only if a session code is still stored, so once the session is
          // cleared no further dialogs open.
          if (AppUtil.isAppOnForeground(context) && !TextUtils.isEmpty(AccountUtil.getSessionCode())) {
            DialogActivity.start(context, msg)
          }
        }
      }
      // Logs either code at error level, including the final message and the current foreground
      // state.
      if (isOffLine || accountInvalid) {
        LogUtils.DEBUG.e(
            ((if (isOffLine) "踢线：" else "sessionCode失效：") + code + ", " + msg + ", "
                + "Foreground " + AppUtil.isAppOnForeground(context))
        )
      }
    } catch (e: Exception) {
      // Exceptions from the account, app-state or dialog helpers are printed and not rethrown, so
      // callers never see a failure from this method.
      e.printStackTrace()
    }
  }
}
