/*
 * Bridge command sent once the page has mounted. For a BridgeWebView, it flushes the bridge
 * client's pending message queue. For any other WebView, or a null client, nothing happens, and
 * true is returned.
 */
package com.cyvivio.app.main.web.provider

import android.webkit.WebView
import net.valvarex.webs.actions.CommandAction
import net.valvarex.webs.bean.CommandBean
import net.valvarex.webs.jsbridge.BridgeWebView
import net.valvarex.webs.jsbridge.CallBackFunction
import net.valvarex.webs.ui.WebViewHelper

//H5已经挂载成功
class H5MountedAction : CommandAction {
    override fun handleCommand(
        view: WebView,
        cmdType: Int,
        bean: CommandBean?,
        function: CallBackFunction?,
        webViewHelper: WebViewHelper
    ): Boolean {
        (view as? BridgeWebView)?.let {
            it.getBridgeWebViewClient()?.flushMessageQueue()
        }
        return true
    }
}
