package net.valvarex.quote.sdk

import android.util.Log

import dz.app.quote.DZRequest
import dz.app.quote.DZResponse
import dz.app.quote.DZResponseListener
import dz.app.quote.DZTResponse
import dz.app.quote.DZUtils
import dz.app.quote.DZWhiteListItem
import dz.app.quote.model.DZSubscribePushResp
import dz.app.quote.network.DZStateCallback

import java.util.ArrayList
import java.util.Collections
import java.util.LinkedHashMap
import java.util.Timer
import java.util.TimerTask

import javax.net.ssl.SSLContext

import net.valvarex.http.AbsHttpRequest
import net.valvarex.http.DZBaseApi
import net.valvarex.http.entity.HttpServiceConfig
import net.valvarex.quote.sdk.entity.AhAdr
import net.valvarex.quote.sdk.entity.AhInfo
import net.valvarex.quote.sdk.entity.AllBrokerLines
import net.valvarex.quote.sdk.entity.BlockSort
import net.valvarex.quote.sdk.entity.BrokerInfo
import net.valvarex.quote.sdk.entity.BrokerQueue
import net.valvarex.quote.sdk.entity.BullishStockSubject
import net.valvarex.quote.sdk.entity.CandleStickSet
import net.valvarex.quote.sdk.entity.CapitalTickStatistics
import net.valvarex.quote.sdk.entity.CapitalTrend
import net.valvarex.quote.sdk.entity.DealStatisticsSet
import net.valvarex.quote.sdk.entity.DerivativeType
import net.valvarex.quote.sdk.entity.ETFParameter
import net.valvarex.quote.sdk.entity.ETFTypes
import net.valvarex.quote.sdk.entity.FutureDerivative
import net.valvarex.quote.sdk.entity.FutureWithOption
import net.valvarex.quote.sdk.entity.HoldingRate
import net.valvarex.quote.sdk.entity.HotStock
import net.valvarex.quote.sdk.entity.IndexUpDown
import net.valvarex.quote.sdk.entity.IndustryInfo
import net.valvarex.quote.sdk.entity.MarketInfo
import net.valvarex.quote.sdk.entity.OptionDealVolume
import net.valvarex.quote.sdk.entity.OptionExpireDateSet
import net.valvarex.quote.sdk.entity.OptionSymbol
import net.valvarex.quote.sdk.entity.QueryWarrantParameter
import net.valvarex.quote.sdk.entity.Quotation
import net.valvarex.quote.sdk.entity.RaiseFallDistribution
import net.valvarex.quote.sdk.entity.SearchInfo
import net.valvarex.quote.sdk.entity.SpreadTable
import net.valvarex.quote.sdk.entity.TickSet
import net.valvarex.quote.sdk.entity.TodayCapitalFlow
import net.valvarex.quote.sdk.entity.TradeTime
import net.valvarex.quote.sdk.entity.TrendDaySet
import net.valvarex.quote.sdk.entity.VolumeRateIndex
import net.valvarex.quote.sdk.extra.PluginTResponse
import net.valvarex.quote.sdk.responsibility.PluginResponsibility
import net.valvarex.quote.sdk.responsibility.QuoteResponsibility
import net.valvarex.quote.sdk.responsibility.SearchResponsibility
import net.valvarex.quote.sdk.responsibility.SortServiceResponsibility
import net.valvarex.toolkit.ThreadUtils

/**
 * 行情客户端
 *
 * @property url 客户端连接URL，IP和端口号在其中，必填参数
 *
 * @property connectionStateProxy [OnConnectionStateListener] 连接状态代理类
 * @property heartBeatTimer [Timer] 定时器，用来定时发送心跳包
 * @property isBoundResponsibility Boolean 是否已经绑定各种服务的负责者，解决重连时多次绑定责任人的问题
 */
