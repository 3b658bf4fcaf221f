package com.cyvivio.common.remote

import com.cyvivio.app.main.market.chart.entity.MasterKlineDateBean
import com.cyvivio.app.main.market.chart.entity.SelectedMasterBean
import com.cyvivio.app.main.market.chart.entity.SmartInvestmentSelectionSignalBean
import com.cyvivio.app.main.market.chart.entity.StageSelectDateBean
import com.cyvivio.app.main.market.hotspot.entity.HotspotHistoricalResultBean
import com.cyvivio.app.main.market.indexcapturedragon.entity.BusinessIndexBean
import com.cyvivio.app.main.market.master.entity.MasterQuotationBean
import com.cyvivio.app.main.user.model.Result
import org.json.JSONArray
import org.json.JSONObject

class DhService(private val apiService: DhApi) {

    //最强风口
    suspend fun getHotspotHistoricalList(pageNum: Int, pageSize: Int, timePair:Pair<String,String>?): Result<HotspotHistoricalResultBean> {
        val pJosn = JSONObject()
        val json = JSONObject()
        // Newest first by customDate, with published_at breaking ties.
        json.put("_sort","customDate:DESC,published_at:DESC")
        // pageNum is 1-based. For example, pageNum 3 with pageSize 20 gives _start 40. A pageNum
        // of 0 would give a negative offset.
        json.put("_start",(pageNum - 1) * pageSize)
        json.put("_limit",pageSize)

        if(timePair != null){
            // Two alternatives joined by _or, one filtering by published_at and one by customDate,
            // with the same bounds from timePair.
            val orArray = JSONArray()
            //兼容老数据
            val orJson1 = JSONObject()
            orJson1.put("customDate_null",true)
            orJson1.put("published_at_gte",timePair.first)
            orJson1.put("published_at_lte",timePair.second)
            orArray.put(orJson1)
            //新数据
            val orJson2 = JSONObject()
            // Without customDate: records that carry no customDate fall in this branch and are
            // matched by published_at, so those within the range are still returned.
            orJson2.put("customDate_ne",null)//不为空
            orJson2.put("customDate_gte",timePair.first)
            orJson2.put("customDate_lte",timePair.second)
            orArray.put(orJson2)

            val whereJson = JSONObject()
            whereJson.put("_or",orArray)
            json.put("_where",whereJson)
        }
        // Names the collection that rawQuery runs against.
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
        val pJosn = JSONObject()
        val json = JSONObject()
        json.put("code",code)
        json.put("market",market)
        pJosn.put("rawQuery",json)
        // This is the only signal request here that sets isNewApi. getMasterKlineDate builds the
        // same query without it.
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
        // Unlike the other requests, code and market go at the top level with no rawQuery wrapper.
        val pJosn = JSONObject().put("code",code).put("market",market)
        return handleRequest("请求智投精选入选信号") {
            apiService.requestWisdomSelectSignal(pJosn.toString().toRequestBody())
        }
    }

    /**
     * 查询已经发布的指标
     */
    suspend fun getBusinessIndex(indexType:String,timePair:Pair<String,String> ):Result<List<BusinessIndexBean>>{
        val pJosn = JSONObject()
        pJosn.put("indexType",indexType)
        // Both bounds are passed as given. No order between them is checked here.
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
        val pJosn = JSONObject()
        val json = JSONObject()
        json.put("_start",(pageNum - 1) * pageSize)
        json.put("_limit",pageSize)
        // The value of isCock is never sent. Any non-null value only drops the isBsiness filter.
        if(isCock == null){
            json.put("isBsiness",1)
        }
        if(order != null){
            json.put("_order",order)
        }
        if (timePair != null){
            val querJson = JSONObject()
            // When timePair is null, no _where is added and the query covers all dates.
            querJson.put("_or",handlerTimePairToJsonArray(timePair))
            json.put("_where",querJson)
        }
        pJosn.put("rawQuery",json)
        // The caller receives exactly the body sent below, built before the request so it matches
        // even if the request fails.
        resultRequest(pJosn.toString())
        return handleRequest("历史优选，大师选股") {
            apiService.getHistoricalSelection(pJosn.toString().toRequestBody())
        }
    }
}
