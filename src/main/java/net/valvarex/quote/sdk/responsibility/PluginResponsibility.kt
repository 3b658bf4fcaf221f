/*
 * Builds request packets for the market-data plugin service and sends each one through the shared
 * client with a label, an empty response object and a listener. Each request method draws a new
 * request id from getReqId(), puts it into the packet and passes the same Int to
 * client?.requestPluginPackaging. It also passes a doAgain lambda that re-enters the same method,
 * so the client can repeat a request by calling back into this object. The public entry points
 * start each request with a retry count of 1. Some of them first call Utils.checkFeatureOrThrow();
 * the rest delegate straight to an internal Impl method.
 */
package net.valvarex.quote.sdk.responsibility

import dz.app.quote.DZRequest

import kotlin.ReplaceWith

import net.valvarex.quote.sdk.CapitalTickCycle
import net.valvarex.quote.sdk.HotStockType
import net.valvarex.quote.sdk.IndustryType
import net.valvarex.quote.sdk.PluginSortField
import net.valvarex.quote.sdk.PluginSortParams
import net.valvarex.quote.sdk.SimpleStock
import net.valvarex.quote.sdk.SortParams
import net.valvarex.quote.sdk.SubjectType
import net.valvarex.quote.sdk.Updatable
import net.valvarex.quote.sdk.Utils
import net.valvarex.quote.sdk.entity.BlockSort
import net.valvarex.quote.sdk.entity.BullishStockSubject
import net.valvarex.quote.sdk.entity.CapitalTickStatistics
import net.valvarex.quote.sdk.entity.CapitalTrend
import net.valvarex.quote.sdk.entity.HotStock
import net.valvarex.quote.sdk.entity.IndustryInfo
import net.valvarex.quote.sdk.entity.RaiseFallDistribution
import net.valvarex.quote.sdk.entity.TodayCapitalFlow
import net.valvarex.quote.sdk.entity.VolumeRateIndex
import net.valvarex.quote.sdk.extra.PluginBlockSortReq
import net.valvarex.quote.sdk.extra.PluginBlockSortResp
import net.valvarex.quote.sdk.extra.PluginBullishStockSubjectReq
import net.valvarex.quote.sdk.extra.PluginBullishStockSubjectResp
import net.valvarex.quote.sdk.extra.PluginCapitalTickStatisticsReq
import net.valvarex.quote.sdk.extra.PluginCapitalTickStatisticsResp
import net.valvarex.quote.sdk.extra.PluginCapitalTrendReq
import net.valvarex.quote.sdk.extra.PluginCapitalTrendResp
import net.valvarex.quote.sdk.extra.PluginHotStockReq
import net.valvarex.quote.sdk.extra.PluginHotStockResp
import net.valvarex.quote.sdk.extra.PluginQueryBlockByStockReq
import net.valvarex.quote.sdk.extra.PluginQueryBlockByStockResp
import net.valvarex.quote.sdk.extra.PluginQueryTrendIndexReq
import net.valvarex.quote.sdk.extra.PluginQueryTrendIndexResp
import net.valvarex.quote.sdk.extra.PluginRaiseFallReq
import net.valvarex.quote.sdk.extra.PluginRaiseFallResp
import net.valvarex.quote.sdk.extra.PluginTodayCapitalFlowReq
import net.valvarex.quote.sdk.extra.PluginTodayCapitalFlowResp

/**
 * A singleton that holds no state of its own; url, client and getReqId() come from
 * AbstractResponsibility and are read fresh on every call.
 */
internal object PluginResponsibility : AbstractResponsibility() {

    /**
     * 分笔按周期统计
     * @param stock 股票
     * @param capitalTickCycle 周期
     * @param listener 监听
     */
    internal fun requestCapitalTickStatisticsImpl(
        stock: SimpleStock,
        capitalTickCycle: CapitalTickCycle = CapitalTickCycle.TODAY,
        listener: Updatable<CapitalTickStatistics>? = null,
        retryCount: Int = 1
    ) {
        // The hash of the id string is what goes into both the packet and the client call, so the
        // two must stay derived from this one value.
        val requestID = getReqId().hashCode()
        // capitalTickCycle is sent only as its dayCount, not as the enum itself.
        val reqPacket = PluginCapitalTickStatisticsReq(
            url, requestID, DZRequest.DZStockParams(stock.marketId, stock.code), capitalTickCycle.dayCount
        )
        // With a null client the call is skipped, so the listener never hears back and no retry
        // happens.
        client?.requestPluginPackaging(
            requestID,
            "股票资金分笔统计（按周期）",
            reqPacket,
            PluginCapitalTickStatisticsResp(),
            listener,
            retryCount,
            doAgain = {
                // the retry count handed to the callback is ignored here
                requestCapitalTickStatisticsImpl(stock, capitalTickCycle, listener, retryCount - 1)
            }
        )
    }

