/*
 * Wraps a BasicWebSocketManager and funnels connect, disconnect, reconnect, queued sends and
 * incoming text through a Handler bound to the main looper, so these steps run one at a time on
 * the main thread in the order they were posted. Text from the connection callbacks is posted as
 * WHAT_GET and ends in the overridable handleMessage(String). Queued sends report their outcome
 * through onSendResultFor. sendTextMessage instead sends at once on the caller's thread.
 * Subclasses customise behaviour by overriding handleMessage(String), onSendResultFor and
 * getPayloadLength.
 */
package com.velvono.http.websocket.push;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.velvono.http.websocket.WebSocketConnection;

import net.valvarex.toolkit.log.LogUtils;

public abstract class AbsBusinessManager implements WebSocketCallback, Handler.Callback, BusinessLifeCycleCallback {


    /**
     * 发送数据
     **/
    private static final int WHAT_SEND = 0;

    /**
     * 解析数据
     **/
    private static final int WHAT_GET = 1;

    /**
     * 连接
     **/
    private static final int WHAT_CONNECT = 2;

    /**
     * 断开连接
     **/
    private static final int WHAT_DISCONNECT = 3;

    /**
     * 重连
     */
    private static final int WHAT_RECONNECT = 4;

    /**
     * 该类的TAG
     **/
    private static final String TAG = "AbsBusinessManager#WebSocket";

    /**
     * 业务名称
     */
    private String name;

    /**
     * 地址
     */
    private String address;

    /**
     * 用于同步控制发送和解析消息任务
     **/
    private Handler mThreadHandler;

    /**
     * WS操作类
     **/
    protected BasicWebSocketManager mWSManager;

    /**
     * If address is null or empty, the BasicWebSocketManager constructor throws and init only logs
     * it. mWSManager and mThreadHandler then stay null, so every posted operation is silently
     * dropped and isConnected returns false.
     */
    public AbsBusinessManager(String name, String address) {
        this.name = name;
        this.address = address;
        init();
    }

    private void init() {
        try {
            mWSManager = new BasicWebSocketManager(address, this);
            initHandlerThread();
        } catch (Exception e) {
            LogUtils.DEBUG.e(TAG, e.getMessage());
        }

    }

    /**
     * 直接发送数据，连接断开时不发送。
     *
     * @param text
     *     发送的内容
     */
    public final boolean sendTextMessage(String text) {
        // Sends synchronously on the calling thread. It returns false when the socket is not
        // connected or mWSManager is null.
        if (isConnected()) {
            LogUtils.DEBUG.d(getClass().getSimpleName(), "send==>>" + text);
            if (null != mWSManager) {
                return mWSManager.sendTextMessage(text);
            }
        } else {
            // 输出提示信息
            LogUtils.DEBUG.e(TAG, "无法发送信息，连接已断开");
        }
        return false;
    }

    /**
     * 通过Handler在主线程发送数据，发送结果回调onSendResultFor。
     *
     * @param text
     *     发送的内容
     */
    public final void sendTextMessage2(String text) {
        // The send happens later inside handleMessage on the main thread, where onSendResultFor
        // receives the outcome. No result is reported if mWSManager is null.
        sendHandlerMessage(WHAT_SEND, text);
    }

    /**
     * 断开连接
     */
    public void disconnect() {
        // Runs disconnectWebSocket on the main thread, which also destroys and drops the
        // connection object, so the next connect builds a fresh one.
        sendHandlerMessage(WHAT_DISCONNECT, null);
    }

    /**
     * 断开连接并不重连
     */
    public void disconnectWithoutRetry() {
        sendHandlerMessage(WHAT_DISCONNECT, null);
    }

    /**
     * 判断是否已经连接上
     */
    public final boolean isConnected() {
        // The catch also covers a null mWSManager after a failed init, which reads as not
        // connected.
        try {
            return mWSManager.isConnected();
        } catch (Exception e) {
            LogUtils.DEBUG.e(TAG, e.getMessage());
            return false;
        }
    }

    public WebSocketConnection getWebSocketConnection() {
        try {
            return mWSManager.getWebSocketConnection();
        } catch (Exception e) {
            LogUtils.DEBUG.e(TAG, e.getMessage());
            return null;
        }
    }

    /**
     * 连接
     */
    public void connect() {
        sendHandlerMessage(WHAT_CONNECT, null);
    }

    /**
     * 重连
     */
    public void reconnect() {
        // The connected check happens when the message is handled, not when it is posted. A needed
        // connect is posted as a further WHAT_CONNECT, so it runs in a later handler turn.
        sendHandlerMessage(WHAT_RECONNECT, null);
    }

