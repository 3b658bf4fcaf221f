/*
 * Bridges a DZNetWork (WebSocket, or HTTP when the options carry HTTP settings) to response
 * listeners: send registers the caller's listener, arms a read timeout and writes the request,
 * while each incoming message is parsed into a DZResponse subclass and fanned out by
 * dispatchResponse to matching listeners, then to the global listener. The nested
 * ConnectionCallback is the single state callback given to the network; it updates the timeout
 * flags, purges cancelable listeners on open, turns close and error into result responses, and
 * forwards each event to the delegate set by connect. The timeout runs on a main-looper Handler,
 * and the disconnecting and timeoutReported flags let onClose report a timeout once. Listeners
 * live in a copy-on-write list, so callbacks may bind or unbind while a dispatch is iterating.
 */
package app.quote.connection.socket;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import dz.app.quote.DZCancelableResponseListener;
import dz.app.quote.DZRequest;
import dz.app.quote.DZResponse;
import dz.app.quote.DZResponseListener;
import dz.app.quote.DZStateResponseListener;
import dz.app.quote.DZUnknownResp;
import dz.app.quote.DZUtils;
import dz.app.quote.model.DZResultResp;
import dz.app.quote.model.DZSubscribePushResp;
import dz.app.quote.network.DZNetWork;
import dz.app.quote.network.DZNetWorkFactory;
import dz.app.quote.network.DZNetWorkOptions;
import dz.app.quote.network.DZQuotationManager;
import dz.app.quote.network.DZStateCallback;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * DZ sdk, base, connection, bridge.
 */
public class SocketQuotationManager implements DZQuotationManager {
    public final DZNetWork netWork;
    /**
     * One instance for the manager's lifetime; connect only swaps its delegate, so reconnects keep
     * reporting through the same object.
     */
    public final ConnectionCallback callback = new ConnectionCallback(null);
    public final DZNetWorkOptions options;
    /**
     * Copy-on-write, so each loop over it sees a snapshot, and listener code may add or remove
     * entries mid-dispatch without ConcurrentModificationException. Membership is by identity.
     */
    public final CopyOnWriteArrayList<DZResponseListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Set when the read timeout fires and cleared by any received data or open; onClose uses it to
     * tell a timeout close from any other close.
     */
    public boolean disconnecting;
    /**
     * Ensures a timeout is reported once: a second close while still disconnecting falls back to
     * the plain code and reason.
     */
    public boolean timeoutReported;
    /**
     * Bound to the main looper, so timeout tasks run on the main thread.
     */
    public final Handler handler;
    public final Runnable timeoutTask = this::scheduleDisconnect;
    public DZResponseListener globalListener;
    
    public SocketQuotationManager(DZNetWorkOptions options) {
        this.options = options == null ? DZNetWorkOptions.DEFAULT_OPTIONS : options;
        // The factory sees the raw argument, so a null options picks the WebSocket factory even
        // though the stored options fall back to the defaults.
        netWork = createNetWorkFactory(options).createNetWork();
        netWork.addObserver(this);
        handler = new Handler(Looper.getMainLooper());
        disconnecting = false;
    }

    @Override
    public void bindGlobalListener(DZResponseListener listener) {
        this.globalListener = listener;
    }
    
    @Override
    public void bindListener(DZResponseListener listener) {
        final DZResponseListener existedListener = findListener(listener);
        if(existedListener == null) {
            listeners.add(listener);
        }
    }
    
    @Override
    public void connect(String url, DZStateCallback callback) {
        if(DZUtils.isDebug()) {
            Log.d("行情库", "连接服务器:" + url);
        }
        // Only the delegate changes; the network always reports to the same ConnectionCallback.
        this.callback.delegate = callback;
        netWork.connect(url, options, this.callback);
    }

    @Override
    public DZNetWorkFactory createNetWorkFactory() {
        return new SocketNetWorkFactory();
    }
    
    @Override
    public DZNetWorkFactory createNetWorkFactory(DZNetWorkOptions options) {
        return options != null && options.getHttpConnectionOptions() != null
                ? new HttpNetWorkFactory() : new SocketNetWorkFactory();
    }

    @Override
    public void disconnect() {
        // Listeners are cleared first, so the result response that onClose later builds reaches
        // only listeners bound after this point and the global listener.
        listeners.clear();
        netWork.disconnectWithoutRetry();
    }
    
