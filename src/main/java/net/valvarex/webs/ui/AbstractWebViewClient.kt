package net.valvarex.webs.ui

import net.valvarex.webs.jsbridge.BridgeWebView
import net.valvarex.webs.jsbridge.BridgeWebViewClient

/**
 * 通用WebViewClient类
 * 不同类型WebViewClient类，继承该类
 */
abstract class AbstractWebViewClient(bridgeWebView: BridgeWebView) : BridgeWebViewClient(bridgeWebView)
