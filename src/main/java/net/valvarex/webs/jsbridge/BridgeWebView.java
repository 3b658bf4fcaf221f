/*
 * Hosts a two-way message bridge between native code and page script. When a page finishes
 * loading, the client calls injectBridge, which evaluates the bridge script and then flushes
 * native calls queued while no bridge was ready; loadUrl with a normal URL reopens that queue.
 * Outgoing messages are JSON strings passed to the script's _handleMessageFromNative on the main
 * thread. Incoming messages arrive through the __BridgeNative interface and are posted to the main
 * thread, where a message either completes a pending native callback by responseId or goes to a
 * registered handler along with a reply function. Touch and over-scroll overrides can hand
 * horizontal swipes back to the parent at the page edge.
 */
package net.valvarex.webs.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 带 JS 桥的 WebView。
 * <p>
 * 页面加载完成后注入 {@code window.WebViewJavascriptBridge}（注入后派发 {@code WebViewJavascriptBridgeReady} 事件）：
 * <ul>
 * <li>{@code callHandler(name, data, callback)}：调用本地 {@link #registerHandler} 注册的处理者，callback 收到回传的字符串；</li>
 * <li>{@code registerHandler(name, function(data, responseCallback))}：注册供本地 {@link #callHandler} 调用的网页处理者。</li>
 * </ul>
 * 双方的消息是 JSON：调用为 {handlerName, data, callbackId}，回传为 {responseId, responseData}。
 * 页面就绪前本地发出的调用会排队，注入后依次送出。
 */
public class BridgeWebView extends WebView {

    /**
     * Name under which NativeBridge is exposed to page script; the injected script posts every
     * message through window.__BridgeNative.postMessage.
     */
    private static final String NATIVE_NAME = "__BridgeNative";

    /**
     * The first statement makes re-injection a no-op on a page that already has the bridge, so its
     * handlers and pending callbacks survive. Data that is not a string is JSON-stringified, so
     * both sides receive strings or null; for example, callHandler('x', {a:1}) sends data as the
     * text {"a":1}. Page callback ids join a counter and the current time in milliseconds, and
     * each callback is deleted once it is answered.
     */
    private static final String BRIDGE_SCRIPT = "(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var handlers={},callbacks={},seq=0;"
            + "function post(msg){window." + NATIVE_NAME + ".postMessage(JSON.stringify(msg));}"
            + "function callHandler(name,data,callback){"
            + "var msg={handlerName:name,data:(data===undefined||data===null)?null:(typeof data==='string'?data:JSON.stringify(data))};"
            + "if(typeof callback==='function'){var id='js_'+(++seq)+'_'+Date.now();callbacks[id]=callback;msg.callbackId=id;}"
            + "post(msg);}"
            + "function registerHandler(name,handler){handlers[name]=handler;}"
            + "function handleMessageFromNative(json){"
            + "var msg=JSON.parse(json);"
            + "if(msg.responseId){var cb=callbacks[msg.responseId];if(cb){delete callbacks[msg.responseId];cb(msg.responseData);}return;}"
            + "var handler=handlers[msg.handlerName];if(!handler){return;}"
            + "var responseCallback=function(data){if(msg.callbackId){post({responseId:msg.callbackId,"
            + "responseData:(data===undefined||data===null)?null:(typeof data==='string'?data:JSON.stringify(data))});}};"
            + "handler(msg.data,responseCallback);}"
            + "window.WebViewJavascriptBridge={callHandler:callHandler,registerHandler:registerHandler,"
            + "_handleMessageFromNative:handleMessageFromNative};"
            + "var ev=document.createEvent('Events');ev.initEvent('WebViewJavascriptBridgeReady');document.dispatchEvent(ev);"
            + "})();";

    /**
     * JavascriptInterface calls arrive on a WebView background thread, and evaluateJavascript
     * belongs on the UI thread, so work is moved through this handler.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    /**
     * Native callbacks waiting for a page reply, keyed by callbackId. Each entry is removed when
     * its reply arrives and stays if the page never answers.
     */
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    /**
     * Queue of native calls made while no bridge is ready; null means calls go straight to the
     * page. It starts non-null, so calls made before the first page finishes are held.
     */
    private List<JSONObject> startupMessages = new ArrayList<>();
    private long callbackSeq;

    private WebClientInterceptHandler webClientInterceptHandler;
    private OnWebViewScrollChangeListener scrollChangeListener;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new NativeBridge(), NATIVE_NAME);
        bridgeWebViewClient = new BridgeWebViewClient(this);
        // A client set later with setWebViewClient replaces this one, and with it both bridge
        // injection on page finish and intercept handling.
        setWebViewClient(bridgeWebViewClient);
    }

    private BridgeWebViewClient bridgeWebViewClient;

    public BridgeWebViewClient getBridgeWebViewClient() {
        return bridgeWebViewClient;
    }

    /**
     * 注册供网页调用的处理者
     */
    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handlerName != null && handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    /**
     * 调用网页注册的处理者，网页回传的数据交给 callBack（可为 null）
     */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        JSONObject msg = new JSONObject();
        try {
            msg.put("handlerName", handlerName);
            // A null data leaves the key out, so the page handler receives undefined rather than
            // null.
            msg.put("data", data);
            if (callBack != null) {
                // Ids look like native_1 followed by the current time in milliseconds; the counter
                // keeps two calls in the same millisecond apart.
                String id = "native_" + (++callbackSeq) + "_" + System.currentTimeMillis();
                responseCallbacks.put(id, callBack);
                msg.put("callbackId", id);
            }
        } catch (JSONException e) {
            return;
        }
        if (startupMessages != null) {
            startupMessages.add(msg);
        } else {
            dispatchToJs(msg);
        }
    }

    /**
     * 页面加载完成时由 {@link BridgeWebViewClient} 调用：注入桥脚本并送出排队的调用
     */
    void injectBridge() {
        evaluateJavascript(BRIDGE_SCRIPT, null);
        flushStartupMessages();
    }

    /**
     * 送出页面就绪前排队的调用
     */
    void flushStartupMessages() {
        // Swapping in null first makes later calls dispatch directly, and makes a second flush
        // (from onPageFinished or BridgeWebViewClient.flushMessageQueue) find nothing to resend.
        List<JSONObject> pending = startupMessages;
        startupMessages = null;
        if (pending != null) {
            for (JSONObject msg : pending) {
                dispatchToJs(msg);
            }
        }
    }

    private void dispatchToJs(JSONObject msg) {
        // The message text is quoted into a JS string literal and parsed again in the page; for
        // example, {"handlerName":"a"} becomes
        // _handleMessageFromNative("{\"handlerName\":\"a\"}"). The && guard makes the call do
        // nothing when the page has no bridge.
        final String script = "window.WebViewJavascriptBridge&&window.WebViewJavascriptBridge._handleMessageFromNative("
                + JSONObject.quote(msg.toString()) + ");";
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script, null);
        } else {
            mainHandler.post(() -> evaluateJavascript(script, null));
        }
    }

    /** 在主线程处理网页发来的消息 */
    private void handleMessageFromJs(String json) {
        final JSONObject msg;
        try {
            msg = new JSONObject(json);
        } catch (JSONException e) {
            return;
        }
        String responseId = msg.optString("responseId", null);
        if (responseId != null) {
            // remove makes each callback fire at most once; a reply with an unknown or already
            // used id is dropped.
            CallBackFunction callBack = responseCallbacks.remove(responseId);
            if (callBack != null) {
                callBack.onCallBack(msg.isNull("responseData") ? null : msg.optString("responseData"));
            }
            return;
        }
        final String callbackId = msg.optString("callbackId", null);
        BridgeHandler handler = handlers.get(msg.optString("handlerName"));
        // Calls to an unregistered handler name are dropped with no reply, so the page's callback
        // for them never runs.
        if (handler == null) {
            return;
        }
        // Sends nothing when the page gave no callback. Otherwise it returns the data under the
        // page's callbackId, and, as in callHandler, a null data is left out so the page callback
        // gets undefined.
        CallBackFunction responseFunction = data -> {
            if (callbackId == null) {
                return;
            }
            JSONObject response = new JSONObject();
            try {
                response.put("responseId", callbackId);
                response.put("responseData", data);
            } catch (JSONException e) {
                return;
            }
            dispatchToJs(response);
        };
        handler.handler(msg.isNull("data") ? null : msg.optString("data"), responseFunction);
    }

    /**
     * 网页在触摸按下时要求父控件不要拦截事件（如横向滑动的图表），抬起后恢复
     */
    public void onWebViewTouch(boolean isActionDown) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(isActionDown);
        }
    }

    public void setWebClientInterceptHandler(WebClientInterceptHandler handler) {
        this.webClientInterceptHandler = handler;
    }

    WebClientInterceptHandler getWebClientInterceptHandler() {
        return webClientInterceptHandler;
    }

    public void setOnWebViewScrollChangeListener(OnWebViewScrollChangeListener listener) {
        this.scrollChangeListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangeListener != null) {
            scrollChangeListener.onWebViewScrollChanged(this, l, t, oldl, oldt);
        }
    }

    @Override
    public void loadUrl(String url) {
        // 新页面需要重新注入桥脚本，期间本地发出的调用先排队
        if (url != null && !url.startsWith("javascript:") && startupMessages == null) {
            startupMessages = new ArrayList<>();
        }
        super.loadUrl(url);
    }

    private class NativeBridge {
        @JavascriptInterface
        public void postMessage(final String json) {
            // Posting runs each page message on the main thread, in the order the messages arrive.
            mainHandler.post(() -> handleMessageFromJs(json));
        }
    }

    /**
     * 页面跳转拦截：返回 true 表示已处理，不再由 WebView 加载
     */
    public interface WebClientInterceptHandler {
        /**
         * request is null when the String-based shouldOverrideUrlLoading is the caller.
         */
        boolean intercept(WebView view, String url, WebResourceRequest request);
    }

    /**
     * 滚动位置变化监听
     */
    public interface OnWebViewScrollChangeListener {
        void onWebViewScrollChanged(BridgeWebView webView, int l, int t, int oldl, int oldt);
    }

    private boolean boundaryMode;

    /**
     * With boundary mode on, the page keeps its own horizontal swipes until it reaches its left or right edge; a swipe
     * past the edge is left to the parent (a pager around the page).
     */
    public void setEnableBoundaryMode(boolean enable) {
        boundaryMode = enable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ViewParent parent = getParent();
        // On each press in boundary mode the parent is told not to intercept, so the page gets the
        // swipe first; onOverScrolled releases this once horizontal scrolling hits an edge.
        if (boundaryMode && parent != null && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        ViewParent parent = getParent();
        // clampedX is true when the horizontal scroll was stopped at the content edge, which is
        // when the parent may take over the rest of the gesture.
        if (boundaryMode && clampedX && parent != null) {
            parent.requestDisallowInterceptTouchEvent(false);
        }
    }
}
