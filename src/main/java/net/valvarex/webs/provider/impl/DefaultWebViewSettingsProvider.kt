/*
 * Configures a BridgeWebView and creates its Chrome and view clients, using the default settings
 * strategy and the default client classes bound to the same WebViewHelper.
 */
package net.valvarex.webs.provider.impl

import net.valvarex.webs.jsbridge.BridgeWebView
import net.valvarex.webs.provider.WebViewSettingsProvider
import net.valvarex.webs.ui.AbstractWebChromeClient
import net.valvarex.webs.ui.AbstractWebViewClient
import net.valvarex.webs.ui.DefaultWebChromeClient
import net.valvarex.webs.ui.DefaultWebSettingStrategy
import net.valvarex.webs.ui.DefaultWebViewClient
import net.valvarex.webs.ui.WebViewHelper

/**
 * 通用设置提供者，对web的设置
 */
class DefaultWebViewSettingsProvider : WebViewSettingsProvider {
    override fun handleWebViewSettings(webView: BridgeWebView?) {
        // A null web view is skipped; otherwise a new DefaultWebSettingStrategy processes it on
        // each call.
        webView?.apply {
            DefaultWebSettingStrategy().process(this)
        }
    }

    /**
     * Each call builds a new client bound to the given helper.
     */
    override fun getWebChromeClient(helper: WebViewHelper): AbstractWebChromeClient {
        return DefaultWebChromeClient(helper)
    }

    override fun getWebViewClient(helper: WebViewHelper): AbstractWebViewClient {
        return DefaultWebViewClient(helper)
    }
}
