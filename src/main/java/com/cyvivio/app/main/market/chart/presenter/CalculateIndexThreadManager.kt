/*
 * Runs chart indicator calculations on one lazily started background HandlerThread and delivers
 * results on the main thread. Callers wrap a request in a MessageEx and call post or postDelayed,
 * which first start a thread if isInitState reports none. handleMessage then runs on the worker,
 * takes the main-chart or sub-chart path by isMainSkill, and each path posts its IndexTransfer
 * lists to the request's listener through uiHandler. The public methods lock this object around
 * the shared handlerThread and handler fields, and quit clears both.
 */
package com.cyvivio.app.main.market.chart.presenter

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message

import com.cyvivio.app.base.APIConfig
import com.cyvivio.app.main.market.chart.handler.IndexCallbackHandlerFactoryCreator
import com.cyvivio.app.main.market.chart.utils.IndexMathTool
import com.cyvivio.common.TimeUtils

import net.valvarex.quote.chart.ComputeIndexRequestWrapper
import net.valvarex.quote.chart.IndexTransfer
import net.valvarex.toolkit.log.LogUtils

object CalculateIndexThreadManager : Handler.Callback {

    private var handlerThread: HandlerThread? = null
    private var handler: Handler? = null
    /**
     * Bound to the main looper, so every listener call below runs on the main thread, never on the
     * worker.
     */
    private val uiHandler = Handler(Looper.getMainLooper())

    private var isInitializing: Boolean = false
    private var isInitSuccess: Boolean = false

    @Synchronized
    fun start() {
        startImpl()
    }

    private fun startImpl() {
        // A new thread is built only when isInitState holds and no start is in progress; otherwise
        // this only logs. Callers must already hold this object's lock, as start, post and
        // postDelayed do.
        if (!(isInitState() && !isInitializing)) {
            log("HandlerThread 正在运行...")
        } else {
            isInitializing = true

            val name = "CalculateIndex#${Any().hashCode()}"
            handlerThread = HandlerThread(name).apply {
                start()
                // The handler uses this object as its callback, so every message sent through it
                // reaches handleMessage on this thread's looper.
                handler = Handler(looper, this@CalculateIndexThreadManager)
            }
            isInitSuccess = true
            isInitializing = false
            log("HandlerThread 正在初始化...")
        }
    }

    @Synchronized
    fun quit() {
        // quitSafely lets messages already due finish and drops delayed ones still queued. With
        // handler cleared, cancel does nothing, and the next post starts a fresh thread.
        handlerThread?.quitSafely()
        handlerThread = null
        handler = null

        isInitializing = false
        isInitSuccess = false
        log("HandlerThread 已结束！")
    }

    override fun handleMessage(msg: Message): Boolean {
        val obj = msg.obj
        // Only a MessageEx payload is handled and answers true; any other object returns false, so
        // the Handler falls back to its own handleMessage.
        if (obj is MessageEx) {
            val threadName = Thread.currentThread().name
            val type = if (obj.isMainSkill) "主图" else "副图"
            val typeName = type + "指标"
            val code = "[${obj.marketId},${obj.code}]"
            log("[$threadName]开始计算$typeName$code")
            if (obj.isMainSkill) {
                val name = "计算主图指标$code"
                TimeUtils.collect(name)
                calculateMainSkill(threadName, obj)
                TimeUtils.flush(name)
            } else {
                val name = "计算副图指标$code"
                TimeUtils.collect(name)
                calculateSubSkill(threadName, obj)
                TimeUtils.flush(name)
            }
            log("[$threadName]结束计算$typeName$code")
            return true
        }

        return false
    }

    @Synchronized
    fun post(messageEx: MessageEx) {
        // Starts the worker if none exists or quit was called, so posting after quit is still
        // computed.
        if (isInitState()) {
            startImpl()
        }

        log("提交${if (messageEx.isMainSkill) "主图" else "副图"}计算任务，what=${messageEx.what}")
        // If handler is still null here, the task is dropped without notice.
        handler?.apply {
            val msg = createMessage(messageEx)
            sendMessage(msg)
        }
    }

    @Synchronized
    fun postDelayed(messageEx: MessageEx, delay: Long) {
        if (isInitState()) {
            startImpl()
        }

        log("提交${if (messageEx.isMainSkill) "主图" else "副图"}延迟计算任务，what=${messageEx.what}")
        handler?.apply {
            val msg = createMessage(messageEx)
            sendMessageDelayed(msg, delay)
        }
    }

