/*
 * Command action that finishes the Activity hosting the WebView and reports the command as
 * handled.
 */
package net.valvarex.webs.actions

import android.app.Activity
import android.webkit.WebView
import net.valvarex.webs.bean.CommandBean
import net.valvarex.webs.jsbridge.CallBackFunction
import net.valvarex.webs.ui.WebViewHelper

// 关闭当前WebView所在的页面
class CloseWebPageAction : CommandAction {
    override fun handleCommand(
        view: WebView, cmdType: Int, bean: CommandBean?, function: CallBackFunction?,
        webViewHelper: WebViewHelper
    ): Boolean {
        (webViewHelper.viewContext as? Activity)?.finish()
        // Returns true even when the helper's context is not an Activity and nothing closes.
        return true
    }
}
