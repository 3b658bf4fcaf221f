/*
 * Manages one quotation WebSocket for a screen: it subscribes to quote, tick and broker-set
 * pushes, parses incoming JSON and hands each result to the callbacks of every registered
 * PushParameter. Subscriptions live in mParams, and registerPush sends each one's add request and
 * gives its periodic sync request to a HeartBeatTimer. That timer is rebuilt in onOpen and resends
 * the sync requests every 30 s, while replies to them stamp lastGotSyncTime, so that 90 s without
 * a reply forces a disconnect or reconnect. Lifecycle callbacks set the pause, stop, destroy and
 * shown flags that gate both push delivery and every reconnect. onClose and onError queue a
 * reconnect 15 s later on the main thread.
 */
package com.cyvivio.app.main.market.quotation;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cyvivio.app.main.market.quotation.entity.BrokerSet;
import com.cyvivio.app.main.market.quotation.entity.Symbol;
import com.cyvivio.app.main.market.quotation.entity.TickPush;
import com.cyvivio.common.AccountUtil;
import com.velvono.common.HandlerThreadHelper;
import com.velvono.http.websocket.WebSocketConnection;
import com.velvono.http.websocket.push.AbsBusinessManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

import net.valvarex.toolkit.DateTimeUtils;
import net.valvarex.toolkit.JsonUtil;
import net.valvarex.toolkit.ThreadUtils;
import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.log.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 类描述 行情webSocket连接管理类<br>
 * 功能详细描述 行情webSocket已连接已断开、正在发送订阅行情
 */
public class WebSocketQuotationManager extends AbsBusinessManager {
    /**
     * 标记
     */
    public static final String TAG = "WebSocketQuotationManager";
    /**
     * 符号和响应数据解析键名
     */
    private static final String SYMBOL = "symbol";
    /**
     * tick
     */
    private static final String TICK = "tick";
    /**
     * 报价推送订阅请求类型
     */
    private static final int REQTYPE_QUOTE = 250;
    /**
     * tick推送订阅请求类型
     */
    private static final int REQTYPE_TICK = 251;
    /**
     * 席位分组设置推送订阅
     */
    private static final int REQTYPE_BROKER = 252;
    /**
     * 新增推送
     */
    private static final int REQTYPE_ADD_PUSH = 200;

    /**
     * 删除推送
     */
    private static final int REQTYPE_DELETE_PUSH = 201;

    /**
     * 同步推送
     */
    private static final int REQTYPE_SYNC_PUSH = 202;


    /**
     * 准备-1，已连接0，连接中1，重连中2，连接关闭3，连接错误4
     */
    public static final int STATE_PREPARE = -1;
    public static final int STATE_OPEN = 0;
    public static final int STATE_OPENING = 1;
    public static final int STATE_REOPENING = 2;
    public static final int STATE_CLOSE = 3;
    public static final int STATE_ERROR = 4;


    public static final int PUSH_QUOTE = 1;
    public static final int PUSH_TICK = 2;
    public static final int PUSH_BROKER = 4;

    /**
     * 同步推送请求间隔时间
     */
    private static final int SYNC_PUSH = 30000;
    /**
     * webSocket超过1分半钟没有收到同步推送，则重连
     */
    private static final int SYNC_DELAY_PUSH = 90000;

    /**
     * 是否停止重连
     */
    private boolean isStopReconnect = false;

    /**
     * Null until the first onOpen, so the heartbeat helper methods do nothing before a connection
     * has opened; each onOpen stops the old timer and builds a new one.
     */
    private HeartBeatTimer heartBeat;

    /**
     * Handler of the worker thread owned by mHandlerThreadHelper; handleMessage passes it to
     * UIUtils.sendCancelConvertMsg, and onDestroy clears its messages and nulls it.
     */
    private Handler mHandler;

    /**
     * 线程处理管理类
     */
    private final HandlerThreadHelper mHandlerThreadHelper;

