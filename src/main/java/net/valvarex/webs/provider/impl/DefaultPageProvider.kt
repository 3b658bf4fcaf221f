/*
 * Handles the web container's page and dialog requests with minimal defaults. Only openWebPage
 * does anything: it starts WebActivity with the given URL, title and fullscreen flag.
 */
package net.valvarex.webs.provider.impl

import android.content.Context
import android.view.View
import net.valvarex.webs.bean.JsConfigBean
import net.valvarex.webs.bean.TelItem
import net.valvarex.webs.bean.WebSimpleStock
import net.valvarex.webs.provider.PageProvider
import net.valvarex.webs.ui.WebActivity
import org.json.JSONObject

/**
 * 通用页面跳转提供者类
 */
class DefaultPageProvider : PageProvider {
    override fun openWebPage(
        context: Context,
        url: String,
        title: String,
        isFullscreen: Boolean
    ) {
        // All four arguments are forwarded as they are, and WebActivity's default launcher decides
        // how the fullscreen flag is applied.
        WebActivity.startDefaultActivity(
            context,
            url,
            title,
            isFullscreen
        )
    }

    /**
     * This method and every open method below have empty bodies. Requests for PDF, stock detail,
     * search, message, subscribe, font and offline pages return without effect, so a factory that
     * needs them has to supply another PageProvider.
     */
    override fun openCallCustomerDialog(
        context: Context,
        tels: List<TelItem>
    ) {
    }

    override fun openPdfPage(
        context: Context,
        url: String,
        title: String
    ) {
    }


    override fun openSubscribeDialog(context: Context, parent: View) {
    }

    override fun openMessageSettingPage(context: Context) {
    }

    override fun openSearchPage(context: Context, marketScope: String) {
    }

    override fun openStockDetailPage(context: Context, marketId: Int, code: String) {
    }

    override fun openStocksDetailPage(
        context: Context,
        stockList: List<WebSimpleStock>?,
        currentStock: WebSimpleStock
    ) {
    }

    override fun openFontConfigurationDialog(context: Context, callback: (JsConfigBean) -> Unit) {
    }

    override fun openReadMessageDialog(
        context: Context,
        onConfirm: (JSONObject) -> Unit
    ) {
    }

    override fun openForceOfflineDialog(context: Context, message: String) {
    }
}
