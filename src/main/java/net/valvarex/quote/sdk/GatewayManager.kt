/*
 * Picks one WebSocket quote gateway out of a list and keeps a connection to it. GatewayRequest
 * fetches the gateway list and probes a gateway's HTTP endpoint. IpCheckers probes every gateway
 * and reports the first one that answers with code 0. GatewayManagerImpl then binds a
 * ConnectionClient to that gateway. Callers go through get(), then the public bindClient, after
 * which getClient returns the client of the current gateway; each later socket close feeds
 * loopGateway. Retry counters live on the shared Gateway objects and are zeroed after a successful
 * permission check or when every gateway is used up.
 */
package net.valvarex.quote.sdk

import android.annotation.SuppressLint

import net.valvarex.http.AbsHttpRequest
import net.valvarex.http.DZBaseApi
import net.valvarex.http.entity.HttpServiceConfig
import net.valvarex.http.entity.Result
import net.valvarex.toolkit.DelayInterval
import net.valvarex.toolkit.ThreadUtils
import net.valvarex.toolkit.listener.Callback
import net.valvarex.toolkit.log.LogUtils

import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Contract for callers: bindClient replaces all state and starts probing, getClient reads the
 * bound client, and shutdownAll clears every client.
 */
interface GatewayManager {
    // 设置当前需要绑定的网关和请求参数
    fun bindClient(
        url: String,
        token: String,
        api: GatewayRequest?,
        gateWays: List<Gateway>,
        listener: OnConnectionStateListener? = null
    )

    fun getClient(): ConnectionClient?
    fun shutdownAll(cancelCallback: Boolean)

    /**
     * Wraps the Retrofit GatewayApi through AbsHttpRequest; api may be null, in which case no
     * request is sent.
     */
    class GatewayRequest(apiClass: Class<GatewayApi>, config: HttpServiceConfig) :
        AbsHttpRequest<GatewayApi>(apiClass, config, null) {
        // 检查ip可用性
        fun checkIp(url: String, token: String, callback: Callback? = null) {
            ThreadUtils.requestSync {
                // postApiCall takes the full probe URL, a header map and a raw JSON body; when api
                // is null no call exists and the callback is never invoked.
                val call = api?.postApiCall(
                    url, mapOf(
                        "Accept" to "application/json",
                        "Content-Type" to "application/json",
                        "Accept-Language" to "zh-Hans",
                        "Token" to token
                    ), JSONObject().apply {
                        // The probe message is fixed with an empty body; only the result code
                        // matters to callers, and IpCheckers treats 0 as reachable.
                        put("mf", 10)
                        put("sf", 1)
                        put("req_id", "checkIp")
                        put("body", JSONObject())
                    }.toString().toRequestBody()
                )
                call?.let {
                    // The callback gets the code and message produced by handleRequest for this
                    // call.
                    handleRequest("检测行情网关", it).let { result ->
                        callback?.nextStep(result.code, result.message)
                    }
                }
            }
        }

        fun getGatewayList(
            token: String,
            result: (List<Gateway>?, Int) -> Unit
        ) {
            ThreadUtils.requestSync {
                getGatewayListImpl(token, result)
            }
        }

        // Retries recursively with a RETRY_DELAY_TIME sleep before each new attempt, so with
        // RETRY_COUNT 3 there are at most four attempts and about 9 s of waiting. On final failure
        // it reports null with -1 when the last attempt could not build a call, otherwise with the
        // last result code.
        private fun getGatewayListImpl(
            token: String,
            resultCallback: (List<Gateway>?, Int) -> Unit,
            retryCount: Int = RETRY_COUNT
        ) {
            val call = api?.getGatewayList(
                token, JSONObject().toString().toRequestBody()
            )
            if (call == null) {
                if (retryCount > 0) {
                    ThreadUtils.sleep(RETRY_DELAY_TIME)
                    getGatewayListImpl(token, resultCallback, retryCount - 1)
                } else {
                    resultCallback.invoke(null, -1)
                    return
                }
            } else {
                var result = handleRequest("请求行情网关", false, Gateway::class.java, call)
                // An empty or null list counts as a failure and is retried just like an error
                // code.
                if (result.isSuccessful && !result.data.isNullOrEmpty()) {
                    resultCallback.invoke(result.data, result.code)
                    return
                } else {
                    if (retryCount > 0) {
                        ThreadUtils.sleep(RETRY_DELAY_TIME)
                        getGatewayListImpl(token, resultCallback, retryCount - 1)
                    } else {
                        resultCallback.invoke(null, result.code)
                        return
                    }
                }
            }
        }
    }

