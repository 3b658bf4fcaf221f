/*
 * Contract for one WebSocket connection: start it, ask whether it is open or still connecting,
 * send text and close it.
 */
package dz.app.quote.network;

/**
 * 管理WebSocket连接
 */
public interface DZWebSocketManager {

    /**
     * 发起WebSocket连接请求
     */
    void connect(int maxFrameSize);

    /**
     * 断开WebSocket的连接
     */
    void disconnect();

    /**
     * 是否连接
     *
     * @return true已经连接
     */
    boolean isConnected();

    /**
     * 是否正在连接
     */
    boolean isConnecting();

    /**
     * 发送文本
     */
    boolean sendTextMessage(String json);

    void setConnectTimeout(int connectTimeout);
}
