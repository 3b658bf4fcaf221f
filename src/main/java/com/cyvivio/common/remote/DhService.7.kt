package com.cyvivio.common.remote

import com.cyvivio.app.main.api.entity.CoreHotspotRecentDayBean
import com.cyvivio.app.main.api.entity.MasterFocusBean
import com.cyvivio.app.main.api.entity.SmartInvestmentSelectionEntity
import com.cyvivio.app.main.api.model.LimitUpQueueReq
import com.cyvivio.app.main.api.model.SortParams
import com.cyvivio.app.main.market.bigmarketlive.entity.TradeDayEntity
import com.cyvivio.app.main.market.corehotspot.entity.AiSelectedBlockFilterBean
import com.cyvivio.app.main.market.quotation.Stocks
import com.cyvivio.app.main.user.model.Result
import com.cyvivio.common.database.entity.EmotionalNodeEntity
import com.cyvivio.common.remote.entity.QuoteLimitUpDownResult
import org.json.JSONArray
import org.json.JSONObject

class DhService {

    private val sfValue = 20   //涨停排队

    private val apiService = ServiceCreators.create<DhApi>()


    suspend fun requestAiSelectionAllBlock(tradeDay: String, blockName: String): Result<List<AiSelectedBlockFilterBean>> {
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
        val reqBean = LimitUpQueueReq(
            "",
            Any().hashCode().toString(),
            tradeDay = tradeDay,
            limitUpCondition = limitUpCondition,
            sortParams = sortParams,
            type = type,
            blockNames = blockNames,
        )

        val reqStr = JSONObject().apply {
            put("mf", reqBean.mf)
            // The queue request always sends this fixed sf value; the caller never chooses it.
            put("sf", sfValue)
            put("req_id", reqBean.reqid)
            // Only the inner body of the request bean goes into the payload; the rest of its
            // wrapper is dropped.
            put("body", reqBean.body.body)
        }

        return handleRequestForQuote(tag = "查询涨停排队") {
            apiService.requestLimitUpQueue(reqStr.toString().toRequestBody())
        }
    }

    suspend fun requestJudgeDate(dateTime: String): Result<TradeDayEntity> {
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
        // An empty type id list still sends "typeIds" as an empty array rather than leaving the
        // key out.
        val typeIdsJsonArray = JSONArray()
        typeIdList.forEach {
            typeIdsJsonArray.put(it)
        }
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
        val request = JSONObject()
            .put("req_id", "${type}#requestMasterFocus")
            .put("type", type)
        return handleRequest(tag = "查询主力关注") {
            apiService.requestMasterFocus(request.toString().toRequestBody())
        }
    }

    suspend fun requestCoreHotspotRecentDay(type: Int, sortParams: SortParams): Result<List<CoreHotspotRecentDayBean>> {
        val body = JSONObject()
            .put("sort_field", sortParams.sort_field ?: "")
            .put("begin", sortParams.begin)
            .put("count", sortParams.count)
            .put("desc", sortParams.desc)
        val request = JSONObject()
            .put("req_id", "${type}#requestCoreHotspotRecentDay")
            .put("type", type)
            .put("body", body)
        return handleRequest {
            apiService.requestCoreHotspotRecentDay(request.toString().toRequestBody())
        }
    }


    /**
     * Callers must pass a market id that Stocks.isStock can classify, since that alone picks type
     * 1 or 2.
     */
    suspend fun requestEmotionalNodes(marketId: Int, code: String): Result<List<EmotionalNodeEntity>> {
        //1表示个股，否则为2
        val type = if (Stocks.isStock(marketId)) 1 else 2
        val body = JSONObject()
            .put("code", code)
            .put("market", marketId)
            .put("req", "${code.hashCode()}#requestEmotionalNodes")
            .put("type", type)
        return handleRequest {
            apiService.requestEmotionalNodes(body.toString().toRequestBody())
        }
    }


}
