/*
 * Relays a touch state reported by the page to the hosting BridgeWebView.
 */
package net.valvarex.webs.actions

import android.webkit.WebView
import net.valvarex.webs.bean.CommandBean
import net.valvarex.webs.jsbridge.BridgeWebView
import net.valvarex.webs.jsbridge.CallBackFunction
import net.valvarex.webs.ui.WebViewHelper

/**
 * h5触屏事件
 */
class OnAndroidTouchEventAction : CommandAction {
    override fun handleCommand(view: WebView, cmdType: Int, bean: CommandBean?, function: CallBackFunction?, webViewHelper: WebViewHelper): Boolean {
        // Only the exact value "ACTION_DOWN" counts as down. Any other value, or a missing bean,
        // reports false. The call is skipped when the view is not a BridgeWebView.
        val isActionDown = bean?.getParamsElement("params") == "ACTION_DOWN"
        (view as? BridgeWebView)?.onWebViewTouch(isActionDown)
        return true
    }
}