    /**
     * 网关对象
     *
     * @property url 地址
     * @property regionType 区域类型
     * @property linkCount 客户连接数量
     * @property remark 备注
     * @property updateTime 更新时间
     * @property code 编码
     */
    data class Gateway(
        val code: String? = null,
        val linkCount: Int? = null,
        val regionType: Int? = null,
        val remark: String? = null,
        val updateTime: String? = null,
        val url: String = "",
        var weight: Float? = 10000f, // 响应时间(毫秒)×(连接数量+1)
        var retryCount: Int? = 0 // 该网关连续重连次数，为0时可以请求该网关，失败后加一直至指定次数，然后弃用
    ) {
        /**
         * Log form used by LogUtils output; code, remark and updateTime are left out.
         */
        override fun toString(): String {
            return "Gateway[$url,$regionType,$linkCount,$weight,$retryCount]"
        }
    }

    /**
     * 检测IP可用性工具类
     */
    class IpCheckers(
        val uniformUrl: String,
        val token: String,
        val gateWays: List<Gateway>,
        val nextStep: (Int) -> Unit
    ) {
        /**
         * Guards nextStep so that only the first probe answering with code 0 triggers it; it is
         * read and written inside a block synchronized on this checker.
         */
        private var hasResult = false

        /**
         * Probes one gateway and passes its list index along with the result code, so the caller
         * can map the reply back to gatewayList.
         */
        private fun checkIpImplOnly(
            index: Int,
            gateWay: Gateway,
            api: GatewayRequest?,
            getResult: (Int, Int) -> Unit
        ) {
            ThreadUtils.requestSync {
                val ip = gateWay.url
                api?.checkIp(
                    getHttpUrl(ip), token
                ) { resultCode, _ ->
                    getResult(index, resultCode)
                }
            }
        }

        private fun getHttpUrl(ip: String): String {
            return "${if (uniformUrl.startsWith("https://")) "https://" else "http://"}$ip/http/sv"
        }

        /**
         * Starts one probe per gateway with a non-empty url, all timed from the same start moment,
         * and calls getResult for every reply, whether it succeeded or failed.
         */
        fun checkAllIps(api: GatewayRequest?, getResult: (Int, Gateway) -> Unit) {
            val spendTime = System.currentTimeMillis()
            gateWays.forEachIndexed { index, gateWay ->
                if (gateWay.url.isNotEmpty()) checkIpImplOnly(index, gateWay, api) { i, resultCode ->
                    synchronized(this) {
                        if (!hasResult && resultCode == 0) {
                            nextStep(i)
                            hasResult = true
                        }
                        // Example: a reply after 120 ms with linkCount 4 gives weight 120 × 5 =
                        // 600; a missing linkCount counts as 0, and failed probes get a weight
                        // too.
                        gateWay.weight =
                            (System.currentTimeMillis() - spendTime).toInt().toFloat() * ((gateWay.linkCount ?: 0) + 1.0f)
                        getResult(i, gateWay)
                    }
                }
            }
            hasResult = false
        }

        fun hasResult() = hasResult
    }

    /**
     * Retrofit endpoint resolved against the base URL from HttpServiceConfig; the token travels as
     * a header and the body is an empty JSON object.
     */
    interface GatewayApi : DZBaseApi {
        // 请求行情网关列表
        @POST("gateway/list")
        fun getGatewayList(
            @Header("token") token: String,
            @Body request: RequestBody
        ): Call<Result<Any>>
    }

    companion object {
        const val TAG = "GatewayManager"
        @SuppressLint("StaticFieldLeak")
        private var gwm: GatewayManager? = null

        @Synchronized
        fun get(): GatewayManager {
            if (null == gwm) {
                gwm = GatewayManagerImpl()
            }
            return gwm!!
        }
        /**
         * RETRY_DELAY_TIME is the pause in ms before each gateway-list retry and before switching
         * gateways; RETRY_COUNT caps both list retries and reconnects per gateway.
         */
        const val RETRY_DELAY_TIME = 3000L
        const val RETRY_COUNT = 3
    }

