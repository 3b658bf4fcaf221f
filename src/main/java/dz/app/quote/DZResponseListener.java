package dz.app.quote;

/**
 * Receives parsed responses; returns true when it handled the response.
 */
public interface DZResponseListener {
    /**
     * A use-once listener is removed only when this returns true.
     */
    boolean onDataReceived(DZResponse response);
}
