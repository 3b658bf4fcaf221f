/*
 * Gives every DZWebSocketCallback event a default body that only logs it, so a subclass overrides
 * just the events it handles.
 */
package dz.app.quote.network;

import android.util.Log;

public abstract class DZWebSocketAdapter implements DZWebSocketCallback {
    @Override
    public void onBinaryMessage(byte[] data) {
        try {
            // Decodes the bytes with the platform default charset, for the log only; an exception
            // while decoding or logging is printed and swallowed.
            Log.i("WebSocketAdapter", "onBinaryMessage() >>" + new String(data));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        Log.e("WebSocketAdapter", "onClose >>" + code + ", " + reason + ", " + remote);
    }

    @Override
    public void onError(Exception ex) {
        Log.e("WebSocketAdapter", "onError()", ex);
    }

    @Override
    public void onMessage(String message) {
        Log.i("WebSocketAdapter", "onMessage() >>" + message);
    }

    @Override
    public void onOpen() {
        Log.i("WebSocketAdapter", "onOpen() >>");
    }

    @Override
    public void onRawTextMessage(byte[] data) {
        Log.i("WebSocketAdapter", "onRawTextMessage() >>");
    }
}
