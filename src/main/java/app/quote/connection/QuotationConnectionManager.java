/*
 * Keeps one DZQuotationManager per URL in the managers map, creating and connecting one on first
 * use from either bindListener or send, and routes disconnects, state queries and listener changes
 * to the manager for a URL. Each manager's global listener is the per-URL entry in keyListeners
 * when there is one, otherwise globalListener, and this choice is applied again on every send to
 * an existing manager. networkOptions is read only when a manager is created. Map access is
 * guarded by locking managers; the listener fields are written without that lock.
 */
package app.quote.connection;

import android.text.TextUtils;
import android.util.Log;

import dz.app.quote.DZRequest;
import dz.app.quote.DZResponseListener;
import dz.app.quote.DZUtils;
import dz.app.quote.DZWhiteListItem;
import dz.app.quote.QuotationReceiverHandler;
import dz.app.quote.model.DZResultResp;
import dz.app.quote.network.DZNetWorkOptions;
import dz.app.quote.network.DZQuotationManager;
import dz.app.quote.network.DZQuotationManagerFactory;
import dz.app.quote.network.DZSimpleStateCallback;
import dz.app.quote.network.DZStateCallback;

import java.util.HashMap;

/**
 * DZ 连接管理类。
 */
public class QuotationConnectionManager implements QuotationReceiverHandler {
    
    /**
     * Keyed by the exact URL string; creation and lookup both happen under this map's lock, so at
     * most one manager exists per URL while its entry is present.
     */
    public final HashMap<String, DZQuotationManager> managers = new HashMap<>();
    /**
     * Per-URL listener that overrides globalListener as a manager's global listener; a null value,
     * as stored by the unbind methods, makes the lookup fall back to globalListener.
     */
    public final HashMap<String, DZResponseListener> keyListeners = new HashMap<>();
    public DZResponseListener globalListener;
    public DZStateCallback stateCallback;
    public DZNetWorkOptions networkOptions;
    
    @Override
    public void bindListener(String url, DZResponseListener listener) {
        if(TextUtils.isEmpty(url)) {
            return;
        }
        synchronized (managers) {
            DZQuotationManager manager = managers.get(url);
            if(null == manager) {
                // The state callback is captured here, so a later setStateCallback does not reach
                // managers created by this path, unlike the send path, whose callback reads the
                // field on every event.
                DZStateCallback callback = stateCallback == null ? new DZSimpleStateCallback() : stateCallback;
                DZQuotationManager quotationManager = new DZQuotationManagerFactory().createQuotationManager(null == networkOptions ? DZNetWorkOptions.DEFAULT_OPTIONS : networkOptions);
                DZResponseListener responseListener = keyListeners.get(url);
                // A per-URL listener wins over globalListener. The lookup is repeated after
                // connect, and the second bind is the one the manager keeps.
                quotationManager.bindGlobalListener(null == responseListener ? globalListener : responseListener);
                quotationManager.connect(url, callback);
                responseListener = keyListeners.get(url);
                quotationManager.bindGlobalListener(null == responseListener ? globalListener : responseListener);
                managers.put(url, quotationManager);
                manager = quotationManager;
            }
            // Runs whether the manager was just created or already existed; SocketQuotationManager
            // ignores a listener object that is already bound.
            manager.bindListener(listener);
        }
    }

    @Override
    public void bindGlobalListener(String url, DZResponseListener listener) {
        if (!url.isEmpty()) {
            keyListeners.put(url, listener);
        }
    }

    @Override
    public void bindGlobalListener(DZResponseListener listener) {
        this.globalListener = listener;
    }
    
    @Override
    public void disconnect(String url) {
        synchronized (managers) {
            DZQuotationManager manager =  managers.get(url);
            if(null != manager) {
                manager.unbindAllListeners();
                manager.disconnect();
                // keyListeners is left as is, so a later connect to the same URL picks up the same
                // per-URL listener again.
                managers.remove(url);
            }
        }
    }

    @Override
    public void disconnectAll() {
        synchronized (managers) {
            for(String url: managers.keySet()) {
                DZQuotationManager manager = managers.get(url);
                if(null != manager) {
                    manager.unbindAllListeners();
                    manager.disconnect();
                    if(DZUtils.isDebug()) {
                        Log.e("行情库", "数据>连接实例 url=" + url + ", obj="+manager);
                    }
                }
            }
            // Clearing happens after the loop, not inside it, because removing from a HashMap
            // while iterating its keySet would throw ConcurrentModificationException.
            managers.clear();
        }
    }

    @Override
    public DZQuotationManager getQuotationManager(String url) {
        synchronized (managers) {
            return managers.get(url);
        }
    }

    @Override
    public boolean isConnected(String url) {
        synchronized (managers) {
            DZQuotationManager manager = managers.get(url);
            return manager != null && manager.isConnected();
        }
    }

    @Override
    public boolean isConnecting(String url) {
        synchronized (managers) {
            DZQuotationManager manager = managers.get(url);
            return manager != null && manager.isConnecting();
        }
    }

    @Override
    public void logExistedConnection(String filter, String label) {
        synchronized (managers) {
            for(String url: managers.keySet()) {
                DZQuotationManager manager = managers.get(url);
                if(null != manager) {
                    if(DZUtils.isDebug()) {
                        Log.e(filter, label + " url=" + url + ", obj="+manager);
                    }
                }
            }

        }
    }

