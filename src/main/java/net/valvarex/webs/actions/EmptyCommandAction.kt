/*
 * Handler that never takes a command.
 */
package net.valvarex.webs.actions

import android.webkit.WebView

import net.valvarex.webs.bean.CommandBean
import net.valvarex.webs.jsbridge.CallBackFunction
import net.valvarex.webs.ui.WebViewHelper

/**
 * 自定义指令
 * 默认空指令处理接口
 *
 */

class EmptyCommandAction : CommandAction {
    /**
     * Returns false without touching the view, the callback or the helper, so the caller sees the
     * command as not handled.
     */
    override fun handleCommand(
        view: WebView, cmdType: Int, bean: CommandBean?, function: CallBackFunction?,
        webViewHelper: WebViewHelper
    ): Boolean {
        return false
    }

}
