/*
 * Holds the home screen's state as LiveData and fills it from HomeRepository calls, each run in a
 * coroutine on the IO dispatcher. Every request method posts its outcome to a LiveData the screen
 * observes, with failures going to the shared errorMsg where the method reports them. The text
 * live feed is checked against the list the caller already shows. Only a changed first item is
 * published and cached in SharedPreferences, and readInfoItemList reads that cache back. The
 * emotion score request turns one score into a progress value, a score label, a signal text and an
 * update-time line.
 */
package com.cyvivio.app.main.home.viewmodel

import android.content.Context
import android.graphics.Color
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.cyvivio.R
import com.cyvivio.app.entity.HotNoticeBean
import com.cyvivio.app.entity.TextBroadsBean
import com.cyvivio.app.main.home.HomeRepository
import com.cyvivio.app.main.market.master.entity.MasterQuotationBean
import com.cyvivio.app.main.market.reposiory.MasterRepository
import com.cyvivio.app.main.user.model.Result
import com.cyvivio.common.BUtils
import com.cyvivio.common.remote.entity.XiaoETokenBean
import kotlin.Pair
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.valvarex.toolkit.DateTimeUtils
import net.valvarex.toolkit.JsonUtil
import net.valvarex.toolkit.PreferencesUtils
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.log.LogUtils
import org.json.JSONArray

/**
 * Coroutines started from viewModelScope are cancelled when this ViewModel is cleared, so a
 * request still running at that point posts nothing.
 */
