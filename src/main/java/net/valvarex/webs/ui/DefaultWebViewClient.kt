/*
 * Reports load failures to the shared WebViewHelper and lets the helper's handler decide URL
 * overrides. Statement-viewer URLs are routed to a PDF page instead of loading. A crashed render
 * process is recovered by swapping in a fresh BridgeWebView and reloading the last URL. The helper
 * is the shared state, and its load flag, handler and provider are read on each callback.
 */
package net.valvarex.webs.ui

import android.os.Build
import android.view.ViewGroup
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import net.valvarex.toolkit.log.LogUtils
import net.valvarex.webs.jsbridge.BridgeWebView

open class DefaultWebViewClient(private val viewHelper: WebViewHelper): AbstractWebViewClient(viewHelper.bridgeWebView) {
    private val tag = "WebViewHelper"

    override fun onReceivedError(
        view: WebView, request: WebResourceRequest, error: WebResourceError
    ) {
        super.onReceivedError(view, request, error)
        // Records the failure in the helper. Unlike the legacy overload, this one passes no error
        // code to the handler.
        viewHelper.setPageLoadSuccess(false)
    }

    override fun onReceivedError(
        view: WebView, errorCode: Int, description: String, failingUrl: String
    ) {
        super.onReceivedError(view, errorCode, description, failingUrl)

        LogUtils.ERROR.e(tag, "1、code=$errorCode, desc=$description")
        viewHelper.setPageLoadSuccess(false)
        // Only this legacy overload logs and hands the numeric code to the handler's onError.
        viewHelper.handler?.onError(errorCode)
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        // The result is compared against false, so a null handler or a handler returning true both
        // consume the request. Only an explicit false falls through to the base class.
        return if (viewHelper.handler?.shouldOverrideUrlLoading(view, request) != false) {
            true
        } else
            super.shouldOverrideUrlLoading(view, request)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        if (url?.contains("estatementViewer.portlet") == true) {
            var pdfUrl = url
            // A pipe is percent-encoded, so a query like a|b becomes a%7Cb before the URL is
            // passed to the PDF page.
            if (url.contains("|")) {
                pdfUrl = url.replace("|", "%7C")
            }
            LogUtils.DEBUG.e(tag, "download_pdf=$url, \npdfUrl=${pdfUrl}")

            viewHelper.provider?.openPdfPage(viewHelper.viewContext, pdfUrl, "")

            // Returning true stops the web view from loading the statement URL itself.
            return true
        }

       return super.shouldOverrideUrlLoading(view, url)
    }

    override fun onRenderProcessGone(webView: WebView?, detail: RenderProcessGoneDetail?): Boolean {
        // RenderProcessGoneDetail.didCrash needs API 26, so older versions report the event as
        // unhandled.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false
        }
        if (detail?.didCrash() == true) {
            webView?.let {
                // The URL is captured before destroy so the replacement view can reload it; it is
                // empty when no page was loaded.
                val url = it.url ?: ""

                val parent = it.parent as ViewGroup
                parent.removeView(it)
                it.destroy()

                val newWebView =  BridgeWebView(parent!!.context)
                // The new view reuses this client, so a later crash is recovered the same way.
                newWebView.webViewClient = this
                val vl = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                newWebView.layoutParams = vl
                parent.addView(newWebView)
                viewHelper.reloadData(newWebView, url)

                LogUtils.DEBUG.d(tag, "onRenderProcessGone() // $url")

            }
            // Returning true on a crash tells the system the app handled it, even when webView was
            // null.
            return true
        }
        // A render process killed without crashing, such as one reclaimed for memory, is reported
        // as unhandled.
        return false
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // Forwards completion to the handler after the base class has processed it.
        viewHelper.handler?.onPageFinished(view, url)
    }
}