    /**
     * 是否取消注册
     */
    private boolean isUnregister = false;
    /**
     * Set by disconnect and cleared by onOpen; handleMessageImpl only writes it to the log when a
     * push is dropped.
     */
    private boolean isDisconnectCalled = false;

    /**
     * Read and written only through the synchronized accessors, so a value set from another thread
     * is seen by handleMessageImpl; when true, parsed pushes are not passed to any callback.
     */
    private boolean needInterceptPush = false;

    /**
     * 生命周期状态
     */
    private boolean isPause = false,
            isStop = false,
            isDestroy = false,
            isFragmentShown = true;


    /**
     * Main-thread handler that runs every reconnect task and the delayed stall check; onDestroy
     * nulls it, and the null checks in startReconnect and the reconnect task helpers depend on
     * that.
     */
    private Handler mMasterHandler;

    /**
     * 推送请求的整合，不能重复添加
     */
    private final CopyOnWriteArrayList<WebSocketContract.PushParameter> mParams;

    /**
     * 业务类构造
     *
     * @param tag 标记
     */
    WebSocketQuotationManager(String tag) {
        super(tag, AccountUtil.getQuotationPushUrl());
        //工作线程
        mHandlerThreadHelper = new HandlerThreadHelper(tag);
        mHandler = mHandlerThreadHelper.getHandlerForThread();
        //主线程
        mMasterHandler = new Handler(Looper.getMainLooper());
        //推送参数列表
        mParams = new CopyOnWriteArrayList<>();
    }

    /**
     * Runs for every text frame; the parsing itself is handed to ThreadUtils.doSync.
     */
    @Override
    protected void handleMessage(String str) {
        UIUtils.sendCancelConvertMsg(mHandler);
        ThreadUtils.doSync(() -> handleMessageImpl(str));
    }