class DhHomeViewModel(
    private val repository: HomeRepository,
    private val masterRepository: MasterRepository
) : CommonViewModel() {
    /**
     * 自选锚点距离屏幕 标题Y 的距离
     */
    var toolBarPositionY = 0

    /**
     * 错误
     */
    val errorMsg = MutableLiveData<String?>()

    /**
     * 最新直播、预约直播、最新回顾
     */
    val liveList = MutableLiveData<Result<List<HotNoticeBean>>>()

    /**
     * 直播预约结果
     */
    val appointment = MutableLiveData<String>()

    /**
     * 情绪分值
     */
    val emotionScope = MutableLiveData<String>()

    /**
     * 当前情绪分析
     */
    val emotionSignal = MutableLiveData<String>()

    /**
     * 刷新情绪分析时间
     */
    val emotionTime = MutableLiveData<String>()

    /**
     * 情绪进度
     */
    val emotionSchedule = MutableLiveData<Int>()

    /**
     * 文字直播
     */
    val textBroads = MutableLiveData<List<TextBroadsBean>>()

    //是否在交易时间内
    var isWithinTradingHours = false

    //非交易时间是否刷新文字直播
    var shouldOtherTimeRefreshTextBroads = false

    //是否初始化Fragment
    var isInitFragments = false

    //是否重新加载研究咨询
    var isReloadArticle = false

    //当前位置
    var currentPosition: Int = 0

    //滚动前位置
    var lastPosition: Int = 0

    /**
     * 小鹅通登录token
     */
    val xiaoETokenBean = MutableLiveData<XiaoETokenBean>()

    //是否审核
    var isExamine = true

    //是否使用热点直播，直播默认配置
    var isUseHotLive = true

    //当前功能页下标
    var currentFunctionPage = 0

    /**
     * 最新资讯
     * @param isRecommendHome 是否走首页推荐接口，默认为true，如需要走直播间节目预约，需要设置为false
     * @param isNotice 是否走预告接口，默认为false，如需要请设置为true
     */
    fun requestHotNotice(isRecommendHome: Boolean = true, isNotice: Boolean = false) {
        // The whole Result is posted, success or failure, so the observer of liveList decides how
        // to show errors; postValue is needed because this runs off the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            val result = repository.requestHotNotice(isRecommendHome, isNotice)
            liveList.postValue(result)
        }
    }

    /**
     * 直播预约
     * @param courseId 直播Id
     */
    fun appointmentLive(courseId: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = repository.appointmentLive(courseId)
            // Success posts the returned data to appointment; any failure posts only the message
            // to errorMsg, which requestLiveUrl also writes to.
            if (result.isSuccess()) {
                appointment.postValue(result.data)
            } else {
                errorMsg.postValue(result.message)
            }
        }
    }

    /**
     * 获取首页情绪分值
     */
    fun requestEmotionScore(context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            // All four emotion LiveData are posted from inside this callback, so nothing is posted
            // unless the repository invokes it.
            repository.requestEmotionScore { data ->
                //进度
                val emotionScheduleResult =
                    when {
                        //不为空，有值
                        data.score != null -> data.score ?: -1
                        //为空，显示默认值
                        else -> -1
                    }

                //当前分值
                val emotionResult =
                    when {
                        //不为空，有值
                        data.score != null -> data.score ?: "--"
                        //为空，显示默认值
                        else -> "--"
                    }
                //更新时间
                val emotionTip =
                    "${UIUtils.getString(context, R.string.home_emotion_score_update_time)}"

                // The server time is parsed as "yyyy-MM-dd HH:mm:ss" and rewritten as
                // year/month/day with slashes, dropping the clock time; a null or empty value
                // shows "--".
                val updateTime = data.updateTime
                val format = "yyyy/MM/dd"
                val time = when {
                    updateTime.isNullOrEmpty() -> {
                        "--"
                    }
                    else -> {
                        DateTimeUtils.formatDate(
                            updateTime,
                            "yyyy-MM-dd HH:mm:ss",
                            format
                        )
                    }
                }

                // A missing score gives -1 here and "--" in the label, so the progress is -1 and
                // getEmotionScoreSignal falls to its else branch.
                emotionSchedule.postValue(emotionScheduleResult)
                emotionScope.postValue(
                    "${emotionResult}${context.getString(R.string.home_emotion_score_minute)}"
                )
                emotionSignal.postValue(
                    getEmotionScoreSignal(context, emotionScheduleResult)
                )
                // The localized prefix and the formatted date are joined with one space, e.g. the
                // prefix followed by "--" when no time came back.
                emotionTime.postValue("$emotionTip $time")
            }
        }
    }


    /**
     * 文字直播请求
     * oldList 有数据的列表
     * start、limit分页数据
     */
    fun requestTextBroad(oldList: List<TextBroadsBean>?, start: Int, limit: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = repository.requestTextBroad(start, limit)
            if (result.isSuccess()) {
                result.data?.let {
                    val newList = try {
                        // Only the first item is kept; on an empty list subList throws and the
                        // catch returns that empty list unchanged.
                        it.subList(0, 1)
                    } catch (e: Exception) {
                        it
                    }
                    // Maps keyed by id compare both ids and item equality. For example, an old
                    // list whose single item equals the new first item gives equal maps, and
                    // nothing is posted.
                    val newMap = newList.associateBy { it.id }
                    val oldMap = oldList?.associateBy { it.id } ?: mapOf()
                    if (newMap != oldMap) {
                        textBroads.postValue(newList)
                        // Emptiness is checked on the full response, so an empty response still
                        // posts an empty list when the caller had items, but leaves the cache as
                        // it was.
                        val isEmpty = it.isNullOrEmpty()
                        if (!isEmpty) {
                            // The application context is used so the write does not depend on any
                            // screen's lifetime.
                            val application = BUtils.getApp()
                            writeInfoItemList(application, newList)
                        }
                        LogUtils.DEBUG.e("文字直播", "内容有变更，isEmpty=${isEmpty}")
                    } else {
                        LogUtils.DEBUG.e("文字直播", "内容没有变更")
                    }
                }
            }
        }
    }

    /**
     * 恐惧和贪婪分值情绪描述
     */
    private fun getEmotionScoreDescBy(context: Context, score: Int): String {
        // 0–25 maps to tip1, 26–75 to tip2 and 76 upward to tip3; any negative score, such as the
        // -1 default, yields "--".
        return when (score) {
            in 0..25 -> UIUtils.getString(context, R.string.home_emotion_score_tip1)
            in 26..75 -> UIUtils.getString(context, R.string.home_emotion_score_tip2)
            in 76..Int.MAX_VALUE -> UIUtils.getString(context, R.string.home_emotion_score_tip3)
            else -> "--"
        }
    }

    /**
     * 恐惧和贪婪分值情绪信号
     */
    fun getEmotionScoreSignal(context: Context, score: Int): String {
        // Same score bands as getEmotionScoreDescBy, but a negative score, including the -1 used
        // for a missing score, maps to the fourth signal string instead of "--".
        return when (score) {
            in 0..25 -> UIUtils.getString(context, R.string.home_emotion_score_signal1)
            in 26..75 -> UIUtils.getString(context, R.string.home_emotion_score_signal2)
            in 76..Int.MAX_VALUE -> UIUtils.getString(context, R.string.home_emotion_score_signal3)
            else -> UIUtils.getString(context, R.string.home_emotion_score_signal4)
        }
    }

    /**
     * 使用sp保存文字直播返回的数据
     */
    private fun writeInfoItemList(context: Context, items: List<TextBroadsBean>) {
        // If serialization or the write fails, the error is only logged and the previously cached
        // list stays in place.
        try {
            val jsonArray = JsonUtil.bean2JsonArray(items)
            // Stored under file "text_live_sp" and key "list", the same pair readInfoItemList
            // reads; an empty JSON string is replaced by "[]" so the reader can always parse it.
            PreferencesUtils.putString(
                context,
                "text_live_sp",
                "list",
                jsonArray.toString().ifEmpty { "[]" }
            )
        } catch (e: Exception) {
            LogUtils.ERROR.e("文字直播", "写入文字直播缓存失败：$e")
        }
    }

    /**
     * 从sp读取出文字直播的历史返回
     */
    fun readInfoItemList(context: Context): List<TextBroadsBean> {
        // A missing key defaults to "[]", and any parse failure returns an empty list, so callers
        // never see an exception.
        return try {
            val listString = PreferencesUtils.getString(context, "text_live_sp", "list", "[]")
            val jsonArray = JSONArray(listString)

            JsonUtil.jsonToBeanList(jsonArray, TextBroadsBean::class.java)
        } catch (e: Exception) {
            LogUtils.ERROR.e("文字直播", "读取文字直播缓存失败：$e")
            mutableListOf()
        }
    }

    /**
     * 去除多余的换行
     */
    fun noTrailingWhiteLines(text: CharSequence): CharSequence {
        var result = text
        try {
            // Only '\n' is removed, one character per pass: "ab\n\n" becomes "ab". Empty text, or
            // text made only of newlines, reaches index -1 and throws. That case is caught, and
            // the text trimmed so far is returned, e.g. "" for "\n\n".
            while (result[result.length - 1] == '\n') {
                result = result.subSequence(0, result.length - 1)
            }
        } catch (e: IndexOutOfBoundsException) {
            LogUtils.ERROR.e("noTrailingWhiteLines", "去除换行越界了")
        }
        return result
    }

    /**
     * 获取直播地址
     * @param bean 直播数据类
     * @param courseId 直播课程id
     */
    val liveUrl = MutableLiveData<Pair<HotNoticeBean, String>>()
    /**
     * The original bean is posted alongside the URL, so the observer knows which list item the
     * address belongs to.
     */
    fun requestLiveUrl(bean: HotNoticeBean, courseId: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = repository.requestLiveUrl(courseId)
            if (result.isSuccess()) {
                liveUrl.postValue(Pair(bean, result.data))
            } else {
                errorMsg.postValue(result.message)
            }
        }
    }

    /**
     * 上报直播间观看时长
     * @param contentId 回看的id
     */
    fun watchCourse(contentId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // Fire-and-forget: the repository's result is neither checked nor posted.
            repository.watchCourse(contentId)
        }
    }

    /**
     * 获取小鹅通token
     */
    fun getXiaoEToken() {
        viewModelScope.launch(Dispatchers.IO) {
            val tokenResult = repository.getXiaoEToken()
            // A failed token request posts nothing, not even to errorMsg, so observers simply see
            // no update.
            if (tokenResult.isSuccess()) {
                xiaoETokenBean.postValue(tokenResult.data)
            }
        }
    }

    /**
     * 首页情绪温度计的滑条颜色配置
     */
    fun getHomeSeekBarColors(): IntArray {
        // Returns a new array of ten colors on every call, parsing each hex string again each
        // time.
        return intArrayOf(Color.parseColor("#80E09B"),
            Color.parseColor("#5CD77E"),
            Color.parseColor("#4FC973"),
            Color.parseColor("#6DAEFF"),
            Color.parseColor("#529AF3"),
            Color.parseColor("#418FEF"),
            Color.parseColor("#FAB02F"),
            Color.parseColor("#EA8749"),
            Color.parseColor("#E44540"),
            Color.parseColor("#CA1B16"))
    }

    /**
     * 聪明钱列表
     */
    val masterQuotationBeanList = MutableLiveData<List<MasterQuotationBean>>()
}
