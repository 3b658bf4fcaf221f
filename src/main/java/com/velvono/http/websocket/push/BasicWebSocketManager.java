/*
 * Holds at most one WebSocketConnection and forwards its events to a WebSocketCallback. connect
 * builds a new connection and handler, sized by payloadLength, unless the current connection is
 * already connected. disconnectWebSocket disconnects, destroys and nulls the connection so a later
 * connect starts fresh. Binary frames go to onBinaryMessage and are also decoded into onMessage.
 */
package com.velvono.http.websocket.push;

import android.text.TextUtils;
import android.util.Log;

import com.velvono.http.websocket.WebSocket;
import com.velvono.http.websocket.WebSocketConnection;
import com.velvono.http.websocket.WebSocketOptions;

import net.valvarex.toolkit.log.LogUtils;

public class BasicWebSocketManager {

    private static final String TAG = "BasicWebSocketManager";

    /**
     * 推送服务器地址
     **/
    private String mAddress;

    /**
     * 用于存储回调对象的缓存
     **/
    private final WebSocketCallback mCallback;

    private WebSocketConnection webSocketConn;
    private WebSocket.ConnectionHandler connectionHandler;

    /**
     * Fields are assigned before the check, but a null or empty address still throws, so no
     * instance is returned.
     */
    BasicWebSocketManager(String address, WebSocketCallback callback) {
        this.mAddress = address;
        this.mCallback = callback;
        if(TextUtils.isEmpty(address)){
        	throw new NullPointerException("address is null");
        }
    }

    public void connect() {
        connect(1024 * 128);
    }

    public void connect(int payloadLength) {
        // A connection that exists but is not connected is replaced by a new object rather than
        // reused.
        if( null != webSocketConn && webSocketConn.isConnected() ) return;
        try {
            webSocketConn = new WebSocketConnection();
            connectionHandler = new WebSocket.ConnectionHandler() {

                @Override
                public void onOpen() {
                    if (mCallback != null) {
                        mCallback.onOpen();
                    }
                    LogUtils.DEBUG.e(TAG, "onOpen");
                }

                @Override
                public void onClose(int code, String reason) {
                    // The third argument is always false on this path.
                    if (mCallback != null) {
                        mCallback.onClose(code, reason, false);
                    }
                    LogUtils.DEBUG.e(TAG, "onClose");
                }

                @Override
                public void onTextMessage(String payload) {
                    if (mCallback != null) {
                        // Exceptions thrown by the callback are caught here so they do not reach
                        // the connection's handler.
                        try {
                            mCallback.onMessage(payload);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onRawTextMessage(byte[] payload) {
                    if (mCallback != null) {
                        mCallback.onRawTextMessage(payload);
                    }
                    LogUtils.DEBUG.e(TAG, "onRawTextMessage");
                }

                @Override
                public void onBinaryMessage(byte[] payload) {
                    if (mCallback != null) {
                        mCallback.onBinaryMessage(payload);
                        try {
                            // Decodes with the platform default charset, so the same bytes reach
                            // both onBinaryMessage and onMessage.
                            String binary = new String(payload);
                            mCallback.onMessage(binary);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    LogUtils.DEBUG.e(TAG, "onBinaryMessage");
                }
            };
            WebSocketOptions webSocketOptions = new WebSocketOptions();
            // Both limits get the same value, for example 131072 when called from
            // AbsBusinessManager.
            webSocketOptions.setMaxFramePayloadSize(payloadLength);
            webSocketOptions.setMaxMessagePayloadSize(payloadLength);

            // 建立websocket连接
            webSocketConn.connect(mAddress, connectionHandler, webSocketOptions);
        } catch (Exception e) {
            // Setup failures are only logged. webSocketConn keeps the newly created object, and
            // isConnected reports on it.
            Log.e(TAG, "WebSocket连接异常", e);
        }
    }

    // 发送消息到服务器
    public final boolean sendTextMessage(String message) {
        // Returns false without queuing when there is no connected socket.
        if (webSocketConn != null && webSocketConn.isConnected()) {
            return webSocketConn.sendTextMessage(message);
        }
        return false;
    }

    // 断开与服务器的连接
    void disconnectWebSocket() {
        try {
            if (null != webSocketConn) {
                webSocketConn.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block runs even when disconnect throws, so webSocketConn always ends up
            // null and isConnected then returns false.
            onDestroy();
            connectionHandler = null;
        }
    }

    boolean isConnected() {
        return null != webSocketConn && webSocketConn.isConnected();
    }

    WebSocketConnection getWebSocketConnection() {
        return webSocketConn;
    }

    public final void setAddress(String address) {
        // Null or empty input leaves the current address unchanged.
        if (!TextUtils.isEmpty(address)) {
            this.mAddress = address;
        }
    }

    // 回收资源
    public void onDestroy() {
        // A second call does nothing because the reference is already null.
        if (null != webSocketConn) {
            webSocketConn.onDestroy();
            webSocketConn = null;
        }
    }
}
