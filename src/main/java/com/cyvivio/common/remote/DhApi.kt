/*
 * Declares remote endpoints as suspend functions that Retrofit turns into HTTP calls, with Gson
 * decoding each JSON reply into the declared return type, mostly wrapped in Result. The companion
 * lazily builds four clients, each pointed at a different base address from ServerManager and
 * cached for the rest of the process. All of them share one header interceptor, so every request
 * picks up the current session code, device string, app version and org code when it is sent.
 * Callers build the RequestBody themselves and pick the instance to call, since the interface does
 * not tie an endpoint to a server.
 */
package com.cyvivio.common.remote

import com.cyvivio.app.entity.CategoryBean
import com.cyvivio.app.entity.DTOData
import com.cyvivio.app.entity.HotNoticeBean
import com.cyvivio.app.entity.InfoItem
import com.cyvivio.app.entity.LiveCallBackBean
import com.cyvivio.app.entity.LiveTypeBean
import com.cyvivio.app.entity.RecordCallBackBean
import com.cyvivio.app.entity.TextBroadsBean
import com.cyvivio.app.main.api.entity.AiStockSelection
import com.cyvivio.app.main.api.entity.CoreHotspotRecentDayBean
import com.cyvivio.app.main.api.entity.MasterFocusBean
import com.cyvivio.app.main.api.entity.MasterStockPool
import com.cyvivio.app.main.api.entity.MasterStockPoolType
import com.cyvivio.app.main.api.entity.SmartInvestmentSelectionEntity
import com.cyvivio.app.main.api.entity.StrongestHotspot
import com.cyvivio.app.main.api.entity.StrongestHotspotBean
import com.cyvivio.app.main.info.bean.NewsBean
import com.cyvivio.app.main.market.bigmarketlive.entity.TradeDayEntity
import com.cyvivio.app.main.market.chart.entity.AiStockSelectedSignalBean
import com.cyvivio.app.main.market.chart.entity.MasterKlineDateBean
import com.cyvivio.app.main.market.chart.entity.SelectedMasterBean
import com.cyvivio.app.main.market.chart.entity.SmartInvestmentSelectionSignalBean
import com.cyvivio.app.main.market.chart.entity.StageSelectDateBean
import com.cyvivio.app.main.market.chart.entity.StrategySignalBean
import com.cyvivio.app.main.market.corehotspot.entity.AiSelectedBlockFilterBean
import com.cyvivio.app.main.market.corehotspot.entity.AiStockClassBean
import com.cyvivio.app.main.market.corehotspot.entity.BlockCoreHotspotBean
import com.cyvivio.app.main.market.dh.entity.WisdomSelectDate
import com.cyvivio.app.main.market.feature.entity.LimUpReason
import com.cyvivio.app.main.market.feature.entity.LimUpReasonData
import com.cyvivio.app.main.market.hotspot.entity.HotspotHistoricalResultBean
import com.cyvivio.app.main.market.indexcapturedragon.entity.BusinessIndexBean
import com.cyvivio.app.main.market.master.entity.MasterQuotationBean
import com.cyvivio.app.main.market.master.entity.StageJudgmentBean
import com.cyvivio.app.main.user.bean.StageManageBean
import com.cyvivio.app.main.user.bean.WisdomSelectTypeBean
import com.cyvivio.app.main.user.model.Result
import com.cyvivio.common.database.entity.EmotionalNodeEntity
import com.cyvivio.common.remote.entity.QuoteLimitUpDownResult
import com.cyvivio.common.remote.entity.XiaoETokenBean
import com.cyvivio.util.ServerManager

import java.util.concurrent.TimeUnit

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

import android.os.Build
import android.text.TextUtils

import com.cyvivio.app.base.APIConfig
import com.cyvivio.common.AccountUtil

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Any method can be called on any instance, and its path resolves against that instance's base
 * URL, so the same endpoint reaches a different server depending on the instance used. With these
 * non-Response return types, a non-2xx reply is thrown as HttpException and a network failure as
 * IOException rather than returned as a value.
 */
