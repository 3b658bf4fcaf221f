/*
 * Keeps one shared quote-server connection and turns each market-data query into a request sent
 * over it. connect builds the QuoteClient and records the URL. Most request methods then create a
 * fresh request id and put the URL, that id and their own parameters into a request model. They
 * pass it to requestImpl, which sends it through the client with a RequestImplResponse holding the
 * listener, retry count, response-class provider and a retry object. The ranking, quotation,
 * industry, block-sort and hot-stock methods instead call the client's own SDK methods directly,
 * with no retry object. Every send goes through client?., so connect must run first: earlier calls
 * send nothing and never reach their listener.
 */
package com.cyvivio.app.main.api

import android.os.Handler
import android.os.Looper

import com.cyvivio.app.main.api.entity.ContinuousPromotion
import com.cyvivio.app.main.api.entity.CoreHotspot
import com.cyvivio.app.main.api.entity.DhQuotation
import com.cyvivio.app.main.api.entity.EmotionIndex
import com.cyvivio.app.main.api.entity.EmotionScore
import com.cyvivio.app.main.api.entity.HsBlockLimitUpDown
import com.cyvivio.app.main.api.entity.HsBlockUnusualChange
import com.cyvivio.app.main.api.entity.LimitUpPool
import com.cyvivio.app.main.api.entity.LimitUpQueue
import com.cyvivio.app.main.api.entity.LimitUpQueueStock
import com.cyvivio.app.main.api.entity.LimitUpReasonBlock
import com.cyvivio.app.main.api.entity.LimitUpReasonMarket
import com.cyvivio.app.main.api.entity.LimitUpReasonStock
import com.cyvivio.app.main.api.entity.LimitUpSearch
import com.cyvivio.app.main.api.entity.LossEffect
import com.cyvivio.app.main.api.entity.MarketAmount
import com.cyvivio.app.main.api.entity.ProfitEffect
import com.cyvivio.app.main.api.entity.PromotionData
import com.cyvivio.app.main.api.entity.RelatedBlock
import com.cyvivio.app.main.api.entity.ShMarketLiveChart
import com.cyvivio.app.main.api.entity.TodayHotspot
import com.cyvivio.app.main.api.entity.YesterdayLimitUpPool
import com.cyvivio.app.main.api.model.BlockLimitUpChildStockReq
import com.cyvivio.app.main.api.model.ContinuousPromotionIndexReq
import com.cyvivio.app.main.api.model.ContinuousPromotionReq
import com.cyvivio.app.main.api.model.CoreHotspotReq
import com.cyvivio.app.main.api.model.DhRequest
import com.cyvivio.app.main.api.model.DhResponse
import com.cyvivio.app.main.api.model.EmotionIndexReq
import com.cyvivio.app.main.api.model.EmotionScoreReq
import com.cyvivio.app.main.api.model.HsBlockLimitUpDownReq
import com.cyvivio.app.main.api.model.HsBlockUnusualChangeReq
import com.cyvivio.app.main.api.model.HsLimitDownReq
import com.cyvivio.app.main.api.model.LimitUpBlockFilterReq
import com.cyvivio.app.main.api.model.LimitUpQueueNPoolsReq
import com.cyvivio.app.main.api.model.LimitUpQueueReq
import com.cyvivio.app.main.api.model.LimitUpReasonBlocksReq
import com.cyvivio.app.main.api.model.LimitUpReasonMarketsReq
import com.cyvivio.app.main.api.model.LimitUpReasonStocksReq
import com.cyvivio.app.main.api.model.LimitUpSearchReq
import com.cyvivio.app.main.api.model.LossEffectReq
import com.cyvivio.app.main.api.model.MarketAmountReq
import com.cyvivio.app.main.api.model.ProfitEffectReq
import com.cyvivio.app.main.api.model.RelatedBlockReq
import com.cyvivio.app.main.api.model.ShMarketLiveChartReq
import com.cyvivio.app.main.api.model.SortParams
import com.cyvivio.app.main.api.model.SortServiceLimitUpPoolResp
import com.cyvivio.app.main.api.model.SortServiceLimitUpQueueStockResp
import com.cyvivio.app.main.api.model.SortServiceReq
import com.cyvivio.app.main.api.model.TodayHotspotReq
import com.cyvivio.app.main.api.model.TradeDayReq
import com.cyvivio.app.main.api.model.YesterdayContinuousPromotionPoolReq
import com.cyvivio.app.main.api.model.YesterdayLimitUpPoolReq
import com.cyvivio.app.main.market.corehotspot.entity.LimitUpQuantityStockBean

import dz.app.quote.DZResponse
import dz.app.quote.DZResponseOnceAdapter
import dz.app.quote.DZUtils

