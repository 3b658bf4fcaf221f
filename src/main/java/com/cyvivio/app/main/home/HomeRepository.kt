/*
 * Delegates home-screen requests to three remote service wrappers and hands their results back
 * unchanged. newsApi is built when the repository is constructed, while dhApi and dhNewsApi are
 * each built on first use. Suspend methods return the wrapper's Result directly.
 * requestEmotionScore instead reports through a callback, replacing empty or failed responses with
 * an all-null EmotionScore.
 */
package com.cyvivio.app.main.home

import com.cyvivio.app.entity.CategoryBean
import com.cyvivio.app.entity.DTOData
import com.cyvivio.app.entity.HotNoticeBean
import com.cyvivio.app.entity.InfoItem
import com.cyvivio.app.entity.LiveCallBackBean
import com.cyvivio.app.entity.LiveTypeBean
import com.cyvivio.app.entity.RecordCallBackBean
import com.cyvivio.app.entity.TextBroadsBean
import com.cyvivio.app.main.api.ApiResponsibility
import com.cyvivio.app.main.api.entity.EmotionScore
import com.cyvivio.app.main.info.bean.NewsBean
import com.cyvivio.app.main.user.model.Result
import com.cyvivio.common.remote.DhApi
import com.cyvivio.common.remote.DhService
import com.cyvivio.common.remote.UserAuthApi
import com.cyvivio.common.remote.UserAuthService
import com.cyvivio.common.remote.entity.XiaoETokenBean
import com.cyvivio.util.ServerManager
import net.valvarex.quote.sdk.UpdateAdapter
import org.json.JSONException

class HomeRepository {
    /**
     * Built eagerly, so ServerManager.getServerPath() is read once per repository instance, and a
     * later change of server path does not reach this instance.
     */
    private val newsApi = UserAuthService(UserAuthApi.create(ServerManager.getServerPath()))
    /**
     * Kotlin's default lazy is synchronized, so DhApi.getJavaInstance() runs once, on the first
     * call to any dhApi-backed method, even across threads.
     */
    private val dhApi: DhService by lazy {
        DhService(DhApi.getJavaInstance())
    }
    /**
     * A separate wrapper over the news instance; within this class only requestTextBroad and
     * getArticleInfoList use it.
     */
    private val dhNewsApi: DhService by lazy {
        DhService(DhApi.getNewsInstance())
    }

    suspend fun getAllLives(
        recommendCode: String?,
        pageNum: Int,
        pageSize: Int,
        type: Int = 3
    ): Result<LiveCallBackBean> {
        return dhApi.getAllLives(recommendCode, pageNum, pageSize, type)
    }

    suspend fun requestHotNotice(
        isRecommendHome: Boolean = true,
        isNotice: Boolean = false
    ): Result<List<HotNoticeBean>> {
        return dhApi.getHotNotice(isRecommendHome, isNotice)
    }

    suspend fun appointmentLive(courseId: Int): Result<String> {
        return dhApi.appointmentLive(courseId)
    }

    suspend fun requestRecordLives(
        recommendCode: String?,
        pageNum: Int,
        pageSize: Int,
        type: Int,
        teacherId: Int? = null,
        liveRoomId: Int? = null
    ): Result<RecordCallBackBean> {
        // teacherId and liveRoomId pass through as null when omitted; this method adds no
        // filtering of its own.
        return dhApi.getRecordLives(
            recommendCode, pageNum, pageSize, type, teacherId, liveRoomId)
    }

    @Throws(JSONException::class)
    suspend fun requestInfo24News(pageNum: Int): Result<NewsBean> {
        return newsApi.getNews(pageNum)
    }

    suspend fun requestTextBroad(start: Int, limit: Int): Result<List<TextBroadsBean>> {
        return dhNewsApi.getTextBroads(start, limit)
    }

    suspend fun getArticleInfoList(
        models: List<String>,
        timePair: Pair<String, String>? = null,
        pageNum: Int,
        pageSize: Int = 10,
        isIndex: Int? = null
    ): Result<List<InfoItem>> {
        // Arguments are reordered here: pageNum and pageSize come before timePair in the service
        // call, unlike this method's own parameter order.
        return dhNewsApi.getArticleInfoList(models, pageNum, pageSize, timePair, isIndex)
    }

    suspend fun getLikeData(list: List<DTOData>, userId: Int?): Result<List<DTOData>> {
        return dhApi.getLikeData(list, userId)
    }

    suspend fun addLike(likeData: DTOData, userId: Int?): Result<String> {
        return dhApi.addLike(likeData, userId)
    }

    /**
     * categoryId has a default but the parameters after it do not, so callers must use named
     * arguments to omit it.
     */
    suspend fun requestNotice(
        categoryId: Int = 51,
            pageNum: Int,
            pageSize: Int,
            time: String? = null,
            fontType: Int
    ): Result<NewsBean> {
        return dhApi.getNotice(categoryId, pageNum, pageSize, time, fontType)
    }

    suspend fun requestCategory(infoType: Int = 15): Result<List<CategoryBean>> {
        return dhApi.getCategory(infoType)
    }

    suspend fun requestTypeLives(): Result<List<LiveTypeBean>> {
        return dhApi.getTypeLives()
    }


    /**
     * Callback-based rather than suspend; onNext runs whenever the adapter calls one of the three
     * overrides below.
     */
    fun requestEmotionScore(onNext: ((EmotionScore) -> Unit)) {
        ApiResponsibility.requestEmotionScore(object : UpdateAdapter<EmotionScore>() {
            override fun onUpdateDataList(list: MutableList<EmotionScore>?, code: Int, message: String?) {
                // Only the first element is used; for a list of three scores, onNext receives the
                // first and the other two are dropped.
                if (!list.isNullOrEmpty()) {
                    onNext.invoke(list.first())
                } else {
                    // The code and message are ignored here, so callers see the same null
                    // placeholder for an empty success as for an error.
                    onNext.invoke(EmotionScore(null, null))
                }
            }

            override fun onUpdateEmptyList(message: String?) {
                onNext.invoke(EmotionScore(null, null))
            }

            // The failure is not passed on; callers cannot tell it apart from an empty result.
            override fun onUpdateError(code: Int, message: String?) {
                onNext.invoke(EmotionScore(null, null))
            }
        })
    }

    suspend fun requestLiveUrl(courseId: Int): Result<String> {
        return dhApi.getLiveUrl(courseId)
    }

    suspend fun watchCourse(contentId: String): Result<String> {
        return dhApi.watchCourse(contentId)
    }

    suspend fun getXiaoEToken(): Result<XiaoETokenBean> {
        return dhApi.getXiaoEToken()
    }
}