    @Override
    public boolean removeQuotationManager(String url) {
        synchronized (managers) {
            // Drops the map entry only; the manager is neither disconnected nor unbound, so the
            // caller takes over its open connection and listeners.
            return managers.remove(url) != null;
        }
    }

    @Override
    public void send(final DZRequest request, final DZResponseListener listener) {
        boolean isUrlAvailable = true;

        String url = request.getTargetUrl();
        String key = url;

        // A ws or wss URL with three slashes has an empty host, so it is rejected like an empty
        // URL; the error reply is delivered synchronously on the caller's thread, and nothing is
        // connected or stored.
        if(TextUtils.isEmpty(url)
                || url.startsWith("ws:///socket")
                || url.startsWith("wss:///socket")
        ) {
            isUrlAvailable = false;
            if(null != listener) {
                DZResultResp resp = new DZResultResp(202204, "url is empty!");
                resp.reqid = request.reqid;
                listener.onDataReceived(resp);
            }
        }

        if(!isUrlAvailable) {
            return;
        } else {
            synchronized (managers) {
                DZQuotationManager manager = managers.get(key);
                // For a new connection the request is not sent now but from onOpen below, once the
                // socket is up.
                if(null == manager) {
                    DZQuotationManagerFactory factory = new DZQuotationManagerFactory();
                    DZQuotationManager quotationManager = factory.createQuotationManager(null == networkOptions ? DZNetWorkOptions.DEFAULT_OPTIONS : networkOptions);
                    quotationManager.connect(key, new DZSimpleStateCallback() {
                        // Makes only the first open send the request, so reconnects do not resend
                        // it: open, drop, reopen sends once.
                        public boolean firstOpen = true;
                        @Override
                        public void onOpen(String url) {
                            if(firstOpen) {
                                firstOpen = false;
                                // This runs after SocketQuotationManager's ConnectionCallback has
                                // removed cancelable listeners on open, so the listener added by
                                // this send survives that purge.
                                quotationManager.send(request, listener);
                            }
                            if(stateCallback != null) {
                                stateCallback.onOpen(url);
                            }
                        }
                        
                        @Override
                        public void onClose(String url, int code, String reason) {
                            super.onClose(url, code, reason);
                            if(stateCallback != null) {
                                stateCallback.onClose(url, code, reason);
                            }
                        }
                        
                        @Override
                        public void onMessageReceived(String data) {
                            super.onMessageReceived(data);
                            DZWhiteListItem item = DZWhiteListItem.SRC_MESSAGE_RECEIVED_PERMISSION;
                            // Here url is the request's target URL from the enclosing send;
                            // message traffic reaches stateCallback only for whitelisted URLs,
                            // while open, close and error always reach it.
                            if(DZUtils.matchWhiteListItem(url, item) && stateCallback != null) {
                                stateCallback.onMessageReceived(data);
                            }
                        }

                        @Override
                        public void onMessageSent(String data, boolean sentSuccess) {
                            super.onMessageSent(data, sentSuccess);
                            DZWhiteListItem item = DZWhiteListItem.SRC_MESSAGE_SENT_PERMISSION;
                            if(DZUtils.matchWhiteListItem(url, item) && stateCallback != null) {
                                stateCallback.onMessageSent(data, sentSuccess);
                            }
                        }
                        
                        @Override
                        public void onError(String url, Exception ex) {
                            super.onError(url, ex);
                            if(stateCallback != null) {
                                stateCallback.onError(url, ex);
                            }
                        }
                    });
                    // Bound right after connect rather than in onOpen, so the new manager has a
                    // global listener before any response can be dispatched.
                    DZResponseListener responseListener = keyListeners.get(key);
                    quotationManager.bindGlobalListener(null == responseListener ? globalListener : responseListener);
                    managers.put(key, quotationManager);
                } else {
                    // Bound again on every send, so a change to keyListeners or globalListener
                    // since creation takes effect on the next request.
                    DZResponseListener responseListener = keyListeners.get(key);
                    manager.bindGlobalListener(null == responseListener ? globalListener : responseListener);
                    manager.send(request, listener);
                }
            }
        }
    }

    @Override
    public void setNetworkOptions(DZNetWorkOptions networkOptions) {
        this.networkOptions = networkOptions;
    }
    
    @Override
    public void setStateCallback(DZStateCallback callback) {
        this.stateCallback = callback;
    }

    @Override
    public void unbindAllListener(String url) {
        synchronized (managers) {
            DZQuotationManager manager = managers.get(url);
            if(null != manager) {
                manager.unbindAllListeners();
                // Storing null has the same lookup effect as removing: the next bind for this URL
                // falls back to globalListener.
                keyListeners.put(url, null);
            }
        }
    }

    @Override
    public void unbindAllListeners() {
        synchronized (managers) {
            // Only URLs that have a manager get their keyListeners entry nulled; entries for other
            // URLs stay.
            for(String url: managers.keySet()) {
                DZQuotationManager manager = managers.get(url);
                if(null != manager) {
                    manager.unbindAllListeners();
                    keyListeners.put(url, null);
                }
            }
            globalListener = null;
        }
    }
    
    @Override
    public void unbindListener(String url, DZResponseListener listener) {
        synchronized (managers) {
            DZQuotationManager manager = managers.get(url);
            if(null != manager) {
                manager.unbindListener(listener);
            }
        }
    }
    
    
}
