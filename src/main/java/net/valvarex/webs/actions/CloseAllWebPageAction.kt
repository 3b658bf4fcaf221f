/*
 * Passes a close-all-pages request to the helper's handler, along with the URL to keep.
 */
package net.valvarex.webs.actions

import android.webkit.WebView

import net.valvarex.webs.bean.CommandBean
import net.valvarex.webs.jsbridge.CallBackFunction
import net.valvarex.webs.ui.WebViewHelper

// 关闭所有网页 到保留的url
class CloseAllWebPageAction : CommandAction {
    override fun handleCommand(
        view: WebView, cmdType: Int, bean: CommandBean?, function: CallBackFunction?,
        webViewHelper: WebViewHelper
    ): Boolean {
        // Both close-all keys go into the array whatever the command name was, so
        // CommandActions.isCloseAllWebPage is true for either command.
        webViewHelper.handler?.onCommandActionCallback(CommandCallbackParams(
            cmdType,
            arrayOf(
                ActionKeys.CLOSE_WEB_ALL_BY_RETURN_PAGE,
                ActionKeys.CLOSE_WEB_ALL_BY_OPEN_LEFT_MENU
            ),
            bean,
            function,
            this
        ).apply {
            // Reads "url" straight from the params map instead of through getParamsElement; a
            // missing bean, map or entry gives "".
            keepUrl = bean?.params?.get(ActionKeys.URL) ?: ""
        })
        return true
    }
}
