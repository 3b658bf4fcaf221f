/*
 * Applies a fixed set of WebView settings to a non-null web view; a null one is ignored.
 * JavaScript and DOM storage are on, while file access and automatic window opening are off. Zoom
 * works by gesture without on-screen controls, the layout uses a wide viewport with overview mode
 * and a single column, text zoom is 100, and a marker is added to the user agent.
 */
package net.valvarex.webs.ui

import android.webkit.WebSettings
import android.webkit.WebView

/**
 * [WebView] 基本设置。
 */
class DefaultWebSettingStrategy : WebSettingStrategy {

    override fun process(webView: WebView?) {
        if (webView != null) {
            invokeWebSettings(webView)
        }
    }


    private fun invokeWebSettings(webView: WebView) {
        val settings = webView.settings
        settings.javaScriptEnabled = true
        // 设置表现形式：不缩放满屏显示
        settings.useWideViewPort = false
        // 设置不允许访问文件数据
        settings.allowFileAccess = false

        settings.javaScriptCanOpenWindowsAutomatically = false
        settings.loadsImagesAutomatically = true
        settings.domStorageEnabled = true
        settings.cacheMode = WebSettings.LOAD_DEFAULT
        settings.textZoom = 100
        // Built-in controls enable pinch zoom, while displayZoomControls set to false hides the
        // on-screen zoom buttons.
        settings.setSupportZoom(true)
        settings.builtInZoomControls = true
        settings.displayZoomControls = false

        //宽度自适应
        settings.useWideViewPort = true

        //单列布局
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN)

        settings.loadWithOverviewMode = true

        // userAgent修改 userAgentString
        val ua = webView.settings.userAgentString ?: ""
        // The contains check stops the marker being appended again if the same WebView is
        // processed twice. A null agent string yields just the marker with its leading space.
        val newUa = if (!ua.contains(" dzapp/")) { "$ua dzapp/" } else { ua }
        webView.settings.userAgentString = newUa
    }
}
