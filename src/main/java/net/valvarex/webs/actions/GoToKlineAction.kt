/*
 * Handles a bridge command that opens a stock detail page, using the "market" and "code" values
 * from the command parameters.
 */
package net.valvarex.webs.actions

import android.webkit.WebView
import net.valvarex.toolkit.NumberUtils
import net.valvarex.webs.bean.CommandBean
import net.valvarex.webs.jsbridge.CallBackFunction
import net.valvarex.webs.ui.WebViewHelper

/**
 * 去股票 k 线页
 */
class GoToKlineAction : CommandAction {
    override fun handleCommand(view: WebView, cmdType: Int, bean: CommandBean?, function: CallBackFunction?, webViewHelper: WebViewHelper): Boolean {
        val market = bean?.getParamsElement("market")
        val code = bean?.getParamsElement("code")
        // Both values must be present. If either is missing, or the provider is null, no page
        // opens, yet the command is still reported as handled.
        if (market!= null && code!= null) {
            webViewHelper.provider?.openStockDetailPage(view.context,NumberUtils.toInt(market), code)
        }
        return true
    }
}
