/*
 * WebViewClient bound to one BridgeWebView. It passes each navigation to that view's intercept
 * handler first, and injects the bridge script each time a page finishes loading.
 */
package net.valvarex.webs.jsbridge;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * {@link BridgeWebView} 的 WebViewClient：页面加载完成时注入桥脚本，跳转先交给 WebView 的拦截处理者。
 */
public class BridgeWebViewClient extends WebViewClient {

    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        BridgeWebView.WebClientInterceptHandler handler = webView.getWebClientInterceptHandler();
        // When there is no handler, or it returns false, WebView's default handling decides.
        if (handler != null && handler.intercept(view, url, null)) {
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        BridgeWebView.WebClientInterceptHandler handler = webView.getWebClientInterceptHandler();
        if (handler != null && handler.intercept(view, request.getUrl().toString(), request)) {
            return true;
        }
        return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Each finished load runs injection again. The script returns early where the bridge
        // already exists, and a later flush finds the queue already emptied.
        webView.injectBridge();
    }

    /**
     * 页面报告已就绪（H5Mounted）时送出排队的调用
     */
    public void flushMessageQueue() {
        // Flushing early lets queued calls reach a page that signals readiness before
        // onPageFinished; later flushes do nothing.
        webView.flushStartupMessages();
    }
}
