package dz.app.quote;

/**
 * A listener bound to one request id ("*" or empty: every response); a use-once listener is
 * removed after it has handled a response.
 */
public interface DZCancelableResponseListener extends DZResponseListener {
    String getReqId();

    /**
     * When true, the listener is removed only after a response it handled.
     */
    boolean isUsingOnce();
}
