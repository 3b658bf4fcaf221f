/*
 * Bridge command that asks AccountUtil whether the view's context is in trade time and returns the
 * answer to the page as JSON through beanToJson. No parameters are read, and nothing is sent when
 * the callback is null.
 */
package com.cyvivio.app.main.web.provider

import android.webkit.WebView
import com.cyvivio.common.AccountUtil
import net.valvarex.toolkit.JsonUtil
import net.valvarex.webs.actions.CommandAction
import net.valvarex.webs.bean.CommandBean
import net.valvarex.webs.jsbridge.CallBackFunction
import net.valvarex.webs.ui.WebViewHelper

//获取是否在交易时间
class GetIsDiscCenterAction: CommandAction {
    override fun handleCommand(
        view: WebView,
        cmdType: Int,
        bean: CommandBean?,
        function: CallBackFunction?,
        webViewHelper: WebViewHelper
    ): Boolean {
        val inTradeTime = AccountUtil.getIsInTradeTime(view.context)
        function?.onCallBack(JsonUtil.beanToJson(inTradeTime))
        return true
    }
}
