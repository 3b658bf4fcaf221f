/*
 * Binds one quotation URL to the shared DZQuotationReceiverManager: the instance registers itself
 * as that URL's global listener when built, checks each incoming response for permission, token
 * and error codes, reports them to the state listener, and then passes the response on to its own
 * listeners. Requests are wrapped in once-adapters that turn replies into Updatable callbacks and
 * restart the request on onOpen while retries remain. Every send goes sendSync, then requestSync
 * on the cached pool, then send. send both queues the request on RequestStackManager when not
 * ready and hands it to the manager. retry waits one second on a pool thread before calling
 * doAgain with the count lowered by one.
 */
package net.valvarex.quote.sdk

import android.util.Log

import dz.app.quote.DZQuotationReceiverManager
import dz.app.quote.DZRequest
import dz.app.quote.DZResponse
import dz.app.quote.DZResponseListener
import dz.app.quote.DZTResponse
import dz.app.quote.DZUnknownResp
import dz.app.quote.DZUtils
import dz.app.quote.model.DZResultResp
import net.valvarex.quote.sdk.ConnectionClient.QuotationResponseOnceAdapter

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

import net.valvarex.quote.sdk.extra.DZConnectionReq
import net.valvarex.quote.sdk.extra.PluginResponseOnceAdapter
import net.valvarex.quote.sdk.extra.PluginTResponse
import net.valvarex.toolkit.ThreadUtils

/**
 * <p>Description: 连接客户端实现</p>
 */
internal class ConnectionClientImpl(val url: String) : ConnectionClient, DZResponseListener {

    /**
     * Set by setOnConnectionStateListener and handed to the manager again in connect; while null,
     * every status callback in onDataReceived is skipped.
     */
    private var stateListener: OnConnectionStateListener? = null
    private var networkOptions: ConnectionOption? = null
    /**
     * Copy-on-write lets onDataReceived iterate while bindGlobalListener or disconnect change the
     * list from other threads, without ConcurrentModificationException.
     */
    private val listeners = CopyOnWriteArrayList<DZResponseListener>()
    /**
     * Runs every sendSync, requestSync and retry task; its threads are named through
     * DZDefaultThreadFactory with the tag "Req".
     */
    private val serviceForRequest: ExecutorService = Executors.newCachedThreadPool(DZDefaultThreadFactory("Req"))
    /**
     * 绑定全局监听
     */
    override fun bindGlobalListener(listener: DZResponseListener?) {
        // A null listener is ignored, and the contains check keeps duplicates out, so each
        // listener gets a response once.
        listener ?: return
        if (!listeners.contains(listener)) {
            listeners.add(listener)
            log("listener=$listener")
        }
    }

    init {
        // Registering here means responses for this URL reach onDataReceived even before connect
        // is called; connect registers again.
        DZQuotationReceiverManager.get().bindGlobalListener(url, this)
    }

    /**
     * 连接
     * 1.如果已连接或正在连接，只是设置监听并return
     */
    override fun connect() {
        val dzQuotationReceiver = DZQuotationReceiverManager.get()
        // Returning early avoids sending a second connection request while one exists; only the
        // state callback and global listener are refreshed.
        if (dzQuotationReceiver.isConnected(url) || dzQuotationReceiver.isConnecting(url)) {
            dzQuotationReceiver.setStateCallback(stateListener)
            dzQuotationReceiver.bindGlobalListener(url, this)
            log("已连接：${dzQuotationReceiver.isConnected(url)}，正在连接：${dzQuotationReceiver.isConnecting(url)}")
            return
        }
        val request = DZConnectionReq(url)
        val requestId = request.hashCode().toString()
        // Both callbacks of this adapter are empty, so the connection request's reply is seen only
        // through onDataReceived.
        val listener = object : QuotationResponseOnceAdapter<DZResultResp>(requestId, object : UpdateAdapter<Any>() {
            override fun onUpdateDataList(dataList: MutableList<Any>?, code: Int, message: String?) {
            }
        }) {
            override fun onNewDataReceived(data: DZResultResp?) {
            }
        }
        // Listener and state callback are set before the request is queued on the pool, so they
        // are in place when the pool task runs send.
        dzQuotationReceiver.bindGlobalListener(url, this)
        dzQuotationReceiver.setStateCallback(stateListener)
        sendSync(request, listener)
    }

