/*
 * Opens the URL carried in the command's content with an empty title. It goes to the provider's
 * PDF page when isPdfUrl accepts it, and to a generic web page otherwise.
 */
package net.valvarex.webs.actions

import android.text.TextUtils
import android.webkit.WebView

import net.valvarex.webs.bean.CommandBean
import net.valvarex.webs.isPdfUrl
import net.valvarex.webs.jsbridge.CallBackFunction
import net.valvarex.webs.ui.WebViewHelper

/**
 * DESC   : 调用主应用webview页面
 */
class ShowWebPageAction : CommandAction {

    override fun handleCommand(
        view: WebView,
        cmdType: Int,
        bean: CommandBean?,
        function: CallBackFunction?,
        webViewHelper: WebViewHelper
    ): Boolean {
        val url = bean?.content
        // Null or empty content opens nothing, yet the command is still reported as handled.
        if (!TextUtils.isEmpty(url)) {
            if (isPdfUrl(url)) {
                webViewHelper.provider?.openPdfPage(view.context, url ?: "", "")
            } else {
                webViewHelper.provider?.openWebPage(view.context, url ?: "", "", false)
            }
        }
        return true
    }
}
