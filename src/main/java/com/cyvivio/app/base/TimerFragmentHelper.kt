/*
 * Runs a caller-supplied refresh task repeatedly on one background thread, started on resume and
 * stopped on pause, and switched on or off by market-phase callbacks that arrive through a local
 * broadcast receiver. onCreate builds the executor and registers the receiver, and onDestroyView
 * or onDestroy cancel the task and shut the executor down. The isInOpeningTime and isActived flags
 * are shared between the lifecycle and market callbacks, so a phase change that arrives while
 * paused is only recorded and acted on at the next onResume.
 */
package com.cyvivio.app.base

import android.content.Context
import com.cyvivio.app.main.market.quotation.CleanContract
import com.cyvivio.app.main.market.quotation.CleanDataBroadcastReceiver
import com.cyvivio.app.main.market.quotation.entity.MarketInfo
import com.cyvivio.common.AppUtil
import com.velvono.http.websocket.push.BusinessLifeCycleCallback
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * 每次刷新界面数据的辅助类
 *
 * 默认开始刷新时间为 5s, 刷新间隔时间为3s
 *
 * [timerListener] 调用方实现此接口，开启任务
 *
 * 延迟刷新，并且可以停止刷新
 */
class TimerFragmentHelper(private val context: Context,
                                   private val timerListener: ITimer? = null) : BusinessLifeCycleCallback, CleanContract.Cleanable {

    /**
     * Created in onCreate and set back to null after shutdown; while it is null,
     * createScheduledFuture schedules nothing.
     */
    private var executor: ScheduledExecutorService? = null

    /**
     * Handle to the repeating task; null means nothing is scheduled, which startTimer checks so it
     * never schedules a second copy.
     */
    private var scheduledFuture: ScheduledFuture<*>? = null

    private var mCleanRegister: CleanDataBroadcastReceiver? =
        null


    /**
     * 延迟刷新的时间
     */
    private var mStartTime : Long = 5 * 1000

    /**
     * 每次刷新时间
     */
    private var mIntervalTime: Long = 3 * 1000

    /**
     * 是开盘时间
     */
    private var isInOpeningTime = true

    /**
     * Read from the listener in onCreate; when false, no lifecycle or market callback starts or
     * stops the task.
     */
    private var isStartFun = true

    /**
     * 是否处于 onResume 之后、onPause 之前的状态
     */
    private var isActived = false

    override fun onCreate() {

        // Falls back to 5000 ms, 3000 ms and true when there is no listener.
        initTimer()

        executor = Executors.newSingleThreadScheduledExecutor()

        // The receiver calls back into the in*Time methods below, which links market phases to the
        // timer.
        mCleanRegister = CleanDataBroadcastReceiver(this)

        AppUtil.registerLocalBroadcast(
            context,
            mCleanRegister,
            *mCleanRegister!!.actions
        )

    }

    private fun initTimer(){
        mStartTime = getStartTime()
        mIntervalTime = getIntervalTime()
        isStartFun = getIsStartFun()
    }

    override fun onStart() {

    }

    override fun onStop() {

    }

    override fun onDestroy() {

        if(isStartFun){
            stopTimer()
        }

        AppUtil.unregisterLocalBroadcast(context, mCleanRegister)

        executor?.shutdown()
        // Waits up to one second for a run in progress to end before the reference is dropped.
        executor?.awaitTermination(1, TimeUnit.SECONDS)
        executor = null



    }

    override fun onResume() {
        isActived = true
        // isInOpeningTime starts as true, so the first resume starts refreshing before any market
        // phase has been reported.
        if(isInOpeningTime && isStartFun){
            startTimer()
        }

    }

    override fun onPause() {
        // Cleared first so that phase callbacks arriving while paused only update isInOpeningTime.
        isActived = false
        if(isStartFun){
            stopTimer()
        }

    }

    override fun onDestroyView() {
        if(isStartFun){
            stopTimer()
        }

        AppUtil.unregisterLocalBroadcast(context, mCleanRegister)

        executor?.shutdown()
        executor?.awaitTermination(1, TimeUnit.SECONDS)
        executor = null

    }

    override fun onFragmentShown() {

    }

    override fun onFragmentHidden() {
    }

    private fun startTimer(){
        if(scheduledFuture == null){
            scheduledFuture = createScheduledFuture()
        }
    }

    private fun stopTimer(){
        // cancel(true) also interrupts a run that is in progress on the executor thread.
        scheduledFuture?.cancel(true)
        scheduledFuture = null
    }


    /**
     * Returns null when there is no listener or no executor. With the default values,
     * scheduleWithFixedDelay runs the task first after 5000 ms and then 3000 ms after each run
     * finishes, not every 3000 ms from the start of each run.
     */
    private fun createScheduledFuture(): ScheduledFuture<*>? {
        return timerListener?.let {
            mStartTime = it.getStartTime()
            mIntervalTime = it.getIntervalTime()
            executor?.scheduleWithFixedDelay(
                it.getRunnable(),
                mStartTime,
                mIntervalTime,
                TimeUnit.MILLISECONDS
            )
        }
    }


    /**
     * 如果没有对应的开盘时间，需要停止界面刷新
     */
    private fun checkTimerStatus(shouldRunning: Boolean) {
        // While paused, the caller has already recorded isInOpeningTime, and onResume acts on it
        // later.
        if (!isActived) return
        if (shouldRunning && executor != null && isStartFun) {
            startTimer()
        }
        if (!shouldRunning && isStartFun) {
            stopTimer()
        }
    }


    /**
     * 如果[Fragment] 不在onResume() 的状态，仅仅只是记录是否在开盘时间，不进行开启，等待[onResume()]方法执行时再开启
     */
    private fun shouldStartTimer() {
        isInOpeningTime = true
        checkTimerStatus(true)
    }

    private fun shouldStopTimer() {
        isInOpeningTime = false
        checkTimerStatus(false)
    }

    /**
     * 开盘前 和 休市
     */
    override fun inCleanTime(context: Context, mi: MarketInfo, serverTime: String) {
        shouldStartTimer()
    }

    /**
     * 集合竞价
     */
    override fun inCallAuctionTime(context: Context, mi: MarketInfo, serverTime: String) {
        shouldStartTimer()
    }

    /**
     * 集合竞价之后
     */
    override fun inAfterCallAuctionTime(context: Context, mi: MarketInfo, serverTime: String) {
        shouldStartTimer()
    }

    /**
     * 开盘时间
     */
    override fun inTradeTime(context: Context, mi: MarketInfo, serverTime: String) {
        shouldStartTimer()
    }

    /**
     * 闭市
     */
    override fun inOtherTime(context: Context, mi: MarketInfo, serverTime: String) {
        // When the listener allows after-hours refreshing, a closed market leaves both the task
        // and isInOpeningTime unchanged.
        if(getIsAfterHoursFun()){

        }else{
            shouldStopTimer()
        }
    }


    fun getStartTime(): Long {
        return timerListener?.getStartTime() ?:  5 * 1000
    }

    fun getIntervalTime(): Long {
        return timerListener?.getIntervalTime() ?:  3 * 1000
    }

    private fun getIsStartFun(): Boolean {
        return timerListener?.getIsStartFun() ?:  true
    }
    private fun getIsAfterHoursFun(): Boolean {
        return timerListener?.getIsAfterHoursFun() ?:  false
    }


}
