/*
 * Callbacks for one WebSocket client's life: opening, each incoming frame in text or byte form,
 * closing and errors.
 */
package dz.app.quote.network;

/**
 * Events of one WebSocket client.
 */
public interface DZWebSocketCallback {
    void onOpen();

    void onMessage(String message);

    void onBinaryMessage(byte[] data);

    void onRawTextMessage(byte[] data);

    void onClose(int code, String reason, boolean remote);

    void onError(Exception ex);
}
