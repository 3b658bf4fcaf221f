/*
 * Passes the page's choice of whether JavaScript takes over the back button to the helper's
 * handler. The callback is tagged with BACK_BUTTON_CONTROL so that
 * CommandActions.isBackButtonControl recognises it.
 */
package net.valvarex.webs.actions

import android.webkit.WebView

import net.valvarex.webs.bean.CommandBean
import net.valvarex.webs.jsbridge.CallBackFunction
import net.valvarex.webs.ui.WebViewHelper

// 左上角返回按钮
class BackButtonControlAction : CommandAction {
    override fun handleCommand(
        view: WebView, cmdType: Int, bean: CommandBean?, function: CallBackFunction?,
        webViewHelper: WebViewHelper
    ): Boolean {
        // With a null handler the value is dropped, but true is still returned.
        webViewHelper.handler?.onCommandActionCallback(
            CommandCallbackParams(
                cmdType,
                arrayOf(ActionKeys.BACK_BUTTON_CONTROL),
                bean,
                function,
                this
            ).apply {
                // toBoolean gives true only for "true" in any letter case, so a missing status or
                // a value such as "1" turns interception off.
                isBackIntercept = bean?.getParamsElement("status")?.toBoolean() ?: false
            }
        )
        return true
    }

}