    /**
     * 股票资金流向走势
     * @param stock 股票
     * @param tradeDay 交易日
     * @param listener 监听
     */
    internal fun requestCapitalTrendImpl(
        stock: SimpleStock,
        tradeDay: String? = null,
        listener: Updatable<CapitalTrend>? = null,
        retryCount: Int = 1
    ) {
        // Each retry re-enters this method, so every attempt gets a newly drawn request id rather
        // than reusing the earlier one.
        val requestID = getReqId().hashCode()
        val reqPacket = PluginCapitalTrendReq(
            url = url,
            reqId = requestID,
            stock = DZRequest.DZStockParams(stock.marketId, stock.code),
            tradeDay = tradeDay
        )
        // Unlike the tick-statistics request, this retry takes the count passed in by the client;
        // stock, tradeDay and listener are captured unchanged.
        client?.requestPluginPackaging(
            requestID,
            "股票资金流向走势",
            reqPacket,
            PluginCapitalTrendResp(),
            listener,
            retryCount,
            doAgain = { count ->
                requestCapitalTrendImpl(stock, tradeDay, listener, count)
            }
        )
    }

    /**
     * 行业/地域/概念/成分/指数板块列表
     * @param stock 股票
     * @param type 板块成分股类型
     * @param level 调整类型
     * @param listener 监听器
     */
    internal fun requestIndustryListByStockImpl(
        stock: SimpleStock,
        type: IndustryType = IndustryType.ALL,
        level: Int = 0,
        listener: Updatable<IndustryInfo>? = null,
        retryCount: Int
    ) {
        // A fresh id is drawn per call, as in the other requests.
        val requestID = getReqId().hashCode()
        // type is sent as its ordinal, so reordering IndustryType's constants changes the value on
        // the wire; a null stock code is sent as an empty string.
        val reqPacket = PluginQueryBlockByStockReq(
            url,
            requestID,
            stock.marketId,
            stock.code ?: "",
            type.ordinal,
            level
        )
        // retryCount has no default here, so every caller must supply it; the public wrapper
        // passes 1.
        client?.requestPluginPackaging(
            requestID,
            "商品所属板块",
            reqPacket,
            PluginQueryBlockByStockResp(),
            listener,
            retryCount,
            doAgain = { count ->
                requestIndustryListByStockImpl(stock, type, level, listener, count)
            }
        )
    }

    /**
     * 普通商品分时指标数据
     * @param stock 商品
     * @param listener 监听
     */
    internal fun requestQueryTrendIndexImpl(
        stock: SimpleStock,
        listener: Updatable<VolumeRateIndex>? = null,
        retryCount: Int = 1
    ) {
        // Market id and code go in as separate arguments rather than wrapped in DZStockParams.
        val requestID = getReqId().hashCode()
        val reqPacket = PluginQueryTrendIndexReq(
            url,
            requestID,
            stock.marketId,
            stock.code ?: ""
        )
        client?.requestPluginPackaging(
            requestID,
            "普通商品分时指标数据",
            reqPacket,
            PluginQueryTrendIndexResp(),
            listener,
            retryCount,
            doAgain = { count ->
                requestQueryTrendIndexImpl(stock, listener, count)
            }
        )
    }

    /**
     * 涨跌分布
     * @param stock 指数
     * @param listener 监听
     */
    internal fun requestRaiseFallDistributionImpl(
        stock: SimpleStock,
        listener: Updatable<RaiseFallDistribution>? = null,
        retryCount: Int = 1
    ) {
        // A new request id is drawn for each attempt, retries included.
        val requestID = getReqId().hashCode()
        // The two literal arguments are fixed for every call and do not depend on stock or
        // listener.
        val reqPacket = PluginRaiseFallReq(
            url,
            requestID,
            0,
            stock.marketId,
            stock.code ?: "",
            0L
        )
        client?.requestPluginPackaging(
            requestID,
            "涨跌分布",
            reqPacket,
            PluginRaiseFallResp(),
            listener,
            retryCount,
            doAgain = { count ->
                requestRaiseFallDistributionImpl(stock, listener, count)
            }
        )
    }

