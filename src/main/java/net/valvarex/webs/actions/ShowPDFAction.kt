/*
 * Opens a PDF page through the helper's provider, using the command's "url" and "name" parameters.
 */
package net.valvarex.webs.actions

import android.webkit.WebView

import net.valvarex.webs.bean.CommandBean
import net.valvarex.webs.jsbridge.CallBackFunction
import net.valvarex.webs.ui.WebViewHelper

/**
 * DESC   : 展示Pdf文档
 */
class ShowPDFAction : CommandAction {

    override fun handleCommand(
        view: WebView,
        cmdType: Int,
        bean: CommandBean?,
        function: CallBackFunction?,
        webViewHelper: WebViewHelper
    ): Boolean {
        val pdfUrl = bean?.getParamsElement("url")
        val title = bean?.getParamsElement("name")
        // Missing parameters become empty strings, so the provider never gets null. Without a
        // provider the command is still reported as handled.
        webViewHelper.provider?.openPdfPage(view.context, pdfUrl ?: "", title ?: "")
        return true
    }
}
