/*
 * Opens and tracks one WebSocket client connection, and wraps it in TLS when the address uses the
 * wss scheme. The constructor settles the SSLContext once. connect then builds a fresh
 * DZWebSocketClient, gives it the shared callback and socket factory, and runs the blocking
 * handshake on a Connector thread. The other methods read two pieces of state: the connecting
 * flag, which that thread writes, and the client reference. disconnect drops the reference so the
 * next connect starts over.
 */
package dz.app.quote.network;

import android.text.TextUtils;
import android.util.Log;

import dz.app.quote.DZUtils;

import java.net.URI;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

/**
 * 支持SSL
 */
public class DZBasicWebSocketSecureManager implements DZWebSocketManager {
    public final String address;
    /**
     * Replaced on each connect that finds no usable client and set to null by disconnect; every
     * method that uses it checks it for null first.
     */
    public DZWebSocketClient webSocketClient;
    public SSLContext sslContext;
    public boolean connecting = false;
    /**
     * Zero until setConnectTimeout is called, and read only when connect builds a client.
     */
    public int connectTimeout = 0;
    public final DZWebSocketCallback callback;


    public DZBasicWebSocketSecureManager(String address, SSLContext sslContext, DZWebSocketCallback callback) {
        this.address = address;
        this.callback = callback;
        if (TextUtils.isEmpty(address))
            throw new NullPointerException("address is null");
        if (!TextUtils.isEmpty(address) && address.startsWith("wss://")) {
            SSLContext sc;
            try {
                // With no context supplied, a TLS context is built that checks server certificates
                // against the platform's default trust store.
                if (sslContext == null) {
                    sc = SSLContext.getInstance("TLS");
                    sc.init(null, createTrustManagers(), new SecureRandom());
                } else {
                    sc = sslContext;
                    if (DZUtils.isDebug()) Log.i("\u884c\u60c5\u5e93", "\u4f7f\u7528\u5916\u90e8SSLContext\u5b9e\u4f8b\uff1a" + sc);
                }
                this.sslContext = sc;
            } catch (NoSuchAlgorithmException | KeyManagementException | KeyStoreException e) {
                e.printStackTrace();
                this.sslContext = null;
            }
        } else {
            this.sslContext = null;
        }
    }

    /**
     * 创建使用系统默认证书校验的 TrustManager
     *
     * @return TrustManager 数组
     */
    public final TrustManager[] createTrustManagers() throws NoSuchAlgorithmException, KeyStoreException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        return factory.getTrustManagers();
    }

    @Override
    public void connect(int timeout) {
        // A new client is made only when none exists or the old one is closed or closing;
        // otherwise this call does nothing.
        if (webSocketClient == null || webSocketClient.isClosed() || webSocketClient.isClosing())
            try {
                // The timeout given to the client comes from the connectTimeout field set by
                // setConnectTimeout.
                webSocketClient = new DZWebSocketClient(URI.create(address), connectTimeout);
                // The callback is attached before the handshake starts so that onOpen and onError
                // from this client reach it.
                webSocketClient.callback = callback;
                if (sslContext != null) webSocketClient.setSocketFactory(sslContext.getSocketFactory());
                new Connector().start();
            } catch (Exception e) {
                if (callback != null) callback.onError(e);
                connecting = false;
                Log.e("BasicWebSocketSecure", "WebSocket\u8fde\u63a5\u5f02\u5e38", e);
            }
    }

    @Override
    public void disconnect() {
        try {
            if (webSocketClient != null)
                webSocketClient.close();
        } catch (Exception e) {

            Log.e("BasicWebSocketSecure", "disconnect exception!", e);
        } finally {
            // Cleared even when close throws, so the next connect builds a new client.
            webSocketClient = null;
        }
    }

    @Override
    public boolean isConnected() {
        return webSocketClient != null && webSocketClient.isOpen();
    }

    @Override
    public boolean isConnecting() {
        return connecting;
    }

    @Override
    public boolean sendTextMessage(String text) {
        // Returns false without sending when no client is open, and also when send throws.
        if (webSocketClient != null && webSocketClient.isOpen()) {
            try {
                webSocketClient.send(text);
                return true;
            } catch (Exception e) {
                if (DZUtils.isDebug()) Log.e("BasicWebSocketSecure", "WebSocket\u53d1\u9001\u5931\u8d25", e);
            }
        }
        return false;
    }

    @Override
    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    /**
     * An inner thread, so it reads the outer client and callback directly; connect starts one per
     * new client.
     */
    public class Connector extends Thread {
        @Override
        public void run() {
            try {
                connecting = true;
                // Waits up to 6000 milliseconds whatever connectTimeout is; a timeout ends the
                // wait without calling onError here, while exceptions such as interruption reach
                // the callback.
                webSocketClient.connectBlocking(6000L, TimeUnit.MILLISECONDS);
            } catch (Exception e) {
                if (callback != null) callback.onError(e);
            }finally {
                // Reset in finally so isConnecting turns false after success, timeout or failure
                // alike.
                connecting = false;
            }
        }
    }
}
