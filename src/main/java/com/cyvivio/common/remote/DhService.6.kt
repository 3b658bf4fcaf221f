package com.cyvivio.common.remote

import com.cyvivio.app.main.api.entity.AiStockSelection
import com.cyvivio.app.main.api.model.CoreHotspotReq
import com.cyvivio.app.main.api.model.SortParams
import com.cyvivio.app.main.market.corehotspot.entity.BlockCoreHotspotBean
import com.cyvivio.app.main.market.master.entity.MasterQuotationBean
import com.cyvivio.app.main.market.master.entity.StageJudgmentBean
import com.cyvivio.app.main.market.quotation.SimpleStock
import com.cyvivio.app.main.user.bean.StageManageBean
import com.cyvivio.app.main.user.model.Result
import com.cyvivio.common.remote.entity.QuoteLimitUpDownResult
import com.cyvivio.common.remote.entity.XiaoETokenBean
import net.valvarex.quote.sdk.Utils
import okhttp3.RequestBody
import org.json.JSONArray
import org.json.JSONObject

/**
 * Every method builds a JSON body and routes the call through handleRequest, whose first argument
 * labels the request.
 */
class DhService constructor(private val apiService: DhApi) {

    suspend fun requestAiSelectionMonitorPool(date: String, indexId: Int, sortName: String, sortOrder: String,queryType: String,blockNames: List<String>) : Result<List<AiStockSelection>>{
        return createAiStockJson(date,indexId,sortName,sortOrder,queryType,blockNames).let {
            handleRequest("查询智投选股监控池"){
                apiService.requestAiSelectionMonitorPool(it.toString().toRequestBody())
            }
        }
    }

    suspend fun watchCourse(contentId: String) : Result<String> {
        return JSONObject().apply {
            put("contentId",contentId)
        }.let {
            handleRequest("观看课程"){
                apiService.watchCourse(it.toString().toRequestBody())
            }
        }
    }

    suspend fun getXiaoEToken(): Result<XiaoETokenBean> {
        return handleRequest("获取小鹅通token"){
            // This endpoint takes no parameters, so an empty string body is posted.
            apiService.getXiaoEToken("".toRequestBody())
        }
    }

    suspend fun getJudgmentList(date: String): Result<List<StageJudgmentBean>> {
        return JSONObject().apply{
            put("date",date)
        }.let {
            handleRequest("请求大师选股的阶段研判"){
                apiService.getJudgmentList(it.toString().toRequestBody())
            }
        }
    }

    suspend fun requestStageManageList(): Result<List<StageManageBean>> {
        // The inner query asks for the first 1000 stage-manage records, newest customDate first,
        // ties broken by published_at, and is wrapped under rawQuery with the collection name.
        return JSONObject().put("_sort","customDate:DESC,published_at:DESC").put("_start",0).put("_limit",1000).let {json->
            JSONObject().put("rawQuery",json).put("collections","stage-manage")
        }.let {
            handleRequest("请求阶段研判管理类型"){
                apiService.requestStageManageList(it.toString().toRequestBody())
            }
        }
    }

    suspend fun getNewMasterStocks(date: String, list: List<Int>?,): Result<List<MasterQuotationBean>> {
        return JSONObject().apply{
            put("date",date)
            // A null list omits "ids" altogether, while an empty list still sends an empty array.
            list?.let {
                put("ids",JSONArray(it))
            }
        }.let { json ->
            handleRequest("查询大师选股股票列表（新的）"){
                apiService.getNewMasterStocks(json.toString().toRequestBody())
            }
        }
    }


    suspend fun requestCoreHotspot(tradeDay: String = "0", sortParams: SortParams): QuoteLimitUpDownResult<Any> {
        // The req_id comes from the hash of a fresh object, so it differs per call without any
        // counter; the request's first field is passed as an empty string.
        return CoreHotspotReq("", Any().hashCode().toString(), tradeDay, sortParams).let {
            JSONObject().put("mf", it.mf)
                .put("sf", 39)
                .put("req_id", it.reqid)
                .put("body", it.body.content)
        }.let {json->
            handleRequestForQuote<Any>("查询新的核心风口列表数据"){
                apiService.requestCoreHotspot(json.toString().toRequestBody())
            }
        }
    }

    suspend fun requestCoreHotspotBlocks(stock: SimpleStock, tradeDay: String?): Result<List<BlockCoreHotspotBean>>{
        return JSONObject().apply {
            put("eid",Utils.getExchangeIdBy(stock.marketId))
            put("stockCode",stock.code)
            // The stock's hash plus the method name tags this request; equal stocks will produce
            // the same req_id.
            put("req_id", stock.hashCode().toString()+"#requestCoreHotspotBlocks")
            // tradeDate is sent only when given and non-empty; otherwise the field is left out of
            // the body entirely.
            if(!tradeDay.isNullOrEmpty()){
                put("tradeDate",tradeDay)
            }
        }.let {json->
            handleRequest("查询新的核心风口板块列表"){
                apiService.requestCoreHotspotBlocks(json.toString().toRequestBody())
            }
        }
    }

}