import net.valvarex.quote.sdk.Field
import net.valvarex.quote.sdk.HotStockType
import net.valvarex.quote.sdk.IndustryType
import net.valvarex.quote.sdk.NewPush
import net.valvarex.quote.sdk.PluginSortField
import net.valvarex.quote.sdk.PushManager
import net.valvarex.quote.sdk.QuoteClient
import net.valvarex.quote.sdk.SimpleStock
import net.valvarex.quote.sdk.StateCallbackAdapter
import net.valvarex.quote.sdk.Updatable
import net.valvarex.quote.sdk.Utils
import net.valvarex.quote.sdk.entity.BlockSort
import net.valvarex.quote.sdk.entity.HotStock
import net.valvarex.quote.sdk.entity.IndustryInfo
import net.valvarex.quote.sdk.entity.Quotation
import net.valvarex.toolkit.NumberUtils
import net.valvarex.toolkit.log.LogUtils

/**
 * A singleton, so client, url and handler are shared by every caller in the process. A reconnect
 * to a new URL changes the target of all later requests at once.
 */
object ApiResponsibility {

    /**
     * Null until connect builds a client, and the private setter means only connect replaces it.
     * disconnect does not clear it, so the same instance stays here afterwards.
     */
    var client: QuoteClient? = null
        private set
    private const val tag = "ApiResponsibility"
    /**
     * Copied into each request model when its request method runs. connect also compares against
     * it to decide whether a new client is needed.
     */
    private var url: String = ""
    /**
     * The default retry budget for request methods that take a retryCount. The two sort-service
     * methods pass 1 directly instead of this constant.
     */
    private const val RETRY_COUNT = 1
    /**
     * Bound to the main looper, so anything posted through retry runs on the UI thread, whichever
     * thread reported the failure.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Synchronized on the object, so two threads calling connect at the same moment cannot both
     * build a client for the same change of URL.
     */
    @Synchronized
    fun connect(
        url: String, callback: StateCallbackAdapter? = null, globalPushListener: NewPush? = null
    ) {
        LogUtils.DEBUG.d(tag, "url = $url")
        // An empty URL or either of these two fixed forms returns before the current client is
        // touched, so any existing connection stays as it is.
        if (url.isEmpty() || url == "ws://:" || url == "ws://null:0") {
            return
        }
        // A repeat call with an unchanged URL does nothing, even when a different callback or push
        // listener is passed; those are used only when a client is built. Because disconnect keeps
        // the reference, connect with the same URL after disconnect also does nothing.
        if (client == null || this.url != url) {
            // Stored before the client is built, so request methods called right after this put
            // the new address into their request models.
            ApiResponsibility.url = url
            // The previous client, if there is one, is shut down before its reference is
            // overwritten.
            client?.disconnect()
            // The builder's connect() returns the client that is stored. The state listener and
            // the wrapped push listener are attached only at build time, so changing them requires
            // a different URL.
            client = QuoteClient.Builder(url).setOnConnectionStateListener(callback)
                .setOnPushReceiver(ConnectPushListener(globalPushListener)).connect()
            // PushManager is rebound each time a client is built, so it follows the new client
            // rather than the one just disconnected.
            PushManager.bindClient(client)
            // Debug mode for DZUtils is switched on every time a new client is built.
            DZUtils.setDebug(true)
        }
    }

    /**
     * Leaves client and url as they are, so requests made afterwards are still handed to this same
     * client instance.
     */
    fun disconnect() {
        client?.disconnect()
    }

    /**
     * The base for once-only response adapters that report failures to an Updatable. Both failure
     * paths use the code -221216, so a listener can tell an error from a close only by the message
     * text.
     */
    internal abstract class ApiResponseOnceAdapter<T : DZResponse>(
        reqId: String, val listener: Updatable<*>?
    ) : DZResponseOnceAdapter<T>(reqId) {
        /**
         * 尝试重试次数
         */
        var retryCount: Int = 0

        /**
         * The parent handling runs first, and then the listener is always told. The message falls
         * back from message to e.toString(), and to "response error" when both are null.
         */
        override fun onError(message: String?, e: Exception?) {
            super.onError(message, e)
            listener?.onUpdateError(-221216, message ?: e?.toString() ?: "response error")
        }

        override fun onClose(reason: String?, code: Int, message: String?) {
            super.onClose(reason, code, message)
            // A close is reported only when no retries remain. With retryCount at 1 nothing
            // reaches the listener here. With 0, the field's starting value, it receives text such
            // as "code=1000, msg=null", because the template prints a null message as null.
            if (retryCount <= 0) {
                listener?.onUpdateError(-221216, "code=$code, msg=$message")
            }
        }
    }

