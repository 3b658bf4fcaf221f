/*
 * Answers the page with the status bar height as a CSS-style pixel string.
 */
package net.valvarex.webs.actions

import android.webkit.WebView

import net.valvarex.webs.bean.CommandBean
import net.valvarex.webs.jsbridge.CallBackFunction
import net.valvarex.webs.ui.WebViewHelper

// 获取状态栏高度
class GetStatusHeightAction : CommandAction {
    override fun handleCommand(
        view: WebView, cmdType: Int, bean: CommandBean?, function: CallBackFunction?,
        webViewHelper: WebViewHelper
    ): Boolean {
        // A null provider gives 0, so the page then receives "0px".
        val height = webViewHelper.provider?.getStatusHeight(view.context) ?: 0
        // For example, a height of 72 is sent as "72px".
        function?.onCallBack("${height}px")
        return true
    }

}
