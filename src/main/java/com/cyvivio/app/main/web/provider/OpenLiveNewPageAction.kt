/*
 * Answers a web-bridge command by opening XiaoEWebActivity with the url and title read from the
 * command's params, and always reports the command as handled without calling the callback.
 */
package com.cyvivio.app.main.web.provider

import android.content.Context
import android.webkit.WebView
import com.cyvivio.app.main.web.activity.XiaoEWebActivity
import net.valvarex.webs.actions.CommandAction
import net.valvarex.webs.bean.CommandBean
import net.valvarex.webs.jsbridge.CallBackFunction
import net.valvarex.webs.ui.WebViewHelper

class OpenLiveNewPageAction : CommandAction {


    override fun handleCommand(view: WebView, cmdType: Int, bean: CommandBean?, function: CallBackFunction?, webViewHelper: WebViewHelper): Boolean {

        var title = ""
        var url = ""
        try {
            title = bean?.getParamsElement("title") ?: ""
            url = bean?.getParamsElement("url") ?: ""

        } catch (e: Exception) {
            // On any exception both values end up empty, and the activity still opens.
            title = ""
        }
        XiaoEWebActivity.start(view.context, url, title)
        return true
    }
}
