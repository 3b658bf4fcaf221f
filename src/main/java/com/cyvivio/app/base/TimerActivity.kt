/*
 * Activity base that runs getRunnable() at a fixed rate on one background thread while the
 * activity is resumed and isInOpeningTime is true. Delay and period are read once in onCreate,
 * where a CleanDataBroadcastReceiver is also registered with this activity as its Cleanable; the
 * in*Time callbacks set isInOpeningTime and start or stop the task. Every onPause stops the task,
 * and onDestroy stops it again before shutting the executor down.
 */
package com.cyvivio.app.base

import android.content.Context
import android.os.Bundle

import com.cyvivio.app.main.market.quotation.CleanContract
import com.cyvivio.app.main.market.quotation.CleanDataBroadcastReceiver
import com.cyvivio.app.main.market.quotation.entity.MarketInfo
import com.cyvivio.common.AppUtil

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

abstract class TimerActivity : BaseActivity(), ITimer, CleanContract.Cleanable {
    private var executor: ScheduledExecutorService? = null
    /**
     * Guards checkTimerStatus: while the activity is paused, phase callbacks only record
     * isInOpeningTime for the next onResume.
     */
    private var isActived = false
    private var mCleanRegister: CleanDataBroadcastReceiver? = null
    private var scheduledFuture: ScheduledFuture<*>? = null
    private var mStartTime = 5000L
    private var mIntervalTime = 3000L
    var isInOpeningTime = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initTimer()
        executor = Executors.newSingleThreadScheduledExecutor()
        mCleanRegister = CleanDataBroadcastReceiver(this)
        AppUtil.registerLocalBroadcast(this, mCleanRegister,
            *mCleanRegister!!.actions)
    }

    private fun initTimer() {
        mStartTime = getStartTime()
        mIntervalTime = getIntervalTime()
    }

    override fun onResume() {
        super.onResume()
        isActived = true
        // There is no getIsStartFun() check here, so the task starts on every resume while
        // isInOpeningTime is true.
        if (isInOpeningTime) {
            startTimer()
        }
    }

    override fun onPause() {
        super.onPause()
        isActived = false
        stopTimer()
    }

    override fun onDestroy() {
        super.onDestroy()
        stopTimer()
        AppUtil.unregisterLocalBroadcast(this, mCleanRegister)
        executor?.shutdown()
        // May block the main thread for up to one second while a running task finishes.
        executor?.awaitTermination(1, TimeUnit.SECONDS)
        executor = null
    }

    private fun startTimer() {
        // Keeps at most one scheduled task across repeated resume and phase calls.
        if (scheduledFuture == null) {
            scheduledFuture = createScheduledFuture()
        }
    }

    private fun stopTimer() {
        // Interrupts a run in progress and clears the field so that a later startTimer can
        // reschedule.
        scheduledFuture?.cancel(true)
        scheduledFuture = null
    }

    private fun createScheduledFuture(): ScheduledFuture<*>? {
        // The first run comes after mStartTime ms, then one every mIntervalTime ms; the defaults
        // give runs at 5 s, 8 s and 11 s after scheduling. Returns null once the executor is gone.
        return executor?.scheduleAtFixedRate(getRunnable(), mStartTime, mIntervalTime,
            TimeUnit.MILLISECONDS)
    }

    private fun checkTimerStatus(shouldRunning: Boolean) {
        if (!isActived) {
            return
        }
        if (shouldRunning && executor != null) {
            startTimer()
        }
        if (!shouldRunning && executor != null) {
            stopTimer()
        }
    }

    private fun shouldStartTimer() {
        isInOpeningTime = true
        checkTimerStatus(true)
    }

    private fun shouldStopTimer() {
        isInOpeningTime = false
        checkTimerStatus(false)
    }

    override fun inCleanTime(context: Context?, mi: MarketInfo?, serverTime: String?) {
        shouldStartTimer()
    }

    override fun inCallAuctionTime(context: Context?, mi: MarketInfo?, serverTime: String?) {
        shouldStartTimer()
    }

    override fun inAfterCallAuctionTime(context: Context?, mi: MarketInfo?, serverTime: String?) {
        shouldStartTimer()
    }

    override fun inTradeTime(context: Context?, mi: MarketInfo?, serverTime: String?) {
        shouldStartTimer()
    }

    override fun inOtherTime(context: Context?, mi: MarketInfo?, serverTime: String?) {
        // With after-hours running on, the task and isInOpeningTime are left as they are.
        if (getIsAfterHoursFun()) {
            return
        }
        shouldStopTimer()
    }

    override fun getIntervalTime(): Long = 3000L

    override fun getIsAfterHoursFun(): Boolean {
        return false
    }

    override fun getIsStartFun(): Boolean {
        return true
    }

    override fun getStartTime(): Long = 5000L
}