    /**
     * Builds the id as the decimal text of a newly created object's hash code. Each request method
     * calls this once and hands the same string to both the request model and the response
     * adapter.
     */
    private fun getReqId(): String = Any().hashCode().toString()

    /**
     * The lambda is run by a Runnable posted to the main handler. With a count
     * of zero or less nothing is posted and the request is simply dropped.
     */
    internal fun retry(retryCount: Int, callbackInThread: () -> Unit) {
        if (retryCount > 0) {
            // post queues the lambda, so it never runs inline in the caller's stack. It runs later
            // on the main thread, even when retry itself is called from the main thread.
            handler.post { callbackInThread() }
        }
    }

    /**
     * T is the payload type the listener receives and R is the response wrapper carrying it.
     * tClass is a lambda, so the Class object is produced only when asked for. doAgain takes an
     * Int and is handed to the response adapter unchanged.
     */
    private fun <T, R : DhResponse<T>> requestImpl(
        reqId: String,
        req: DhRequest,
        listener: Updatable<T>?,
        retryCount: Int,
        tClass: () -> Class<R>,
        doAgain: (Int) -> Unit
    ) {
        // With a null client the request, listener and retry object are all dropped without any
        // callback. The reqId passed here is the same string already inside req.
        client?.request(req, RequestImplResponse(reqId,
            listener, retryCount, doAgain, tClass))
    }

    /**
     * 情绪指标
     * 数值通过访问 /emotionScore 接口获得
     */
    fun requestEmotionScore(listener: Updatable<EmotionScore>? = null, retryCount: Int = RETRY_COUNT) {
        val reqId = getReqId()
        // The retry object keeps only the listener, because this request has no parameters besides
        // url and reqId.
        requestImpl(reqId,
            EmotionScoreReq(url, reqId), listener, retryCount,
            RequestEmotionScoreClass, RequestEmotionScoreCall(listener))
    }

    /**
     * 查询交易日
     * @param firstDay 起始交易日
     * @param lastDay 结束交易日
     */
    fun requestTradeDays(
        firstDay: String? = null, lastDay: String? = null,
        listener: Updatable<String>? = null, retryCount: Int = RETRY_COUNT) {
        val reqId = getReqId()
        // The retry object receives the same firstDay, lastDay and listener as the request model,
        // so a repeat asks for the same date range.
        requestImpl(reqId,
            TradeDayReq(url, reqId, firstDay, lastDay), listener, retryCount,
            TradeDayRespClassProvider, RequestTradeDaysRetry(firstDay, lastDay, listener))
    }

    /**
     * 实时数据
     * @param tradeDay 请求交易日，该参数可以不填，不填为当日
     * @param needRiseRateLevel 是否需要涨幅等级数据
     */
    fun requestShMarketLiveChart(
        tradeDay: String? = null, needRiseRateLevel: Boolean = true,
        listener: Updatable<ShMarketLiveChart>? = null, retryCount: Int = RETRY_COUNT) {
        val reqId = getReqId()
        // needRiseRateLevel defaults to true, and that same value goes to both the request model
        // and the retry object.
        requestImpl(reqId,
            ShMarketLiveChartReq(url, reqId, tradeDay, needRiseRateLevel),
            listener, retryCount, ShMarketLiveChartRespClass,
            ShMarketLiveChartAction(tradeDay, needRiseRateLevel, listener))
    }

    /**
     * 市场情绪
     * @param tradeDay 请求起始交易日，不填则为最近的交易日
     * @param count 起始交易日的交易日数量
     */
    fun requestEmotionIndex(
        tradeDay: String? = null, count: Int = 100,
        listener: Updatable<EmotionIndex>? = null, retryCount: Int = RETRY_COUNT) {
        val reqId = getReqId()
        // The request model takes tradeDay as a Long, with 0L as the fallback NumberUtils is
        // given. A null or non-numeric string such as "abc" is sent as 0, while the retry object
        // receives the unconverted string.
        requestImpl(reqId,
            EmotionIndexReq(url, reqId, NumberUtils.toLong(tradeDay, 0L), count),
            listener, retryCount, RequestEmotionIndexClass,
            RequestEmotionIndexCall(tradeDay, count, listener))
    }

    /**
     * 连板指标
     * @param tradeDay 查询交易日
     */
    fun requestContinuousPromotion(
        tradeDay: String? = null, listener: Updatable<ContinuousPromotion>? = null,
        retryCount: Int = RETRY_COUNT) {
        val reqId = getReqId()
        // Only tradeDay varies here; it is passed unchanged to both the request model and the
        // retry object.
        requestImpl(reqId,
            ContinuousPromotionReq(url, reqId, tradeDay), listener,
            retryCount, RequestContinuousPromotionClass,
            RequestContinuousPromotionCall(tradeDay, listener))
    }