interface DhApi {
    /**
     * Retrofit sends a RequestBody parameter unchanged, so its content type and JSON shape are set
     * entirely by the caller; Gson is applied only to the replies here.
     */
    @POST("investment-adviser/businessIndex/sentimentIndicators")
    suspend fun requestEmotionalNodes(@Body requestBody: RequestBody): Result<List<EmotionalNodeEntity>>

    /**
     * The payload is typed Any, so Gson yields untyped maps, lists, strings and Doubles (whole
     * numbers included) that callers must cast themselves.
     */
    @POST("investment-adviser/businessIndex/coreTuyere")
    suspend fun requestCoreHotspot(@Body requestBody: RequestBody): QuoteLimitUpDownResult<Any>

    @POST("investment-adviser/businessIndex/judgeDate")
    suspend fun requestJudgeDate(@Body requestBody: RequestBody):Result<TradeDayEntity>


    @POST("investment-adviser/limitReason/queryReasonByStock")
    suspend fun getLimUpReasonByStock(@Body requestBody: RequestBody): Result<LimUpReasonData>

    @POST("investment-adviser/limitReason/queryReasonByBlock")
    suspend fun getLimUpReasonByBlock(@Body requestBody: RequestBody): Result<List<LimUpReason>>

    @POST("investment-adviser/businessIndex/limitUpQueue")
    suspend fun requestLimitUpQueue(@Body requestBody: RequestBody): QuoteLimitUpDownResult<Any>

    @POST("news/getCategory")
    suspend fun getCategory(@Body requestBody: RequestBody): Result<List<CategoryBean>>

    @POST("news/stockNews")
    suspend fun getNotice(@Body requestBody: RequestBody): Result<NewsBean>

    @POST("investment-adviser-live/live/queryLiveRecords")
    suspend fun getRecordLives(@Body requestBody: RequestBody): Result<RecordCallBackBean>

    @POST("investment-adviser-live/live/queryAllLives")
    suspend fun getAllLives(@Body requestBody: RequestBody): Result<LiveCallBackBean>

    /**
     * This GET has no parameters, so the request carries nothing but the interceptor's headers.
     */
    @GET("investment-adviser-live/live/queryCourseTypes")
    suspend fun getTypeLives (): Result<List<LiveTypeBean>>

    @POST("investment-adviser-live/live/watchCourse")
    suspend fun watchCourse(@Body requestBody: RequestBody): Result<String>

    @POST("investment-adviser/businessIndex/stageSelect")
    suspend fun requestStageSelect(@Body requestBody: RequestBody): Result<List<StageSelectDateBean>>

    @POST("investment-adviser/businessIndex/wisdomSelect")
    suspend fun requestSmartInvestmentSelection(@Body requestBody: RequestBody): Result<List<SmartInvestmentSelectionEntity>>

    @POST("investment-adviser/businessIndex/wisdomSelectSignal")
    suspend fun requestWisdomSelectSignal(@Body requestBody: RequestBody): Result<List<SmartInvestmentSelectionSignalBean>>

    @POST("investment-adviser/businessIndex/wisdomSelectDates")
    suspend fun requestWisdomSelectDates(@Body requestBody: RequestBody): Result<List<WisdomSelectDate>>

    @POST("investment-adviser-content/content/pointCount")
    suspend fun getLikeData(@Body requestBody: RequestBody): Result<List<DTOData>>

    /**
     * The api/info/list path is also mapped by getStockPoolClassify, getStockPoolList,
     * getHistoryHotspot and getTodayHotspot with different reply types, so the request body must
     * match the method chosen or Gson will throw on a shape mismatch or leave unmatched fields
     * null.
     */
    @POST("api/info/list")
    suspend fun getArticleInfoList(@Body requestBody: RequestBody): Result<List<InfoItem>>