    class GatewayManagerImpl : GatewayManager {

        /**
         * Set only by the private bindClient; getClient finds its client by WebSocket URL, so it
         * stays null until a gateway is bound.
         */
        private var currentGateway: Gateway? = null
        private var listener: OnConnectionStateListener? = null
        private var gatewayList: MutableList<Gateway> = mutableListOf()
        private var uniformUrl: String = ""
        private var token: String = ""
        private var finishChecking = false

        private val retryDelayInterval = DelayInterval(200)

        /**
         * Builds the key used for every ConnectionClient lookup here: an https uniform URL selects
         * wss, anything else ws, and the token goes into the query.
         */
        private fun getWsUrl(ip: String) =
            "${if (uniformUrl.startsWith("https://")) "wss://" else "ws://"}$ip/socket?token=$token"

        /**
         * Uses data-class equality, so a gateway whose fields all match an earlier entry resolves
         * to that entry; -1 when absent, which makes the next index 0 in loopGateway.
         */
        private fun indexOf(gateWay: Gateway): Int {
            gatewayList.forEachIndexed { index, gateway ->
                if (gateway == gateWay) {
                    return index
                }
            }
            return -1
        }

        /**
         * True when every gateway has used up RETRY_COUNT reconnects; an empty list also counts as
         * finished.
         */
        private fun isOneLoopFinished() : Boolean {
            return gatewayList.firstOrNull {
                (it.retryCount ?: 0) < RETRY_COUNT
            } == null
        }

        /**
         * 循环使用各个网关
         *
         * @param gateway 当前正在使用的网关
         */
        private fun loopGateway(gateway: Gateway) {
            // Below the cap, this increments retryCount and reconnects to the same gateway at
            // once. At the cap, it disconnects that gateway and then either reports ALL_LOST after
            // zeroing all counters, or schedules the next gateway. Example with RETRY_COUNT 3 and
            // a gateway first bound at retryCount 1: two closes raise it to 2 and 3, and the third
            // close moves on.
            synchronized(this) {
                if ((gateway.retryCount ?: 0) >= RETRY_COUNT) {
                    var nextGatewayIndex = indexOf(gateway) + 1
                    ConnectionClient.getOnly(getWsUrl(gateway.url))?.disconnect()
                    if (isOneLoopFinished()) {
                        resetRetryCount()
                        listener?.onConnectionBinder(
                            ConnectionStatus.ALL_LOST,
                            "all connections lost"
                        )
                        LogUtils.DEBUG.e(TAG, "all connections lost")
                    } else {
                        // Wraps past the end back to the first gateway.
                        if (nextGatewayIndex >= gatewayList.size) {
                            nextGatewayIndex = 0
                        }
                        if (nextGatewayIndex in 0 until gatewayList.size) {
                            // The sleep and the read of the next gateway both happen inside the
                            // requested task, so the list is read after the wait.
                            ThreadUtils.requestSync {
                                ThreadUtils.sleep(RETRY_DELAY_TIME)
                                val nextG = gatewayList[nextGatewayIndex]
                                LogUtils.DEBUG.d(TAG, "下一个网关：${nextG}")
                                listener?.onConnectionBinder(
                                    ConnectionStatus.NEXT_CONNECT,
                                    "next connection"
                                )
                                bindClient(nextG)
                            }
                        } else {
                            listener?.onConnectionBinder(
                                ConnectionStatus.GATEWAY_NOT_FOUND,
                                "index out of bounds"
                            )
                            LogUtils.DEBUG.e(TAG, "index out of bounds")
                        }
                    }
                } else {
                    gateway.retryCount = (gateway.retryCount ?: 0) + 1
                    listener?.onConnectionBinder(
                        ConnectionStatus.RETRYING,
                        "connection will retry"
                    )
                    ConnectionClient.getOnly(getWsUrl(gateway.url))?.disconnect()
                    // The count was raised before reconnecting, so it includes the attempt being
                    // started.
                    bindClient(gateway)
                    LogUtils.DEBUG.d(TAG, "强制重连，retryCount=${gateway.retryCount}")
                }
            }
        }

