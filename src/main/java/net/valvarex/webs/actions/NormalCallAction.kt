/*
 * Converts the command's array field into a list of phone entries with JsonUtil and asks the
 * provider to open its call dialog with that list.
 */
package net.valvarex.webs.actions

import android.webkit.WebView
import net.valvarex.toolkit.JsonUtil
import net.valvarex.webs.bean.CommandBean
import net.valvarex.webs.bean.TelItem
import net.valvarex.webs.jsbridge.CallBackFunction
import net.valvarex.webs.ui.WebViewHelper

/**
 * 页面对话框呼出电话action
 */
class NormalCallAction : CommandAction {
    override fun handleCommand(view: WebView, cmdType: Int, bean: CommandBean?, function: CallBackFunction?, webViewHelper: WebViewHelper): Boolean {
        // bean?.array is null when the bean is null. The list is passed on exactly as JsonUtil
        // returns it, with no further checks.
        val telItems = JsonUtil.jsonToBeanList<TelItem>(bean?.array, TelItem::class.java)
        webViewHelper.provider?.openCallCustomerDialog(view.context, telItems)
        return true
    }
}
