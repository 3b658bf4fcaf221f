/*
 * Tells the helper's handler whether the page wants landscape or portrait layout.
 */
package net.valvarex.webs.actions

import android.webkit.WebView

import net.valvarex.webs.bean.CommandBean
import net.valvarex.webs.jsbridge.CallBackFunction
import net.valvarex.webs.ui.WebViewHelper

// 界面旋转事件
class DoRotateAction : CommandAction {
    /**
     * Returns true even when the handler is null and the request is dropped.
     */
    override fun handleCommand(
        view: WebView, cmdType: Int, bean: CommandBean?, function: CallBackFunction?,
        webViewHelper: WebViewHelper
    ): Boolean {
        // 是否横屏
        val isLandscape = bean?.getParamsElement("isLandscape")?.toBoolean() ?: false
        // isLandscape is true only for "true" in any letter case, so a missing parameter means
        // portrait (false).
        webViewHelper.handler?.onLandscapeChanged(isLandscape)
        return true
    }

}
