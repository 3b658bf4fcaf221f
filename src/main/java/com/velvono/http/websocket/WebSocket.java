/*
 * Events a WebSocketConnection delivers: open, close with a code and reason, each text message as
 * both raw UTF-8 bytes and a string, and binary messages.
 */
package com.velvono.http.websocket;

/**
 * WebSocket 连接的事件。
 */
public interface WebSocket {

    /**
     * 连接事件的处理者，回调在主线程执行
     */
    interface ConnectionHandler {
        void onOpen();

        void onClose(int code, String reason);

        void onTextMessage(String payload);

        /** 文本消息的 UTF-8 原始字节 */
        void onRawTextMessage(byte[] payload);

        void onBinaryMessage(byte[] payload);
    }
}
