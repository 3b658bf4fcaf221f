/*
 * Answers the page with the user configuration from the provider, encoded as JSON.
 */
package net.valvarex.webs.actions

import android.webkit.WebView

import net.valvarex.toolkit.JsonUtil
import net.valvarex.webs.bean.CommandBean
import net.valvarex.webs.bean.JsConfigBean
import net.valvarex.webs.jsbridge.CallBackFunction
import net.valvarex.webs.ui.WebViewHelper

// 获取用户配置数据
class GetConfigJsonAction : CommandAction {
    override fun handleCommand(
        view: WebView, cmdType: Int, bean: CommandBean?, function: CallBackFunction?,
        webViewHelper: WebViewHelper
    ): Boolean {
        // A null provider, or a provider that returns null, both lead to the default JsConfigBean
        // below.
        var configBean = webViewHelper.provider?.getConfigJson(view.context)
        if (configBean == null) {
            configBean = JsConfigBean()
        }
        // Because of the fallback, whenever a callback is present the page receives JSON built
        // from a bean, never an empty reply.
        function?.onCallBack(JsonUtil.beanToJson(configBean))
        return true
    }

}
