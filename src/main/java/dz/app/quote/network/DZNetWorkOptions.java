/*
 * Holds the settings for the network layer. Payload length, keep-alive and read timeout are fixed
 * at construction, while auto-reconnect, connect timeout, retry delay, HTTP options and SSLContext
 * can be changed through setters. DEFAULT_OPTIONS is one shared instance, so setter calls on it
 * are seen by every holder of it.
 */
package dz.app.quote.network;

import javax.net.ssl.SSLContext;

/**
 * 网络层配置选项
 */
public class DZNetWorkOptions {
    public static final DZNetWorkOptions DEFAULT_OPTIONS = new DZNetWorkOptions();
    /**
     * Used by the two shorter constructors; 1024 * 512 gives 524,288.
     */
    public final static int DEFAULT_PAYLOAD_LENGTH = 1024 * 512;
    public final static long RETRY_CONNECT_DELAY = 3000;
    public final static long DEFAULT_READ_TIMEOUT = 6000;
    public final long readTimeOut;
    public final int payloadLength;
    public final boolean keepAlive;

    public DZNetWorkOptions() {
        // These defaults give a payload length of 524,288, keep-alive on and a read timeout of
        // 6000.
        this(DEFAULT_PAYLOAD_LENGTH, true, DEFAULT_READ_TIMEOUT);
    }

    public DZNetWorkOptions(long readTimeOut) {
        this(DEFAULT_PAYLOAD_LENGTH, true, readTimeOut);
    }

    public DZNetWorkOptions(int payloadLength, boolean keepAlive, long readTimeOut) {
        this.payloadLength = payloadLength;
        this.keepAlive = keepAlive;
        this.readTimeOut = readTimeOut;
    }

    /**
     * 是否自动重新连接，在断开连接时触发
     */
    public boolean isAutoReconnectEnable = true;
    /**
     * 和服务器建立连接超时，单位毫秒
     */
    public int connectTimeout = 30_000;

    /**
     * Null unless set through setHttpConnectionOptions; no default is built here.
     */
    public DZHttpConnectionOptions httpConnectionOptions;
    public long retryConnectDelay = RETRY_CONNECT_DELAY;
    /**
     * Null unless set through setSSLContext.
     */
    public SSLContext mSSLContext;

    public int getConnectTimeout() {
        return connectTimeout;
    }

    @SuppressWarnings("unused")
    public DZHttpConnectionOptions getHttpConnectionOptions() {
        return httpConnectionOptions;
    }

    public int getPayloadLength() {
        return payloadLength;
    }

    public long getReadTimeOut() {
        return readTimeOut;
    }

    public long getRetryConnectDelay() {
        return retryConnectDelay;
    }

    public SSLContext getSSLContext() {
        return mSSLContext;
    }

    public boolean isAutoReconnectEnable() {
        return isAutoReconnectEnable;
    }

    public boolean isKeepAlive() {
        return keepAlive;
    }

    public void setAutoReconnectEnable(boolean autoReconnectEnable) {
        isAutoReconnectEnable = autoReconnectEnable;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    @SuppressWarnings("WeakerAccess")
    public void setHttpConnectionOptions(DZHttpConnectionOptions httpConnectionOptions) {
        this.httpConnectionOptions = httpConnectionOptions;
    }

    public void setRetryConnectDelay(long retryConnectDelay) {
        this.retryConnectDelay = retryConnectDelay;
    }

    public void setSSLContext(SSLContext SSLContext) {
        this.mSSLContext = SSLContext;
    }
}