    @POST("investment-adviser-content/content/collectCount")
    suspend fun getCollectData(@Body requestBody: RequestBody): Result<List<DTOData>>

    @POST("investment-adviser/businessIndex/queryHistorySelect")
    suspend fun getHistoricalSelection(@Body requestBody: RequestBody): Result<List<MasterQuotationBean>>

    /**
     * Same reply type as getHistoricalSelection; only the path differs.
     */
    @POST("investment-adviser/businessIndex/queryHistorySelect1")
    suspend fun getNewMasterStocks(@Body requestBody: RequestBody): Result<List<MasterQuotationBean>>

    @POST("api/info/getInfoList")
    suspend fun requestStageManageList(@Body requestBody: RequestBody): Result<List<StageManageBean>>

    @POST("api/info/getMasterJudgmentList")
    suspend fun getJudgmentList(@Body requestBody: RequestBody): Result<List<StageJudgmentBean>>

    /**
     * This path, like stock_date_list, has no service prefix and resolves directly under the base
     * URL of whichever instance it is called on.
     */
    @POST("history_selective")
    suspend fun getAiStockHistoricalSelection(@Body requestBody: RequestBody): Result<List<AiStockSelection>>

    @POST("api/info/list")
    suspend fun getStockPoolClassify(@Body requestBody: RequestBody): Result<List<MasterStockPoolType>>

    @POST("api/info/list")
    suspend fun getStockPoolList(@Body requestBody: RequestBody): Result<List<MasterStockPool>>

    /**
     * Returns a bare list rather than a Result wrapper. Retrofit drops a query parameter whose
     * value is null, so a null sort sends only _start and _limit.
     */
    @GET("text-broads")
    suspend fun getTextBroads(
        @Query("_sort") sort: String?,
        @Query("_start") start: Int,
        @Query("_limit") limit: Int
    ): List<TextBroadsBean>
    @POST("api/info/getMainTraderList")
    suspend fun getZlcpStockPoolList(@Body requestBody: RequestBody): Result<List<MasterStockPool>>

    @POST("stock_date_list")
    suspend fun getAiStockSelectedDate(@Body requestBody: RequestBody): Result<List<AiStockSelectedSignalBean>>

    @POST("investment-adviser/businessIndex/queryIndex")
    suspend fun getBusinessIndex(@Body requestBody: RequestBody): Result<List<BusinessIndexBean>>

    @POST("investment-adviser/businessIndex/queryKlineDate")
    suspend fun getQueryKlineDate(@Body requestBody: RequestBody): Result<List<SelectedMasterBean>>

    @POST("investment-adviser-live/liveNotice/noticeCourse")
    suspend fun appointmentLive(@Body requestBody: RequestBody): Result<String>

    @POST("api/info/queryTuyereList")
    suspend fun getHotspotHistoricalList(@Body requestBody: RequestBody): Result<HotspotHistoricalResultBean>

    @POST("investment-adviser-live/liveNotice/hotNotice")
    suspend fun getHotNotice(@Body requestBody: RequestBody): Result<List<HotNoticeBean>>

    @POST("api/info/list")
    suspend fun getHistoryHotspot(@Body requestBody: RequestBody): Result<List<StrongestHotspot>>

    @POST("api/info/list")
    suspend fun getTodayHotspot(@Body requestBody: RequestBody): Result<StrongestHotspotBean>

    @POST("investment-adviser/businessIndex/stockCoreTuyere")
    suspend fun requestCoreHotspotBlocks(@Body requestBody: RequestBody): Result<List<BlockCoreHotspotBean>>

    @POST("investment-adviser/businessIndex/masterFocus")
    suspend fun requestMasterFocus(@Body requestBody: RequestBody): Result<List<MasterFocusBean>>

    @POST("investment-adviser/businessIndex/wisdomSelectType")
    suspend fun requestWisdomSelectType(@Body requestBody: RequestBody): Result<List<WisdomSelectTypeBean>>

