/*
 * Reads the "title" parameter from the bridge command and passes it, with the WebView, to the
 * helper's handler as the received title.
 */
package net.valvarex.webs.actions

import android.webkit.WebView

import net.valvarex.webs.bean.CommandBean
import net.valvarex.webs.jsbridge.CallBackFunction
import net.valvarex.webs.ui.WebViewHelper

/**
 * DESC   : 动态设置位置标题
 */

class SetNavigationTitleAction : CommandAction {

    override fun handleCommand(
        view: WebView,
        cmdType: Int,
        bean: CommandBean?,
        function: CallBackFunction?,
        webViewHelper: WebViewHelper
    ): Boolean {
        val title = bean?.getParamsElement("title")
        // A null bean yields a null title, and a null handler skips the call.
        webViewHelper.handler?.onReceivedTitle(view, title, true)
        return true
    }
}
