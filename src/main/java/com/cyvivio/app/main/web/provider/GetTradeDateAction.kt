package com.cyvivio.app.main.web.provider

import android.webkit.WebView
import com.cyvivio.app.main.api.ApiResponsibility
import com.cyvivio.app.main.market.dh.util.TradeDayExt
import net.valvarex.quote.sdk.UpdateAdapter
import net.valvarex.toolkit.DateTimeUtils
import net.valvarex.toolkit.JsonUtil
import net.valvarex.webs.actions.CommandAction
import net.valvarex.webs.bean.CommandBean
import net.valvarex.webs.jsbridge.CallBackFunction
import net.valvarex.webs.ui.WebViewHelper

//获取所有交易日
class GetTradeDateAction : CommandAction {
    override fun handleCommand(
        view: WebView,
        cmdType: Int,
        bean: CommandBean?,
        function: CallBackFunction?,
        webViewHelper: WebViewHelper
    ): Boolean {

        // The request window starts two years before today, both ends formatted as yyyyMMdd, e.g.
        // 20220315 to 20240315.
        val start =
            DateTimeUtils.getTime(
                DateTimeUtils.getDataWithYear(
                    -2,
                    DateTimeUtils.getCurrentTime()
                ), "yyyyMMdd"
            )
        val end = DateTimeUtils.getLocalTime("yyyyMMdd")
        val tradeDay: List<String> = TradeDayExt.getTradeDay(end)
        //判断是否需要请求接口
        if (tradeDay.isEmpty() || tradeDay.last() != end) {
            ApiResponsibility.requestTradeDays(start, end,
                object : UpdateAdapter<String>() {
                    override fun onUpdateDataList(
                        plist: MutableList<String>?,
                        responseCode: Int,
                        message: String?
                    ) {
                        // An empty response sends no callback at all, so the page gets no
                        // answer in that case.
                        if (plist.isNullOrEmpty()) return
                        // Saved under today's date only when the list reaches today, so the cache
                        // check above passes on the next call; a stale list is still answered.
                        if (plist.last() == end) TradeDayExt.saveTradeDay(end, plist)
                        function?.onCallBack(JsonUtil.bean2JsonArray(plist))
                    }
                })
        } else {
            function?.onCallBack(JsonUtil.bean2JsonArray(tradeDay))
        }
        return true
    }
}