    @POST("investment-adviser/businessIndex/queryWisdomStock")
    suspend fun getAiStockTypeStockList(@Body requestBody: RequestBody): Result<List<AiStockSelection>>

    @POST("investment-adviser/businessIndex/queryWisdomStockType")
    suspend fun getAiStockType(@Body requestBody: RequestBody): Result<List<AiStockClassBean>>


    @POST("investment-adviser/businessIndex/queryMasterTap")
    suspend fun getMasterTop(@Body requestBody: RequestBody): Result<List<MasterQuotationBean>>

    @POST("investment-adviser/signal/getStrategySignal")
    suspend fun getStrategySignal(@Body requestBody: RequestBody): Result<List<StrategySignalBean>>

    @POST("investment-adviser/businessIndex/queryMasterKlineDate")
    suspend fun getMasterKlineDate(@Body requestBody: RequestBody): Result<List<MasterKlineDateBean>>


    @POST("investment-adviser-live/live/getUserToken")
    suspend fun getXiaoEToken(@Body requestBody: RequestBody): Result<XiaoETokenBean>
    @POST("investment-adviser-live/live/getLiveUrl")
    suspend fun getLiveUrl(@Body requestBody: RequestBody): Result<String>

    @POST("investment-adviser-content/content/operateCollect")
    suspend fun addCollect(@Body requestBody: RequestBody): Result<String>

    @POST("investment-adviser-content/content/operatePoint")
    suspend fun addLike(@Body requestBody: RequestBody): Result<String>

    /**Ai选股所有板块*/
    @POST("investment-adviser/businessIndex/allBlock")
    suspend fun requestAiSelectionAllBlock(@Body requestBody: RequestBody): Result<List<AiSelectedBlockFilterBean>>

    /**Ai选股监测池*/
    @POST("investment-adviser/businessIndex/wisdomMonitor")
    suspend fun requestAiSelectionMonitorPool(@Body requestBody: RequestBody): Result<List<AiStockSelection>>

    @POST("investment-adviser/businessIndex/coreTuyereByRecentDay")
    suspend fun requestCoreHotspotRecentDay(@Body requestBody: RequestBody): Result<List<CoreHotspotRecentDayBean>>


