/*
 * Bridge command that saves an image: the "url" parameter is passed with the view's context to
 * ImageDownloader. With a null bean or no url, nothing is downloaded. True is returned either way,
 * and no callback is sent.
 */
package com.cyvivio.app.main.web.provider

import android.webkit.WebView
import com.cyvivio.util.ImageDownloader
import net.valvarex.webs.actions.CommandAction
import net.valvarex.webs.bean.CommandBean
import net.valvarex.webs.jsbridge.CallBackFunction
import net.valvarex.webs.ui.WebViewHelper

class DownloadImageAction: CommandAction {
    override fun handleCommand(
        view: WebView,
        cmdType: Int,
        bean: CommandBean?,
        function: CallBackFunction?,
        webViewHelper: WebViewHelper
    ): Boolean {
        bean?.getParamsElement("url")?.let {
            ImageDownloader.downloadAndSaveImage(view.context, it)
        }
        return true
    }
}