    @Override
    public boolean isConnected() {
        return netWork.isConnected();
    }
    
    @Override
    public boolean isConnecting() {
        return netWork.isConnecting();
    }
    
    @Override
    public void onDataReceived(String data) {
        try {
            if(DZUtils.isDebug()) {
                // Push frames (a quote_push_id, or sf 101 to 103) are logged only when push
                // debugging is also on; all other frames are logged in debug mode.
                if(data.contains("quote_push_id") || data.contains("\"sf\":101,")
                        || data.contains("\"sf\":103,") || data.contains("\"sf\":102,")) {
                    if(DZUtils.isPushDebug()) {
                        Log.d("行情库", "数据回包（推送）：" + data);
                    }
                } else {
                    Log.d("行情库", "数据回包：" + data);
                }
            }
            // Delegate failures are caught here, so a throwing state callback cannot stop the
            // message from being parsed and dispatched.
            try {
                if (callback.delegate != null) {
                    callback.delegate.onMessageReceived(data);
                }
            } catch (Exception ex) {
                Log.e("行情库", "onMessageReceived()回调抛出异常：" + ex);
            }
            
            disconnecting = false;
            timeoutReported = false;
            // Removes every pending callback on this handler, not just the latest timeout: with
            // two requests outstanding, one reply cancels both timeouts.
            handler.removeCallbacksAndMessages(null);
            DZResponse response = parseResponse(data);
            dispatchResponse(response);
        } catch (JSONException ex) {
            // Parse failures still reach listeners as a DZResultResp carrying whatever request id
            // buildErrorResponse can pull from the raw text; a ClassCastException from asSubclass
            // in parseResponse lands in the generic catch below.
            dispatchResponse(buildErrorResponse(data, 202105, ex.toString()));
            Log.e("行情库", "JSONException：" + ex);
        } catch (Exception ex) {
            dispatchResponse(buildErrorResponse(data, 202101, ex.toString()));
            Log.e("行情库", "Other Exception：" + ex);
        } finally {
            // Without keep-alive the connection is closed after every message, whatever the
            // outcome, which also clears all listeners.
            if(!options.isKeepAlive()) {
                disconnect();
            }
        }
    }
    
    @Override
    public void reconnect() {
        netWork.reconnect();
    }
    
    @Override
    public void reset() {
        netWork.reset();
    }

    @Override
    public boolean send(DZRequest request, DZResponseListener listener) {
        /**
         * 保存 listener 队列。
         */
        final DZResponseListener existedListener = findListener(listener);
        // The identity check keeps one entry per listener object; a null listener is still added
        // and is pruned on the next dispatchResponse.
        if(existedListener == null) {
            listeners.add(listener);
        }
        /**
         * 向远程发送数据。
         */
        final String data = request.toSendData();
        // Each send arms a read timeout; if no data arrives within getReadTimeOut(), scheduleDisconnect
        // closes the connection. It is armed before the send: the reply can come in (and clear it) before
        // send returns, and a timeout armed after that would close the connection though nothing is awaited.
        handler.postDelayed(timeoutTask, options.getReadTimeOut());
        final boolean success = netWork.send(data);
        // The sent-message callback runs even on failure, with sentSuccess false, and its
        // exceptions are swallowed so the failure handling below still runs.
        try {
            callback.onMessageSent(data, success);
        } catch (Exception ex) {
            Log.e("行情库", "onMessageSent()回调抛出异常：" + ex);
        }
        if (!success) {
            // Nothing is awaited after a failed send, so the timeout armed above is cancelled.
            handler.removeCallbacks(timeoutTask);
            if (listener != null) {
                // A use-once cancelable listener is removed before the failure is dispatched, so
                // it gets only the failure and no later reply.
                if(listener instanceof DZCancelableResponseListener) {
                    final DZCancelableResponseListener cancelableListener = (DZCancelableResponseListener)listener;
                    if(cancelableListener.isUsingOnce()) {//只是用一次即移除
                        final DZResponseListener responseListener = findListener(listener);
                        if(responseListener != null) {
                            listeners.remove(responseListener);
                        }
                    }
                }
                dispatchFailure(request, data, listener);
            }
            
            // Reconnects only when the network was not closed on purpose and is neither connected
            // nor connecting; a manual disconnect or an attempt already under way is left alone.
            if(!(netWork.isDisconnectWithoutRetry()
                    || netWork.isConnected()
                    || netWork.isConnecting())) {//已判断不为主动断开，可能是自动断开需要重连。
                Log.e("行情库", "reconnect because" + " of connection lost.");
                netWork.reconnect();
            }
        }
        if(DZUtils.isDebug()) {
            Log.d("行情库", (success ? "数据发送成功：" : "数据发送失败：") + data);
        }
        return success;
    }

