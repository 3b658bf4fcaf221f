package com.cyvivio.common.remote

import com.cyvivio.app.entity.HotNoticeBean
import com.cyvivio.app.entity.LiveTypeBean
import com.cyvivio.app.entity.RecordCallBackBean
import com.cyvivio.app.main.api.entity.StrongestHotspot
import com.cyvivio.app.main.api.entity.StrongestHotspotBean
import com.cyvivio.app.main.info.bean.NewsBean
import com.cyvivio.app.main.user.model.Result
import org.json.JSONArray
import org.json.JSONObject

/**
 * Request builders for live rooms, notices and hotspot data: each one packs
 * its parameters into a JSON body and sends it through the shared request handler.
 */
class DhService(private val apiService: DhApi) {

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
        val params = JSONObject().apply {
            // Null optional filters are left out of the body entirely instead of being sent as
            // JSON null.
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
        val params = JSONObject().apply {
            // Each flag adds its key with value 1 only when true; when both are false the body is
            // an empty object "{}".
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
        val params = JSONObject().apply {
            put("categoryId", categoryId)
            put("pageNum", pageNum)
            put("pageSize", pageSize)
            put("showStockInfo", 1)
            put("showContent", 1)
            put("fontType", fontType)
            put("stockType", 1)
            put("pullType", 2)
            // time is sent only when given, so a null time leaves the query without a time key.
            time?.let { put("time", it) }
        }
        return handleRequest("查询公告") {
            apiService.getNotice(params.toString().toRequestBody())
        }
    }

    suspend fun getReasonNotice(stockCode: String? = null, time: String? = null): Result<NewsBean> {
        val params = JSONObject().apply {
            // Category 51 is fixed here, and unlike getNotice no showContent, fontType, stockType
            // or pullType keys are sent.
            put("categoryId", 51)
            put("pageNum", 1)
            // Page size is Int.MAX_VALUE with page 1, so a single request asks for every matching
            // notice instead of paging.
            put("pageSize", Int.MAX_VALUE)
            put("showStockInfo", 1)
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
        val params = JSONObject().apply {
            put("collections", "strong-tuyere")
            // hasRecent=1 marks this as today's hotspot query; getHistoryHotspot sends the same
            // body with hasRecent=0.
            put("hasRecent", 1)
            put("rawQuery", JSONObject().apply {
                // Newest first, with _start 0 and _limit 1000, so at most 1000 items come back and
                // older ones beyond that are dropped.
                put("_sort", "published_at:DESC")
                put("_start", 0)
                put("_limit", 1000)
            })
        }
        // The log tag reads the same as in getHistoryHotspot, so log lines from the two calls
        // cannot be told apart by tag.
        return handleRequest("风口历史") {
            apiService.getTodayHotspot(params.toString().toRequestBody())
        }
    }

    /**
     * 风口历史列表（hasRecent=0）。
     * [timePair]：发布时间区间（起，止），null 表示不限时间。
     */
    suspend fun getHistoryHotspot(timePair: Pair<String, String>?): Result<List<StrongestHotspot>> {
        val params = JSONObject().apply {
            put("collections", "strong-tuyere")
            put("hasRecent", 0)
            put("rawQuery", JSONObject().apply {
                put("_sort", "published_at:DESC")
                put("_start", 0)
                put("_limit", 1000)
                // With a null timePair no "_where" key is written, so the history query has no
                // date bound and returns up to the 1000-row limit.
                timePair?.let {
                    put("_where", JSONObject().apply {
                        put("_and", JSONArray().apply {
                            put(JSONObject().apply {
                                // Both bounds are inclusive ("_gte" and "_lte"); the strings are
                                // passed through unchanged, so their format must match what
                                // published_at is compared against.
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

}
