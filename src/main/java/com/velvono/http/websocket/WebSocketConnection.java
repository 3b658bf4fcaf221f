/*
 * Wraps a Java-WebSocket client. connect checks the address, closes any earlier client and then
 * starts a new one in the background. The client's callbacks run on its own threads, and post
 * moves each event to the main thread. post drops an event if its client has since been replaced
 * or onDestroy has cleared the handler. Text messages, binary messages and pings are checked
 * against the WebSocketOptions limits before delivery.
 */
package com.velvono.http.websocket;

import android.os.Handler;
import android.os.Looper;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.framing.Framedata;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.net.URISyntaxException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * WebSocket 客户端连接（ws/wss）。事件在主线程交给 {@link WebSocket.ConnectionHandler}；
 * 超过 {@link WebSocketOptions} 负载上限的消息以 1009 关闭连接。
 */
public class WebSocketConnection {

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private Client mClient;
    private WebSocket.ConnectionHandler mHandler;
    private WebSocketOptions mOptions;

    /**
     * 异步建立连接
     *
     * @throws IllegalArgumentException 地址不合法
     */
    public void connect(String address, WebSocket.ConnectionHandler handler, WebSocketOptions options) {
        URI uri;
        try {
            uri = new URI(address);
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException("invalid websocket address: " + address, e);
        }
        if (uri.getHost() == null || uri.getHost().isEmpty()) {
            throw new IllegalArgumentException("invalid websocket address: " + address);
        }
        // Closes the previous client first. Its late events are then ignored, because post
        // compares the event's source with mClient, which is replaced below.
        disconnect();
        mHandler = handler;
        // Null options fall back to the 128 KB defaults.
        mOptions = options != null ? options : new WebSocketOptions();
        mClient = new Client(uri);
        // Returns at once. onOpen, or onClose on failure, arrives later through post.
        mClient.connect();
    }

    public boolean isConnected() {
        // mClient is read once into a local, so a concurrent onDestroy cannot null it between the
        // check and the use.
        Client client = mClient;
        return client != null && client.isOpen();
    }

    /**
     * 发送文本消息
     *
     * @return 未连接或发送失败时为 false
     */
    public boolean sendTextMessage(String payload) {
        Client client = mClient;
        // A null payload returns false instead of being handed to the client.
        if (client == null || !client.isOpen() || payload == null) {
            return false;
        }
        try {
            client.send(payload);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * 正常关闭连接（1000）
     */
    public void disconnect() {
        Client client = mClient;
        // A client that is still connecting is not yet closed, so it is closed here as well.
        if (client != null && !client.isClosed()) {
            client.close(CloseFrame.NORMAL);
        }
    }

    /**
     * 关闭连接并不再回调事件
     */
    public void onDestroy() {
        // The handler is cleared first, so the onClose that disconnect triggers is dropped by
        // post.
        mHandler = null;
        disconnect();
        mClient = null;
    }

    private void post(Client source, Runnable event) {
        mMainHandler.post(() -> {
            // Checked on the main thread when the event runs, not when it is posted. A replaced
            // client or a cleared handler discards the event.
            if (source == mClient && mHandler != null) {
                event.run();
            }
        });
    }

    private class Client extends WebSocketClient {

        Client(URI uri) {
            super(uri);
        }

        private boolean tooLarge(int length) {
            // Messages over the limit close the connection with TOOBIG and are not delivered. With
            // the default of 131072 bytes, a 131073-byte message is dropped.
            if (length > mOptions.getMaxMessagePayloadSize()) {
                close(CloseFrame.TOOBIG, "message payload too large: " + length);
                return true;
            }
            return false;
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
            post(this, () -> mHandler.onOpen());
        }

        @Override
        public void onWebsocketPing(org.java_websocket.WebSocket conn, Framedata f) {
            // An oversized ping closes the connection instead of being answered. Smaller pings go
            // to the library default, which answers with a pong.
            if (f.getPayloadData().remaining() > mOptions.getMaxFramePayloadSize()) {
                close(CloseFrame.TOOBIG, "frame payload too large");
                return;
            }
            super.onWebsocketPing(conn, f);
        }

        @Override
        public void onMessage(String message) {
            // The limit applies to the UTF-8 byte length, so text of multi-byte characters reaches
            // it with fewer characters.
            final byte[] raw = message.getBytes(StandardCharsets.UTF_8);
            if (tooLarge(raw.length)) {
                return;
            }
            post(this, () -> {
                // onRawTextMessage runs first. The null check means that if this handler calls
                // onDestroy inside it, onTextMessage is skipped.
                mHandler.onRawTextMessage(raw);
                if (mHandler != null) {
                    mHandler.onTextMessage(message);
                }
            });
        }

        @Override
        public void onMessage(ByteBuffer bytes) {
            // Copies the remaining bytes into an array before posting, so the main thread never
            // reads the buffer later.
            final byte[] data = new byte[bytes.remaining()];
            bytes.get(data);
            if (tooLarge(data.length)) {
                return;
            }
            post(this, () -> mHandler.onBinaryMessage(data));
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
            // The remote flag is not passed on to the handler.
            post(this, () -> mHandler.onClose(code, reason));
        }

        @Override
        public void onError(Exception ex) {
            // onClose follows every error that ends the connection
        }
    }
}