    /**
     * 今日热点
     * @param tradeDay 交易日
     * @param need3DayRiseRate 是否返回3日涨幅
     * @param sortParams 对返回字段进行排序的参数集合
     * @param inputSortDataList 如果需要对接口结果进行排序，该参数传递需要排序的字段和排序方向
     */
    fun requestTodayHotspot(
        tradeDay: String? = null,
        need3DayRiseRate: Boolean = true,
        sortParams: SortParams,
        inputSortDataList: List<TodayHotspotReq.InputSortData>? = null,
        listener: Updatable<TodayHotspot>? = null,
        retryCount: Int = RETRY_COUNT) {
        val reqId = getReqId()
        // sortParams is required while inputSortDataList may be null. Both reach the request model
        // and the retry object exactly as given.
        requestImpl(reqId,
            TodayHotspotReq(url, reqId, tradeDay, need3DayRiseRate, sortParams, inputSortDataList),
            listener, retryCount, TodayHotspotRespClassProvider,
            RequestTodayHotspotRetry(tradeDay, need3DayRiseRate, sortParams, inputSortDataList, listener))
    }

    /**
     * 亏钱效应
     * @param tradeDay 交易日
     */
    fun requestLossEffect(
        tradeDay: String? = null, listener: Updatable<LossEffect>? = null,
        retryCount: Int = RETRY_COUNT) {
        val reqId = getReqId()
        // Only tradeDay and the listener are captured for the retry object.
        requestImpl(reqId,
            LossEffectReq(url, reqId, tradeDay), listener, retryCount,
            LossEffectRespClass, LossEffectAction(tradeDay, listener))
    }

    /**
     * 市场成交额统计数据
     * @param aim 统计类型
     * @param lastTradeDay 最后交易日
     * @param count 需要展示的数据个数
     */
    fun requestMarketAmount(
        aim: String, lastTradeDay: String? = null, count: Int = 100,
        listener: Updatable<MarketAmount>? = null, retryCount: Int = RETRY_COUNT) {
        val reqId = getReqId()
        // aim has no default, so every caller must name a statistic type; count defaults to 100
        // entries.
        requestImpl(reqId,
            MarketAmountReq(url, reqId, aim, lastTradeDay, count), listener,
            retryCount, MarketAmountRespClass,
            MarketAmountAction(aim, lastTradeDay, count, listener))
    }

    /**
     * 赚钱效应
     * @param firstDay 起始交易日
     * @param lastDay 结束交易日
     * @param sortParams 对返回字段进行排序的参数集合
     */
    fun requestProfitEffect(
        firstDay: String? = null, lastDay: String? = null, sortParams: SortParams,
        listener: Updatable<ProfitEffect>? = null, retryCount: Int = RETRY_COUNT) {
        val reqId = getReqId()
        // sortParams is required even though both day bounds may be null.
        requestImpl(reqId,
            ProfitEffectReq(url, reqId, firstDay, lastDay, sortParams), listener,
            retryCount, ProfitEffectRespClass,
            ProfitEffectAction(firstDay, lastDay, sortParams, listener))
    }

    /**
     * 昨日涨停
     * @param tradeDay 当日交易日
     * @param sortParams 对返回字段进行排序的参数集合
     */
    fun requestYesterdayLimitUp(
        tradeDay: String? = null, sortParams: SortParams,
        listener: Updatable<YesterdayLimitUpPool>? = null,
        retryCount: Int = RETRY_COUNT) {
        val reqId = getReqId()
        // Both yesterday methods deliver to an Updatable of YesterdayLimitUpPool but build
        // different request models and class providers, so one listener type serves two endpoints.
        requestImpl(reqId,
            YesterdayLimitUpPoolReq(url, reqId, tradeDay, sortParams),
            listener, retryCount, YesterdayLimitUpPoolRespClassProvider,
            RequestYesterdayLimitUpRetry(tradeDay, sortParams, listener))
    }

    /**
     * 昨日连板池
     * @param tradeDay 当日交易日
     * @param sortParams 对返回字段进行排序的参数集合
     */
    fun requestYesterdayContinuousPromotionPool(
        tradeDay: String? = null, sortParams: SortParams,
        listener: Updatable<YesterdayLimitUpPool>? = null,
        retryCount: Int = RETRY_COUNT) {
        val reqId = getReqId()
        // The request model gets tradeDay and sortParams split across two lines, but they are the
        // same values passed to the retry object.
        requestImpl(reqId,
            YesterdayContinuousPromotionPoolReq(url, reqId, tradeDay,
                sortParams), listener, retryCount,
            YesterdayContinuousPromotionPoolRespClassProvider,
            RequestYesterdayContinuousPromotionPoolRetry(tradeDay, sortParams, listener))
    }

