/*
 * Turns a reload command into a local broadcast. When the "isReload" parameter reads as true, it
 * sends an Intent with the BROADCAST_ACTION_PAGE_RELOAD action, carrying the url, the suffix and a
 * reload flag, for receivers elsewhere to act on. The WebView itself is not reloaded here.
 */
package net.valvarex.webs.actions

import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import net.valvarex.webs.bean.CommandBean
import net.valvarex.webs.jsbridge.CallBackFunction
import net.valvarex.webs.sendLocalBroadcast
import net.valvarex.webs.ui.WebViewHelper

/**
 * 页面刷新事件
 */
const val BROADCAST_ACTION_PAGE_RELOAD = "page_reload.page"

class ReloadPageAction : CommandAction {
    override fun handleCommand(view: WebView, cmdType: Int, bean: CommandBean?, function: CallBackFunction?, webViewHelper: WebViewHelper): Boolean {

        // isReload stays false unless the parameter is present and equals "true" in any letter
        // case. So a missing bean or parameter sends nothing.
        var isReload = false
        bean?.let {
            val element = it.getParamsElement("isReload")
            if (element != null) {
                isReload = element.toBoolean()
            }
        }
        if (isReload) {
            // 发送页面刷新广播
            Intent().apply {
                action = BROADCAST_ACTION_PAGE_RELOAD
                val bundle = Bundle().apply {
                    // url and suffix may be null, and putString stores the null as is, so
                    // receivers see the extra as absent.
                    val url = bean?.getParamsElement("url")
                    val suffix = bean?.getParamsElement("suffix")
                    putString("url", url)
                    // This extra is always true, because the broadcast is only built in that case.
                    putBoolean("isReload", true)
                    putString("suffix", suffix)
                }
                putExtras(bundle)
            }.also {
                // The broadcast goes out through the context of the WebView that issued the
                // command.
                view.context.sendLocalBroadcast(it)
            }
        }
        return true
    }
}
