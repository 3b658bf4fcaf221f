/*
 * Bridge command that opens DhBigMarketLiveActivity with 0 and the device's current date formatted
 * as yyyyMMdd. It ignores the bean and never calls back, and it returns true in every case.
 */
package com.cyvivio.app.main.web.provider

import android.webkit.WebView
import com.cyvivio.app.main.market.bigmarketlive.activity.DhBigMarketLiveActivity
import net.valvarex.toolkit.DateTimeUtils
import net.valvarex.webs.actions.CommandAction
import net.valvarex.webs.bean.CommandBean
import net.valvarex.webs.jsbridge.CallBackFunction
import net.valvarex.webs.ui.WebViewHelper

//大盘直播布局页面
class GoToMarketLiveAction: CommandAction {
    override fun handleCommand(
        view: WebView,
        cmdType: Int,
        bean: CommandBean?,
        function: CallBackFunction?,
        webViewHelper: WebViewHelper
    ): Boolean {
        DhBigMarketLiveActivity.start(view.context,0, DateTimeUtils.getTime(System.currentTimeMillis(),"yyyyMMdd"))
        return true
    }
}
