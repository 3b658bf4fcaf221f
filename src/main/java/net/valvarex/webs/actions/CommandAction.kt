/*
 * Declares the single entry point that each command handler implements.
 */
package net.valvarex.webs.actions

import android.webkit.WebView

import net.valvarex.webs.bean.CommandBean
import net.valvarex.webs.jsbridge.CallBackFunction
import net.valvarex.webs.ui.WebViewHelper

/**
 * 用户 app 指令处理
 *
 */
interface CommandAction {

    /**
     * The handlers return true when they take the command and EmptyCommandAction returns false.
     * The WebView, the bridge callback and the helper are passed in on each call, not stored.
     */
    fun handleCommand(
        view: WebView, cmdType: Int, bean: CommandBean?, function: CallBackFunction?,
        webViewHelper: WebViewHelper
    ): Boolean

}
