package dz.app.quote.network;

/**
 * Connection events of one server address, plus the raw frames sent and received.
 */
public interface DZStateCallback {
    void onOpen(String url);

    void onClose(String url, int code, String reason);

    void onError(String url, Exception ex);

    void onMessageReceived(String data);

    /**
     * sentSuccess is false when the frame could not be sent.
     */
    void onMessageSent(String data, boolean sentSuccess);
}
