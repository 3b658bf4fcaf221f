package com.cyvivio.common.remote

import com.cyvivio.app.entity.DTOData
import com.cyvivio.app.entity.InfoItem
import com.cyvivio.app.entity.LiveCallBackBean
import com.cyvivio.app.entity.TextBroadsBean
import com.cyvivio.app.main.user.model.Result
import org.json.JSONArray
import org.json.JSONObject

class DhService(
    private val apiService: DhApi
) {
    suspend fun getArticleInfoList(models:List<String>,
                           pageNum:Int,
                           pageSize:Int,
                           timePair: Pair<String, String>?,
                           isIndex:Int?=null):Result<List<InfoItem>>{
        val paramData= JSONObject()
        val modelsArray=JSONArray(models)
        val rawQueryData=JSONObject()
        // Newest items come first, which keeps _start/_limit paging stable as long as nothing new
        // is published between pages.
        rawQueryData.put("_sort","published_at:DESC")
        // pageNum is 1-based and becomes a row offset, so pageNum 3 with pageSize 20 gives _start
        // 40; pageNum 0 would give a negative offset.
        rawQueryData.put("_start",(pageNum-1)*pageSize)
        rawQueryData.put("_limit",pageSize)
        // With no time pair the query has no _where at all, so every published item in the
        // collections is eligible; both bounds are inclusive.
        timePair?.apply {
            val publishedTime=JSONObject()
            publishedTime.put("published_at_gte",first)
            publishedTime.put("published_at_lte",second)
            val _and=JSONObject()
            _and.put("_and",publishedTime)
            rawQueryData.put("_where",_and)
        }
        paramData.put("collections",modelsArray)
        // isIndex and userId are left out entirely when null rather than sent as JSON null, so the
        // server sees the key only when a value was given.
        isIndex?.apply {
            paramData.put("isIndex",this)
        }
        paramData.put("rawQuery",rawQueryData)
        return handleRequest("文章列表") {
            apiService.getArticleInfoList(toRequestBody(paramData.toString()))
        }
    }

    suspend fun getTextBroads(start: Int = 0, limit: Int): Result<List<TextBroadsBean>> {
        return handleRequest("文字播报") {
            val list =  apiService.getTextBroads("customDate:DESC",start=start,limit = limit)
            // This endpoint returns a bare list, so it is wrapped in a Result with code 0 and an
            // empty message to match the other calls.
            Result(0, "", list)
        }

    }

    suspend fun getLikeData(list: List<DTOData>, userId: Int?=null): Result<List<DTOData>> {
        val paramData=JSONObject()
        val likeDataArray=JSONArray()
        // An empty list still sends objectDTOList as an empty array; items are sent in input
        // order, one entry per item, duplicates included.
        list.forEach {
            val data=JSONObject()
            data.put("objectId",it.objectId)
            data.put("objectType",it.objectType)
            likeDataArray.put(data)
        }
        paramData.put("objectDTOList",likeDataArray)
        userId?.apply {
            paramData.put("userId",this)
        }

        return handleRequest("获取点赞数量和是否点赞") {
            apiService.getLikeData(toRequestBody(paramData.toString()))
        }
    }

    /**
     * The same call both adds and removes a like, so calling it twice for one object undoes the
     * first call.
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
     * Unlike the article list, this sends pageNum as given and leaves any offset arithmetic to the
     * server.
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

}
