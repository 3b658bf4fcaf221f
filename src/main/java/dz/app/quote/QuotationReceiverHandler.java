/*
 * Describes the component that keeps server connections and routes replies. Listeners are bound
 * and unbound by request id or URL, or globally, and requests are sent with a callback listener.
 * Connection state is queried and closed per server URL or all at once, and each server URL has a
 * DZQuotationManager that can be looked up or removed.
 */
package dz.app.quote;

import dz.app.quote.network.DZNetWorkOptions;
import dz.app.quote.network.DZQuotationManager;
import dz.app.quote.network.DZStateCallback;

public interface QuotationReceiverHandler {
    void setNetworkOptions(DZNetWorkOptions networkOptions);
    void setStateCallback(DZStateCallback callback);
    void bindListener(String reqIdOrUrl, DZResponseListener listener);
    void unbindAllListeners();
    void unbindAllListener(String reqIdOrUrl);
    void unbindListener(String reqIdOrUrl, DZResponseListener listener);
    void bindGlobalListener(DZResponseListener listener);
    void bindGlobalListener(String serverUrl, DZResponseListener listener);
    boolean isConnected(String url);
    boolean isConnecting(String url);
    void send(DZRequest request, DZResponseListener callback);
    void logExistedConnection(String url, String reqId);
    void disconnectAll();
    void disconnect(String url);
    DZQuotationManager getQuotationManager(String serverUrl);
    boolean removeQuotationManager(String serverUrl);
}