    override fun disconnect() {
        // After clearing, responses still reaching onDataReceived are checked for status but
        // forwarded to no one.
        listeners.clear()
        DZQuotationReceiverManager.get().disconnect(url)
    }


    override fun getWsUrl(): String {
        return this.url
    }

    override fun isConnected(): Boolean {
        return DZQuotationReceiverManager.get().isConnected(url)
    }

    override fun isConnecting(): Boolean {
        return DZQuotationReceiverManager.get().isConnecting(url)
    }


    /**
     * 处理接收到的数据，并分发给全局监听器
     */
    override fun onDataReceived(response: DZResponse?): Boolean {
        // A null response skips all status checks but is still passed to the listeners below.
        if (response != null) {
            log(response)
            // 权限结果
            if (response.mf2 == 10 && response.sf2 == 3) {
                stateListener?.onPermissionResult(url, response.code, response.message)
                val status = if (response.code == 0) {
                    ConnectionStatus.VALID_PERMISSION
                } else {
                    ConnectionStatus.INVALID_PERMISSION
                }
                val message = "connection is ${if (response.code == 0) "valid" else "invalid"}"
                stateListener?.onConnectionBinder(status, message)
            }
            // Token 无效或无行情权限
            when (response.code) {
                // Mapped by the helpers below: 327103 gives NOTHING and INVALID_TOKEN, 327104
                // gives INVALID and INVALID_TOKEN, 990151 gives INVALID_QUOTE_PERMISSION and
                // INVALID_PERMISSION.
                327104, 990151, 327103 -> {
                    // The token runs from "token=" to the next query parameter; the 6 skips the
                    // length of "token=". With no "token=" in the URL an empty string is reported.
                    val token = url.indexOf("token=").let {
                        if (it != -1) {
                            url.substring(it + 6).substringBefore('&')
                        } else ""
                    }
                    stateListener?.onInvalidToken(getTokenTypeBy(response.code), token, response.message)
                    stateListener?.onConnectionBinder(getConnectionStatusBy(response.code), response.message)
                }
                else -> {
                    // 消除 mf==100 && sf==0 的错误提示
                    val b1 = response.mf2 == 100 && response.sf2 == 0
                    // 消除 {"Status":0} 的错误提示
                    var b2 = false
                    if (response.mf2 == 0 && response.sf2 == 0 && response is DZUnknownResp) {
                        response.sourceObject?.let {
                            // A missing or null Status, or any value other than 0 (optInt falls
                            // back to -1), leaves b2 false.
                            if (!it.isNull("Status")) {
                                val status = it.optInt("Status", -1)
                                if (status == 0) {
                                    b2 = true
                                }
                            }
                        }
                    }
                    // Only a nonzero code that neither case suppresses reaches onResultError, with
                    // the message passed as both first and third argument.
                    if (!b1 && !b2) {
                        if (response.code != 0) {
                            stateListener?.onResultError(response.message, response.code, response.message)
                        }
                    }
                }
            }
        }
        // An exception from one listener ends the loop, so later listeners miss this response; it
        // is logged as an error even outside debug.
        try {
            listeners.forEach {
                it.onDataReceived(response)
            }
        } catch (e: Exception) {
            log("通知监听器接收数据时异常，原因是：$e", true)
        }
        // Returns true for every input, null included.
        return true
    }

    /**
     * 请求接口
     */
    override fun <T, R : DZTResponse<T>> requestPackaging(
        reqId: String?,
        reqTag: String?,
        req: DZRequest,
        listener: Updatable<T>?,
        retryCount: Int,
        tClass: Class<R>,
        doAgain: (retryCount: Int) -> Unit
    ) {
        // onOpen restarts the request: with retryCount 2, doAgain(1) runs after a second, that
        // request may call doAgain(0), and retry with 0 does nothing.
        sendSync(req, object : QuotationResponseOnceAdapter<R>(reqId, listener) {
            override fun getTClass(): Class<R> {
                return tClass
            }

            override fun onOpen(address: String?) {
                retry(retryCount) {
                    doAgain(retryCount - 1)
                }
            }

            override fun onNewDataReceived(o: R?) {
                val transfer = ResponseTransfer(reqTag)
                // The lambda passes listener a new ArrayList copy of the list together with the
                // response's code and message.
                transfer.doResponse(o, o?.dataList, listener) { dataList: List<T>, _: DZResponse ->
                    listener?.onUpdateDataList(ArrayList(dataList), o!!.code, o.message)
                }
            }
        })
    }