    @Synchronized
    fun cancel(what: Int) {
        log("取消任务，what=$what")
        handler?.apply {
            // Only queued messages with this what are removed, not a calculation already running.
            // MessageEx.what defaults to 1, so all requests that leave it unset are cancelled
            // together.
            removeMessages(what)
        }
    }

    private fun createMessage(messageEx: MessageEx): Message {
        val msg = Message.obtain()
        msg.obj = messageEx
        // what mirrors MessageEx.what so that cancel can match the message.
        msg.what = messageEx.what
        return msg
    }

    /**
     * Treats the worker as not started when there is none or its threadId is still -1.
     */
    private fun isInitState(): Boolean = handlerThread == null || handlerThread!!.threadId == -1

    private fun log(msg: String, isError: Boolean = false) {
        if (isError) {
            LogUtils.ERROR.e("指标计算", msg)
        } else {
            // Non-error lines are written only in debug builds; errors are always logged.
            if (APIConfig.isDebugType()) {
                LogUtils.ERROR.v("指标计算", msg)
            }
        }
    }

    /**
     * 计算主图指标
     */
    private fun calculateMainSkill(threadName: String, messageEx: MessageEx) {
        val result = ArrayList<IndexTransfer>()

        try {
            val skills = messageEx.skillList
            val skillCount = skills.size
            // The providers are built once and shared by every indicator in the loop. Trend
            // requests use the minute provider, and the others use the request's kline type.
            val indexKlineDataProvider = if (messageEx.isTrendSkill) {
                MinuteIndexKlineDataProvider(messageEx.dataList)
            } else {
                IndexKlineDataProviderImpl(messageEx.dataList, messageEx.indexKlineType)
            }
            val financeDataProvider = FinanceDataProviderImpl(messageEx.finance)
            val creator = IndexCallbackHandlerFactoryCreator.CREATOR
            val iIndexContentGeneratorFactory = IndexContentGeneratorFactoryImpl()

            for (i in 0 until skillCount) {
                val skill = skills[i]

                val indexResult = IndexMathTool.getMainIndex(
                        skill, messageEx.indexKlineType, messageEx.marketId,
                        messageEx.code, indexKlineDataProvider, financeDataProvider,
                        creator, iIndexContentGeneratorFactory)

                // Null results are skipped, so three indicators whose second yields null give a
                // two-item list.
                indexResult?.let {
                    result.add(it)
                }

                log("[$threadName]正在计算指标：$skill，结果：$indexResult")
            }
        } catch (e: Exception) {
            // One exception ends the loop; indicators already computed are still delivered, and
            // later ones are not.
            log("[$threadName]计算主图指标异常，原因是：$e", true)
        }

        // The listener is called once per request with the whole list, even when that list is
        // empty.
        uiHandler.post {
            messageEx.onResultListener?.onResult(messageEx.marketId, messageEx.code, result)
        }
    }

    /**
     * 计算副图指标
     */
    private fun calculateSubSkill(threadName: String, messageEx: MessageEx) {
        val skills = messageEx.skillList
        val indexKlineDataProvider = if (messageEx.isTrendSkill) {
            MinuteIndexKlineDataProvider(messageEx.dataList)
        } else {
            IndexKlineDataProviderImpl(messageEx.dataList, messageEx.indexKlineType)
        }
        val financeDataProvider = FinanceDataProviderImpl(messageEx.finance)
        val iIndexContentGeneratorFactory = IndexContentGeneratorFactoryImpl()

        // Unlike the main-chart path, each indicator's result reaches the listener on its own,
        // wrapped in a one-item list, whenever computeTechIndex invokes its callback.
        for (skill in skills) {
            ComputeIndexRequestWrapper(skill, messageEx.indexKlineType, messageEx.marketId,
                    messageEx.code, indexKlineDataProvider,
                    IndexCallbackHandlerFactoryCreator.CREATOR)
                    .computeTechIndex(financeDataProvider, iIndexContentGeneratorFactory) { result, _, _ ->
                        log("[$threadName]正在计算指标：$skill，结果：$result")

                        val transfer = IndexTransfer(skill).apply {
                            this.indexResult = result
                        }
                        uiHandler.post {
                            messageEx.onResultListener?.onResult(messageEx.marketId,
                                    messageEx.code, arrayListOf(transfer))
                        }
                    }
        }
    }
}
