/*
 * Reloads the issuing WebView when the command's "isReset" parameter reads as true.
 */
package net.valvarex.webs.actions

import android.webkit.WebView
import net.valvarex.webs.bean.CommandBean
import net.valvarex.webs.jsbridge.CallBackFunction
import net.valvarex.webs.ui.WebViewHelper

/**
 * 重置 webView
 */
class ResetWebViewAction : CommandAction {
    override fun handleCommand(view: WebView, cmdType: Int, bean: CommandBean?, function: CallBackFunction?, webViewHelper: WebViewHelper): Boolean {
        val isReset = bean?.getParamsElement("isReset")
        // Null or empty values are skipped. Otherwise toBoolean accepts only "true" in any letter
        // case, so values such as "1" or "yes" leave the page untouched.
        if (!isReset.isNullOrEmpty()) {
            if (isReset.toBoolean()) {
                view.reload()
            }
        }
        return true
    }
}