    @Override
    public void unbindAllListeners() {
        listeners.clear();
        this.globalListener = null;
    }

    @Override
    public void unbindListener(DZResponseListener listener) {
        final DZResponseListener responseListener = findListener(listener);
        if(null != responseListener) {
            listeners.remove(responseListener);
        }
    }

    /**
     * type selects the callback: 0 open, 1 close, 2 error; any other value notifies no one. Only
     * DZStateResponseListener entries are called.
     */
    public final void dispatchState(String url, int code, String reason, Exception ex, int type) {
        for(DZResponseListener responseListener : listeners) {
            if(responseListener instanceof DZStateResponseListener) {
                final DZStateResponseListener requestListener = (DZStateResponseListener) responseListener;
                switch (type) {
                    case 0:
                        requestListener.onOpen(url);
                        break;
                    case 1:
                        requestListener.onClose(url, code, reason);
                        break;
                    case 2:
                        requestListener.onError(url, ex);
                        break;
                }
            }
        }
    }

    /**
     * Runs on the main looper when a read timeout expires. The flag turns repeated expiries into
     * no-ops until data or an open clears it, and the disconnect itself runs on a new thread
     * rather than on the main thread.
     */
    public final void scheduleDisconnect() {
        if (!disconnecting) {
            disconnecting = true;
            new Thread() {
                @Override
                public void run() {
                    netWork.disconnect();
                }
            }.start();
        }
    }

