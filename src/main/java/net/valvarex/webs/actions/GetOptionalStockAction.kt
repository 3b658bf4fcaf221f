/*
 * Requests the watchlist from the provider and relays each value the provider reports to the
 * page's callback.
 */
package net.valvarex.webs.actions

import android.webkit.WebView

import net.valvarex.toolkit.log.LogUtils
import net.valvarex.webs.bean.CommandBean
import net.valvarex.webs.jsbridge.CallBackFunction
import net.valvarex.webs.ui.WebViewHelper

// 获取自选股列表
class GetOptionalStockAction : CommandAction {
    override fun handleCommand(
        view: WebView, cmdType: Int, bean: CommandBean?, function: CallBackFunction?,
        webViewHelper: WebViewHelper
    ): Boolean {
        // The reply is sent from inside the lambda, so the page hears back only if and when the
        // provider calls it, and true is returned either way.
        webViewHelper.provider?.getOptionalStock { value ->
            function?.onCallBack(value.toString())
            // The value is logged after it has been sent to the page.
            LogUtils.DEBUG.i("监听getOptionalStock:$value")
        }
        return true
    }

}
