/*
 * Lets the page take over back navigation. It reads the "useCustomBackPageEvent" flag from the
 * command and hands it to the helper's handler, along with the command, the callback and a message
 * key, in a CommandCallbackParams object.
 */
package net.valvarex.webs.actions

import android.webkit.WebView
import net.valvarex.webs.bean.CommandBean
import net.valvarex.webs.jsbridge.CallBackFunction
import net.valvarex.webs.ui.WebViewHelper

/**
 * 设置返回按钮点击事件，由h5去拦截返回事件，禁用native的默认返回事件，返回时由 h5 去处理
 */
class HeaderSetBackButtonAction : CommandAction {
    override fun handleCommand(view: WebView, cmdType: Int, bean: CommandBean?, function: CallBackFunction?, webViewHelper: WebViewHelper): Boolean {
        val handler = webViewHelper.handler
        // Without a handler the flag is dropped and nothing is forwarded.
        if (handler != null) {
            // The flag defaults to false when the bean or parameter is absent. String.toBoolean
            // gives true only for "true" in any letter case, so any other text also leaves
            // interception off.
            var isBackIntercept = false
            bean?.getParamsElement("useCustomBackPageEvent")?.let {
                isBackIntercept = it.toBoolean()
            }
            val params = CommandCallbackParams(cmdType, arrayOf("msg.HEADER_SET_BACK_BUTTON"), bean, function, this)
            params.isBackIntercept = isBackIntercept
            handler.onCommandActionCallback(params)
        }
        return true
    }
}