    override fun <T, R : PluginTResponse<T>> requestPluginPackaging(reqId: Int, reqTag: String?, req: DZRequest, response: R, listener: Updatable<T>?, retryCount: Int, doAgain: (retryCount: Int) -> Unit) {
        val callback = object : Callback<R> {
            override fun callback(data: R?, code: Int, message: String?) {
                log(reqTag)
                // -2022 retries; 0 gives onUpdateEmptyList for a null response or empty list and
                // onUpdateDataList otherwise; any other code gives onUpdateError.
                when (code) {
                    -2022 -> {
                        retry(retryCount) {
                            doAgain(retryCount - 1)
                        }
                    }
                    0 -> {
                        if (data != null) {
                            if (data.dataList.isEmpty()) {
                                listener?.onUpdateEmptyList(message)
                            } else {
                                listener?.onUpdateDataList(data.dataList, code, message)
                            }
                        }
                        if (data == null) {
                            listener?.onUpdateEmptyList(message)
                        }
                    }
                    else -> {
                        listener?.onUpdateError(code, message)
                    }
                }
            }
        }
        sendSync(req, PluginResponseOnceAdapter(reqId, response, callback))
    }

    /**
     * 异步请求
     */
    override fun requestSync(runnable: Runnable) {
        // The caller gets no result back; any exception from the runnable surfaces on the pool
        // thread, not the caller's.
        serviceForRequest.execute(runnable)
    }



    override fun <T, B, R : DZTResponse<B>> requestTransferPackaging(reqId: String?, reqTag: String?, req: DZRequest, listener: Updatable<T>?, retryCount: Int, tClass: Class<R>, transfer: (data: B) -> T, doAgain: (retryCount: Int) -> Unit) {
        val adapter = object : QuotationResponseOnceAdapter<R>(reqId, listener) {
            override fun getTClass(): Class<R> {
                return tClass
            }

            override fun onOpen(address: String?) {
                retry(retryCount) {
                    doAgain(retryCount - 1)
                }
            }

            override fun onNewDataReceived(o: R?) {
                ResponseTransfer(reqTag).doReceive(o, o?.dataList, listener) { transfer(it) }
            }
        }
        // Unlike requestPackaging, the count is also stored on the adapter itself.
        adapter.retryCount = retryCount
        sendSync(req, adapter)
    }

    /**
     * 同步请求
     */
    override fun send(req: DZRequest, resp: DZResponseListener) {
        if (req.targetUrl.isNullOrEmpty() || req.targetUrl.startsWith("ws:///socket")) {
            log("地址为空，不发请求；当前mf=${req.mf2}, sf=${req.sf2}, url=${req.targetUrl}", true)
            return
        }
        // 未连接/正在连接的情况，添加请求到待发送请求栈中
        if (!isConnected() || isConnecting()) {
            val requestStackInfo = RequestStackInfo(req, resp)
            RequestStackManager.push(requestStackInfo)
        }
        // 发送请求
        DZQuotationReceiverManager.get().send(req, resp)
    }

    override fun sendSync(req: DZRequest, resp: DZResponseListener) {
        requestSync {
            send(req, resp)
        }
    }

    /**
     * The field takes null too, but null is not forwarded, so the manager keeps whatever options
     * it had before.
     */
    override fun setConnectionOption(options: ConnectionOption?) {
        this.networkOptions = options
        if (this.networkOptions != null) {
            DZQuotationReceiverManager.get().setNetworkOptions(networkOptions)
        }
    }

    override fun setOnConnectionStateListener(stateListener: OnConnectionStateListener?) {
        this.stateListener = stateListener
        DZQuotationReceiverManager.get().setStateCallback(stateListener)
    }

