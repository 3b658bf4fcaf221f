/*
 * Asks the provider to show a font configuration dialog, then forwards the configuration it
 * reports to the page through callBackJs as "updateUserConfiguration".
 */
package net.valvarex.webs.actions

import android.webkit.WebView
import net.valvarex.webs.bean.CommandBean
import net.valvarex.webs.jsbridge.CallBackFunction
import net.valvarex.webs.ui.WebViewHelper

/**
 * 打开字体配置
 */
class OpenFontConfigurationAction : CommandAction {
    override fun handleCommand(view: WebView, cmdType: Int, bean: CommandBean?, function: CallBackFunction?, webViewHelper: WebViewHelper): Boolean {
        // With no provider, no dialog opens and the page never gets a callback.
        webViewHelper.provider?.openFontConfigurationDialog(view.context) { jsConfigBean ->
            webViewHelper.callBackJs("updateUserConfiguration", jsConfigBean)
        }
        return true
    }
}
