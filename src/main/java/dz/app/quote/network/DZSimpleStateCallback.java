package dz.app.quote.network;

/**
 * A state callback that ignores every event; subclasses override the ones they need.
 */
public class DZSimpleStateCallback implements DZStateCallback {
    @Override
    public void onOpen(String url) {
    }

    @Override
    public void onClose(String url, int code, String reason) {
    }

    @Override
    public void onError(String url, Exception ex) {
    }

    @Override
    public void onMessageReceived(String data) {
    }

    @Override
    public void onMessageSent(String data, boolean sentSuccess) {
    }
}
