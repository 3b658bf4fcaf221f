/*
 * Sets up the page's right header button through the provider. When button text is given, it also
 * notifies the handler with a CommandCallbackParams object flagged as a received right title.
 */
package net.valvarex.webs.actions

import android.webkit.WebView
import net.valvarex.webs.bean.CommandBean
import net.valvarex.webs.jsbridge.CallBackFunction
import net.valvarex.webs.ui.WebViewHelper

/**
 * 设置页面右侧标题按钮
 */
class ReceivedRightTitleAction : CommandAction {
    override fun handleCommand(view: WebView, cmdType: Int, bean: CommandBean?, function: CallBackFunction?, webViewHelper: WebViewHelper): Boolean {
        val text = bean?.getParamsElement("text")
        // The provider is called even when text is null or empty. When the command bean is
        // missing, it gets a CommandBean built from an empty string.
        webViewHelper.provider?.handleRightButton(view.context, text, bean ?: CommandBean(""))
        if (text!= null && text.isNotEmpty()) {
            // The three menu message keys go to the handler along with the bean and callback.
            // Nothing is sent when the handler is null.
            val params = CommandCallbackParams(cmdType, arrayOf("msg.urlMenu", "msg.eventMenu",
                    "msg.nativeMenu"), bean, function, this)
            params.isRightTitleReceived = true
            webViewHelper.handler?.onCommandActionCallback(params)
        }
        return true
    }
}