    /**
     * 连板梯队
     * @param tradeDay 交易日
     * @param limitUpCondition 连板条件
     * @param sortParams 对返回字段进行排序的参数集合
     * @param type 类型
     * @param blockNames 板块名称列表
     */
    fun requestLimitUpQueue(
        tradeDay: String? = null, limitUpCondition: String, sortParams: SortParams,
        type: String? = null, blockNames: List<String>? = null,
        listener: Updatable<LimitUpQueue>? = null,
        retryCount: Int = RETRY_COUNT) {
        val reqId = getReqId()
        // This method and requestLimitUpQueueNPool take identical parameters and listener types.
        // They differ only in request model, response-class provider and retry class.
        requestImpl(reqId,
            LimitUpQueueReq(url, reqId, tradeDay, limitUpCondition, sortParams, type, blockNames),
            listener, retryCount, LimitUpQueueRespClass,
            LimitUpQueueAction(tradeDay, limitUpCondition, sortParams, type, blockNames, listener))
    }

    /**
     * 异动梯队
     * @param tradeDay 交易日
     * @param limitUpCondition 连板条件
     * @param sortParams 对返回字段进行排序的参数集合
     * @param type 类型
     * @param blockNames 板块名称列表
     */
    fun requestLimitUpQueueNPool(
        tradeDay: String? = null, limitUpCondition: String, sortParams: SortParams,
        type: String? = null, blockNames: List<String>? = null,
        listener: Updatable<LimitUpQueue>? = null, retryCount: Int = RETRY_COUNT) {
        val reqId = getReqId()
        // type and blockNames may be null and are forwarded unchanged; no filtering happens here.
        requestImpl(reqId,
            LimitUpQueueNPoolsReq(url, reqId, tradeDay, limitUpCondition, sortParams, type, blockNames),
            listener, retryCount, LimitUpQueueNPoolsRespClass,
            LimitUpQueueNPoolAction(tradeDay, limitUpCondition, sortParams, type, blockNames, listener))
    }

    /**
     * 涨停原因板块
     * @param tradeDay 交易日
     */
    fun requestLimitUpReasonBlock(
        tradeDay: String? = null,
        listener: Updatable<LimitUpReasonBlock>? = null, retryCount: Int = RETRY_COUNT) {
        val reqId = getReqId()
        // The listener receives the block-level result. The stocks inside a block come from
        // requestLimitUpReasonStock with that block's id.
        requestImpl(reqId,
            LimitUpReasonBlocksReq(url, reqId, tradeDay), listener, retryCount,
            LimitUpReasonBlocksRespClass, LimitUpReasonBlockAction(tradeDay, listener))
    }

    /**
     * 特定板块涨停原因个股
     * @param tradeDay 交易日
     * @param blockId 涨停原因板块id
     */
    fun requestLimitUpReasonStock(
        tradeDay: String? = null, blockId: Int,
        listener: Updatable<LimitUpReasonStock>? = null,
        retryCount: Int = RETRY_COUNT) {
        val reqId = getReqId()
        // blockId is an Int with no default, so callers must always name a block.
        requestImpl(reqId,
            LimitUpReasonStocksReq(url, reqId, tradeDay, blockId), listener, retryCount,
            LimitUpReasonStocksRespClass, LimitUpReasonStockAction(tradeDay, blockId, listener))
    }

    /**
     * 涨停原因总览
     * @param tradeDay 交易日
     */
    fun requestLimitUpReasonMarket(
        tradeDay: String? = null,
        listener: Updatable<LimitUpReasonMarket>? = null, retryCount: Int = RETRY_COUNT) {
        val reqId = getReqId()
        // Takes the same single tradeDay parameter as the block variant but uses its own request
        // model and class provider.
        requestImpl(reqId,
            LimitUpReasonMarketsReq(url, reqId, tradeDay), listener, retryCount,
            LimitUpReasonMarketsRespClass, LimitUpReasonMarketAction(tradeDay, listener))
    }

    /**
     * 板块异动历史
     * @param lastId 上一页最后一条数据的id，空表示第一页
     * @param count 每页个数
     */
    fun requestHsBlockUnusualChange(
        lastId: String? = null, count: Int = 3,
        listener: Updatable<HsBlockUnusualChange>? = null,
        retryCount: Int = RETRY_COUNT) {
        val reqId = getReqId()
        // count defaults to 3 per page. lastId and count are both captured so a repeat asks for
        // the same page.
        requestImpl(reqId,
            HsBlockUnusualChangeReq(url, reqId, lastId, count), listener, retryCount,
            RequestHsBlockUnusualChangeClass, RequestHsBlockUnusualChangeCall(lastId, count, listener))
    }