    /**
     * All four cached clients use double-checked locking on the same DhApi class lock, so the
     * first creation of one briefly blocks the first creation of another; after that the getters
     * read the volatile fields without locking.
     */
    companion object {
        /** 主服务 */
        @Volatile
        private var cachedJavaInstance: DhApi? = null
        // The first read fixes the base URL from ServerManager.getServerPath(); nothing in this
        // file clears the cache, so a server path changed later does not reach an instance already
        // built.
        val javaInstance: DhApi
            get() {
                // The unlocked check lets calls after creation skip synchronization, and the
                // second check inside the lock stops two threads that both saw null from each
                // building a client.
                if (cachedJavaInstance == null) {
                    synchronized(DhApi::class.java) {
                        if (cachedJavaInstance == null) {
                            cachedJavaInstance = create(ServerManager.getServerPath())
                        }
                    }
                }
                // The assertion cannot fail: the field was either non-null at the check or set
                // inside the lock above, and it is never reset.
                return cachedJavaInstance!!
            }

        /** 资讯服务 */
        @Volatile
        private var cachedNewsInstance: DhApi? = null
        // Same lazy, lock-guarded creation as javaInstance with its own cache field, so this base
        // URL is likewise read only once.
        val newsInstance: DhApi
            get() {
                if (cachedNewsInstance == null) {
                    synchronized(DhApi::class.java) {
                        if (cachedNewsInstance == null) {
                            cachedNewsInstance = create(ServerManager.getInfoServiceIp())
                        }
                    }
                }
                return cachedNewsInstance!!
            }

        /** 涨停原因服务 */
        @Volatile
        private var cachedLimitUpReasonInstance: DhApi? = null
        val limitUpReasonInstance: DhApi
            get() {
                if (cachedLimitUpReasonInstance == null) {
                    synchronized(DhApi::class.java) {
                        if (cachedLimitUpReasonInstance == null) {
                            cachedLimitUpReasonInstance = create(ServerManager.getReasonServiceIp())
                        }
                    }
                }
                return cachedLimitUpReasonInstance!!
            }

        /** Ai选股服务 */
        @Volatile
        private var cachedAiSelectionInstance: DhApi? = null
        val aiSelectionInstance: DhApi
            get() {
                if (cachedAiSelectionInstance == null) {
                    synchronized(DhApi::class.java) {
                        if (cachedAiSelectionInstance == null) {
                            cachedAiSelectionInstance = create(ServerManager.getSelectedStockServiceIp())
                        }
                    }
                }
                return cachedAiSelectionInstance!!
            }

        /** The instances above, called as functions. */
        @JvmName("javaInstanceOf")
        fun getJavaInstance(): DhApi = javaInstance

        // A property such as newsInstance compiles to a JVM getter named getNewsInstance, so these
        // functions would clash with those getters without @JvmName; Java sees them under the Of
        // names, while Kotlin calls them by the names written.
        @JvmName("newsInstanceOf")
        fun getNewsInstance(): DhApi = newsInstance

        @JvmName("limitUpReasonInstanceOf")
        fun getLimitUpReasonInstance(): DhApi = limitUpReasonInstance

        // Builds a fresh OkHttp client and Retrofit proxy for one base address; it runs once per
        // cache field, from the getters above.
        private fun create(baseUrl: String): DhApi {
            val http = HttpLoggingInterceptor()
            http.level = HttpLoggingInterceptor.Level.NONE
            // Retrofit rejects a base URL whose path lacks a trailing slash, so one is added: a
            // base of host/api becomes host/api/, and news/getCategory then resolves to
            // host/api/news/getCategory instead of replacing the api segment.
            val url = if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/"
            val okHttpClient = OkHttpClient.Builder()
                .addInterceptor(http)
                .addInterceptor(object : Interceptor {
                    // Runs on every request, so the session code is read fresh each time and a
                    // change after the instance was built shows up on the next call.
                    override fun intercept(chain: Interceptor.Chain): Response {
                        val builder: Request.Builder = chain.request().newBuilder()
                        val sessionCode = AccountUtil.getSessionCode()
                        // TextUtils.isEmpty is true for null or an empty string, so with no
                        // session code available the header is left out rather than sent empty.
                        if (!TextUtils.isEmpty(sessionCode)) {
                            builder.addHeader("sessionCode", sessionCode)
                        }
                        // addHeader appends rather than replaces, so a header of the same name
                        // already on the request would be sent with both values.
                        builder.addHeader("channelType", "android")
                        // The device string is brand, a space, model, then " Android " and the OS
                        // release; brand B, model M and release R give "B M Android R".
                        val systemType = (Build.BRAND + " " + Build.MODEL + " Android " +
                                Build.VERSION.RELEASE)
                        builder.addHeader("systemType", systemType)
                        builder.addHeader("versionNumber", APIConfig.getVersion())
                        builder.addHeader("orgCode", ServerManager.getOrgCode())
                        return chain.proceed(builder.build())
                    }
                })
                .connectTimeout(30, TimeUnit.SECONDS)  //设置连接超时
                .readTimeout(30, TimeUnit.SECONDS)     //设置读取超时
                .writeTimeout(30, TimeUnit.SECONDS)    //设置写入超时
                .build()
            // toHttpUrlOrNull returns null for a string that is not a valid http or https URL; the
            // assertion then throws while the instance is first requested, leaving the cache field
            // null so the next access tries again.
            return Retrofit.Builder()
                .baseUrl(url.toHttpUrlOrNull()!!)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create()).build()
                .create(DhApi::class.java)
        }
    }
}