    /**
     * Builds the failure reply in the type the request expects: its response class name, prefixed
     * with the model package when it has no dot, is instantiated by its no-arg constructor and
     * given the send-failure code, message and server request id.
     */
    public final void dispatchFailure(DZRequest request, String data, DZResponseListener listener) {
        final DZResultResp resultResp = new DZResultResp(202107, "Send return false. Connection maybe lost or connecting.");
        resultResp.setUserReqId(request.getReqIdByServer());
        DZResponse errorResp = null;
        String name = request.getRespClassName();
        try {
            String className = name;
            if(!name.contains(".")) {
                className = "dz.app.quote.model." + name;
            }
            Object respObj = Class.forName(className).newInstance();
            if(respObj instanceof DZResponse) {
                errorResp = (DZResponse) respObj;
            }
        } catch (IllegalAccessException | InstantiationException | ClassNotFoundException e) {
            Log.e("行情库", "映射"+name+"失败，原因是：" + e);
        }
        if(null != errorResp) {
            errorResp.code = resultResp.code;
            errorResp.message = resultResp.message;
            errorResp.setUserReqId(request.getReqIdByServer());
            final DZResponse finalErrorResp = errorResp;
            // Delivery goes through netWork.execute instead of a direct call, unlike the empty-URL
            // error in the connection manager's send.
            netWork.execute(() -> listener.onDataReceived(finalErrorResp));
        } else {
            // If that type cannot be made, data containing ReqID yields a DZUnknownResp whose id
            // is read from the JSON (optInt gives 0 when the field is absent or not a number;
            // non-JSON data keeps the user request id); otherwise the plain DZResultResp is
            // delivered.
            if(data.contains("ReqID")) {
                String id = request.getUserReqId();
                try {
                    JSONObject jsonObj = new JSONObject(data);
                    id = String.valueOf(jsonObj.optInt("ReqID"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                final DZUnknownResp unknownResp = new DZUnknownResp();
                unknownResp.setUserReqId(id);
                netWork.execute(() -> listener.onDataReceived(unknownResp));
            } else {
                netWork.execute(() -> listener.onDataReceived(resultResp));
            }
        }
    }

    /**
     * Matches by reference, not equals, and skips null entries.
     */
    public final DZResponseListener findListener(DZResponseListener listener) {
        for (DZResponseListener responseListener : listeners) {
            if (responseListener != null && listener == responseListener) {
                return responseListener;
            }
        }
        return null;
    }

    public final void dispatchResponse(DZResponse response) {
        // Removals are collected and applied after the loop, so the loop runs over the unchanged
        // list.
        final ArrayList<DZResponseListener> list = new ArrayList<>(listeners.size());
        for (DZResponseListener responseListener : listeners) {
            boolean callbackResult = false;
            if (responseListener != null) {
                if(responseListener instanceof DZCancelableResponseListener) {
                    final DZCancelableResponseListener cancelableListener = (DZCancelableResponseListener) responseListener;
                    String id = response.getUserReqId();
                    String listenerReqId = cancelableListener.getReqId();
                    // A cancelable listener with a request id gets only responses with that id, or
                    // every response when the id is *; with no id it gets every response. Example:
                    // reqId 7 skips a response with id 8.
                    if(!TextUtils.isEmpty(listenerReqId)) {
                        if(TextUtils.equals(id, listenerReqId)
                                || "*".equals(listenerReqId)) {
                            callbackResult = responseListener.onDataReceived(response);//执行回调
                        }
                    } else {
                        callbackResult = responseListener.onDataReceived(response);//执行回调
                    }
                    // Removed only when it is use-once and its callback returned true, so
                    // returning false keeps it waiting for a later response.
                    if(callbackResult && cancelableListener.isUsingOnce()) {//只是用一次即移除
                        list.add(responseListener);
                    }
                } else {
                    // Plain listeners get every response and are never removed here.
                    callbackResult = responseListener.onDataReceived(response);//执行回调
                }
            } else {
                // Null entries, which come from a send or bind with a null listener, are pruned
                // here.
                list.add(null);
                continue;
            }
        }
        listeners.removeAll(list);
        // The global listener sees every response, after the per-request listeners.
        if(null != globalListener) {
            globalListener.onDataReceived(response);
        }
    }
    
    public final DZResultResp buildErrorResponse(String data, int code, String message) {
        DZResultResp errorResp = new DZResultResp(code, message);//错误信息包装
        String userId = null;
        try {
            // Pulls the request id out of raw text that may not be valid JSON. With req_id it
            // takes the text after the key up to the first # in data, then strips colons, spaces
            // and quotes: {"req_id":"12#QuoteResp"} gives 12. With ReqID it stops at the next
            // comma: {"ReqID": 5, ...} gives 5.
            if(data.contains("\"req_id\"")) {
                userId = data.substring(data.indexOf("\"req_id\"") + 8, data.indexOf("#"));
                userId = userId.replace(":", "").replace(" ", "").replace("\"", "");
            } else if(data.contains("\"ReqID\"")) {
                userId = data.substring(data.indexOf("\"ReqID\"") + 7);
                userId = userId.substring(0, userId.indexOf(','));
                userId = userId.replace(":", "").replace(" ", "").replace("\"", "");
            }
        } catch (Exception e) {
            // Extraction errors are printed and ignored, so a response is still returned.
            e.printStackTrace();
        }
        errorResp.setUserReqId(userId);
        return errorResp;
    }

    /**
     * 将接收到的 data 进行封装，组合成 response。
     */
    public final DZResponse parseResponse(String data) throws JSONException {
        JSONObject root  = new JSONObject(data);
        String reqId    = root.optString("req_id");
        String sf = root.optString("sf");
        try {
            DZResponse response;
            // Push frames, sf 101 to 103, are recognised before req_id is looked at.
            switch (DZUtils.toInt(sf)) {
                case 101 :
                case 102 :
                case 103 :
                    response = new DZSubscribePushResp();
                    break;
                default:
                    // Other frames need both req_id and sf, and the text after the last # in
                    // req_id names the class. Example: req_id 7#QuoteResp loads
                    // dz.app.quote.model.QuoteResp without running its static initialisers. A
                    // req_id without # yields a plain DZResultResp, and a missing req_id or sf
                    // yields DZUnknownResp.
                    if(!TextUtils.isEmpty(reqId) && !TextUtils.isEmpty(sf)) {
                        String[] reqIdArray = reqId.split("\\#");
                        if (reqIdArray.length > 1) {
                            String responseClass = reqIdArray[reqIdArray.length - 1];
                            if(!responseClass.contains(".")) {
                                responseClass = "dz.app.quote.model."+responseClass;
                            }
                            response = Class.forName(responseClass, false, SocketQuotationManager.class.getClassLoader())
                                    .asSubclass(DZResponse.class).newInstance();
                        } else {
                            response = new DZResultResp();
                        }
                    } else {
                        response = new DZUnknownResp(root);
                    }
                    break;
            }
            response.parse(root);
            // A code of 202100 is normalised to 0, and an empty message becomes success.
            if(response.code == 202100) {
                response.code = 0;
            }
            if (TextUtils.isEmpty(response.message)) {
                response.message = "success";
            }
            return response;
        } catch (InstantiationException e) {
            // Reflection failures become error responses that still carry the request id extracted
            // from the raw text.
            return buildErrorResponse(data, 202102, e.toString());
        } catch (IllegalAccessException e) {
            return buildErrorResponse(data, 202103, e.toString());
        } catch (ClassNotFoundException e) {
            return buildErrorResponse(data, 202104, e.toString());
        }
    }
    
    /**
     * Chosen by createNetWorkFactory(options) when the options carry HTTP connection settings;
     * SocketNetWorkFactory is used otherwise.
     */
    public static final class HttpNetWorkFactory implements DZNetWorkFactory {
        
        @Override
        public DZNetWork createNetWork() {
            return new HttpNetwork();
        }
    }
    
    public static final class SocketNetWorkFactory implements DZNetWorkFactory {

        @Override
        public DZNetWork createNetWork() {
            return new WebSocketNetwork();
        }
    }

    /**
     * The only state callback the network sees; it does this manager's bookkeeping first, then
     * forwards each event to delegate, which may be null.
     */
    public class ConnectionCallback implements DZStateCallback {
        public DZStateCallback delegate;
        public ConnectionCallback(DZStateCallback delegate) {
            super();
            this.delegate = delegate;
        }

        @Override
        public void onOpen(String url) {
            disconnecting = false;
            timeoutReported = false;
            // A new open resets the timeout state and drops every pending timeout, so a timeout
            // armed before a reconnect cannot close the new connection.
            handler.removeCallbacksAndMessages(null);
            removeUsingOnceListener(url);
            dispatchState(url, 0, "", null, 0);
            if(delegate != null) {
                delegate.onOpen(url);
            }
        }

        /**
         * Removes every cancelable listener on open and tells each state-aware listener about the
         * open. Listeners registered by a send made after this point survive, such as the one the
         * connection manager's send path makes from its delegate's onOpen.
         */
        private void removeUsingOnceListener(String url) {
            final ArrayList<DZResponseListener> removeTmpList = new ArrayList<>();
            for (DZResponseListener responseListener : listeners) {
                if(responseListener instanceof DZCancelableResponseListener) {
                    // 连接建立，移除可取消的监听器
                    removeTmpList.add(responseListener);
                }
                if (responseListener instanceof DZStateResponseListener) {
                    final DZStateResponseListener requestListener = (DZStateResponseListener) responseListener;
                    requestListener.onOpen(url);
                }
            }
            if(!removeTmpList.isEmpty()) {
                listeners.removeAll(removeTmpList);
            }
        }

        @Override
        public void onClose(String url, int code, String reason) {
            dispatchState(url, code, reason, null, 1);
            DZResultResp resultResp = null;
            // A close caused by the read timeout is reported once as a timeout result; later
            // closes, and closes with no timeout pending, carry the network's own code and reason.
            if(disconnecting) {
                if(!timeoutReported) {
                    resultResp = new DZResultResp(202109, "timeout");
                    timeoutReported = true;
                }
            } else {
                resultResp = new DZResultResp(code, reason);
            }
            if(resultResp == null) {
                resultResp = new DZResultResp(code, reason);
            }
            // The close result goes through normal response routing; its request id is not set
            // here, so a cancelable listener waiting on a specific id skips it unless that id is
            // *.
            dispatchResponse(resultResp);
            if (delegate != null) {
                delegate.onClose(url, code, reason);
            }
        }

        @Override
        public void onMessageReceived(String data) {
            if(delegate != null) {
                delegate.onMessageReceived(data);
            }
        }

        @Override
        public void onMessageSent(String data, boolean sentSuccess) {
            if(delegate != null) {
                delegate.onMessageSent(data, sentSuccess);
            }
        }

        @Override
        public void onError(String url, Exception ex) {
            // An error reaches state listeners first, then all matching listeners as a result
            // response carrying the exception text.
            dispatchState(url, 202108, "", ex, 2);
            dispatchResponse(new DZResultResp(202108, ex.toString()));
            if (delegate != null) {
                delegate.onError(url, ex);
            }
        }
    }
}
