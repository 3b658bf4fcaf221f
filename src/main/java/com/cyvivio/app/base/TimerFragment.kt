/*
 * Fragment base that runs getRunnable() at a fixed rate on one background thread while the
 * fragment is resumed, isInOpeningTime is true and getIsStartFun() returned true at onCreate. The
 * receiver registered in onCreate gets this fragment as its Cleanable; its in*Time callbacks flip
 * isInOpeningTime and, when the fragment is resumed, start or stop the task through
 * checkTimerStatus. onPause cancels the task as well.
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

import net.valvarex.toolkit.log.LogUtils

/**
 * Fragment version of the timer, stopped in onDestroyView; the executor and receiver live with the
 * fragment and are released in onDestroy.
 */
abstract class TimerFragment : BaseFragment(), ITimer, CleanContract.Cleanable {
    private var executor: ScheduledExecutorService? = null
    /**
     * Set in onResume and cleared in onPause; while it is false, phase callbacks only record
     * isInOpeningTime, which onResume then acts on.
     */
    var isActived = false
    private var mCleanRegister: CleanDataBroadcastReceiver? = null
    private var scheduledFuture: ScheduledFuture<*>? = null
    private val TAG = "TimerFragment"
    private var mStartTime = 5000L
    private var mIntervalTime = 3000L
    var isInOpeningTime = true
    /**
     * Copied from getIsStartFun() in onCreate; when it is false, no path schedules the task and
     * the stop calls are skipped.
     */
    private var startFunEnabled = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initTimer()
        // A single thread keeps runs from overlapping and keeps getRunnable() off the main thread.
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
        // After shutdown the executor is null; the fragment is not reused past onDestroy.
        executor?.shutdown()
        // Blocks the caller for at most one second while a running task ends.
        executor?.awaitTermination(1, TimeUnit.SECONDS)
        executor = null
    }

    private fun startTimer() {
        // The null check prevents a second task when a resume and a start phase arrive together.
        if (scheduledFuture == null) {
            scheduledFuture = createScheduledFuture()
        }
    }

    private fun stopTimer() {
        // cancel(true) interrupts a run in progress; nulling the field lets startTimer schedule
        // again.
        scheduledFuture?.cancel(true)
        scheduledFuture = null
    }

    private fun createScheduledFuture(): ScheduledFuture<*>? {
        // The defaults of 5000 and 3000 ms give runs at 5 s, 8 s and 11 s after scheduling;
        // returns null if the executor is gone.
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
        // Stopping does not need the executor, since it only cancels the stored future.
        if (!shouldRunning && startFunEnabled) {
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
        // With after-hours running on, the task and isInOpeningTime stay unchanged.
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
