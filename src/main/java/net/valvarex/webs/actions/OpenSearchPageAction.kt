/*
 * Opens the provider's search page, scoped by the command's "marketScope" parameter.
 */
package net.valvarex.webs.actions

import android.webkit.WebView
import net.valvarex.webs.bean.CommandBean
import net.valvarex.webs.jsbridge.CallBackFunction
import net.valvarex.webs.ui.WebViewHelper

/**
 * 打开搜索页面
 */
class OpenSearchPageAction : CommandAction {
    override fun handleCommand(view: WebView, cmdType: Int, bean: CommandBean?, function: CallBackFunction?, webViewHelper: WebViewHelper): Boolean {
        (bean?.getParamsElement("marketScope") ?: null)?.let {
            // Runs only when both the bean and "marketScope" are non-null. The value is passed on
            // as unchanged text.
            webViewHelper.provider?.openSearchPage(view.context, it)
        }
        return true
    }
}
