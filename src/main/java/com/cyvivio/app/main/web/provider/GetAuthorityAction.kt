/*
 * Bridge command that answers the page with every function permission SubscribeUtils reports for
 * the view's context, serialized as a JSON array. Nothing is sent when the callback is null. The
 * bean is never read, and true is always returned.
 */
package com.cyvivio.app.main.web.provider

import android.webkit.WebView
import com.cyvivio.common.SubscribeUtils
import net.valvarex.toolkit.JsonUtil
import net.valvarex.webs.actions.CommandAction
import net.valvarex.webs.bean.CommandBean
import net.valvarex.webs.jsbridge.CallBackFunction
import net.valvarex.webs.ui.WebViewHelper

//DJAPP获取权限
class GetAuthorityAction: CommandAction {
    override fun handleCommand(
        view: WebView,
        cmdType: Int,
        bean: CommandBean?,
        function: CallBackFunction?,
        webViewHelper: WebViewHelper
    ): Boolean {
        var allFunPermission = SubscribeUtils.getAllFunPermission(view.context)
        function?.onCallBack(JsonUtil.bean2JsonArray(allFunPermission))
        return true
    }
}