    /**
     * 拉涨停（指数+所属行业板块），默认近7个交易日
     * @param count 最多取几条
     */
    fun requestHsBlockLimitUpDown(
        count: Int = 7, listener: Updatable<HsBlockLimitUpDown>? = null,
        retryCount: Int = RETRY_COUNT) {
        val reqId = getReqId()
        // This method and requestHsLimitDown10Days both deliver HsBlockLimitUpDown; only the
        // request model and the default count (7 here, 10 there) differ.
        requestImpl(reqId,
            HsBlockLimitUpDownReq(url, reqId, count), listener, retryCount,
            RequestHsBlockLimitUpDownClass, RequestHsBlockLimitUpDownCall(count, listener))
    }

    /**
     * 大盘、板块10交易日内跌停
     * @param count 最多取几条
     */
    fun requestHsLimitDown10Days(
        count: Int = 10, listener: Updatable<HsBlockLimitUpDown>? = null,
        retryCount: Int = RETRY_COUNT) {
        val reqId = getReqId()
        // count is passed to the request model as given; nothing here bounds it.
        requestImpl(reqId,
            HsLimitDownReq(url, reqId, count), listener, retryCount,
            RequestHsLimitDown10DaysClass, RequestHsLimitDown10DaysCall(count, listener))
    }

    /**
     * 搜索涨停股票信息
     * @param code 搜索关键词
     * @param limit 最多取几条
     * @param markets 市场id列表
     * @param blocks 板块id列表
     */
    fun requestLimitUpSearch(
        code: String, limit: Int = 10, markets: List<Int>, blocks: List<Int>,
        listener: Updatable<LimitUpSearch>? = null,
        retryCount: Int = RETRY_COUNT) {
        val reqId = getReqId()
        // markets and blocks are required lists and are forwarded without any emptiness check.
        requestImpl(reqId,
            LimitUpSearchReq(url, reqId, code, limit, markets, blocks),
            listener, retryCount, LimitUpSearchRespClass,
            LimitUpSearchAction(code, limit, markets, blocks, listener))
    }

    /**
     * 获取板块成分股行情数据
     * @param blockId 板块id
     * @param level 板块层级
     * @param sortType 排序类型
     * @param sortParams 排序参数
     * @param listener 结果回调
     */
    fun requestBlockSortList(
        blockId: Int = 54000, level: Int = 0,
        sortType: Int = 208,
        sortParams: net.valvarex.quote.sdk.SortParams, listener: Updatable<BlockSort>? = null) {
        // Sent straight to the client, so no reqId, retry object or error adapter is involved.
        // PluginSortField.UN_KNOW and the trailing 1 are fixed for every caller. The SDK's own
        // SortParams type is used here rather than this package's SortParams.
        client?.requestBlockSortList(blockId, level, sortType,
            PluginSortField.UN_KNOW, sortParams, listener, 1)
    }

    /**
     * 按市场排序
     * @param fields 返回字段
     * @param markets 市场id
     * @param sortParams 排序参数
     * @param listener 结果回调
     */
    fun requestSymbolRankingByMarket(
        fields: List<Field>, markets: IntArray,
        sortParams: net.valvarex.quote.sdk.SortParams, listener: Updatable<Quotation>? = null) {
        // A direct client call with no retry; with a null client it is dropped silently.
        client?.requestSymbolRankingByMarket(fields, markets, sortParams, listener)
    }

    /**
     * 查询指定股票基本信息
     * @param fields 返回字段
     * @param stock 股票信息
     * @param listener 结果回调
     */
    fun requestSymbolQuotation(
        fields: List<Field>, stock: List<SimpleStock>, listener: Updatable<Quotation>? = null) {
        // Fields and stocks go to the client unchanged, and results arrive as Quotation.
        client?.requestSymbolQuotation(fields, stock, listener)
    }

    /**
     * 查询特定股票所属行业信息
     * @param stock 股票信息
     * @param listener 结果回调
     */
    fun requestIndustryListByStock(stock: SimpleStock, listener: Updatable<IndustryInfo>? = null) {
        // IndustryType.ALL and 0 are fixed, so callers choose only the stock and the listener.
        client?.requestIndustryListByStock(stock, IndustryType.ALL, 0, listener)
    }

