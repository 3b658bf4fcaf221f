/*
 * Data fragment base that repeatedly runs the subclass's getRunnable() on one background thread
 * while the fragment is resumed and isInOpeningTime is true. Timer settings are read once in
 * onCreate, where a CleanDataBroadcastReceiver is registered with this fragment as its Cleanable;
 * the in*Time callbacks turn isInOpeningTime on or off. Lifecycle and phase callbacks both go
 * through startTimer and stopTimer, which keep at most one scheduled task. When getIsStartFun() is
 * false, nothing is ever scheduled.
 */
package com.cyvivio.app.base

import android.content.Context
import android.os.Bundle

import androidx.databinding.ViewDataBinding

import com.cyvivio.app.main.market.quotation.CleanContract
import com.cyvivio.app.main.market.quotation.CleanDataBroadcastReceiver
import com.cyvivio.app.main.market.quotation.entity.MarketInfo
import com.cyvivio.common.AppUtil

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

import net.valvarex.toolkit.log.LogUtils

abstract class TimeDataFragment<DB : ViewDataBinding> : BaseDataFragment<DB>(), ITimer,
    CleanContract.Cleanable {
    private var executor: ScheduledExecutorService? = null
    /**
     * True between onResume and onPause; phase changes while it is false only update
     * isInOpeningTime, and they take effect at the next onResume.
     */
    var isActived = false
    private var mCleanRegister: CleanDataBroadcastReceiver? = null
    private var scheduledFuture: ScheduledFuture<*>? = null
    private val TAG = "TimeDataFragment"
    private var mStartTime = 5000L
    private var mIntervalTime = 3000L
    var isInOpeningTime = true
    private var startFunEnabled = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The getters are read here once, so overrides must return their final values by onCreate;
        // later changes are not seen.
        initTimer()
        // A single thread means runs never overlap, and getRunnable() runs off the main thread.
        executor = Executors.newSingleThreadScheduledExecutor()
        mCleanRegister = CleanDataBroadcastReceiver(this)
        AppUtil.registerLocalBroadcast(context, mCleanRegister,
            *mCleanRegister!!.actions)
    }

    private fun initTimer() {
        mStartTime = getStartTime()
        mIntervalTime = getIntervalTime()
        startFunEnabled = getIsStartFun()
    }

    override fun onResume() {
        super.onResume()
        isActived = true
        if (isInOpeningTime && startFunEnabled) {
            startTimer()
        }
    }

    override fun onPause() {
        super.onPause()
        isActived = false
        if (startFunEnabled) {
            stopTimer()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (startFunEnabled) {
            stopTimer()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        AppUtil.unregisterLocalBroadcast(context, mCleanRegister)
        executor?.shutdown()
        // Blocks the calling thread for up to one second while a running task finishes.
        executor?.awaitTermination(1, TimeUnit.SECONDS)
        executor = null
    }

    private fun startTimer() {
        // The null check keeps repeated resume or phase callbacks from scheduling a second task.
        if (scheduledFuture == null) {
            scheduledFuture = createScheduledFuture()
        }
    }

    private fun stopTimer() {
        // cancel(true) also interrupts a run in progress; clearing the field lets the next
        // startTimer schedule a fresh task.
        scheduledFuture?.cancel(true)
        scheduledFuture = null
    }

    private fun createScheduledFuture(): ScheduledFuture<*>? {
        // With the defaults, the task first runs 5000 ms after scheduling and then every 3000 ms,
        // at 5 s, 8 s and 11 s. If the executor is null, this returns null.
        return executor?.scheduleAtFixedRate(getRunnable(), mStartTime, mIntervalTime,
            TimeUnit.MILLISECONDS)
    }

    private fun checkTimerStatus(shouldRunning: Boolean) {
        LogUtils.DEBUG.d(TAG,
            this::class.java.name + " shouldRunning=" + shouldRunning + "  isActived=" + isActived + " mTimer=" + executor)
        if (!isActived) {
            return
        }
        if (shouldRunning && executor != null && startFunEnabled) {
            startTimer()
        }
        if (!shouldRunning && executor != null && startFunEnabled) {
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
        // When after-hours running is on, the timer keeps its state and isInOpeningTime is left
        // unchanged.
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
