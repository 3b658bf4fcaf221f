package com.cyvivio.common.remote

import com.cyvivio.app.entity.CategoryBean
import com.cyvivio.app.main.api.entity.MasterStockPool
import com.cyvivio.app.main.api.entity.MasterStockPoolType
import com.cyvivio.app.main.market.chart.entity.StrategySignalBean
import com.cyvivio.app.main.market.feature.entity.LimUpReason
import com.cyvivio.app.main.market.feature.entity.LimUpReasonData
import com.cyvivio.app.main.user.model.Result
import net.valvarex.toolkit.DateTimeUtils
import net.valvarex.toolkit.JsonUtil
import org.json.JSONArray
import org.json.JSONObject

// Builds JSON request bodies for limit-up reasons, stock pools, strategy signals and categories,
// and sends them through the shared request handler.
class DhService {
    private val apiService: DhApi

    /**
     * 涨停原因(根据板块查询)
     */
    suspend fun getLimUpReasonByBlock(time: String, blocks: List<String>?): Result<List<LimUpReason>> {
        val json = JSONObject()
        val array = JSONArray()
        // A null block list still sends an empty blockCodes array, so the key is always present.
        blocks?.forEach(array::put)
        json.put("blockCodes", array)
        json.put("date", time)
        // Only the first 1000 rows are asked for; nothing here requests further pages.
        json.put("pageSize", 1000)
        return handleRequest("涨停原因") { apiService.getLimUpReasonByBlock(json.toString().toRequestBody()) }
    }

    /**
     * 涨停原因(根据个股查询)
     */
    suspend fun getLimUpReasonByStock(tradeDay: String, stocks: List<String>?): Result<LimUpReasonData> {
        // tradeDay comes in as yyyyMMdd and is sent as yyyy-MM-dd, e.g. 20240105 becomes
        // 2024-01-05; getLimUpReasonByBlock passes its time through unchanged.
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
        val json = JSONObject()
        val array = JSONArray()
        stockCodes?.forEach(array::put)
        json.put("stockCodes", array)
        json.put("date", date)
        json.put("pageSize", pageSize)
        // Null optional arguments leave their keys out of the body entirely rather than sending
        // JSON null.
        pageNum?.let { json.put("pageNum", it) }
        queryHistory?.let { json.put("queryHistory", it) }
        orderBy?.let { json.put("orderBy", it) }
        // Uses the same endpoint as getLimUpReasonByStock; only the body differs, by the caller's
        // pageSize and the optional keys.
        return handleRequest("查询个股涨停原因") { apiService.getLimUpReasonByStock(json.toString().toRequestBody()) }
    }

    /**
     * 大师选股分类
     */
    suspend fun getStockPoolClassify(): Result<List<MasterStockPoolType>> {
        val json = JSONObject()
        val rawQuery = JSONObject()
        //_sort 排序
        rawQuery.put("_sort", "published_at:DESC")
        //分页
        rawQuery.put("_start", 0)
        // Always the first page of up to 1000 entries, newest published first.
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
        val json = JSONObject()
        val rawQuery = JSONObject()
        rawQuery.put("_sort", "published_at:DESC")
        rawQuery.put("_start", 0)
        rawQuery.put("_limit", 1000)
        // With timePair, results are kept to published_at between first and second, inclusive on
        // both ends, wrapped as _where: {_and: [{published_at_gte, published_at_lte}]}.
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
        // customDate goes at the top level as a two-element array [first, second], separate from
        // rawQuery; it can be sent together with the published_at range from timePair.
        if (customDate != null) {
            val dateArray = JSONArray()
            dateArray.put(customDate.first)
            dateArray.put(customDate.second)
            json.put("customDate", dateArray)
        }
        json.put("collections", "stock-list")
        // typeIds is sent as an array even though one type is given, e.g. type 3 becomes [3].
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
        val json = JSONObject()
        json.put("infoType", infoTyp)
        return handleRequest("获取公告/7*24栏目") { apiService.getCategory(json.toString().toRequestBody()) }
    }
}
