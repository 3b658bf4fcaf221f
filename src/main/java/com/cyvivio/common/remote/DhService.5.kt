package com.cyvivio.common.remote

import com.cyvivio.app.main.api.entity.AiStockSelection
import com.cyvivio.app.main.api.entity.MasterStockPool
import com.cyvivio.app.main.api.model.SortParams
import com.cyvivio.app.main.market.chart.entity.AiStockSelectedSignalBean
import com.cyvivio.app.main.market.corehotspot.entity.AiStockClassBean
import com.cyvivio.app.main.market.master.entity.MasterQuotationBean
import com.cyvivio.app.main.user.model.Result
import org.json.JSONArray
import org.json.JSONObject

// Builds the JSON request bodies for the master, AI stock selection and live-URL
// queries and sends them through the shared request handler.
object DhService {

    private val apiService = RetrofitService.client(DhApi::class.java)

    /**
     * Builds [[{customDate_gte},{customDate_lte}],[{published_at_gte},{published_at_lte}]] from
     * (first, second), so the same bounds apply to both date fields; e.g. (100, 200) sets both
     * lower bounds to 100 and both upper bounds to 200.
     */
    private fun Pair<Long, Long>.handlerTimePairToJsonArray(): JSONArray {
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
        val datejberr = JSONArray()
        datejberr.put(customDateObjGTE)
        datejberr.put(customDateObjLTE)
        val pubobj = JSONArray()
        pubobj.put(publish_at_gte)
        pubobj.put(publish_at_lte)
        array.put(datejberr)
        array.put(pubobj)
        return array
    }

    /**
     * Paging always starts at 0, so only the first limit rows are returned, 1000 by default.
     */
    suspend fun getMasterTop(date: String, limit: Int = 1000): Result<List<MasterQuotationBean>> {
        val data = JSONObject()
        data.put("_start", 0)
        data.put("_limit", limit)

        val result = JSONObject()
        result.put("collections", "master-tap")
        result.put("rawQuery", data)

        // customDate sits beside rawQuery at the top level, not inside it, so the date is not part
        // of the paging query.
        result.put("customDate", date)

        return handleRequest("总龙头") {
            apiService.getMasterTop(result.toString().toRequestBody())
        }
    }

    suspend fun getZLCPFirstStock(): Result<List<MasterStockPool>> {
        val data = JSONObject()
        data.put("_start", 0)
        data.put("_limit", 5)
        // Newest customDate first, with published_at breaking ties among rows of the same date, so
        // the first of the five rows is the latest entry.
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

    suspend fun getAiStockHistoricalSelection(
        timePair: Pair<String, String>?,
        sortParams: SortParams,
        count: Int?
    ): Result<List<AiStockSelection>> {
        val data = JSONObject()
        // With no time pair, neither beginTime nor endTime is sent, so the request has no time
        // bounds at all rather than empty ones.
        timePair?.apply {
            data.put("beginTime", first)
            data.put("endTime", second)
        }
        data.put("sort_field", sortParams.sort_field)
        data.put("desc", sortParams.desc)
        // A null count leaves the key out entirely, so the server's own default count applies.
        count?.apply {
            data.put("count", this)
        }
        return handleRequest("获取智投选股历史优选") {
            apiService.getAiStockHistoricalSelection(data.toString().toRequestBody())
        }
    }

    suspend fun getAiStockType(): Result<List<AiStockClassBean>> = handleRequest("查询智投选股分类") {
        // This query takes no parameters, so it sends an empty body.
        apiService.getAiStockType("".toRequestBody())
    }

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

}