    /**
     * 查询特定股票所属板块信息
     * @param stock 股票信息
     * @param listener 结果回调
     */
    fun requestBlockListByStock(stock: SimpleStock, listener: Updatable<RelatedBlock>? = null, retryCount: Int = RETRY_COUNT) {
        val reqId = getReqId()
        // The SimpleStock is split into an exchange id derived from its marketId and its code,
        // with a null code replaced by "". The 3 is fixed. The retry object keeps the whole stock
        // rather than the derived values.
        requestImpl(reqId,
            RelatedBlockReq(
                url, reqId, Utils.getExchangeIdBy(stock.marketId),
                stock.code ?: "", 3
            ),
            listener, retryCount, RequestBlockListByStockClass,
            RequestBlockListByStockCall(stock, listener)
        )
    }

    /**
     * 按板块排序
     * @param fields 返回字段
     * @param blocks 板块信息
     * @param sortParams 排序参数
     * @param listener 结果回调
     */
    fun requestSymbolRankingByBlock(
        fields: List<Field>, blocks: Array<String>,
        sortParams: net.valvarex.quote.sdk.SortParams, listener: Updatable<Quotation>? = null) {
        // This overload takes Field values and has no sortField. The string-field overload below
        // reaches a different client method.
        client?.requestSymbolRankingByBlock(fields, blocks, sortParams, listener)
    }

    /**
     * 按板块排序（第2种Service）
     * @param fields 返回字段
     * @param blocks 板块信息
     * @param sortField 排序字段
     * @param sortParams 排序参数
     * @param listener 结果回调
     */
    fun requestSymbolRankingByBlock(
        fields: List<String>, blocks: Array<String>, sortField: String,
        sortParams: net.valvarex.quote.sdk.SortParams, listener: Updatable<DhQuotation>? = null) {
        // The string-field overloads pass the client the DhQuoteSnapshotsResp class plus a
        // transfer object, and their listener is typed for DhQuotation instead of Quotation.
        client?.requestSymbolRankingByBlock(fields, blocks, sortField, sortParams,
            DhQuoteSnapshotsResp::class.java,
            SymbolRankingByBlockTransfer(), listener)
    }

    /**
     * 按股票排序
     * @param fields 返回字段
     * @param stock 股票信息
     * @param sortParams 排序参数
     * @param listener 结果回调
     */
    fun requestConstituentStockRanking(
        fields: List<Field>, stock: SimpleStock,
        sortParams: net.valvarex.quote.sdk.SortParams, listener: Updatable<Quotation>? = null) {
        // The first-service variant for a single stock, with no retry object.
        client?.requestConstituentStockRanking(fields, stock, sortParams, listener)
    }

    /**
     * 按股票排序（第2种Service）
     * @param fields 返回字段
     * @param stock 股票信息
     * @param sortField 排序字段
     * @param sortParams 排序参数
     * @param listener 结果回调
     */
    fun requestConstituentStockRanking(
        fields: List<String>, stock: SimpleStock, sortField: String,
        sortParams: net.valvarex.quote.sdk.SortParams, listener: Updatable<DhQuotation>? = null) {
        // Uses its own transfer object, separate from the block and stock-list variants.
        client?.requestConstituentStockRanking(fields, stock, sortField, sortParams,
            DhQuoteSnapshotsResp::class.java,
            ConstituentStockRankingTransfer(), listener)
    }

    /**
     * 按股票列表排序
     * @param fields 返回字段
     * @param stocks 股票信息
     * @param sortParams 排序参数
     * @param listener 结果回调
     */
    fun requestSymbolRanking(
        fields: List<Field>, stocks: List<SimpleStock>,
        sortParams: net.valvarex.quote.sdk.SortParams, listener: Updatable<Quotation>? = null) {
        // Sorts an explicit stock list and sends it straight to the client.
        client?.requestSymbolRanking(fields, stocks, sortParams, listener)
    }

    /**
     * 按股票列表排序（第2种Service）
     * @param fields 返回字段
     * @param stocks 股票信息
     * @param sortField 排序字段
     * @param sortParams 排序参数
     * @param listener 结果回调
     */
    fun requestSymbolRanking(
        fields: List<String>, stocks: List<SimpleStock>, sortField: String,
        sortParams: net.valvarex.quote.sdk.SortParams, listener: Updatable<DhQuotation>? = null) {
        // Same shape as the other second-service overloads, with SymbolRankingTransfer as its
        // transfer object.
        client?.requestSymbolRanking(fields, stocks, sortField, sortParams,
            DhQuoteSnapshotsResp::class.java, SymbolRankingTransfer(), listener)
    }

