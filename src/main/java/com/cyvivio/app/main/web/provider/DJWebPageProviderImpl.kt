/*
 * Implements PageProvider so that bridge calls from web pages open this app's native screens and
 * dialogs. Most methods only forward their arguments to an activity or dialog helper. The font and
 * read-message dialogs answer through the callback they receive. A font choice is saved via
 * ThemeUtil and then sent as a JsConfigBean from createConfigJson.
 */
package com.cyvivio.app.main.web.provider

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.View
import com.cyvivio.R
import com.cyvivio.app.entity.BaseStock
import com.cyvivio.app.main.market.activity.StockDetailActivity
import com.cyvivio.app.main.search.activity.SearchActivity
import com.cyvivio.app.main.user.model.AbstractModel
import com.cyvivio.app.main.web.DJWebActivity
import com.cyvivio.app.main.web.activity.PdfActivity
import com.cyvivio.app.widget.dialog.DialogManager
import com.cyvivio.common.SubscribeUtils
import com.cyvivio.common.ThemeUtil
import com.cyvivio.util.AppManager
import com.cyvivio.util.NewDialogManager
import net.valvarex.toolkit.NumberUtils
import net.valvarex.webs.bean.JsConfigBean
import net.valvarex.webs.bean.TelItem
import net.valvarex.webs.bean.WebSimpleStock
import net.valvarex.webs.provider.PageProvider
import org.json.JSONException
import org.json.JSONObject

/**
 * DJWeb页面跳转实现
 */
class DJWebPageProviderImpl : PageProvider {
    override fun openWebPage(context: Context, url: String, title: String, isFullscreen: Boolean) {
        DJWebActivity.start(context, url, title, isFullscreen)
    }

    override fun openPdfPage(context: Context, url: String, title: String) {
        PdfActivity.start(context, url, title)
    }

    override fun openStockDetailPage(context: Context, marketId: Int, code: String) {
        StockDetailActivity.start(context, BaseStock(marketId, code))
    }

    override fun openStocksDetailPage(
        context: Context,
        stockList: List<WebSimpleStock>?,
        currentStock: WebSimpleStock
    ) {
        // With no list, it falls back to the single-stock page. The market string is converted by
        // NumberUtils.toInt, and a null code is sent as an empty string.
        if (stockList.isNullOrEmpty()) {
            openStockDetailPage(context, NumberUtils.toInt(currentStock.market), currentStock.code ?: "")
            return
        }
        // Both code and market must match. If currentStock is not in the list, the index is -1 and
        // is passed on unchanged.
        val index = stockList.indexOfFirst {
            it.code == currentStock.code && it.market == currentStock.market
        }
        val bundle = Bundle()
        // map keeps the order, so index still points at the same stock in baseStockList.
        val baseStockList = stockList.map {
            BaseStock(NumberUtils.toInt(it.market), it.code ?: "").apply {
                name = it.name ?: ""
            }
        }
        StockDetailActivity.start(context, bundle, baseStockList, index, "")
    }

    override fun openSearchPage(context: Context, marketScope: String) {
        SearchActivity.start(context)
    }

    override fun openMessageSettingPage(context: Context) {
        AppManager.toPage(context, 82000, null)
    }

    override fun openFontConfigurationDialog(context: Context, callback: (JsConfigBean) -> Unit) {
        // Both selection lambdas capture and update this value.
        var selectedFontIndex = ThemeUtil.getFontSize(context)
        var isShowAlertDialog = true
        // The popup needs a root view to anchor to. For a non-Activity Context or a null root
        // view, isShowAlertDialog stays true and the AlertDialog is shown instead.
        if (context is Activity) {
            val decorView = context.window.decorView.rootView
            if (decorView != null) {
                isShowAlertDialog = false
                DialogManager.showSetFontWindow(context, decorView, selectedFontIndex) {
                    selectedFontIndex = it
                    ThemeUtil.putFontSizeConfig(context, it)
                    callback.invoke(createConfigJson(context, it))
                }
            }
        }
        if (isShowAlertDialog) {
            AlertDialog.Builder(context).apply {

                setTitle(R.string.dialog_font_size)
                    .setSingleChoiceItems(R.array.font_size, selectedFontIndex) { _, i ->
                        selectedFontIndex = i
                        // Single-choice items do not dismiss the dialog on click, so each tap
                        // saves the choice and calls back again.
                        ThemeUtil.putFontSizeConfig(context, i)
                        callback.invoke(createConfigJson(context, i))
                    }
                create().show()
            }
        }
    }

    override fun openReadMessageDialog(context: Context, onConfirm: (JSONObject) -> Unit) {
        NewDialogManager.showReadMessageWindow(context) {
            // This runs after the user confirms, and the page receives {"isReadAll": true}. The
            // catch only logs, so onConfirm is still called if put throws.
            val result = JSONObject()
            try {
                result.put("isReadAll", true)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            onConfirm.invoke(result)
        }
    }

    override fun openSubscribeDialog(context: Context, parent: View) {
        SubscribeUtils.showSubscribeDialog(context)
    }

    override fun openCallCustomerDialog(context: Context, tels: List<TelItem>) {
        NewDialogManager.showCallCustomerDialog(context, tels.toMutableList())
    }

    override fun openForceOfflineDialog(context: Context, message: String) {
        // A throwaway AbstractModel instance is created only to call handleForceOffline.
        val model = object : AbstractModel() {}
        model.handleForceOffline(context, AbstractModel.OFFLINE_CODE, message)
    }

    /**
     * It uses the index passed in instead of reading the font size back, together with ThemeUtil's
     * current theme, raise and language.
     */
    private fun createConfigJson(context: Context, selectedFontIndex: Int): JsConfigBean {
        val config = JsConfigBean()
        val theme = ThemeUtil.getThemeForHtml(context)
        val raise = ThemeUtil.getRaiseForHtml(context)
        val language = ThemeUtil.getLanguageForParams(context)

        config.theme = theme
        config.language = language
        config.font_size = selectedFontIndex
        config.raise = raise
        return config
    }
}
