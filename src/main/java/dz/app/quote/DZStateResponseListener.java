package dz.app.quote;

import dz.app.quote.network.DZStateCallback;

/**
 * A request listener that also hears the connection state.
 */
public interface DZStateResponseListener extends DZCancelableResponseListener, DZStateCallback {
}
