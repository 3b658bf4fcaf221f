/*
 * Passes the command's "name" parameter to the helper's handler as the page title.
 */
package net.valvarex.webs.actions

import android.webkit.WebView
import net.valvarex.webs.bean.CommandBean
import net.valvarex.webs.jsbridge.CallBackFunction
import net.valvarex.webs.ui.WebViewHelper

/**
 * 设置网页Header title
 */
class HeaderSetTitleAction : CommandAction {
    override fun handleCommand(view: WebView, cmdType: Int, bean: CommandBean?, function: CallBackFunction?, webViewHelper: WebViewHelper): Boolean {
        val name = bean?.getParamsElement("name")
        val handler = webViewHelper.handler
        if (handler!= null) {
            // name is null when the bean or parameter is missing, and it is still passed on, with
            // true as the third argument.
            handler.onReceivedTitle(view, name, true)
        }
        return true
    }
}
