/*
 * Handles the add-to-watchlist command by passing the page's "data" parameter to the helper's
 * provider.
 */
package net.valvarex.webs.actions

import android.webkit.WebView

import net.valvarex.webs.bean.CommandBean
import net.valvarex.webs.jsbridge.CallBackFunction
import net.valvarex.webs.ui.WebViewHelper

// 添加自选股
class AddStockToOptionalAction : CommandAction {
    override fun handleCommand(
        view: WebView, cmdType: Int, bean: CommandBean?, function: CallBackFunction?,
        webViewHelper: WebViewHelper
    ): Boolean {
        // If there is no bean or no "data" entry, an empty string is passed on rather than null.
        val data = bean?.getParamsElement("data") ?: ""
        // When the provider is null nothing happens, but the command still counts as handled.
        webViewHelper.provider?.addStockToOptional(view.context, data)
        return true
    }

}
