/*
 * Push-connection events. Unlike WebSocket.ConnectionHandler, close also reports whether it was
 * clean, and errors arrive through onError.
 */
package com.velvono.http.websocket.push;

/**
 * 推送连接的回调。
 */
public interface WebSocketCallback {
    void onOpen();

    void onMessage(String text);

    void onBinaryMessage(byte[] data);

    void onRawTextMessage(byte[] data);

    /**
     * @param wasClean 是否为正常关闭
     */
    void onClose(int code, String reason, boolean wasClean);

    void onError(Exception e);
}
