/*
 * Extends the Java-WebSocket client so that open, message, error and close events are forwarded to
 * a DZWebSocketCallback. Close-initiated and closing events are logged in debug builds after the
 * library has handled them. On API levels below 24 it replaces the library's SSL parameter setup
 * with its own host-name check against the TLS session, and a failed check throws and so fails the
 * connection. The callback field is meant to be set before connecting, since events that arrive
 * while it is null are dropped.
 */
package dz.app.quote.network;

import android.os.Build;
import android.util.Log;

import dz.app.quote.DZUtils;

import java.net.URI;
import java.util.Map;

import java.net.Socket;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

import org.java_websocket.WebSocket;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ServerHandshake;

/**
 * 扩展此类以解决在android 7下的兼容问题，和更多诸如断开连接状态的监听接口
 */
public class DZWebSocketClient extends WebSocketClient {

    /**
     * @param serverUri        服务地址 like wss://127.0.0.1:9999
     * @param connectTimeout ms
     */
    public DZWebSocketClient(URI serverUri, int connectTimeout) {
        // Uses the RFC 6455 draft and no extra headers, and passes connectTimeout on to the
        // library.
        super(serverUri, new Draft_6455(), null, connectTimeout);
    }

    public DZWebSocketClient(URI serverUri) {
        super(serverUri);
    }

    public DZWebSocketClient(URI serverUri, Draft draft) {
        super(serverUri, draft);
    }

    public DZWebSocketClient(URI serverUri, Map<String, String> extraHeaders) {
        super(serverUri, extraHeaders);
    }

    public DZWebSocketClient(URI serverUri, Draft draft, Map<String, String> extraHeaders) {
        super(serverUri, draft, extraHeaders);
    }

    public DZWebSocketClient(URI serverUri, Draft draft, Map<String, String> extraHeaders, int connectTimeout) {
        super(serverUri, draft, extraHeaders, connectTimeout);
    }


    /**
     * Set by the owner after construction; each forwarding method checks it for null.
     */
    public DZWebSocketCallback callback;


    @Override
    public void onClose(int code, String reason, boolean remote) {
        if (callback != null) callback.onClose(code, reason, remote);
    }

    @Override
    public void onCloseInitiated(int code, String reason) {
        // super runs first so the library's own handling of the close stays in place ahead of the
        // debug log.
        super.onCloseInitiated(code, reason);
        if (DZUtils.isDebug())
            Log.e("WebSocketClient", "onCloseInitiated() code=" + code + ", reason=" + reason);
    }

    @Override
    public void onClosing(int code, String reason, boolean remote) {
        super.onClosing(code, reason, remote);
        if (DZUtils.isDebug())
            Log.e("WebSocketClient", "onClosing() code=" + code + ", reason=" + reason);
    }

    @Override
    public void onError(Exception ex) {
        if (callback != null) callback.onError(ex);
    }

    @Override
    public void onMessage(String message) {
        if (callback != null) callback.onMessage(message);
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        if (callback != null) callback.onOpen();
    }

    @Override
    public void onSetSSLParameters(SSLParameters sslParameters) {
        try {
            // The library's SSL parameter setup, including endpoint identification, runs only on
            // API level 24 (N) and above. Below that the host name is checked against the TLS
            // session. Any exception is logged and then fails the connection.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                super.onSetSSLParameters(sslParameters);
            } else {
                verifyHostname();
            }
        } catch (Exception e) {
            Log.e("WebSocketClient", "onSetSSLParameters() " + e.toString(), e);
            throw new IllegalStateException(e);
        }
    }

    private void verifyHostname() {
        // The socket is the one the library opened; only an SSLSocket has a session, so a plain
        // socket fails the check.
        Socket socket = getSocket();
        // getSession on an SSLSocket starts the handshake if it has not run yet.
        SSLSession session = socket instanceof SSLSocket ? ((SSLSocket) socket).getSession() : null;
        String host = getURI().getHost();
        // The host comes from the URI and is matched against the server certificate by the
        // platform's default verifier; a missing session or a mismatch throws, and
        // onSetSSLParameters wraps that exception again.
        if (session == null || !HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session)) {
            throw new IllegalStateException("Hostname verification failed for " + host);
        }
    }

    @Override
    public void onWebsocketCloseInitiated(WebSocket conn, int code, String reason) {
        super.onWebsocketCloseInitiated(conn, code, reason);
        if (DZUtils.isDebug())
            Log.e("WebSocketClient", "WebSocketCloseInitiated() code=" + code + ", reason=" + reason);
    }

    @Override
    public void onWebsocketClosing(WebSocket ws, int code, String reason, boolean remote) {
        super.onWebsocketClosing(ws, code, reason, remote);
        if (DZUtils.isDebug())
            Log.e("WebSocketClient", "WebSocketClosing() code=" + code + ", reason=" + reason + ", remote=" + remote);
    }
}