    /**
     * 热门股票列表接口
     * @param count 请求数量
     * @param listener 结果回调
     */
    fun requestHotStockList(count: Int, listener: Updatable<HotStock>? = null) {
        // Only HotStockType.HS is requested; the list is created anew on each call, and the
        // trailing 1 is fixed.
        client?.requestHotStockList(arrayListOf(HotStockType.HS), count, listener, 1)
    }

    /**
     * 涨停概览排序
     * @param fields 需要返回的字段
     * @param markets 市场id
     * @param sortParams 排序参数
     * @param listener 结果接收回调
     */
    fun requestSortServiceForLimitUpPool(
        fields: List<String>, markets: IntArray, sortParams: SortParams,
        listener: Updatable<LimitUpPool>) {
        val reqId = getReqId()
        // The retry count is fixed at 1, so callers cannot change it. The same response class is
        // given both to SortServiceReq and to the class provider, and the two must name the same
        // class.
        requestImpl(reqId,
            SortServiceReq(url, reqId, SortServiceLimitUpPoolResp::class.java,
                fields, markets, sortParams), listener, 1,
            SortServiceLimitUpPoolRespClass(SortServiceLimitUpPoolResp::class.java),
            SortServiceLimitUpPoolAction(fields, markets, sortParams, listener))
    }

    /**
     * 连板梯队股票排序
     * @param fields 需要返回的字段
     * @param markets 市场id
     * @param sortParams 排序参数
     * @param listener 结果接收回调
     */
    fun requestSortServiceForLimitUpQueueStock(
        fields: List<String>, markets: IntArray, sortParams: SortParams,
        listener: Updatable<LimitUpQueueStock>) {
        val reqId = getReqId()
        // Follows the same pattern as the limit-up pool sort, differing in response class,
        // listener type and retry class.
        requestImpl(reqId,
            SortServiceReq(url, reqId, SortServiceLimitUpQueueStockResp::class.java,
                fields, markets, sortParams), listener, 1,
            SortServiceLimitUpQueueStockRespClass(SortServiceLimitUpQueueStockResp::class.java),
            RequestSortServiceForLimitUpQueueStockRetry(fields, markets, sortParams, listener))
    }

    /**
     * 连板指标分时数据
     */
    fun requestContinuousPromotionIndex(
        market: Int, code: String, timePair: Pair<String, String>,
        listener: Updatable<PromotionData>? = null, retryCount: Int = RETRY_COUNT) {
        val reqId = getReqId()
        // timePair is passed whole to both the request model and the retry object, so a repeat
        // covers the same time window.
        requestImpl(reqId,
            ContinuousPromotionIndexReq(url, reqId, market, code, timePair),
            listener, retryCount, RequestContinuousPromotionIndexClass,
            RequestContinuousPromotionIndexCall(market, code, timePair, listener))
    }

    /**
     * 核心热点
     */
    fun requestCoreHotspot(
        tradeDay: String = "0", sortParams: SortParams,
        listener: Updatable<CoreHotspot>? = null, retryCount: Int = RETRY_COUNT) {
        val reqId = getReqId()
        // tradeDay defaults to the string "0" here rather than null as in most other methods.
        requestImpl(reqId,
            CoreHotspotReq(url, reqId, tradeDay, sortParams), listener, retryCount,
            RequestCoreHotspotClass, RequestCoreHotspotCall(tradeDay, sortParams, listener))
    }

    /**
     * 获取涨停数量子股票列表
     * @param tradeDay 查询日期
     * @param listener 结果回调
     */
    fun requestBlockLimitUpChildStock(
        tradeDay: String = "", sortParams: SortParams, blockId: Int,
        listener: Updatable<LimitUpQuantityStockBean>? = null,
        retryCount: Int = RETRY_COUNT) {
        val reqId = getReqId()
        // sortParams and blockId have no defaults; tradeDay alone may be left out.
        requestImpl(reqId,
            BlockLimitUpChildStockReq(url, reqId, tradeDay, sortParams, blockId), listener,
            retryCount, RequestBlockLimitUpChildStockClass,
            RequestBlockLimitUpChildStockCall(tradeDay, sortParams, blockId, listener))
    }

    /**
     * 板块过滤器列表
     * @param tradeDay 查询日期
     * @param listener 结果回调
     */
    fun requestLimitUpBlockFilterList(
        tradeDay: String = "", listener: Updatable<String>? = null, retryCount: Int = RETRY_COUNT) {
        val reqId = getReqId()
        // The listener is typed for a raw String, so any parsing of the filter list is left to the
        // caller.
        requestImpl(reqId,
            LimitUpBlockFilterReq(url, reqId, tradeDay), listener, retryCount,
            LimitUpBlockFilterRespClass, LimitUpBlockFilterListAction(tradeDay, listener))
    }

}
