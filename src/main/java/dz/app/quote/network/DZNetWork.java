package dz.app.quote.network;

/**
 * A transport (WebSocket or HTTP) that carries request frames to one address and hands the
 * frames it reads to its observer.
 */
public interface DZNetWork {
    void addObserver(IDataReceiver dataReceiver);

    /**
     * The state callback hears the events of this one address.
     */
    void connect(String address, DZNetWorkOptions options, DZStateCallback stateCallback);

    void reset();

    void reconnect();

    void disconnect();

    void disconnectWithoutRetry();

    void execute(Runnable runnable);

    boolean isDisconnectWithoutRetry();

    boolean isConnecting();

    boolean isConnected();

    boolean send(String messageJson);

    void onOpen();

    void onClose(int code, String reason);

    void onError(Exception ex);
}