    /**
     * A count of 0 or less does nothing; otherwise the wait happens on a pool thread, not on the
     * caller's.
     */
    override fun retry(retryCount: Int, callbackInThread: Runnable?) {
        if (retryCount > 0) {
            requestSync {
                ThreadUtils.sleep(1 * 1000L)
                callbackInThread?.run()
            }
        }
    }

    /*******************************************************************************************************/
//                                         非接口定义域的实现方法
    /*******************************************************************************************************/
    private fun retry(retryCount: Int, callbackInThread: () -> Unit) {
        // Lets Kotlin lambdas use the Runnable overload, so all retries share one delay path.
        retry(retryCount, Runnable {
            callbackInThread()
        })
    }

    /**
     * Codes other than the three handled in onDataReceived give UNKNOWN, though that branch only
     * calls this with those three.
     */
    private fun getConnectionStatusBy(responseCode: Int): ConnectionStatus {
        return when (responseCode) {
            327103 -> {
                ConnectionStatus.INVALID_TOKEN
            }
            327104 -> {
                ConnectionStatus.INVALID_TOKEN
            }
            990151 -> {
                ConnectionStatus.INVALID_PERMISSION
            }
            else -> ConnectionStatus.UNKNOWN
        }
    }

    /**
     * Any other code gives VALID; onDataReceived only passes 327103, 327104 or 990151.
     */
    private fun getTokenTypeBy(responseCode: Int): TokenStatus {
        return when (responseCode) {
            327103 -> TokenStatus.NOTHING
            327104 -> TokenStatus.INVALID
            990151 -> TokenStatus.INVALID_QUOTE_PERMISSION
            else -> TokenStatus.VALID
        }
    }

    private fun log(response: DZResponse) {
        if (DZUtils.isDebug()) {
            // sf2 101 to 103 are logged only when push debug is on and the URL fails the whitelist
            // match; every other response is logged whenever debug is on.
            if (response.sf2 == 101 || response.sf2 == 103 || response.sf2 == 102) {
                val canLog = Utils.matchWhiteListItem(url, WhiteListItem.SRC_MESSAGE_RECEIVED_PERMISSION)
                if (DZUtils.isPushDebug() && !canLog) {
                    log("${response.mf2}/${response.sf2}, code=${response.code}, message=${response.message}, resp=$response")
                }
            } else {
                log("${response.mf2}/${response.sf2}, code=${response.code}, message=${response.message}, resp=$response")
            }
        }
    }

    private fun log(tag: String?, isError: Boolean = false) {
        // Error messages print outside debug too; all output goes to Log.e with the current thread
        // name.
        if (DZUtils.isDebug() || isError) {
            Log.e("新行情库>>", "ThreadName[${Thread.currentThread().name}]，$tag")
        }
    }

    /* *****************************************************************************************************/
    /*              自定义线程工厂类                                                                            */
    /* *****************************************************************************************************/
    class DZDefaultThreadFactory(tag: String) : ThreadFactory {
        companion object {
            /**
             * Shared by every factory instance in the process, while threadNumber counts per
             * factory.
             */
            private val poolNumber = AtomicInteger(1)
        }
        private val group: ThreadGroup
        private val threadNumber = AtomicInteger(1)
        private val namePrefix: String
        private val myTag: String

        init {
            val s = System.getSecurityManager()
            // Uses the security manager's thread group when one is installed, otherwise the group
            // of the thread building the factory.
            group = if (s != null) s.threadGroup else Thread.currentThread().threadGroup!!
            namePrefix = "pool-" + poolNumber.getAndIncrement() + "-thread-"
            myTag = tag
        }

        override fun newThread(r: Runnable): Thread {
            // An AbsTagRunnable names its thread with its own tag; for a plain runnable, the first
            // thread of the second factory is named "pool-2-thread-1-Req".
            val tag = if (r is AbsTagRunnable) r.tag else myTag
            val t = Thread(group, r, namePrefix + threadNumber.getAndIncrement() + "-" + tag, 0)
            // Threads inherit daemon status and priority from their creator; these reset them to
            // non-daemon and NORM_PRIORITY.
            if (t.isDaemon)
                t.isDaemon = false
            if (t.priority != Thread.NORM_PRIORITY)
                t.priority = Thread.NORM_PRIORITY
            return t
        }
    }
}
