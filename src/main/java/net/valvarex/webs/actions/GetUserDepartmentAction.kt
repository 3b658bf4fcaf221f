/*
 * Answers the page with the user's department string from the provider.
 */
package net.valvarex.webs.actions

import android.webkit.WebView

import net.valvarex.webs.bean.CommandBean
import net.valvarex.webs.jsbridge.CallBackFunction
import net.valvarex.webs.ui.WebViewHelper

// 获取部门信息
class GetUserDepartmentAction : CommandAction {
    override fun handleCommand(
        view: WebView, cmdType: Int, bean: CommandBean?, function: CallBackFunction?,
        webViewHelper: WebViewHelper
    ): Boolean {
        // A null provider, or a null result from it, sends an empty string instead of null.
        val data = webViewHelper.provider?.getUserDepartment(view.context) ?: ""
        function?.onCallBack(data)
        return true
    }

}
