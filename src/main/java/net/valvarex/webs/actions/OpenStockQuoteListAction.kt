/*
 * Parses one stock and an optional list of stocks around it from the command parameters. It then
 * asks the provider to open a detail page for that stock within the list.
 */
package net.valvarex.webs.actions

import android.webkit.WebView
import com.google.gson.reflect.TypeToken
import net.valvarex.toolkit.JsonUtil
import net.valvarex.webs.bean.CommandBean
import net.valvarex.webs.bean.WebSimpleStock
import net.valvarex.webs.jsbridge.CallBackFunction
import net.valvarex.webs.ui.WebViewHelper

/**
 * 行情列表跳转详情
 */
class OpenStockQuoteListAction : CommandAction {
    override fun handleCommand(view: WebView, cmdType: Int, bean: CommandBean?, function: CallBackFunction?, webViewHelper: WebViewHelper): Boolean {
        val stockList = bean?.getParamsElement("stockList")
        val stockStr = bean?.getParamsElement("stock")
        // Any parse failure is caught and becomes null. So malformed "stockList" JSON only drops
        // the list, while the single stock decides whether anything opens.
        val xList =  try {
            JsonUtil.jsonToBeanList<WebSimpleStock>(stockList, object : TypeToken<List<WebSimpleStock>>() {}.type)
        } catch (e: Exception) { null }
        val xStick =  try {
            JsonUtil.jsonToBean<WebSimpleStock>(stockStr, WebSimpleStock::class.java)
        } catch (e: Exception) { null }
        // A missing or unparsable "stock" stops here. xList may still be null when it is passed
        // on.
        if (xStick!= null)
            webViewHelper.provider?.openStocksDetailPage(view.context, xList, xStick)
        return true
    }
}