    /**
     * Fetches today's capital flow for one stock; the retry lambda forwards the client's count
     * unchanged.
     */
    internal fun requestTodayCapitalFlowImpl(
        stock: SimpleStock,
        listener: Updatable<TodayCapitalFlow>? = null,
        retryCount: Int = 1
    ) {
        val requestID = getReqId().hashCode()
        val reqPacket = PluginTodayCapitalFlowReq(
            url,
            requestID,
            DZRequest.DZStockParams(stock.marketId, stock.code)
        )
        // A new PluginTodayCapitalFlowResp is created on every attempt, so no parsed state carries
        // over between retries.
        client?.requestPluginPackaging(
            requestID,
            "今日股票资金流向",
            reqPacket,
            PluginTodayCapitalFlowResp(),
            listener,
            retryCount,
            doAgain = { count ->
                requestTodayCapitalFlowImpl(stock, listener, count)
            }
        )
    }

    /**
     * 板块排行列表（分页）
     * @param sortField 排序字段
     * @param sortType 排序类型，sortField 为 UN_KNOW 时使用
     * @param level 层级
     * @param sortParams 排序参数
     * @param listener 监听器
     */
    fun requestBlockSortList(
        blockId: Int = 76,
        level: Int = 0,
        sortType: Int = 0xc9,
        sortField: PluginSortField = PluginSortField.UN_KNOW,
        sortParams: SortParams,
        listener: Updatable<BlockSort>? = null,
        retryCount: Int = 1
    ) {
        // Throws before any id is drawn or packet built, so a failed check sends nothing; because
        // doAgain calls this public method again, every retry repeats the check.
        Utils.checkFeatureOrThrow()
        val requestID = getReqId().hashCode()
        // The enum wins unless it is UN_KNOW. With UN_KNOW and sortType 5 the packet carries 5.
        // With any other field its code is sent and sortType is ignored.
        val sort = when (sortField) {
            PluginSortField.UN_KNOW -> sortType
            else -> sortField.code
        }
        // desc is sent as 1 for true and 0 for false; begin and count come straight from
        // sortParams, so paging is decided by the caller.
        val reqPacket = PluginBlockSortReq(
            url = url,
            reqId = requestID,
            blockId = blockId,
            sortType = sort,
            desc = if (sortParams.desc) 1 else 0,
            level = level,
            begin = sortParams.begin,
            count = sortParams.count
        )
        // The retry passes the original sortType and sortField, so the same choice of sort value
        // is made again on every attempt.
        client?.requestPluginPackaging(
            requestID,
            "板块排行",
            reqPacket,
            PluginBlockSortResp(),
            listener,
            retryCount,
            doAgain = { count ->
                requestBlockSortList(
                    blockId,
                    level,
                    sortType,
                    sortField,
                    sortParams,
                    listener,
                    count
                )
            }
        )
    }

    /**
     * 获取牛股题材列表
     * @param subjectType 题材类型
     * @param sortParams 排序参数
     * @param listener 监听
     */
    fun requestBullishStockSubjectList(
        date: Long = 0L,
        subjectType: SubjectType = SubjectType.All,
        sortParams: PluginSortParams,
        listener: Updatable<BullishStockSubject>? = null,
        retryCount: Int = 1
    ) {
        // Runs before the packet is built; the retry lambda calls this public method, so the check
        // runs again on each attempt.
        Utils.checkFeatureOrThrow()
        val requestID = getReqId().hashCode()
        // The PluginSortParams object is handed over whole; the packet class decides how it is
        // encoded.
        val reqPacket = PluginBullishStockSubjectReq(
            url = url,
            reqId = requestID,
            date = date,
            subjectType = subjectType,
            pluginSortParams = sortParams
        )
        // date keeps its default of 0L unless the caller sets it, and the same value is resent on
        // retry.
        client?.requestPluginPackaging(
            requestID,
            "牛股题材",
            reqPacket,
            PluginBullishStockSubjectResp(),
            listener,
            retryCount,
            doAgain = { count ->
                requestBullishStockSubjectList(date, subjectType, sortParams, listener, count)
            }
        )
    }

    /**
     * 分笔按周期统计
     * @param stock 股票
     * @param capitalTickCycle 周期
     * @param listener 监听
     */
    fun requestCapitalTickStatistics(
        stock: SimpleStock,
        capitalTickCycle: CapitalTickCycle = CapitalTickCycle.TODAY,
        listener: Updatable<CapitalTickStatistics>? = null
    ) {
        // Goes to the Impl method with no feature check, unlike requestCapitalTrend.
        requestCapitalTickStatisticsImpl(stock, capitalTickCycle, listener, 1)
    }

