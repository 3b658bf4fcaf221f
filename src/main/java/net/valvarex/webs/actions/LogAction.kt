/*
 * Writes the "message" parameter of a bridge command to the debug log and reports the command as
 * handled.
 */
package net.valvarex.webs.actions

import android.webkit.WebView
import net.valvarex.toolkit.log.LogUtils
import net.valvarex.webs.bean.CommandBean
import net.valvarex.webs.jsbridge.CallBackFunction
import net.valvarex.webs.ui.WebViewHelper

/**
 * 原生日志打印
 */
class LogAction : CommandAction {
    override fun handleCommand(view: WebView, cmdType: Int, bean: CommandBean?, function: CallBackFunction?, webViewHelper: WebViewHelper): Boolean {
        // A null bean or a missing parameter is logged as the text "null", because of string
        // concatenation.
        LogUtils.DEBUG.d("LogAction", "message>>" + bean?.getParamsElement("message"))
        return true
    }
}
