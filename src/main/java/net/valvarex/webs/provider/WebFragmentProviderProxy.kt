/*
 * Forwards each provider method to a sub-provider that the factory creates once, at construction.
 * When the factory is null, or returns null for a slot, the matching calls do nothing or return a
 * fallback. Data getters narrow the nullable interface return types to non-null defaults.
 * createCommandActions, getWebViewHolder and the WebView client getters still return null.
 */
package net.valvarex.webs.provider

import android.content.Context
import android.view.View
import net.valvarex.webs.actions.CommandAction
import net.valvarex.webs.bean.CommandBean
import net.valvarex.webs.bean.JsConfigBean
import net.valvarex.webs.bean.JsUserInfoBean
import net.valvarex.webs.bean.TelItem
import net.valvarex.webs.bean.WebSimpleStock
import net.valvarex.webs.jsbridge.BridgeWebView
import net.valvarex.webs.ui.AbstractWebChromeClient
import net.valvarex.webs.ui.AbstractWebViewClient
import net.valvarex.webs.ui.WebViewHelper
import net.valvarex.webs.ui.widget.WebViewHolder
import org.json.JSONArray
import org.json.JSONObject

// 微微页代理，将调用转发给工厂创建的各个 Provider
class WebFragmentProviderProxy(providerFactory: ProviderFactory?) : WebFragmentProvider {
  /**
   * Each slot is filled once here, in declaration order, by calling the matching factory method;
   * with a null factory all seven stay null.
   */
  private var actionProvider: ActionProvider? = providerFactory?.createActionProvider()
  private var buttonProvider: ButtonProvider? = providerFactory?.createButtonProvider()
  private var dialogProvider: DialogProvider? = providerFactory?.createDialogProvider()
  /**
   * No override forwards to this slot, because WebFragmentProvider does not extend
   * FileChooserDialogProvider; callers reach it only through getFileChooserDialogProvider.
   */
  private var fileChooserDialogProvider: FileChooserDialogProvider? =
    providerFactory?.createFileChooserDialogProvider()
  private var pageProvider: PageProvider? = providerFactory?.createPageProvider()
  private var webViewSettingsProvider: WebViewSettingsProvider? =
    providerFactory?.createSettingProvider()
  private var dataProvider: DataProvider? = providerFactory?.createDataProvider()

  /**
   * These getters return the slots as created, possibly null, with none of the fallbacks the
   * overrides below apply.
   */
  fun getActionProvider() = actionProvider

  fun getButtonProvider() = buttonProvider

  fun getDialogProvider() = dialogProvider

  fun getFileChooserDialogProvider() = fileChooserDialogProvider

  fun getPageProvider() = pageProvider

  fun getDataProvider() = dataProvider

  fun getWebViewSettingsProvider() = webViewSettingsProvider

  /**
   * Passes null straight through when there is no action provider, so callers must handle a
   * missing command map.
   */
  override fun createCommandActions(): Map<String, Class<out CommandAction>>? =
    actionProvider?.createCommandActions()

  /**
   * The return type is non-null, narrowing the interface's nullable type: if the provider is
   * absent or returns null, a new default JsConfigBean is built on every call.
   */
  override fun getConfigJson(context: Context): JsConfigBean =
    dataProvider?.getConfigJson(context) ?: JsConfigBean()

  override fun getUserInfoJsonBean(context: Context): JsUserInfoBean =
    dataProvider?.getUserInfoJsonBean(context) ?: JsUserInfoBean()

  /**
   * Falls back to an empty string when the provider is missing or itself returns null.
   */
  override fun getUserDepartment(context: Context): String =
    dataProvider?.getUserDepartment(context) ?: ""

  override fun getStatusHeight(context: Context): Int = dataProvider?.getStatusHeight(context) ?: 0

  override fun isFullScreenNeeded(url: String): Boolean = dataProvider?.isFullScreenNeeded(url) ?: false

  /**
   * If the data provider is absent, the callback is never invoked, so anything waiting on the
   * stock list receives no result.
   */
  override fun getOptionalStock(callback: (JSONArray) -> Unit) {
    dataProvider?.getOptionalStock(callback)
  }

  override fun addStockToOptional(context: Context, stocksMsg: String) {
    dataProvider?.addStockToOptional(context, stocksMsg)
  }

  /**
   * Unit-returning methods from here on are silent no-ops when their slot is null; nothing is
   * queued or reported.
   */
  override fun handleRightButton(context: Context, rightText: String?, bean: CommandBean) {
    buttonProvider?.handleRightButton(context, rightText, bean)
  }

  override fun getWebViewHolder(): WebViewHolder? = buttonProvider?.getWebViewHolder()

  /**
   * onConfirm is handed on unchanged, so it can run only if a dialog provider exists and calls it.
   */
  override fun onPhoneNumberDialogShown(
    view: View, telList: List<TelItem>, onConfirm: (String) -> Unit
  ) {
    dialogProvider?.onPhoneNumberDialogShown(view, telList, onConfirm)
  }

  override fun openWebPage(context: Context, url: String, title: String, isFullscreen: Boolean) {
    pageProvider?.openWebPage(context, url, title, isFullscreen)
  }

  override fun openPdfPage(context: Context, url: String, title: String) {
    pageProvider?.openPdfPage(context, url, title)
  }

  override fun openStockDetailPage(context: Context, marketId: Int, code: String) {
    pageProvider?.openStockDetailPage(context, marketId, code)
  }

  override fun openStocksDetailPage(
    context: Context, stockList: List<WebSimpleStock>?, currentStock: WebSimpleStock
  ) {
    pageProvider?.openStocksDetailPage(context, stockList, currentStock)
  }

  override fun openSearchPage(context: Context, marketScope: String) {
    pageProvider?.openSearchPage(context, marketScope)
  }

  override fun openMessageSettingPage(context: Context) {
    pageProvider?.openMessageSettingPage(context)
  }

  override fun openFontConfigurationDialog(context: Context, callback: (JsConfigBean) -> Unit) {
    pageProvider?.openFontConfigurationDialog(context, callback)
  }

  override fun openReadMessageDialog(context: Context, onConfirm: (JSONObject) -> Unit) {
    pageProvider?.openReadMessageDialog(context, onConfirm)
  }

  override fun openSubscribeDialog(context: Context, parent: View) {
    pageProvider?.openSubscribeDialog(context, parent)
  }

  override fun openCallCustomerDialog(context: Context, tels: List<TelItem>) {
    pageProvider?.openCallCustomerDialog(context, tels)
  }

  override fun openForceOfflineDialog(context: Context, message: String) {
    pageProvider?.openForceOfflineDialog(context, message)
  }

  override fun handleWebViewSettings(webView: BridgeWebView?) {
    webViewSettingsProvider?.handleWebViewSettings(webView)
  }

  /**
   * Returns null when no settings provider exists, leaving the caller to decide which chrome
   * client, if any, to install.
   */
  override fun getWebChromeClient(helper: WebViewHelper): AbstractWebChromeClient? =
    webViewSettingsProvider?.getWebChromeClient(helper)

  override fun getWebViewClient(helper: WebViewHelper): AbstractWebViewClient? =
    webViewSettingsProvider?.getWebViewClient(helper)
}