    @Override
    public void onOpen() {
        LogUtils.PUSH.v(TAG, getMsgTag() + " onOpen() ");
    }

    /**
     * @return the payloadLength
     */
    protected int getPayloadLength() {
        // Returns 1024 * 128 = 131072. handleMessage passes it to connect, which applies it as
        // both the max frame size and the max message payload size.
        return 1024 * 128;
    }

    @Override
    public void onMessage(String text) {
        LogUtils.PUSH.v(TAG, getMsgTag() + " onMessage() \n" + text);
        // Posting the text lets handleMessage(String) run on the main thread in arrival order,
        // rather than on the socket's callback thread.
        sendHandlerMessage(WHAT_GET, text);
    }

    @Override
    public void onRawTextMessage(byte[] payload) {
        LogUtils.PUSH.v(TAG, getMsgTag() + " onRawTextMessage() \n" + new String(payload));

    }

    @Override
    public void onBinaryMessage(byte[] payload) {
        LogUtils.PUSH.v(TAG, getMsgTag() + " onBinaryMessage() \n" + new String(payload));

    }

    @Override
    public void onClose(int code, String reason, boolean isInvoke) {
        LogUtils.DEBUG.e(TAG, getMsgTag() + " onClose() code=" + code + ", msg=" + reason
            + ", remote=" + isInvoke);
    }

    @Override
    public void onError(Exception e) {
        LogUtils.DEBUG.e(TAG, getMsgTag() + " onError() " + e.toString(), e);
    }

    /**
     * Produces text such as "[name:address/threadName tid=id]" using the thread that delivered the
     * event.
     */
    private String getMsgTag() {
        return "[" + name + ":" + address + "/" + Thread.currentThread().getName() + " tid="
            + Thread.currentThread().getId() + "]";
    }

    private void initHandlerThread() {
        // Locks on the class object, so handler creation is serialised across all instances, not
        // just this one.
        synchronized (AbsBusinessManager.class) {
            mThreadHandler = new Handler(Looper.getMainLooper(), this);
        }
    }

    /**
     * A message is dropped when mThreadHandler is null. If posting throws, the handler is
     * recreated, but the failed message is not posted again.
     */
    private void sendHandlerMessage(int what, String payload) {
        try {
            if (null != mThreadHandler) {
                Message message = Message.obtain();
                message.what = what;
                message.obj = payload;
                mThreadHandler.sendMessage(message);
            }
        } catch (Exception e) {
            String exception = e.getMessage();
            LogUtils.ERROR.e(TAG, exception);
            initHandlerThread();
        }
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getAddress() {
        return address;
    }

    public final void setAddress(String address) {
        // A null or empty address is ignored and the old one kept. A new address only takes effect
        // when connect next builds a connection.
        if (!TextUtils.isEmpty(address)) {
            if (null != mWSManager) {
                mWSManager.setAddress(address);
            }
            this.address = address;
        }
    }

    /**
     * 发送完成后的结果
     * @param result
     */
    protected void onSendResultFor(boolean result, String text){
        LogUtils.DEBUG.i(TAG, (result?"发送推送信息成功":"发送推送信息失败")+">>"+text);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Each known code returns true to mark the message as handled. Any other code returns
        // false.
        if (msg.what == WHAT_SEND) {
            if (null != mWSManager) {
                boolean result = mWSManager.sendTextMessage((String) msg.obj);
                onSendResultFor(result, (String) msg.obj);
            }
            return true;
        } else if (msg.what == WHAT_GET) {
            // A non-String payload is passed on as an empty string, so handleMessage(String) never
            // receives null.
            handleMessage(msg.obj instanceof String ? (String) msg.obj : "");
            return true;
        } else if (msg.what == WHAT_CONNECT) {
            if (null != mWSManager) {
                // Has no effect when the current connection is already connected, because
                // BasicWebSocketManager.connect returns early.
                mWSManager.connect(getPayloadLength());
            }
            return true;
        } else if (msg.what == WHAT_DISCONNECT) {
            if (null != mWSManager) {
                mWSManager.disconnectWebSocket();
            }
            return true;
        } else if (msg.what == WHAT_RECONNECT) {
            if (!isConnected()) {
                connect();
            }
            return true;
        }

        return false;
    }

    /**
     * 处理返回的信息
     *
     * @param text
     */
    protected void handleMessage(String text) {

    }
}
