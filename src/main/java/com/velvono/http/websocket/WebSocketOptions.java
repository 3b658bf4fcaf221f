/*
 * Holds two byte limits that WebSocketConnection checks on pings and on every message. Both
 * default to 131072 bytes (128 KB).
 */
package com.velvono.http.websocket;

/**
 * WebSocket 连接选项：单帧与整条消息的最大负载（字节）。
 */
public class WebSocketOptions {

    private int maxFramePayloadSize = 128 * 1024;
    private int maxMessagePayloadSize = 128 * 1024;

    public int getMaxFramePayloadSize() {
        return maxFramePayloadSize;
    }

    public void setMaxFramePayloadSize(int size) {
        // Zero or negative sizes are ignored and the previous limit stays; the same holds for the
        // message limit.
        if (size > 0) {
            maxFramePayloadSize = size;
        }
    }

    public int getMaxMessagePayloadSize() {
        return maxMessagePayloadSize;
    }

    public void setMaxMessagePayloadSize(int size) {
        if (size > 0) {
            maxMessagePayloadSize = size;
        }
    }
}