        private fun resetRetryCount() {
            gatewayList.forEach { gateWay ->
                gateWay.retryCount = 0
            }
        }

        /**
         * Replaces the list, URL, token and listener, and clears existing clients without
         * cancelling their callbacks, then probes every gateway. The first gateway to answer with
         * 0 becomes current with retryCount 1, leaving it two reconnects before loopGateway moves
         * on.
         */
        override fun bindClient(
            url: String,
            token: String,
            api: GatewayRequest?,
            gateWays: List<Gateway>,
            listener: OnConnectionStateListener?
        ) {
            this.listener = listener
            gatewayList.clear()
            gatewayList.addAll(gateWays)
            this.uniformUrl = url
            this.token = token
            // Counts only probed gateways, matching IpCheckers, which skips empty urls; the
            // completion step runs on the reply that brings checkedCount up to this number.
            val gateWaySize = gatewayList.count { it.url.isNotEmpty() }
            var checkedCount = 0
            ConnectionClient.clear(false)
            val ipCheckers = IpCheckers(url, token, gatewayList) { firstComingIndex ->
                val gate = gatewayList[firstComingIndex]
                gate.retryCount = 1
                listener?.onConnectionBinder(ConnectionStatus.FIRST_CONNECT, "first connection")
                bindClient(gate)
                LogUtils.DEBUG.d(TAG, "首次连接网关：${gate}")
            }
            ipCheckers.checkAllIps(api) { _, _ ->
                if (++checkedCount == gateWaySize) {
                    finishChecking = true
                    gatewayList.sortedBy { it.weight }
                    listener?.onConnectionBinder(
                        ConnectionStatus.FINISH_CHECKING,
                        "finish checking"
                    )
                    LogUtils.DEBUG.d(TAG, "ip检测完成")
                    LogUtils.printList(TAG, gatewayList)
                    // 如果都无法连入则在第一个网关循环重连
                    if (!ipCheckers.hasResult() && gateWays.isNotEmpty()) {
                        bindClient(gateWays[0])
                    }
                }
            }
        }


        /**
         * Looks the client up again on every call instead of caching it, using the current
         * gateway's WebSocket URL as key.
         */
        override fun getClient(): ConnectionClient? {
            return if (currentGateway == null) null else {
                ConnectionClient[getWsUrl(currentGateway!!.url)]
            }
        }

        override fun shutdownAll(cancelCallback: Boolean) {
            ConnectionClient.clear(cancelCallback)
        }

        /**
         * Makes the gateway current and, when a client exists for its URL, installs a listener
         * that forwards events to the global listener and adds reconnect handling. GOTO_CONNECT is
         * reported even when no client is found, in which case no connect happens.
         */
        private fun bindClient(gateWay: Gateway) {
            currentGateway = gateWay
            val client = ConnectionClient[getWsUrl(gateWay.url)]
            if (client != null) {
                // Captures the listener in place at bind time, so this client keeps forwarding to
                // it even if a later bindClient sets a new one.
                val globalListener = listener
                client.setOnConnectionStateListener(object :
                    NewStateCallbackAdapter(globalListener) {
                    override fun onClose(
                        address: String?,
                        code: Int,
                        message: String?
                    ) {
                        super.onClose(address, code, message)
                        // loopGateway runs only when retryDelayInterval.beyond() holds; that
                        // interval is shared by every client this manager binds.
                        if (retryDelayInterval.beyond()) {
                            loopGateway(gateWay)
                        }
                    }

                    override fun onConnectionBinder(
                        status: ConnectionStatus,
                        reason: String
                    ) {
                        super.onConnectionBinder(status, reason)
                        if (ConnectionStatus.VALID_PERMISSION == status) {
                            // 验证成功就重置各网关重连次数
                            resetRetryCount()
                            LogUtils.DEBUG.d(TAG, "鉴权成功，重置当前网关数据，当前网关$currentGateway")
                        }
                    }
                })
            }
            listener?.onConnectionBinder(ConnectionStatus.GOTO_CONNECT, "ready to connect")
            client?.connect()
            LogUtils.DEBUG.d(TAG, "连接网关：${gateWay}")
        }
    }
}