    /**
     * 股票资金流向走势
     * @param stock 股票
     * @param tradeDay 交易日
     * @param listener 监听
     */
    fun requestCapitalTrend(
        stock: SimpleStock,
        tradeDay: String? = null,
        listener: Updatable<CapitalTrend>? = null
    ) {
        // The check is done only here, so retries through requestCapitalTrendImpl's lambda do not
        // repeat it.
        Utils.checkFeatureOrThrow()
        requestCapitalTrendImpl(stock, tradeDay, listener, 1)
    }

    /**
     * 热门股票列表
     * @param ids 热门股票类型
     * @param count 分页数量
     * @param listener
     */
    fun requestHotStockList(
        ids: List<HotStockType>,
        count: Int,
        listener: Updatable<HotStock>? = null,
        retryCount: Int = 1
    ) {
        // A failed check throws before the id string is built or anything is sent.
        Utils.checkFeatureOrThrow()
        val requestID = getReqId().hashCode()
        // The type codes are joined into one comma-separated string in list order.
        var idStr = ""
        // For ids holding types with codes 1 and 3, the string becomes "1,3" with no trailing
        // comma; an empty list leaves the string empty.
        ids.forEachIndexed { index, hotStockType ->
            val lastIndex = ids.size - 1
            // The comma is added after every element except the last; duplicates in ids are kept
            // as repeated codes.
            idStr += hotStockType.type.toString() + if (index != lastIndex) "," else ""
        }
        // The request id goes in under reqIntId, but it is the same value passed to the client
        // below.
        val reqPacket = PluginHotStockReq(
            url = url,
            reqIntId = requestID,
            ids = idStr,
            count = count
        )
        // The retry calls this public method with the original list, so the id string is rebuilt
        // and the feature check runs again.
        client?.requestPluginPackaging(
            requestID,
            "热门股票",
            reqPacket,
            PluginHotStockResp(),
            listener,
            retryCount,
            doAgain = { times ->
                requestHotStockList(ids, count, listener, times)
            }
        )
    }

    /**
     * 行业/地域/概念/成分/指数板块列表
     * @param stock 股票
     * @param type 板块成分股类型
     * @param level 调整类型
     * @param listener 监听器
     */
    fun requestIndustryListByStock(
        stock: SimpleStock,
        type: IndustryType = IndustryType.ALL,
        level: Int = 0,
        listener: Updatable<IndustryInfo>? = null
    ) {
        // Starts the request with one retry allowed and no feature check.
        requestIndustryListByStockImpl(stock, type, level, listener, 1)
    }

    /**
     * 普通商品分时指标数据
     * @param stock 商品
     * @param listener 监听
     */
    @Deprecated(
        message = "插件接口不再使用，用s8行情的云指标(mf=108,sf=1)接口替代",
        replaceWith = ReplaceWith("QuoteResponsibility.requestQueryVolumeRateIndex(stock, lastDay, count, listener)", imports = ["net.valvarex.quote.sdk.responsibility.QuoteResponsibility"])
    )
    /**
     * Kept as a thin wrapper; ReplaceWith points callers to
     * QuoteResponsibility.requestQueryVolumeRateIndex, which takes extra lastDay and count
     * arguments.
     */
    fun requestQueryTrendIndex(
        stock: SimpleStock,
        listener: Updatable<VolumeRateIndex>? = null
    ) {
        // retryCount is left to the Impl default of 1.
        requestQueryTrendIndexImpl(stock, listener)
    }

    /**
     * 涨跌分布
     * @param stock 指数
     * @param listener 监听
     */
    fun requestRaiseFallDistribution(
        stock: SimpleStock,
        listener: Updatable<RaiseFallDistribution>? = null
    ) {
        // No feature check runs; the Impl default retry count of 1 applies.
        requestRaiseFallDistributionImpl(stock, listener)
    }

    /**
     * 今日股票资金流向
     * @param stock 股票
     * @param listener 监听
     */
    fun requestTodayCapitalFlow(
        stock: SimpleStock,
        listener: Updatable<TodayCapitalFlow>? = null
    ) {
        // Delegates without a feature check, relying on the Impl default retry count of 1.
        requestTodayCapitalFlowImpl(stock, listener)
    }
}
