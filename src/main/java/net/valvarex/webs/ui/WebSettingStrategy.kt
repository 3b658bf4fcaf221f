/*
 * Defines a single hook for applying configuration to a WebView, which may be null.
 */
package net.valvarex.webs.ui

import android.webkit.WebView

interface WebSettingStrategy {
    fun process(webView: WebView?)
}