    /**
     * Drops the frame when it is empty, when the screen is paused, stopped, destroyed or hidden,
     * or when interception is on; otherwise it routes by reqtype, and any parse exception is
     * printed and swallowed, so a bad frame never reaches the callbacks.
     */
    private void handleMessageImpl(String str) {
        try {
            if (TextUtils.isEmpty(str)) {
                LogUtils.DEBUG.v(getName(), "Received empty message.");
                return;
            }
            if (!canReceivePush()) {
                LogUtils.DEBUG.v(getName(), getName() + ">>注销推送" + isUnregister + "/关闭连接" + isDisconnectCalled + "，生命周期状态isPause=" + isPause + ", isStop=" + isStop + ", isDestroy=" + isDestroy);
                return;
            }
            if (doNotUpdateToUi(getName())) {
                return;
            }
            JSONObject message = new JSONObject(str);
            int reqId = message.optInt("reqid");
            int reqType = message.optInt("reqtype");
            String serverTime = message.optString("servertime");
            JSONObject data = message.optJSONObject("data");
            // A tick push (251) needs a non-null "data" holding a non-null "tick"; a quote push
            // (250) needs a non-null "symbol"; a broker push (252) only needs "data"; other
            // reqtypes outside 200 to 202 are ignored.
            if (reqType == REQTYPE_TICK && data != null && !data.isNull(TICK)) {
                //tick推送
                handleTickPushList(message, serverTime, reqId);
            } else if (reqType == REQTYPE_QUOTE && data != null && !data.isNull(SYMBOL)) {
                //报价推送
                handleQuotePushList(message, serverTime, reqId);
            } else if (reqType == REQTYPE_BROKER && data != null) {
                //券商集合推送
                handleBrokerSet(data);
            } else if (reqType == REQTYPE_ADD_PUSH || reqType == REQTYPE_DELETE_PUSH || reqType == REQTYPE_SYNC_PUSH) {
                //服务器日期
                if (reqType == REQTYPE_SYNC_PUSH) {
                    // Only replies to sync requests (202) count as proof that the link is alive;
                    // the HeartBeatTimer compares this stamp with its last send time.
                    lastGotSyncTime = System.currentTimeMillis();
                }

                // Replies to add, delete and sync requests all carry the server time that is
                // passed on to the callbacks.
                handleServerTime(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否拦截推送，不更新到UI
     *
     * @param tag 管理器名称
     * @return 是否拦截
     */
    private boolean doNotUpdateToUi(String tag) {
        return isNeedInterceptPush();
    }

    /**
     * 解析tick推送数据中的tick并通知各个回调
     *
     * @param message         推送的所有数据
     * @param pushTime        推送时间
     * @param websocketReqId: webSocket请求的reqid
     */
    private void handleTickPushList(final JSONObject message, final String pushTime, final int websocketReqId) {
        // Each tick takes the frame's servertime and falls back to its own time only when
        // servertime is empty, the reverse of the quote rule below.
        List<TickPush> list = handlePushList(message, TICK, TickPush.class);
        if (list.size() > 0) {
            for (TickPush tick : list) {
                tick.serverTime = !TextUtils.isEmpty(pushTime) ? pushTime : tick.time;
            }
            // mParams is a CopyOnWriteArrayList, so a callback that adds or removes a parameter
            // during this loop does not disturb the iteration.
            for (WebSocketContract.PushParameter param : mParams) {
                if (param.getCallback() != null) {
                    param.getCallback().onTickListPush(list, websocketReqId);
                }
            }
        }
    }

    /**
     * 解析报价推送数据中的symbol并通知各个回调
     *
     * @param message         推送的所有数据
     * @param pushTime        推送时间
     * @param websocketReqId: webSocket请求的reqid
     */
    private void handleQuotePushList(final JSONObject message, final String pushTime, final int websocketReqId) {
        List<Symbol> pushSymbolList = handlePushList(message, SYMBOL, Symbol.class);
        for (Symbol s : pushSymbolList) {
            // A symbol keeps its own time when it has one and uses the frame time otherwise; for
            // example, a symbol with time "09:30:01" in a frame with servertime "09:30:05" gets
            // serverTime "09:30:01".
            s.serverTime = !TextUtils.isEmpty(s.time) ? s.time : pushTime;
        }
        if (!pushSymbolList.isEmpty()) {
            for (WebSocketContract.PushParameter param : mParams) {
                if (param.getCallback() != null) {
                    param.getCallback().onQuoteListPush(pushSymbolList, websocketReqId);
                }
            }
        }
    }

    /**
     * Converts every object in data[pushType] into a bean of clazz; any exception, such as a
     * missing array or an element that will not convert, discards the whole batch and returns an
     * empty list, which the callers treat as nothing to deliver.
     */
    @SuppressWarnings({"unchecked", "ConstantConditions"})
    private <T> List<T> handlePushList(final JSONObject message, final String pushType, final Class<T> clazz) {
        try {
            JSONObject data = message.optJSONObject("data");
            JSONArray pushTypeObjects = data.optJSONArray(pushType);
            int size = pushTypeObjects.length();
            List<T> result = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                String quoteInfo = pushTypeObjects.optJSONObject(i).toString();
                result.add((T) JsonUtil.jsonToBean(quoteInfo, clazz));
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>(0);
        }
    }

    /**
     * 券商分组设置推送处理
     *
     * @param data 推送数据中的data
     */
    private void handleBrokerSet(JSONObject data) {
        // The whole "data" object becomes one BrokerSet, and callbacks run only when the
        // conversion returns a non-null bean.
        try {
            BrokerSet brokerSet = JsonUtil.jsonToBean(data.toString(), BrokerSet.class);
            if (brokerSet != null) {
                for (WebSocketContract.PushParameter param : mParams) {
                    if (param.getCallback() != null) {
                        param.getCallback().onBrokerSetPush(brokerSet);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 服务器时间
     *
     * @param message 推送数据
     */
    private void handleServerTime(final JSONObject message) {
        // Uses the current local time string when the frame has no "servertime" key; each callback
        // receives the same string.
        try {
            //服务器时间
            String pushTime = message.optString("servertime", DateTimeUtils.getCurrentTimeString());
            for (WebSocketContract.PushParameter tickParam : mParams) {
                if (tickParam.getCallback() != null) {
                    tickParam.getCallback().onServerTimePush(pushTime);
                }
            }
        } catch (Exception e) {
            LogUtils.ERROR.e(TAG, "handleServerTime=" + e);
        }
    }

    /**
     * 发起连接
     */
    @Override
    public void connect() {
        // The state becomes OPENING after the base connect call, and clearing
        // disconnectedWithoutRetry lets needReconnect allow retries again.
        super.connect();
        connectState = STATE_OPENING;//连接中
        isUnregister = false;
        disconnectedWithoutRetry = false;
    }

    /**
     * 发起重连
     */
    @Override
    public void reconnect() {
        super.reconnect();
        connectState = STATE_REOPENING;
        isUnregister = false;
        disconnectedWithoutRetry = false;
    }

    /**
     * After 5 s on the main thread, this queues the 15 s reconnect only while the state is neither
     * CLOSE nor ERROR, because onClose and onError already queue it through startReconnect.
     */
    public void delayReconnect() {
        mMasterHandler.postDelayed(() -> {
            if (connectState != STATE_CLOSE && connectState != STATE_ERROR) {
                if (needReconnect()) {
                    removeReconnectTask();
                    if (!isStopReconnect) {
                        addReconnectTask();
                    }
                }
            }
        }, 5000);
    }

    /**
     * Runs on the main thread so that removing and re-posting reconnectTask happen on the same
     * handler; removing first leaves at most one pending reconnect however many closes or errors
     * arrive.
     */
    private void startReconnect() {
        if (mMasterHandler != null) {
            mMasterHandler.post(() -> {
                if (needReconnect()) {
                    LogUtils.DEBUG.e(TAG, "重连 onClose()");
                    removeReconnectTask();
                    if (!isStopReconnect) {
                        addReconnectTask();
                    }
                }
            });
        }
    }

    public boolean isUnregister() {
        return isUnregister;
    }


    /**
     * 添加推送参数，已存在则不添加
     *
     * @param param 推送对象
     */
    public void addPushParameter(WebSocketContract.PushParameter param) {
        // Duplicates are found through contains, that is through PushParameter.equals; a null
        // parameter is ignored.
        if (param != null && !mParams.contains(param)) {
            mParams.add(param);
        }
    }

    void removePushParameter(WebSocketContract.PushParameter param) {
        mParams.remove(param);
    }

    /**
     * 刷新所有的新增推送请求
     */
    public void registerPush() {
        for (WebSocketContract.PushParameter param : mParams) {
            registerPush(param);
        }
    }

    /**
     * 发送新增推送
     *
     * @param param 推送对象
     */
    public void registerPush(WebSocketContract.PushParameter param) {
        // The parameter is stored even while disconnected, which lets onOpen add its sync request
        // to the new timer; the add request itself goes out only when connected.
        isUnregister = false;
        addPushParameter(param);
        // getRequest(true, false) builds the add request and getRequest(true, true) the request
        // that the heartbeat repeats; getRequest(false, false) is used as the delete request
        // elsewhere.
        String addPushRequest = param.getRequest(true, false);
        String timerPushRequest = param.getRequest(true, true);

        registerPush(addPushRequest);
        addHeartBeatRequest(timerPushRequest);
    }

    /**
     * 发送删除推送
     */
    public void unregisterPush() {
        // Clearing the heartbeat list first stops the timer from re-sending sync requests for
        // subscriptions that are being deleted; mParams is kept, so registerPush() can restore
        // them all.
        isUnregister = true;
        clearHeartBeatRequests();
        List<String> pushRequestList = getDeleteRequests();
        for (String requestBody : pushRequestList) {
            deletePushRegister(requestBody);
        }
    }

    /**
     * 发送清除所有推送的同步请求
     */
    public void clearAllRegisterPush() {
        // Goes straight to the socket and leaves mParams and the heartbeat list unchanged.
        sendTextMessage(RequestUtils.getSyncPushRequest(2021).toString());
    }

    private List<String> getDeleteRequests() {
        List<String> result = new ArrayList<>(mParams.size());
        for (WebSocketContract.PushParameter param : mParams) {
            result.add(param.getRequest(false, false));
        }
        return result;
    }

    /**
     * 删除某个tick、quote推送
     */
    public void unregisterPush(WebSocketContract.PushParameter param) {

        // Removes the parameter locally and from the heartbeat first, then sends its delete
        // request.
        if (param != null) {
            removePushParameter(param);
            removeHeartBeatRequest(param.getRequest(true, true));
            deletePushRegister(param.getRequest(false, false));
        }
    }

    /**
     * @param requestBody 删除请求的body
     */
    private void deletePushRegister(String requestBody) {
        LogUtils.DEBUG.v(TAG, "发送删除推送信息：" + requestBody);
        sendTextMessage(requestBody);
    }

    @Override
    public void disconnect() {
        // disconnect also clears disconnectedWithoutRetry, so disconnectWithoutRetry must set the
        // flag after this call, not before.
        super.disconnect();
        isDisconnectCalled = true;
        disconnectedWithoutRetry = false;
        if (null != heartBeat) heartBeat.stop();
    }

    /**
     * 断开连接，不重试
     */
    @Override
    public void disconnectWithoutRetry() {
        disconnect();
        disconnectedWithoutRetry = true;
    }

    private void clearHeartBeatRequests() {
        if (null != heartBeat) {
            heartBeat.clearRequest();
        }
    }

    private void addHeartBeatRequest(String request) {
        if (null != heartBeat) {
            heartBeat.updateRequest(request);
        }
    }

    private void removeHeartBeatRequest(String request) {
        if (null != heartBeat) {
            heartBeat.removeRequest(request);
        }
    }

    /**
     * Replaces the heartbeat list; unlike the single-request update, the list form does not filter
     * duplicates or empty strings.
     */
    public void addAllHeartBeatRequest(List<String> list) {
        if (null != heartBeat) {
            heartBeat.clearRequest();
            heartBeat.updateRequest(list);
        }
    }

    /**
     * 发送websocket 链接成功后，启动发送心跳定时器
     */
    @Override
    public void onOpen() {
        super.onOpen();
        connectState = STATE_OPEN;
        isDisconnectCalled = false;

        // A stopped Timer cannot schedule again, so a fresh HeartBeatTimer is built and loaded
        // with every stored parameter's sync request before it starts.
        if (null != heartBeat) heartBeat.stop();
        heartBeat = new HeartBeatTimer(getWebSocketConnection());

        List<String> timerPushRequests = new ArrayList<>(mParams.size());

        for (WebSocketContract.PushParameter param : mParams) {
            timerPushRequests.add(param.getRequest(true, true));
        }
        heartBeat.updateRequest(timerPushRequests);
        heartBeat.start();
    }

    /**
     * The state becomes CLOSE, then the matching disconnect variant is called so that disconnect's
     * reset of the no-retry flag does not undo a no-retry request.
     */
    @Override
    public void onClose(int code, String reason, boolean remote) {
        super.onClose(code, reason, remote);
        connectState = STATE_CLOSE;
        if (null != heartBeat) heartBeat.stop();
        if (disconnectedWithoutRetry) disconnectWithoutRetry(); else disconnect();
        printState();

        String url = getAddress();
        if (!TextUtils.isEmpty(url) && url.startsWith("ws://null:0")) {
            String newUrl = AccountUtil.getQuotationPushUrl();
            LogUtils.DEBUG.e(TAG, "onClose() oldAddress=" + url + ", newAddress=" + newUrl);
            setAddress(newUrl);
        }

        startReconnect();
    }

    /**
     * 发生错误就断开连接，然后尝试重连
     *
     * @param ex #Error
     */
    @Override
    public void onError(Exception ex) {
        super.onError(ex);
        connectState = STATE_ERROR;
        if (disconnectedWithoutRetry) disconnectWithoutRetry(); else disconnect();
        startReconnect();
    }


    /**
     * Sends nothing while disconnected; the caller still records the sync request, so onOpen can
     * restore the heartbeat.
     */
    private void registerPush(final String pushString) {
        isUnregister = false;
        if (isConnected()) {
            LogUtils.DEBUG.d(TAG, "发送添加推送信息：" + pushString);
            sendTextMessage2(pushString);
        }
    }

    private void log(String message) {
        LogUtils.DEBUG.d(TAG, message);
    }

    /**
     * One shared Runnable instance, so removeCallbacks can find and cancel the pending reconnect.
     */
    private final Runnable reconnectTask = this::reconnect;

    private void addReconnectTask() {
        // Reconnects 15 s after being posted unless removeReconnectTask runs first.
        if (null != mMasterHandler) mMasterHandler.postDelayed(reconnectTask, 15000);
    }

    private void removeReconnectTask() {
        // the reconnect task is posted on mMasterHandler
        if (null != mMasterHandler) mMasterHandler.removeCallbacks(reconnectTask);
    }

    /**
     * Sets isStopReconnect permanently for this instance: startReconnect and delayReconnect then
     * only remove tasks and never post new ones.
     */
    public void stopReconnectTask() {
        isStopReconnect = true;
        removeReconnectTask();
    }

    /**
     * Calls clear on each parameter, then empties mParams and the heartbeat list, so a later
     * registerPush() has nothing to resend.
     */
    public void clear() {
        for (WebSocketContract.PushParameter param : mParams) {
            if (param != null) {
                param.clear();
            }
        }
        mParams.clear();
        clearHeartBeatRequests();
    }

    private boolean needReconnect() {
        // Same checks as canReceivePush, plus the no-retry flag, which blocks reconnecting after a
        // hide or destroy.
        return !isPause && !isStop && !isDestroy && isFragmentShown && !disconnectedWithoutRetry;
    }


    /**
     * Set only by disconnectWithoutRetry and cleared by connect, reconnect and disconnect.
     */
    private boolean disconnectedWithoutRetry = false;

    private boolean canReceivePush() {
        return !isPause && !isStop && !isDestroy && isFragmentShown;
    }

    private boolean canSyncPush() {
        //检查界面生命周期是否停止掉了
        return !isPause && !isStop && !isDestroy && isFragmentShown;
    }

    /**
     * Runs on its own Timer thread, separate from the main and worker handlers; it reads the outer
     * lifecycle flags and shares lastGotSyncTime and lastSentSyncTime with handleMessageImpl.
     */
    private class HeartBeatTimer extends Timer {
        private TimerTask timerTask;
        private final WebSocketConnection websocketConnection;
        private final List<String> requests;

        HeartBeatTimer(WebSocketConnection connection) {
            websocketConnection = connection;
            requests = new ArrayList<>();
        }

        void start() {
            // A second start call is ignored while a task is scheduled.
            if (timerTask != null) return;
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    String tag = !TextUtils.isEmpty(getName()) ? getName() : "[push]";
                    try {
                        // Sends all sync requests only while the connection exists, reports
                        // connected and the screen is active; otherwise it may reconnect instead.
                        if (websocketConnection != null && websocketConnection.isConnected() && canSyncPush()) {
                            log("执行同步推送定时器。tag=" + tag);
                            for (String request : requests) {
                                websocketConnection.sendTextMessage(request);
                                log("同步推送>>" + getName() + ">> " + request);
                            }

                            // With no requests the send stamp is not updated, so no stall check
                            // runs while nothing is subscribed.
                            if (requests.isEmpty()) {
                                log("同步推送>>" + getName() + ">> 没有推送请求");
                                return;
                            }

                            lastSentSyncTime = System.currentTimeMillis();

                            // The first send after a reset seeds the reply stamp, so the 90 s
                            // window is measured from this send.
                            if (lastGotSyncTime == 0) {
                                lastGotSyncTime = lastSentSyncTime;
                            } else if ((lastSentSyncTime - lastGotSyncTime) >= SYNC_DELAY_PUSH) {
                                // The check is repeated 1 s later on the main thread, so a reply
                                // that arrives within that second cancels the reconnect.
                                mMasterHandler.postDelayed(() -> {
                                    long timeDif = lastSentSyncTime - lastGotSyncTime;
                                    if (timeDif >= SYNC_DELAY_PUSH) {
                                        if (websocketConnection.isConnected()) {
                                            // A connection that is still up but silent is dropped,
                                            // then delayReconnect queues the reconnect; a
                                            // connection already down reconnects at once if the
                                            // lifecycle allows it.
                                            disconnect();
                                            delayReconnect();
                                            String msg = "tag=" + tag + "，三次同步推送没有收到回包，断开连接，然后重连!";
                                            log(msg);
                                        } else {
                                            if (needReconnect()){
                                                reconnect();
                                                String msg = "tag=" + tag + "，三次同步推送没有收到回包，重新连接!";
                                                log(msg);
                                            }
                                        }

                                        // Resetting to 0 makes the next send seed a new window
                                        // instead of firing again at once.
                                        lastGotSyncTime = 0;
                                    }
                                    String msg = "tag=" + tag + "，三次同步推送没有收到回包，断开连接：lastSentSyncTime-lastGotSyncTime=" + timeDif;
                                    log(msg);
                                }, 1000);
                            }
                        } else {
                            //判断界面关闭生命周期状态
                            String msg = "执行同步推送定时器，不同步。tag=" + tag
                                    + ", isUnregister=" + isUnregister
                                    + ", canSyncPush=" + canSyncPush()
                                    + ", needReconnect=" + needReconnect()
                                    + ", webSocketConnection=" + websocketConnection
                                    + ", isConnected=" + (websocketConnection != null && websocketConnection.isConnected());
                            log(msg);
                            // A connection object that exists but is not connected, while the
                            // screen is active, leads to a direct reconnect here; the reply stamp
                            // is reset so the new connection gets a full 90 s.
                            if (websocketConnection != null && !websocketConnection.isConnected() && canSyncPush() && needReconnect()) {
                                lastGotSyncTime = 0;
                                reconnect();
                            msg = "执行同步推送定时器，不同步但重连：网络对象不为null，但连接状态是false，其他重连条件都允许。";
                                log(msg);
                            }
                        }
                    } catch (Throwable e) {
                        LogUtils.ERROR.e(TAG, "HeartBeatTimer run() error", e);
                    }
                }
            };
            // First run is immediate, then the task repeats at a fixed delay of 30 s.
            schedule(timerTask, 0, SYNC_PUSH);
        }

        void stop() {
            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
            }
            // Cancelling the Timer ends its thread, so this instance cannot be started again.
            cancel();
        }

        void updateRequest(String request) {
            // Empty strings and exact duplicates are skipped, so registering the same parameter
            // twice sends its sync request only once per tick.
            if (!TextUtils.isEmpty(request) && !requests.contains(request)) {
                requests.add(request);
            }
        }

        void removeRequest(String request) {
            requests.remove(request);
        }

        void updateRequest(List<String> list) {
            if (list != null && list.size() > 0) requests.addAll(list);
        }

        void clearRequest() {
            requests.clear();
        }
    }

    /**
     * Written by handleMessageImpl and by the timer; 0 in lastGotSyncTime means no window is
     * running.
     */
    private long lastGotSyncTime = 0, lastSentSyncTime = 0;

    public synchronized boolean isNeedInterceptPush() {
        return needInterceptPush;
    }

    public synchronized void setNeedInterceptPush(boolean needInterceptPush) {
        this.needInterceptPush = needInterceptPush;
    }

    /**
     * Moves through OPENING or REOPENING on connect, OPEN on onOpen, and CLOSE or ERROR on close
     * or error; delayReconnect reads it.
     */
    private int connectState = STATE_PREPARE;

    @Override
    public void onResume() {
        // Subscriptions are restored only on a return from pause while the fragment is shown:
        // resent when still connected, otherwise by opening a new connection.
        if (isPause && isFragmentShown) {
            if (isConnected()) {
                registerPush();
            } else {
                connect();
            }
        }
        isPause = false;
        isStop = false;
        isDestroy = false;
    }


    @Override
    public void onStart() {
        isStop = false;
        isDestroy = false;
    }

    @Override
    public void onCreate() {
        isPause = false;
        isStop = false;
        isDestroy = false;
        // Connects only if not already connected; the flags are cleared first, so the connection
        // is not blocked by stale lifecycle state.
        if (!isConnected()) {
            connect();
        }
    }

    @Override
    public void onPause() {
        // Delete requests need an open connection, so they go out before disconnect; isPause then
        // blocks any reconnect triggered by the close.
        if (isConnected()) {
            unregisterPush();
        }
        disconnect();
        isPause = true;
        isStop = false;
        isDestroy = false;
    }


    @Override
    public void onStop() {
        isPause = true;
        isStop = true;
        isDestroy = false;
    }


    @Override
    public void onDestroy() {
        // The delete requests, the parameter clearing and the no-retry disconnect run only while
        // connected; mParams is emptied in either case.
        if (isConnected()) {
            unregisterPush();
            clear();
            disconnectWithoutRetry();
        }
        if (mParams != null) {
            mParams.clear();
        }
        if (mWSManager != null) {
            mWSManager.onDestroy();
            mWSManager = null;
        }

        //工作线程处理类
        if (mHandlerThreadHelper != null) {
            // The worker thread is quit and both handlers are cleared and nulled, so any reconnect
            // or stall task still queued is dropped.
            mHandlerThreadHelper.quitSafely();
        }

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        if (mMasterHandler != null) {
            mMasterHandler.removeCallbacksAndMessages(null);
            mMasterHandler = null;
        }

        isPause = true;
        isStop = true;
        isDestroy = true;
    }


    @Override
    public void onFragmentShown() {
        // Uses the stored parameters: resent when connected, otherwise connect clears the no-retry
        // flag and opens a new connection.
        if (isConnected()) {
            registerPush();
        } else {
            connect();
        }
        isFragmentShown = true;
    }


    @Override
    public void onFragmentHidden() {
        if (isConnected()) {
            unregisterPush();
        }
        // No-retry disconnect, so the close does not queue a reconnect while the fragment is
        // hidden.
        disconnectWithoutRetry();
        isFragmentShown = false;
    }

    @Override
    public void onDestroyView() {
        // Unlike onFragmentHidden, this also clears every parameter, so showing the fragment again
        // starts with no subscriptions.
        if (isConnected()) {
            unregisterPush();
        }
        clear();
        disconnectWithoutRetry();
    }

    public boolean isPause() {
        return isPause;
    }

    public boolean isStop() {
        return isStop;
    }

    public boolean isDestroy() {
        return isDestroy;
    }

    public boolean isFragmentShown() {
        return isFragmentShown;
    }


    /**
     * 打印当前生命周期与重连状态
     */
    private void printState() {
        // Logged on every close, to show which flags allow or block the reconnect that follows.
        LogUtils.DEBUG.e(TAG, "[" + getName() + "]" +
                "pause=" + isPause
                + ", stop=" + isStop
                + ", destroy=" + isDestroy
                + ", fragment=" + isFragmentShown
                + ", withoutRetry=" + disconnectedWithoutRetry);
    }
}