class QuoteClient constructor(url: String) : ConnectionClient, DZResponseListener,
    DZStateCallback {
    companion object {
        /**
         * 心跳地址Uri
         */
        const val HEART_BEAT_URI :String = "user/heartbeat"

        /**
         * 日志TAG
         */
        const val TAG = "新行情库>>"

        /**
         * 可以继续执行
         */
        const val CAN_RETRY = true

        /**
         * 网络请求的状态码：空响应
         */
        const val EMPTY = 221216

        /**
         * 网络请求的状态码：错误
         */
        const val ERROR = -221216

        /**
         * 网络请求的状态码：无权限，Token不可用或失效
         */
        const val INVALID_TOKEN_CODE = 327104

        /**
         * 网络请求的状态码：无权限，没有Token
         */
        const val INVALID_TOKEN_NONE = 327103

        /**
         * 网络请求的状态码：无权限，无可用行情账号
         */
        const val INVALID_QUOTE_PERMISSION = 990151

        /**
         * 重试次数
         */
        const val RETRY_COUNT = 1

        /**
         * 网络请求的状态码：成功
         */
        const val SUCCESS = 0

        /**
         * [Int , MarketInfo] 现股市场信息 [marketInfoMap]
         */
        val marketInfoMap : MutableMap<Int , MarketInfo> = linkedMapOf()
    }

    /**
     * 记录日志 [TAG]
     *
     * @param msg [String] 记录信息
     */
    internal fun log(msg: String) {
        if (DZUtils.isDebug()) {
            val name: String = Thread.currentThread().name
            Log.e(TAG, "ThreadName[${name}]，$msg")
        }
    }

    /**
     * 绑定各种服务的负责者
     *
     * @param url 请求地址
     */
    internal fun bindResponsibilities(url: String) {
        bindGlobalListener(this@QuoteClient)
        PluginResponsibility.bindClient(ClientBridgeAdapter(this@QuoteClient , url))
        SortServiceResponsibility.bindClient(ClientBridgeAdapter(this@QuoteClient , url))
        QuoteResponsibility.bindClient(ClientBridgeAdapter(this@QuoteClient , url))
        SearchResponsibility.bindClient(ClientBridgeAdapter(this@QuoteClient , url))
        RequestStackManager.bindClient(ClientBridgeAdapter(this@QuoteClient , url))
    }

    /**
     * 检查心跳请求，需要检查token时创建
     */
    private fun checkHeartBeatRequest() {
        if (getClientWrapperImpl().isUsingCheckingToken() && heartBeatRequest == null) {
            heartBeatRequest = HeartBeatRequest(
                HttpServiceConfig(
                    serviceName = "心跳请求",
                    baseUrl = getClientWrapperImpl().getHeartBeatUrl(),
                    isDebug = DZUtils.isDebug()
                )
            )
        }
    }

    /**
     * 创建连接状态代理 [connectionStateProxy]
     *
     * @param stateListener 连接状态监听器 [OnConnectionStateListener]
     */
    private fun createConnectionStateProxy(stateListener: OnConnectionStateListener?) {
        connectionStateProxy = QuoteConnectionStateProxy(stateListener, this@QuoteClient)
    }

    /**
     * 将推送实体类的集合转换成客户端对象数据并分发
     *
     * @param resp [DZSubscribePushResp]
     */
    private fun doPushingReceived(resp: DZSubscribePushResp) {
        val quotePushSnapshots = resp.dataQuoteList
        // Each list stays null when the response has no section of that kind, and the empty checks
        // below then skip it.
        var quoteList: ArrayList<Quotation>? = null
        if (quotePushSnapshots != null) {
            quoteList = arrayListOf()
            quotePushSnapshots.forEach {
                quoteList.add(Quotation(it))
            }
        }
        val quoteTickList = resp.dataTickList
        var tickSets: ArrayList<TickSet>? = null
        if (quoteTickList != null) {
            tickSets = arrayListOf()
            quoteTickList.forEach {
                tickSets.add(TickSet(it))
            }
        }

        val brokerQueueList = resp.dataBrokerQueueList
        var brokerQueueSet: ArrayList<BrokerQueue>? = null
        if (brokerQueueList != null) {
            brokerQueueSet = arrayListOf()
            brokerQueueList.forEach {
                brokerQueueSet.add(BrokerQueue(it))
            }
        }
        // Pushes go to the PushManager companion unless it was also registered as a receiver,
        // which would deliver them to it twice. Its hash is used as the key to check.
        if (pushReceiverMap.containsKey(PushManager.hashCode()).not()) {
            if (!quoteList.isNullOrEmpty()) {
                PushManager.onQuoteListPush(quoteList)
            }
            if (!tickSets.isNullOrEmpty()) {
                PushManager.onTickListPush(tickSets)
            }
            if (!brokerQueueSet.isNullOrEmpty()) {
                PushManager.onBrokerSetPush(brokerQueueSet)
            }
        }

        // Lists that are null or empty are not dispatched. A receiver gets only the kinds its Push
        // subtypes cover, and all receivers share the same list instances. The receivers are copied
        // first, so one may be added or removed meanwhile, on any thread or in its own callback.
        for (hash in synchronized(pushReceiverMap) { pushReceiverMap.keys.toList() }) {
            val push = pushReceiverMap[hash]
            if (!quoteList.isNullOrEmpty() && push is QuotePush) {
                push.onQuoteListPush(quoteList)
            }
            if (!tickSets.isNullOrEmpty() && push is TickPush) {
                push.onTickListPush(tickSets)
            }
            if (!brokerQueueSet.isNullOrEmpty() && push is BrokerPush) {
                push.onBrokerSetPush(brokerQueueSet)
            }
        }

    }

    /**
     * 获取客户端封装类：自定义或者默认
     */
    private fun getClientWrapperImpl(): ClientWrapper {
        // This falls back to the default wrapper when none is set. setClientWrapper(null) clears
        // the reference but leaves isUsingSaaS at its old value.
        if (clientWrapperRef == null) {
            return defaultClientWrapper
        }
        return clientWrapperRef!!
    }

    /**
     * 获取连接客户端
     */
    internal fun getConnectionClientImpl(): ConnectionClient? {
        // In SaaS mode the client comes from ClientManager. Otherwise it is looked up by URL, so
        // it may be null before a connection exists.
        val client: ConnectionClient?

        if (isUsingSaaS) {
            client = ClientManager.getClient()

        } else {
            client = ConnectionClient.get(url)
        }

        if (client == null) {
            connectionStateProxy?.onConnectionBinder(ConnectionStatus.NO_CONNECTION, "connection is null")
        }
        // The stored option is applied again on every lookup, so a client created after
        // setConnectionOption still gets it.
        connectionOption?.let {
            client?.setConnectionOption(it)
        }
        return client
    }

    /**
     * 根据错误码获取token类型
     */
    internal fun getTokenTypeBy(code: Int): TokenStatus {
        val type = when (code) {
            INVALID_TOKEN_NONE -> TokenStatus.NOTHING
            INVALID_TOKEN_CODE -> TokenStatus.INVALID
            INVALID_QUOTE_PERMISSION -> TokenStatus.INVALID_QUOTE_PERMISSION
            else -> TokenStatus.VALID
        }
        return type
    }

    /**
     * 发送一个心跳包
     */
    private fun heartBeat(result: (Int, String) -> Unit) {
        fun typeError() {
            result(-1, "no token or no url")
        }

        val clientWrapper = getClientWrapperImpl()
        val heartBeatUrl: String = clientWrapper.getHeartBeatUrl()
        val isUseCheckingToken = clientWrapper.isUsingCheckingToken()
        // When token checking is off, or the heartbeat URL is empty, the result is reported as
        // success with code 0, so the connect continues. A missing token while checking is on
        // reports -1.
        if (isUseCheckingToken && heartBeatUrl.isNotEmpty()) {
            if (heartBeatUrl.isNotEmpty() && token.isNullOrEmpty().not()) {
                checkHeartBeatRequest()
                heartBeatRequest?.heartBeat(heartBeatUrl + HEART_BEAT_URI, token!!) { code, errMsg ->
                    if (getTokenTypeBy(code) != TokenStatus.VALID) {
                        connectionStateProxy?.onInvalidToken(getTokenTypeBy(code), token ?: "", errMsg)
                    }
                    result(code, errMsg)
                }
            } else {
                typeError()
            }
        } else {
            result(0, "do not check token")
        }

    }

    /**
     * 在线程中发送心跳请求
     */
    private fun heartBeatInThread(nextStep: () -> Unit) {
        ThreadUtils.requestSync {
            heartBeat(TokenCheckCallback(this@QuoteClient, nextStep))
        }
    }

    /**
     * 临时保存上次连接的token = [token]
     */
    private var token: String? = null

    /**
     * 登录后检查权限接口是否成功
     */
    private var afterCheckingPermission = false

    /**
     * [OnConnectionStateListener] 连接状态监听代理
     */
    private var connectionStateProxy: OnConnectionStateListener? = null
        private set

    /**
     * 全局响应监听器代理类
     */
    private val responseListenerProxy by lazy {
        ResponseListenerProxy()
    }

    /**
     * [defaultClientWrapper] 默认客户端
     */
    private val defaultClientWrapper: ClientWrapper by lazy {
        DefaultClientWrapper()
    }

    /**
     * [clientWrapperRef] 客户端引用
     */
    private var clientWrapperRef: ClientWrapper? = defaultClientWrapper

    /**
     * [serverTime] 服务器时间， 通过请求服务器时间接口获取服务器时间
     */
    internal var serverTime: String? = null

    /**
     * 心跳包重复定时器
     */
    private var heartBeatTimer: Timer? = null

    /**
     * 心跳请求：[HeartBeatRequest]
     */
    private var heartBeatRequest: HeartBeatRequest? = null

    /**
     * 使用的是SaaS行情，连接逻辑和以前的镜像服务有所区别
     */
    private var isUsingSaaS: Boolean = defaultClientWrapper.isUsingSaaS()

    /**
     * [isBoundResponsibility] 是否已经绑定各种服务的负责者，解决重连时多次绑定责任人的问题
     */
    private var isBoundResponsibility = false

    /**
     * [url] 客户端连接URL，IP和端口号在其中，必填参数
     */
    private var url: String = ""

    /**
     * [pushReceiverMap] [Push] 推送监听器集合
     */
    private val pushReceiverMap: MutableMap<Int, Push> = Collections.synchronizedMap(linkedMapOf())

    /**
     * [connectionOption] 连接配置，包含使用的SSL
     */
    private var connectionOption: ConnectionOption? = null


    /**
     * constructor
     *
     * @param token 客户端令牌，登录成功后服务器分配的
     * @param url 客户端连接URL，IP和端口号在其中，必填参数
     */
    constructor(url: String, token: String) : this(url) {
        this.token = token
        val saasWrapper = UrlClientWrapper(url)
        setClientWrapper(saasWrapper)

    }

    /**
     * The init block runs before the secondary constructor body. A QuoteClient(url, token)
     * therefore first takes its token from the URL and sets the default wrapper, and only then the
     * explicit token and the UrlClientWrapper replace them.
     */
    init {
        // This runs before the wrapper is set and before url is assigned. It sees only the default
        // wrapper, so when the request is needed for a later wrapper it is built lazily in
        // heartBeat.
        checkHeartBeatRequest()
        this.url = url
        token = splitUrlForToken()
        setClientWrapper(defaultClientWrapper)
    }

    /**
     * 绑定全局监听事件
     *
     * @param responseListener [DZResponseListener]
     */
    private fun bindGlobalListenerImpl(responseListener: DZResponseListener?) {
        responseListenerProxy.addListener(responseListener)
        getConnectionClientImpl()?.bindGlobalListener(responseListenerProxy)
    }

    /**
     * 设置连接的客户端
     *
     * @param wrapper [ClientWrapper]
     */
    private fun setClientWrapper(wrapper: ClientWrapper?) {
        clientWrapperRef = wrapper
        if (wrapper != null) {
            isUsingSaaS = wrapper.isUsingSaaS()
        }
    }

    /**
     * 关闭并且重新连接
     */
    private fun shutdownAndRebind() {
        // Every client owned by ClientManager is shut down before the SaaS connection is bound
        // again. This keeps the old and new sockets from both staying open.
        ClientManager.shutdownAll()
        // bindSaaS needs a proxy, so a proxy without a caller listener is created when none
        // exists. A listener set later replaces it.
        if (connectionStateProxy == null) {
            createConnectionStateProxy(null)
        }
        ClientManager.bindSaaS(url, token.orEmpty(), connectionStateProxy)
    }

    /**
     * 截取出URL中的token
     */
    private fun splitUrlForToken(): String {
        val key = "token="
        val index = url.indexOf(key)
        val token = if (index != -1) {
            url.substring(index + key.length).substringBefore('&')
        } else {
            ""
        }
        return token
    }

    /**
     * 启动心跳包定时器
     */
    private fun startHeartBeatTimer() {
        val clientWrapper = getClientWrapperImpl()
        if (clientWrapper.isUsingCheckingToken() && clientWrapper.getHeartBeatUrl().isNotEmpty()) {
            var delayTime = clientWrapper.getDelayTime()
            var intervalTime = clientWrapper.getIntervalTime()
            // A delay of 0 is allowed and means the first beat fires at once. Only negative values
            // fall back to 5000 ms. An interval of 0 or less falls back to 3000 ms, because
            // scheduleAtFixedRate rejects a period that is not positive.
            if (delayTime < 0) {
                delayTime = 5000L
            }
            if (intervalTime <= 0) {
                intervalTime = 3000L
            }
            // Timer.cancel is final, so a new Timer is created on every start. Cancelling the old
            // one first keeps an orphaned thread from going on beating.
            heartBeatTimer?.cancel()
            heartBeatTimer = Timer()
            heartBeatTimer?.scheduleAtFixedRate(object : TimerTask() {
                override fun run() {
                    // This runs on the Timer thread and calls heartBeat directly, so the HTTP
                    // request blocks that thread. With a fixed rate, late runs are fired in quick
                    // succession.
                    heartBeat(HeartBeatLogger(this@QuoteClient))
                }
            }, delayTime, intervalTime)
        }
    }

    /**
     * 终止心跳包定时器
     */
    private fun stopHeartBeatTimer() {
        heartBeatTimer?.cancel()
    }

    /**
     * 添加推送监听器
     *
     * @param receiver [Push] 推送监听事件[Push]
     * @return 监听器的hash值，receiver为空时返回0
     */
    fun addOnPushReceiver(receiver: Push?): Int {
        // A null receiver returns 0, which is never a key in the map. Receivers with equal
        // hashCodes replace each other.
        if (receiver == null) return 0
        val hash = receiver.hashCode()
        pushReceiverMap[hash] = receiver
        return hash
    }

    /**
     * 绑定全局监听事件
     *
     * @param responseListener [DZResponseListener]
     */
    override fun bindGlobalListener(responseListener: DZResponseListener?) {
        bindGlobalListenerImpl(responseListener)
    }

    /**
     * 绑定自己
     */
    fun bindSelfGlobalListener() {
        bindGlobalListener(this)
    }

    /**
     * 根据Token连接到服务器
     */
    fun connect(token: String) {
        this.token = token
        connect()
    }

    /**
     * 连接到服务器
     */
    override fun connect() {
        // The non-SaaS path binds the responsibilities only once, because reconnecting would
        // otherwise bind them again. It also always takes the token from the URL again, which
        // overwrites a token passed to connect(token).
        if (isUsingSaaS.not()) {
            if (!isBoundResponsibility) {
                isBoundResponsibility = true
                bindResponsibilities(url)
            }
            token = splitUrlForToken()
            if (getClientWrapperImpl().isUsingCheckingToken()) {
                heartBeatInThread {
                    getConnectionClientImpl()?.connect()
                }
            } else {
                getConnectionClientImpl()?.connect()
            }
        } else {
            // In SaaS mode a token is required. Without one this throws before any shutdown
            // happens, so the connection that already exists is left untouched.
            if (token.isNullOrEmpty()) {
                throw NullPointerException("token is null or empty.")
            }
            // A token in the URL wins over the token passed in. If the URL has no key, the
            // explicit token is kept.
            if (url.contains("token=")) {
                token = splitUrlForToken()
            }
            if (getClientWrapperImpl().isUsingCheckingToken()) {
                // With token checking on, the heartbeat runs first on a worker thread. The rebind
                // runs only through HeartBeatCallback, which decides whether nextStep is called.
                heartBeatInThread {
                    shutdownAndRebind()
                }
            } else {
                shutdownAndRebind()
            }
        }
        // The timer starts at once, even while the first heartbeat and the connect step are still
        // running asynchronously. startHeartBeatTimer cancels any timer already running, so
        // calling connect again does not stack timers.
        startHeartBeatTimer()
    }

    /**
     * 断开连接的方法
     */
    override fun disconnect() {
        // Only the plain disconnect stops the heartbeat timer in both modes.
        // disconnectWithoutRetrying stops it only on the SaaS path.
        if (isUsingSaaS.not()) {
            getConnectionClientImpl()?.disconnect()
        } else {
            ClientManager.shutdownAll()
        }
        stopHeartBeatTimer()
    }

    /**
     * 断开连接，不再重连
     */
    fun disconnectWithoutRetrying() {

        if (isUsingSaaS.not()) {
            getConnectionClientImpl()?.disconnect()
        } else {
            ClientManager.shutdownAll(true)
            stopHeartBeatTimer()
        }
    }

    /**
     * 获取客户端
     */
    fun getClientWrapper(): ClientWrapper {
        return getClientWrapperImpl()
    }

    /**
     * 获取连接客户端
     *
     * @return ConnectionClient 接口实例
     */
    fun getConnectionClient(): ConnectionClient? {
        return getConnectionClientImpl()
    }

    /**
     * 获取股票的交易类型
     */
    fun getSymbolType(stock: SimpleStock, callback: Callback<SymbolType>?) {
        val fields = arrayListOf(Field.exchangeId, Field.marketId, Field.code, Field.name2, Field.symbolFlag)
        val simpleStocks = arrayListOf(stock)
        SortServiceResponsibility.requestSymbolQuotation(fields, simpleStocks, SymbolTypeUpdateAdapter(callback, stock))
    }

    /**
     * 连接地址
     */
    override fun getWsUrl(): String {
        return getConnectionClientImpl()?.getWsUrl() ?: ""
    }

    /**
     * 检查权限是否成功
     */
    fun isCheckingPermissionSuccess(): Boolean {
        return afterCheckingPermission
    }

    /**
     * 判断Socket连接的方法
     *
     * @return  如果返回true就是连接成功,否则连接失败
     */
    override fun isConnected(): Boolean {
        return getConnectionClientImpl()?.isConnected() ?: false
    }

    /**
     * 判断是否正在连接的方法
     */
    override fun isConnecting(): Boolean {
        return getConnectionClientImpl()?.isConnecting() ?: false
    }

    /**
     * 关闭连接监听方法
     */
    override fun onClose(address: String?, code: Int, message: String?) {
        // Only events for this client's own URL reach the proxy and stop the heartbeat. Events for
        // other addresses are only logged.
        if (address == url) {
            connectionStateProxy?.onClose(address, code, message)
            stopHeartBeatTimer()
        }
        // 地址中可能带有token，不写入日志
        log("关闭连接，address=${address?.substringBefore("token=")}, code=$code, message=$message")
    }

    /**
     * 监听数据接收
     */
    override fun onDataReceived(resp: DZResponse?): Boolean {
        // 检查权限事件
        if (resp != null) {
            // A response with main function 0x0A and sub function 0x03 is the permission check.
            // Its code sets the flag, and a later result overwrites an earlier one.
            if (resp.getMf2() == 0x0A && resp.getSf2() == 0x03) {
                afterCheckingPermission = resp.code == SUCCESS
            }

            // 推送数据
            if (resp is DZSubscribePushResp) {
                doPushingReceived(resp)
            }
        }
        // This always returns true, so ResponseListenerProxy reports every response as handled
        // once this client is bound.
        return true
    }

    /**
     * 连接错误监听方法
     */
    override fun onError(address: String?, e: Exception?) {
        if (address == url) {
            connectionStateProxy?.onError(address, e)
        }
        log("错误，address=${address?.substringBefore("token=")}, e=$e")
    }

    /**
     * 接收消息的监听方法
     *
     * @param content 接收的数据
     */
    override fun onMessageReceived(content: String?) {
        connectionStateProxy?.onMessageReceived(content)
        log("接收消息，content=$content")
    }

    /**
     * 发送消息的监听方法
     */
    override fun onMessageSent(req: String?, isSuccess: Boolean) {
        connectionStateProxy?.onMessageSent(req, isSuccess)
        log("发送消息，req=$req, isSuccess=$isSuccess")
    }

    /**
     * 打开Socket连接的监听方法
     */
    override fun onOpen(address: String?) {
        if (address == url) {
            connectionStateProxy?.onOpen(address)
        }
        log("打开连接，address=${address?.substringBefore("token=")}")
    }

    /**
     * 添加白名单
     */
    @Suppress("unused")
    fun putWhiteListItem(item: DZWhiteListItem) {
        DZUtils.putWhiteListItem(url, item)
    }

    /**
     * 释放客户端
     */
    fun release() {
        // Pushes are unsubscribed before the listeners are cleared, so the final set-request
        // result can still reach the listeners.
        unsubscribeAllPush()
        PushManager.unbindClient()
        responseListenerProxy.clear()
        pushReceiverMap.clear()
    }

    /**
     * 移除推送监听器
     *
     * @param receiver [Push] [receiver] 推送监听事件[Push]
     */
    fun removePushReceiver(receiver: Push) {
        pushReceiverMap.remove(receiver.hashCode())
    }

    /**
     * 发送同步请求
     *
     * @param req [DZRequest]
     * @param resp [DZResponseListener]
     */
    fun request(req: DZRequest, resp: DZResponseListener) {
        sendSync(req, resp)
    }

    /**
     * 添加订阅推送
     *
     * @param listener [Updatable] 结果回调
     * @param isInThread [Boolean] [isInThread] 是否在线程中执行
     * @param pushParamList [List]<[PushParams]> 订阅推送的订阅内容实体类列表集合
     */
    fun requestAddingSubscriptionPush( pushParamList: List<PushParams>,
                                       isInThread: Boolean = true, listener: Updatable<String>? = null) {
        QuoteResponsibility.requestAddingSubscriptionPush(pushParamList, isInThread, listener)
    }

    /**
     * 请求AH股静态信息
     * @param type AH股类型
     * @param fields 排序字段
     * @param sortParams 排序参数
     * @param listener Update callback.  数据股票的回调，回调到业务层
     */
    fun requestAhSymbolRanking(type: AhType, fields: List<Field>?,
                               sortParams: SortParams, listener: Updatable<AhInfo>? = null) {
        QuoteResponsibility.requestAhSymbolRanking(type, fields, sortParams, listener)
    }

    /**
     * 板块列表
     * @param blockId is block id.
     * @param level is block level.
     * @param sortType is list sort type.
     * @param sortField is sort by field.
     * @param sortParams is sort params. 排序参数
     * @param listener Update callback.  数据股票的回调，回调到业务层
     * @param retryCount is request max counts. 重试次数
     **/
    fun requestBlockSortList(
        blockId: Int = 0x4C,
        level: Int = 0,
        sortType: Int = 0xC9,
        sortField: PluginSortField = PluginSortField.UN_KNOW,
        sortParams: SortParams,
        listener: Updatable<BlockSort>? = null,
        retryCount: Int = RETRY_COUNT
    ) {
        PluginResponsibility.requestBlockSortList(
            blockId,
            level,
            sortType,
            sortField,
            sortParams,
            listener,
            retryCount
        )
    }

    /***
     * 获取券商持股数据
     * @param code: 股票代码,必填
     * @param pageNum: 页码,必填
     * @param pageSize: 显示数量,必填
     * @param sortOrder: 排序方式,默认-1
     */
    fun requestBrokerHoldingRateList(
        code: String,
        pageNum: Int,
        pageSize: Int,
        sortOrder: Int = -1,
        language: String,
        listener: Updatable<HoldingRate>? = null,
    ) {
        QuoteResponsibility.requestBrokerHoldingRateList(
            code,
            pageNum,
            pageSize,
            sortOrder,
            language,
            listener
        )
    }

    /***
     * 获取全部券商代理商
     * @param listener Update callback.  数据股票的回调，回调到业务层
     */
    fun requestBrokerInfoList( listener: Updatable<BrokerInfo>? = null) {
        QuoteResponsibility.requestBrokerInfoList( listener)
    }

    /***
     * 获取券商净买卖量
     *
     * @param code: 股票代码,必填
     * @param period: 周期,（天）
     * @param topRateSize: 最大券商数量
     * @param listener: 股票数据回调
     */
    fun requestBrokerNetBuySellVolume(
        code: String, period: Int, topRateSize: Int, language: String= "zh-CN", listener: Updatable<AllBrokerLines>? = null) {
        QuoteResponsibility.requestBrokerNetBuySellVolume(code, period, topRateSize, language, listener)
    }

    /**
     * 请求经纪商列表
     * @param stocks 查询列表
     * @param listener 查询结果
     */
    fun requestBrokerQueueList(stocks: MutableList<SimpleStock>, listener: Updatable<BrokerQueue>?) {
        QuoteResponsibility.requestBrokerQueueList(stocks, listener)
    }

    /**
     * 榜单主题列表
     * @param date 日期
     * @param subjectType 榜单主题类型
     * @param sortParams 排序参数
     * @param listener Update callback.  数据股票的回调，回调到业务层
     **/
    fun requestBullishStockSubjectList(
        date: Long = 0,
        subjectType: SubjectType = SubjectType.All,
        sortParams: PluginSortParams,
        listener: Updatable<BullishStockSubject>? = null
    ) {
        PluginResponsibility.requestBullishStockSubjectList(
            date,
            subjectType,
            sortParams,
            listener,
            RETRY_COUNT
        )
    }

    /**
     * K线列表
     * @param stock 统一代码对象
     * @param klineParams K线参数
     * @param klineRangeType 区间
     * @param listener Update callback.  数据股票的回调，回调到业务层
     */
    fun requestCandleStick(
        stock: SimpleStock,
        klineParams: KlineParams,
        klineRangeType: RangeType,
        listener: Updatable<CandleStickSet>? = null
    ) {
        QuoteResponsibility.requestCandleStick(stock, klineParams, klineRangeType, listener)
    }

    /**
     * 获取逐笔统计
     * @param stock 统一代码对象
     * @param capitalTickCycle 逐笔统计类型
     * @param listener Update callback.  数据股票的回调，回调到业务层
     **/
    fun requestCapitalTickStatistics(
        stock: SimpleStock,
        capitalTickCycle: CapitalTickCycle = CapitalTickCycle.TODAY,
        listener: Updatable<CapitalTickStatistics>? = null
    ) {
        PluginResponsibility.requestCapitalTickStatistics(stock, capitalTickCycle, listener)
    }

    /**
     * 获取个股资金分时走势
     * @param stock 统一代码对象
     * @param tradeDay [tradeDay] 是指定的交易日
     * @param listener Update callback.  数据股票的回调，回调到业务层
     **/
    fun requestCapitalTrend(
        stock: SimpleStock,
        tradeDay: String? = null,
        listener: Updatable<CapitalTrend>? = null
    ) {
        PluginResponsibility.requestCapitalTrend(stock, tradeDay, listener)
    }

    /**
     * 请求成分的股票数据
     * @param fields 需获取的字段id，可参考[Field]的各值
     * @property stock 指数对象
     * @property sortParams 排序参数
     * @param updatable 回调
     * */
    fun requestConstituentStockRanking(fields: List<Field>?, stock: SimpleStock, sortParams: SortParams, updatable: Updatable<Quotation>?) {
        SortServiceResponsibility.requestConstituentStockRanking(fields, stock,sortParams, updatable)
    }

    /**
     * 成交分布查询
     * @param stock 全球统一股票代码
     * @param listener Update callback.  数据股票的回调，回调到业务层
     */
    fun requestDealStatistics(stock: SimpleStock, listener: Updatable<DealStatisticsSet>? = null) {
        QuoteResponsibility.requestDealStatistics(stock, listener)
    }

    /**
     * （期权）衍生品股票类型
     *
     * @param stock [SimpleStock]
     * @param listener [Updatable] 结果回调 <[DerivativeType]>
     */
    fun requestDerivativeTypeByStock(stock: SimpleStock, listener: Updatable<DerivativeType>? = null) {
        QuoteResponsibility.requestDerivativeTypeByStock(stock, listener)
    }

    /**
     * 查询ETF列表
     * @param fields 对应的参数列表
     * @param params 参数列表
     * @param listener 监听器
     */
    fun requestETFList(fields: List<Field>, params: ETFParameter, listener: Updatable<Quotation>? = null) {
        QuoteResponsibility.requestETFList(fields, params, listener)
    }

    /**
     * 获取ETF所有的分类
     *
     * @param listener [Updatable]
     */
    fun requestETFTypes(listener: Updatable<ETFTypes>? = null) {
        QuoteResponsibility.requestETFTypes(listener)
    }

    /**
     * 获取期货类型，是不是有期权的期货
     * @param stock SimpleStock 期货对象
     *
     * @param listener Updatable<FutureDerivative>？ 结果回调
     */
    fun requestFutureDerivativeByStock(stock: SimpleStock, listener: Updatable<FutureDerivative>? = null) {
        QuoteResponsibility.requestFutureDerivativeByStock(stock, listener)
    }

    /***
     * 请求期货列表
     *
     * @param listener Updatable<FutureWithOption>？ 结果回调
     */
    fun requestFutureListWithOption(listener: Updatable<FutureWithOption>? = null) {
        QuoteResponsibility.requestFutureListWithOption(listener)
    }

    /**
     * 查询有衍生品的股票
     *
     * @param listener Updatable<SimpleStock>？ 回调的函数
     */
    fun requestHasDerivativeStock(listener: Updatable<SimpleStock>? = null) {
        QuoteResponsibility.requestHasDerivativeStock(listener)
    }


    /**
     * 榜单列表
     * @param ids hot stock type list.
     * @param count 数量
     * @param listener Update callback.  数据股票的回调，回调到业务层
     * @param retryCount is request max counts. 重试次数
     **/
    fun requestHotStockList(
        ids: List<HotStockType>,
        count: Int,
        listener: Updatable<HotStock>? = null,
        retryCount: Int = RETRY_COUNT
    ) {
        PluginResponsibility.requestHotStockList(ids, count, listener, retryCount)
    }

    /**
     * 根据股票代码查询行业信息
     * e.g. 00700
     * @param stock SimpleStock 股票对象
     * @param type 请求的类型
     * @param level 级别
     * @param listener Updatable<IndustryInfo>? 结果回调
     */
    fun requestIndustryListByStock(
        stock: SimpleStock,
        type: IndustryType = IndustryType.ALL,
        level: Int = 0,
        listener: Updatable<IndustryInfo>? = null
    ) {
        PluginResponsibility.requestIndustryListByStock(stock, type, level, listener)
    }

    /**
     * 查询最新tick列表
     * @param stock 统一代码对象
     * @param tickType tick类型
     * @param range is query tick range. 查询tick范围
     * @param tradeDay [tradeDay] 是指定的交易日
     * @param queryTime 开始查询时间
     * @param position 查询位置
     * @param count 查询的tick数量
     * @param listener Update callback.  数据股票的回调，回调到业务层
     **/
    fun requestLatestTickList(
        stock: SimpleStock,
        tickType: TickType,
        range: Range,
        tradeDay: String? = null,
        queryTime :String?,
        position: Int = 0,
        count: Int = 50,
        listener: Updatable<TickSet>? = null
    ) {
        QuoteResponsibility.requestLatestTickList(stock, tickType, range, tradeDay, queryTime, position, count, listener)
    }

    /**
     * 查询最新tick列表
     * @param stock 统一代码对象
     * @param tickType is query tick type. 查询tick类型
     * @param range is query tick range. 查询tick范围
     * @param count tick查询的数量
     * @param listener Update callback.  数据股票的回调，回调到业务层
     **/
    fun requestLatestTickList(
        stock: SimpleStock,
        tickType: TickType,
        range: Range,
        count: Int = 50,
        listener: Updatable<TickSet>? = null
    ) {
        QuoteResponsibility.requestLatestTickList(stock, tickType, range, null, null, 0, count, listener)
    }

    /**
     * 市场信息
     *
     * @param exchanges exchange id list.
     * @param markets market id list.
     * @param listener Update callback.  数据股票的回调，回调到业务层
     */
    fun requestMarketInfoList(exchanges: IntArray?, markets: IntArray?, listener: Updatable<MarketInfo>? = null) {
        QuoteResponsibility.requestMarketInfoList(exchanges, markets, listener)
    }

    /**
     * 请求某期权统计的成交量分布
     *
     * @param stock 统一代码对象
     * @property optionCode 某期权代码
     * @param listener 回调
     * */
    fun requestOptionDealVolumeList(stock: SimpleStock?=null,optionCode: String? = null, listener: Updatable<OptionDealVolume>? = null) {
        QuoteResponsibility.requestOptionDealVolumeList(stock, optionCode, listener)
    }

    /**
     * 请求某期权统计的日期表
     *
     * @param stock 统一代码对象
     * @property optionCode 某期货代码
     * @param listener 回调
     * */
    fun requestOptionOutdatedList(stock: SimpleStock?=null, optionCode: String? = null, listener: Updatable<OptionExpireDateSet>? = null) {
        QuoteResponsibility.requestOptionOutdatedList(stock, optionCode, listener)
    }

    /**
     * 请求某期权统计的选择权列表
     *
     * @param stock 统一代码对象
     * @property optionCode 某期货代码
     * @param listener 回调
     * @property fields 需要哪些字段
     * @property expireDate 期权到期日
     * */
    fun requestOptionQuotationListBy(stock: SimpleStock?=null,optionCode: String? = null, fields: List<Field>, expireDate: String, listener: Updatable<OptionSymbol>? = null) {
        QuoteResponsibility.requestOptionQuotationListBy(stock, optionCode, fields, expireDate, listener)
    }

    /**
     * 股票行情
     *
     * @param fields 需获取的字段id，可参考[Field]的各值
     * @param stocks 股票的集合
     * @param listener 回调监听器
     */
    fun requestOtherSymbolQuotation(fields: List<String>?,stocks: List<SimpleStock>, listener: Updatable<Quotation>? = null) {
        QuoteResponsibility.requestOtherSymbolQuotation(fields,stocks, listener)
    }

    /**
     * 请求股票行情
     *
     * @param fields 需获取的字段id，可参考[Field]的各值
     * @property stocks 股票的集合
     * @param listener 回调函数
     * */
    fun requestOtherSymbolQuotationWithField(fields: List<Field>?, stocks: List<SimpleStock> , listener: Updatable<Quotation>? = null) {
        QuoteResponsibility.requestOtherSymbolQuotationWithField(fields, stocks, listener)
    }

    /**
     * 请求打包
     *
     * @param reqId is request id
     * @param reqTag is request tag
     * @param req is request object
     * @param listener return transfer result Update object to caller. return safe data object to caller
     * @param retryCount is share retry count
     * @param tClass is entity class
     * @param doAgain is do again next step
     */
    @SuppressWarnings("unchecked")
    override fun<T, R : DZTResponse<T>> requestPackaging(
        reqId: String?,
        reqTag: String?,
        req: DZRequest,
        listener: Updatable<T>?,
        retryCount: Int,
        tClass: Class<R>,
        doAgain: (leftRetryCount: Int) -> Unit
    ) {
        getConnectionClientImpl()?.requestPackaging(reqId, reqTag, req, listener, retryCount, tClass, doAgain)
    }

    /**
     * 插件请求打包
     *
     * @param reqId is request id
     * @param reqTag is request tag
     * @param req is request object
     * @param response is entity object
     * @param listener return transfer result Update object to caller. return safe data object to caller
     * @param retryCount is share retry count
     * @param doAgain is do again next step
     */
    @SuppressWarnings("unchecked")
    override fun<T, R : PluginTResponse<T>> requestPluginPackaging(
        reqId: Int,
        reqTag: String?,
        req: DZRequest,
        response: R,
        listener: Updatable<T>?,
        retryCount: Int,
        doAgain: (leftRetryCount: Int) -> Unit
    ) {
        getConnectionClientImpl()?.requestPluginPackaging(
            reqId = reqId,
            reqTag = reqTag,
            req = req,
            response = response,
            listener = listener,
            retryCount = retryCount,
            doAgain = doAgain
        )
    }

    /**
     * 请求AH股、ADR信息
     *
     * @param stock 交易代码
     * @param listener 回调
     */
    fun requestQueryAhAdrInfoBy(stock: SimpleStock, listener: Updatable<AhAdr>? = null) {
        QuoteResponsibility.requestQueryAhAdrInfoBy(stock, listener)
    }

    /**
     * 查询期权对标的交易代码
     * e.g. HSI87000W3P.HK
     * @param stock SimpleStock 衍生品代码对象
     * @param listener Updatable<SimpleStock>？ 结果回调
     */
    fun requestQueryStockByDerivative(stock: SimpleStock, listener: Updatable<SimpleStock>?) {
        QuoteResponsibility.requestQueryStockByDerivative(stock, listener)
    }

    /**
     * 请求量比指标数据
     * @param stock 统一代码对象
     * @param days 几日
     * @param count 有几份数据
     * @param listener 回调
     **/
    fun requestQueryTrendIndex(
        stock: SimpleStock,
        days: Int=0,
        count: Int = 1,
        listener: Updatable<VolumeRateIndex>? = null
    ) {
        QuoteResponsibility.requestQueryVolumeRateIndex(stock, days, count, listener)
    }

    /**
     * 涨跌分布查询
     * @param stock 统一代码
     * @param listener Update callback.  数据股票的回调，回调到业务层
     **/
    fun requestRaiseFallDistribution(stock: SimpleStock, listener: Updatable<RaiseFallDistribution>? = null) {
        PluginResponsibility.requestRaiseFallDistribution(stock, listener)
    }

    /**
     * 取消现有推送
     *
     * @param isInThread 是否在线程中执行
     * @param pushParamList [List]<[PushParams]> 订阅推送的订阅内容实体类列表集合
     * @param listener [Updatable] 结果回调
     */
    fun requestRemovingSubscriptionPush( pushParamList: List<PushParams>?,
                                         isInThread: Boolean = true, listener: Updatable<String>? = null) {
        QuoteResponsibility.requestRemovingSubscriptionPush(pushParamList, isInThread, listener)
    }

    /**
     * 智能搜索
     *
     * @param content 搜索内容。 编号
     * @param markets market id列表。
     * @param blocks block 板块列表
     * @param limitCount is max count. 最大数量
     * @param listener Update callback.  数据股票的回调，回调到业务层
     */
    fun requestSearching(
        content: String,
        markets: IntArray?,
        blocks: IntArray?,
        limitCount: Int = 100,
        listener: Updatable<SearchInfo>? = null
    ) {
        SearchResponsibility.requestSearching(content, markets, blocks, limitCount, listener)
    }

    /**
     * 期权智能搜索
     *
     * @param content 搜索内容。 编号
     * @param markets market id列表。
     * @param blocks block id 列表。 板块
     * @param limitCount is max count. 最大数量
     * @param listener Update callback.  数据股票的回调，回调到业务层
     */
    fun requestSearchingForOption(
        content: String,
        markets: IntArray?,
        blocks: IntArray?,
        limitCount: Int = 100,
        listener: Updatable<SearchInfo>? = null
    ) {
        SearchResponsibility.requestSearchingForOption(content, markets, blocks, limitCount, listener)
    }

    /**
     * 窝轮牛熊智能辅助搜索
     *
     * @param content 搜索内容。 编号
     * @param markets market id列表
     * @param blocks block id 列表
     * @param limitCount  is max count. 最大数量
     * @param listener  Update callback.  数据股票的回调，回调到业务层
     */
    fun requestSearchingForWarrantCbbc(
        content: String,
        markets: IntArray?,
        blocks: IntArray?,
        limitCount: Int = 100,
        listener: Updatable<SearchInfo>? = null
    ) {
        SearchResponsibility.requestSearchingForWarrantCbbc(
            content,
            markets,
            blocks,
            limitCount,
            listener
        )
    }

    /**
     * 请求服务器时间
     */
    fun requestServerTime(result: Callback<String>? ) {
        QuoteResponsibility.requestServerTime(ServerTimeUpdatable(result, this@QuoteClient))
    }

    /**
     * 请求订阅推送（清空并设置）
     *
     * @param isInThread 是否在线程中执行
     * @param pushParamList [List]<[PushParams]> 订阅推送的订阅内容实体类列表集合
     * @param listener [Updatable] 结果回调 <[String]>
     */
    fun requestSettingSubscriptionPush( pushParamList: List<PushParams>,
                                        isInThread: Boolean = true, listener: Updatable<String>? = null) {
        QuoteResponsibility.requestSettingSubscriptionPush(pushParamList, isInThread, listener)
    }


    /**
     * 请求价差表数据
     *
     * @param listener 回调
     */
    fun requestSpreadTable( listener: Updatable<SpreadTable>? = null) {
        QuoteResponsibility.requestSpreadTable( listener)
    }

    /**
     * 请求股票行情
     *
     * @param fields 字段
     * @param stocks 股票对象
     * @param listener 监听
     */
    fun requestSymbolQuotation(fields: List<Field>?, stocks: List<SimpleStock>, listener: Updatable<Quotation>? = null){
        SortServiceResponsibility.requestSymbolQuotation(fields, stocks, listener)
    }


    /**
     * 请求股票排名
     *
     * @param fields 排序字段
     * @param stocks 板块股票
     * @param sortParams 排序参数，为空时按全部股票排序
     * @param listener 回调
     * */
    fun requestSymbolRanking(fields: List<Field>?, stocks: List<SimpleStock>, sortParams: SortParams?, listener: Updatable<Quotation>?) {
        // With no sort parameters, the whole list is ranked. For example, 20 stocks give
        // SortParams(null, false, 0, 20).
        val defaultSortParams = SortParams(null, false, 0, stocks.size)
        SortServiceResponsibility.requestSymbolRanking(fields, stocks, sortParams?: defaultSortParams, listener)
    }

    /**
     * 请求板块中的数据排序
     * @param fields 排序字段
     * @param blocks 板块ID
     * @param sortParams 排序参数
     * @param listener 回调
     * */
    fun requestSymbolRankingByBlock(fields: List<Field>?, blocks: Array<String>, sortParams: SortParams, listener: Updatable<Quotation>? = null) {
        SortServiceResponsibility.requestSymbolRankingByBlock(fields, blocks, sortParams, listener)
    }

    /**
     * 请求市场中的股票排序
     * @param fields 排序字段
     * @param markets 市场ID
     * @param sortParams 排序参数
     * @param listener 回调
     * */
    fun requestSymbolRankingByMarket(
        fields: List<Field>?, markets: IntArray,
        sortParams: SortParams, listener: Updatable<Quotation>? = null) {
        SortServiceResponsibility.requestSymbolRankingByMarket(
            fields,
            markets,
            sortParams,
            listener
        )
    }

    override fun requestSync(runnable: Runnable) {
        getConnectionClientImpl()?.requestSync(runnable)
    }

    /**
     * 查询实时tick信息
     * @param stock 统一代码对象
     * @param tickType tick类型
     * @param rangeType 查询范围
     * @param listener Update callback.  数据股票的回调，回调到业务层
     **/
    fun requestTickList(
        stock: SimpleStock,
        tickType: TickType = TickType.TRADING,
        rangeType: RangeType,
        listener: Updatable<TickSet>? = null
    ) {
        QuoteResponsibility.requestTickList(stock, tickType, rangeType, listener)
    }

    /**
     * 获取当日资金流向
     *
     * @param stock 统一代码对象
     * @param listener Update callback.  数据股票的回调，回调到业务层
     **/
    fun requestTodayCapitalFlow(stock: SimpleStock, listener: Updatable<TodayCapitalFlow>? = null) {
        PluginResponsibility.requestTodayCapitalFlow(stock, listener)
    }

    /**
     * 获取某段时间内的交易日列表
     *
     * @param marketId 某个市场的ID
     * @param startDate 开始日期
     * @param endDate 结束日期
     * @param listener 交易日的回调
     */
    fun requestTradeDayList(
        marketId: Int,
        startDate: String? = null,
        endDate: String? = null,
        listener: Updatable<String>?
    ) {
        QuoteResponsibility.requestTradeDayList(marketId, startDate, endDate, listener)
    }

    /**
     * 请求交易时间
     * @param marketIds 市场ID列表
     * @param dayType 日类型
     * @param listener Update callback.  数据股票的回调，回调到业务层
     **/
    fun requestTradeTime(
        marketIds: IntArray,
        dayType: Int = 0,
        listener: Updatable<TradeTime>? = null
    ) {
        QuoteResponsibility.requestTradeTime(marketIds, dayType, listener)
    }

    /**
     * 请求交易时间
     * @param marketBlocks 市场板块列表
     * @param listener Update callback.  数据股票的回调，回调到业务层
     **/
    fun requestTradeTime(
        marketBlocks: List<MarketBlock>,
        listener: Updatable<TradeTime>? = null
    ) {
        QuoteResponsibility.requestTradeTime(marketBlocks, listener)
    }

    /**
     * 请求打包并转换结果
     *
     * @param reqId is request id
     * @param reqTag is request tag
     * @param req is request object
     * @param listener return transfer result Update object to caller. return safe data object to caller
     * @param retryCount is share retry count
     * @param tClass is entity class
     * @param transfer is format method
     * @param doAgain is do again next step
     */
    @SuppressWarnings("unchecked")
    override fun<T, B, R : DZTResponse<B>> requestTransferPackaging(
        reqId: String?,
        reqTag: String?,
        req: DZRequest,
        listener: Updatable<T>?,
        retryCount: Int,
        tClass: Class<R>,
        transfer: (B) -> T,
        doAgain: (leftRetryCount: Int) -> Unit
    ) {
        getConnectionClientImpl()?.requestTransferPackaging(
            reqId = reqId,
            reqTag = reqTag,
            req = req,
            listener = listener,
            retryCount = retryCount,
            tClass = tClass,
            transfer = transfer,
            doAgain = doAgain
        )
    }

    /**
     * 请求分时的数据
     * @param stock 统一代码对象
     * @param lastDay 最后一天
     * @param dayCount 有几份数据
     * @param usTickType 美股的盘间，盘前
     * @param listener 回调
     **/
    fun requestTrend(
        stock: SimpleStock,
        lastDay: String?,
        dayCount: Int = 1,
        usTickType: UsTickType = UsTickType.NONE,
        listener: Updatable<TrendDaySet>? = null
    ) {
        QuoteResponsibility.requestTrend(stock, lastDay, dayCount, usTickType, listener)
    }

    /**
     * 查询涨跌统计
     * @param fields 查询的字段列表
     * @param stockList 指数的代码列表
     * @param isIndex 是否是指数
     * @param markets 查询整个市场的涨跌统计,给这个市场的列表就好了
     * @param sortParams 排序参数
     * @param listener 回调
     */
    fun requestUpDownStatistic(fields: MutableList<Field>? = null, stockList: MutableList<SimpleStock>? = null, markets: MutableList<Int>? = null,
                               blocks: MutableList<Int>? = null, isIndex : Boolean = false, sortParams: SortParams? = null,
                               listener: Updatable<IndexUpDown>? = null) {
        if (isIndex) {
            SortServiceResponsibility.requestUpDownStatistic(fields, stockList, sortParams, listener)
        } else {
            QuoteResponsibility.requestUpDownStatistics(stockList, markets, blocks, listener)
        }
    }

    /**
     * 请求窝轮牛熊排名列表
     * @param stock 指数对象
     * @param queryParams 窝轮牛熊参数对象 可为空
     * @param fields 需获取的字段id，可参考[Field]的各值
     * @param sortParams 排序参数
     * @param listener 回调
     */
    fun requestWarrantBullBearSymbolRankingList(stock: SimpleStock?,
                                                queryParams: QueryWarrantParameter? = null,
                                                fields: List<Field>?,
                                                sortParams: SortParams?,
                                                listener: Updatable<Quotation>? = null) {
        QuoteResponsibility.requestWarrantBullBearSymbolRankingList(stock, queryParams, fields, sortParams, listener)
    }

    /**
     * 重试
     *
     * @param retryCount is retry counts
     * @param callbackInThread is callback in thread
     */
    override fun retry(retryCount: Int, callbackInThread: Runnable?) {
        getConnectionClientImpl()?.retry(retryCount, callbackInThread)
    }

    /**
     * 发送请求
     *
     * @param req 请求数据
     * @param resp 请求返回的数据
     */
    override fun send(req: DZRequest, resp: DZResponseListener) {
        getConnectionClientImpl()?.send(req, resp)
    }

    /**
     * 发送同步请求
     *
     * @param req 请求数据
     * @param resp 请求返回的数据
     */
    override fun sendSync(req: DZRequest, resp: DZResponseListener) {
        getConnectionClientImpl()?.sendSync(req, resp)
    }

    /**
     * 连接设置的方法
     */
    override fun setConnectionOption(options: ConnectionOption?) {
        connectionOption = options
        // The SSL context stored in ClientManager goes into the incoming option. A null context,
        // as before setSSLContext is called, leaves the option's own context in place.
        ClientManager.sslContext?.let { options?.setSSLContext(it) }
    }

    /**
     * 设置连接状态监听器的方法
     */
    override fun setOnConnectionStateListener(stateListener: OnConnectionStateListener?) {
        createConnectionStateProxy(stateListener)
        // This replaces the proxy, so callbacks from bindSaaS that are already running keep the
        // old proxy.
        getConnectionClientImpl()?.setOnConnectionStateListener(connectionStateProxy)
    }

    /**
     * 设置推送监听事件
     *
     * @param receiver [Push] 推送监听事件[Push]
     */
    fun setOnPushReceiver(receiver: Push?) {
        this@QuoteClient.addOnPushReceiver(receiver)
    }

    /**
     * 设置缓存时间
     *
     * @param timeout [Long] 超时时间
     */
    @Suppress("MemberVisibilityCanBePrivate")
    fun setRequestCacheTimeout(timeout: Long) {
        RequestStackManager.timeout = timeout
    }

    /**
     * 设置SSL上下文
     *
     * @param sslContext [sslContext] 可为null
     */
    @Suppress("unused", "MemberVisibilityCanBePrivate")
    fun setSSLContext(sslContext: SSLContext?) {
        ClientManager.sslContext = sslContext
        sslContext?.let {
            // When a context is given but no option was set, an option is created to carry it. A
            // null context leaves the option unchanged.
            if (connectionOption == null) {
                connectionOption = ConnectionOption()
            }
            connectionOption?.setSSLContext(it)
        }
    }

    /**
     * 设置token，使用SaaS时会用新的token重新连接
     *
     * @param token [String] 设置新的token
     */
    fun setToken(token: String) {
        // Outside SaaS mode the new token is ignored, because the non-SaaS connect path always
        // takes the token from the URL.
        if (isUsingSaaS) {
            connect(token)
        }
    }

    /**
     * 解绑全局监听事件
     *
     * @param responseListener [DZResponseListener] 全局[DZResponseListener]
     */
    fun unbindGlobalListener(responseListener: DZResponseListener?) {
        responseListenerProxy.removeListener(responseListener)
    }

    /**
     * 取消订阅所有推送
     */
    fun unsubscribeAllPush() {
        PushManager.unsubscribeAll()
        // After the local subscriptions are cleared, an empty set is sent to the server, so it
        // also stops pushing.
        requestSettingSubscriptionPush(listOf())
    }

    /**
     * 移除推送监听器
     *
     * @param receiverId [Int] push监听器的hash值
     */
    fun removePushReceiver(receiverId: Int): Push? {
        return pushReceiverMap.remove(receiverId)
    }
    
    /**
     * 请求成分的股票数据(transfer)
     * @param fields 需获取的字段id，可参考[Field]的各值
     * @property stock 股票代码对象
     * @property sortField 排序的字段
     * @property sortParams 排序参数
     * @param responseClass 客户端请求返回的内层业务包的实体类
     * @property modelTransfer 自己实体类与内层实体类的转化
     * @param updatable 自己的回调
     * */
    fun <R : DZTResponse<S>, S : Any, T : Any> requestConstituentStockRanking(
        fields: List<String>?,
        stock: SimpleStock,
        sortField: String?,
        sortParams: SortParams,
        responseClass: Class<R>,
        modelTransfer: ModelTransfer<S, T>,
        updatable: Updatable<T>?) {
        SortServiceResponsibility.requestConstituentStockRanking(
            fields,
            stock,
            sortField,
            sortParams,
            responseClass,
            ConstituentStockRankingTransfer<R, S, T>(modelTransfer),
            updatable
        )
    }

    /**
     * 查询实时tick信息
     * @param stock 统一代码对象
     * @param tickType tick类型
     * @param range 查询范围
     * @param queryTime 查询时间
     * @param position 查询位置
     * @param count 查询的条数
     * @param listener 回调
     */
    fun requestLatestTickList(
        stock: SimpleStock,
        tickType: TickType,
        range: Range,
        queryTime: String?,
        position: Int = 0,
        count: Int = 50,
        listener: Updatable<TickSet>? = null
    ) {
        // The null is cast to String so the call resolves to the eight-argument overload instead
        // of this one.
        requestLatestTickList(stock, tickType, range, null as String?, queryTime, position, count, listener)
    }

    /**
     * 股票行情(transfer)
     *
     * @param fields 需获取的字段id，可参考[Field]的各值
     * @param stocks 股票的集合
     * @param responseClass
     * @param modelTransfer
     * @param updatable 回调
     * */
    fun <R : DZTResponse<S>, S : Any, T : Any> requestSymbolQuotation(
        fields: List<String>?,
        stocks: List<SimpleStock>,
        responseClass: Class<R>,
        modelTransfer: ModelTransfer<S, T>,
        updatable: Updatable<T>?) {
        SortServiceResponsibility.requestSymbolQuotation(
            fields,
            stocks,
            responseClass,
            SymbolQuotationTransfer<R, S, T>(modelTransfer),
            updatable
        )
    }

    /**
     * 请求板块中的数据排序（transfer）
     * @param fields 排序字段
     * @param blocks 板块ID
     * @param sortField 排序字段
     * @param sortParams 排序参数
     * @param responseClass [R] 请求答复的实体类，与业务包下的实体类相匹配
     * @param modelTransfer
     * @param updatable 回调
     * */
    fun <R : DZTResponse<S>, S : Any, T : Any> requestSymbolRankingByBlock(
        fields: List<String>?,
        blocks: Array<String>,
        sortField: String?,
        sortParams: SortParams,
        responseClass: Class<R>,
        modelTransfer: ModelTransfer<S, T>,
        updatable: Updatable<T>?) {
        SortServiceResponsibility.requestSymbolRankingByBlock(
            fields,
            blocks,
            sortField,
            sortParams,
            responseClass,
            SymbolRankingByBlockTransfer<R, S, T>(modelTransfer),
            updatable
        )
    }

    /**
     * 请求市场中的股票排序
     * @param fields 排序字段
     * @param markets 市场ID
     * @param sortField 排序字段
     * @param sortParams 排序参数
     * @param responseClass [R] 请求答复的实体类，与业务包下的实体类相匹配
     * @param modelTransfer
     * @param updatable 回调
     * */
    fun <R : DZTResponse<S>, S : Any, T : Any> requestSymbolRankingByMarket(
        fields: List<String>?,
        markets: IntArray,
        sortField: String?,
        sortParams: SortParams,
        responseClass: Class<R>,
        modelTransfer: ModelTransfer<S, T>,
        updatable: Updatable<T>?) {
        SortServiceResponsibility.requestSymbolRankingByMarket(
            fields,
            markets,
            sortField,
            sortParams,
            responseClass,
            SymbolRankingByMarketTransfer<R, S, T>(modelTransfer),
            updatable
        )
    }

    /**
     * 请求股票排名(transfer)
     *
     * @param fields 排序字段
     * @param stocks 股票数据列表集合
     * @param sortField 排序的字段
     * @param sortParams 排序的参数
     * @param responseClass [R] 请求答复的实体类，与业务包下的实体类相匹配
     * @property modelTransfer 模型转换接口 [ModelTransfer]
     * @property updatable 回调
     **/
   fun <R : DZTResponse<S>,S :Any ,T : Any> requestSymbolRanking(fields: List<String>?, stocks: List<SimpleStock>,
                                                 sortField: String?, sortParams: SortParams?, responseClass: Class<R>,
                                                 modelTransfer: ModelTransfer<S, T>, updatable: Updatable<T>?){
        SortServiceResponsibility.requestSymbolRanking(
            fields,
            stocks,
            sortField,
            sortParams ,
            responseClass,
            SymbolRankingTransfer<R, S, T>(modelTransfer),
            updatable
        )
    }

    /**
     * 客户端构建器
     *
     * @param url 客户端连接URL
     * @param token 客户端令牌，为空时从URL中截取
     */
    class Builder(private val url: String, private val token: String) {
        private var connectionOption: ConnectionOption? = null
        private var globalResponseListener: DZResponseListener? = null
        private var isDebug: Boolean = false
        private var isPushDebug: Boolean = false
        private var onConnectionStateListener: OnConnectionStateListener? = null
        private var pushManager: PushManager? = null
        private var receiver: Push? = null
        private var sslContext: SSLContext? = null

        /**
         * A builder made from the URL alone passes an empty token, so createImpl uses the
         * one-argument constructor and the token is later taken from the URL text after "token=".
         */
        constructor(wsUrl: String) : this(wsUrl, "")

        private fun createImpl(): QuoteClient {
            // A non-empty token selects the two-argument constructor, which swaps in a
            // UrlClientWrapper; with an empty token the default wrapper stays in place, and its
            // isUsingSaaS value decides the connect path.
            val client = if (token.isNotEmpty()) {
                QuoteClient(url, token)
            } else {
                QuoteClient(url)
            }
            // These steps run in a fixed order. The state proxy is created first because
            // getConnectionClientImpl reports a missing connection through it. The SSL context is
            // set before the connection option; a null option here keeps the option that
            // setSSLContext built.
            client.setOnConnectionStateListener(onConnectionStateListener)
            client.setSSLContext(sslContext)
            connectionOption?.let { client.setConnectionOption(it) }
            client.bindGlobalListener(globalResponseListener)
            client.setOnPushReceiver(receiver)
            // The client is added to its own response proxy after the caller's listener, so
            // permission checks and push handling in onDataReceived always run. The global
            // listener is kept in a LinkedHashMap, so the caller's listener is called first.
            client.bindSelfGlobalListener()
            pushManager?.bindClient(client)
            // The PushManager companion is bound to every client no matter what was passed to
            // setPushManager. So pushes reach it as well as any custom manager.
            PushManager.bindClient(client)
            return client
        }

        /**
         * 创建客户端并连接
         */
        fun connect(): QuoteClient {
            val client = createImpl()
            client.connect()
            return client
        }

        /**
         * 创建客户端，不连接
         */
        fun create(): QuoteClient {
            return createImpl()
        }

        fun setConnectionOption(options: ConnectionOption?): Builder {
            connectionOption = options
            return this
        }

        fun setGlobalResponseListener(listener: DZResponseListener?): Builder {
            globalResponseListener = listener
            return this
        }

        fun setOnConnectionStateListener(listener: OnConnectionStateListener?): Builder {
            onConnectionStateListener = listener
            return this
        }

        fun setOnPushReceiver(receiver: Push?): Builder {
            this.receiver = receiver
            return this
        }

        fun setPushManager(pushManager: PushManager?): Builder {
            this.pushManager = pushManager
            return this
        }

        fun setSSLContext(sslContext: SSLContext?): Builder {
            this.sslContext = sslContext
            return this
        }
    }

    /**
     * 全局响应监听器代理，把响应分发给所有已绑定的监听器
     */
    open class ResponseListenerProxy : DZResponseListener {
        /**
         * Entries are keyed by hashCode, so adding a second listener with an equal hash replaces
         * the first one. A LinkedHashMap keeps the order in which listeners were added.
         */
        private val responseListenerMap: MutableMap<Int, DZResponseListener> = linkedMapOf()

        fun addListener(listener: DZResponseListener?) {
            if (listener != null) {
                responseListenerMap[listener.hashCode()] = listener
            }
        }

        fun clear() {
            responseListenerMap.clear()
        }

        override fun onDataReceived(response: DZResponse?): Boolean {
            var isHandled = false
            for (hash in responseListenerMap.keys) {
                val listener = responseListenerMap[hash]
                // 每个监听器都会收到数据，任一监听器处理了就返回true
                isHandled = (listener?.onDataReceived(response) ?: false) || isHandled
            }
            return isHandled
        }

        fun removeListener(listener: DZResponseListener?) {
            if (listener != null) {
                responseListenerMap.remove(listener.hashCode())
            }
        }
    }

    /**
     * 心跳请求，用于检查token是否有效
     */
    class HeartBeatRequest(config: HttpServiceConfig) :
        AbsHttpRequest<DZBaseApi>(DZBaseApi::class.java, config, null) {

        fun heartBeat(url: String, token: String, nextStep: (Int, String) -> Unit) {
            val params: MutableMap<String, String> = LinkedHashMap()
            params["token"] = token
            // When api is null, or the call cannot be built, nextStep is never called. The
            // heartbeat callback and any connect step that waits on it then never run.
            val call = api?.postApiCall(url, params, toRequestBody(""))
            if (call != null) {
                // handleRequest runs on the calling thread and blocks it. Call this from the timer
                // thread or from ThreadUtils, never from the main thread.
                val result = handleRequest("检测心跳", call)
                nextStep(result.code, result.message)
            }
        }
    }
}
