package net.valvarex.webs.provider

import java.io.Serializable
import net.valvarex.webs.jsbridge.BridgeWebView
import net.valvarex.webs.ui.AbstractWebChromeClient
import net.valvarex.webs.ui.AbstractWebViewClient
import net.valvarex.webs.ui.WebViewHelper

/**
 * Serializable, so implementations must hold only serializable state.
 */
interface WebViewSettingsProvider : Serializable {
  /**
   * 给 Webview 设置标准网页代理
   * @param webView BridgeWebView?
   */
  fun handleWebViewSettings(webView: BridgeWebView?)

  /**
   * 获取 WebChromeClient 对象
   * @param helper WebViewHelper
   * @return WebChromeClient?
   */
  fun getWebChromeClient(helper: WebViewHelper): AbstractWebChromeClient?

  /**
   * 获取 WebViewClient 对象
   * @param helper WebViewHelper
   * @return WebViewClient?
   */
  fun getWebViewClient(helper: WebViewHelper): AbstractWebViewClient?
}
