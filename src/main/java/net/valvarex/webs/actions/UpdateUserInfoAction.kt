/*
 * Answers the page's request for user info by turning the provider's user info bean into JSON and
 * passing it to the bridge callback.
 */
package net.valvarex.webs.actions

import android.webkit.WebView

import net.valvarex.toolkit.JsonUtil
import net.valvarex.webs.bean.CommandBean
import net.valvarex.webs.bean.JsUserInfoBean
import net.valvarex.webs.jsbridge.CallBackFunction
import net.valvarex.webs.ui.WebViewHelper

/**
 * DESC   : 回传用户信息
 */

class UpdateUserInfoAction : CommandAction {

    override fun handleCommand(
        view: WebView,
        cmdType: Int,
        bean: CommandBean?,
        function: CallBackFunction?,
        webViewHelper: WebViewHelper
    ): Boolean {
        // With no provider or a null result, a default bean is sent instead; a null callback means
        // no reply.
        val json =
            webViewHelper.provider?.getUserInfoJsonBean(view.context) ?: JsUserInfoBean()
        function?.onCallBack(JsonUtil.beanToJson(json))
        return true
    }
}
