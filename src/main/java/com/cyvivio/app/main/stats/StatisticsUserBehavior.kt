/*
 * Measures time spent in one behavior. start() uploads earlier cached records of this type and
 * starts a one-second main-looper timer. Each tick asks the listener for a description and writes
 * a cache record every two seconds, and finish() stops the timer and writes one last record.
 */
package com.cyvivio.app.main.stats

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.velvono.http.HttpContentParams
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import net.valvarex.toolkit.log.LogUtils
import org.json.JSONObject

/**
 * Desc 统计用户行为
 */
internal class StatisticsUserBehavior(
    private val context: Context,
    private val behaviorType: UserBehaviorType,
    private val onTimeCounterListener: OnTimeCounterListener? = null
) : UserBehavior, Runnable {

    /**
     * This Handler uses the main looper, so ticks and listener calls run on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Elapsed milliseconds; it is never reset, so calling start() again after finish() keeps
     * adding to the earlier total.
     */
    private var time = 0L
    private var userData: UserData? = null

    companion object {
        const val TIME_COUNTER = 2
        const val TIME_INTERVAL = (TIME_COUNTER * 500).toLong()
        const val PATTERN = "yyyy-MM-dd HH:mm:ss"
    }

    override fun start() {
        StatisticsUserBehaviorCache().statistics(context, { code, message ->
            if (code != 0) {
                LogUtils.ERROR.e("UserBehavior", "本次上传缓存失败，原因是：${message}，缓存将会被覆盖！")
                StatisticsPresenter.statisticsMessage(
                    context,
                    "本次上传缓存失败，原因是：${message}，缓存将会被覆盖！"
                )
            }
        }, arrayOf(behaviorType), null)
        // Removing any pending post first keeps repeated start() calls from running parallel
        // timers.
        handler.removeCallbacks(this)
        handler.postDelayed(this, TIME_INTERVAL)
    }


    override fun run() {
        time += TIME_INTERVAL
        handler.postDelayed(this, TIME_INTERVAL)
        // Without a listener this sets userData to null, so the description becomes "--".
        userData = onTimeCounterListener?.onTimeCounted(time)
        // TIME_INTERVAL is 1000 ms, so tick 1 gives 1 % 2 = 1 and is skipped, while tick 2 gives 2
        // % 2 = 0 and is written.
        if (time / 1000 % TIME_COUNTER == 0L) {
            statisticsImpl()
            LogUtils.ERROR.e("UserBehavior", "写入缓存，当前统计时间：${time / 1000}S")
        }
    }

    override fun finish() {
        handler.removeCallbacks(this)
        // Records the time that has passed since the last even-second write.
        statisticsImpl()
    }

    override fun statistics() {
        StatisticsUserBehaviorCache().statistics(
            context, null, behaviorType,
            getStatisticsJSONObject(userData)
        )
    }

    override fun statistics(userData: UserData?) {
        StatisticsUserBehaviorCache().statistics(
            context, null, behaviorType,
            getStatisticsJSONObject(userData)
        )
    }

    /**
     * 统计
     */
    private fun statisticsImpl() {
        StatisticsUserBehaviorCache().writeUserBehaviorCache(
            context, behaviorType,
            getStatisticsJSONObject(userData)
        )
    }

    /**
     * 获取统计JSONObject对象
     */
    private fun getStatisticsJSONObject(userData: UserData? = null): JSONObject {
        val params = HttpContentParams()
        params.put("type", behaviorType.type)
        params.put("description", userData?.description ?: "--")
        // Whole seconds by integer division, so 2500 ms gives 2.
        params.put("duration", time / 1000)
        params.put("operaTime", getOperationTime())
        return params.get()
    }

    /**
     * 记录操作时间
     */
    private fun getOperationTime(): String {
        return SimpleDateFormat(PATTERN, Locale.getDefault()).format(Date())
    }
}
