/*
 * Opens a photo picker through a chrome client and sends the chosen image back to the page as
 * JSON, through callBackJs2 under the name "chooseAPhoto".
 */
package net.valvarex.webs.actions

import android.webkit.WebView
import net.valvarex.toolkit.log.LogUtils
import net.valvarex.webs.bean.CommandBean
import net.valvarex.webs.jsbridge.CallBackFunction
import net.valvarex.webs.ui.WebViewHelper
import org.json.JSONObject

/**
 * 打开相册
 */
class OpenAlbumAction : CommandAction {
    override fun handleCommand(view: WebView, cmdType: Int, bean: CommandBean?, function: CallBackFunction?, webViewHelper: WebViewHelper): Boolean {
        // The helper's own webChromeClient is used first. The provider is asked for one only when
        // that field is null, and if neither exists the command does nothing.
        val chooser = webViewHelper.webChromeClient
                ?: webViewHelper.provider?.getWebChromeClient(webViewHelper)
        if (chooser != null) {
            try {
                // The result arrives in the callback. An empty base64 result is ignored. "type" is
                // added only when it is non-empty, so a result looks like
                // {"type":"jpg","data":"..."}.
                chooser.openPhotoSelectInvoked(0) { base64, type ->
                    if (base64 == "") return@openPhotoSelectInvoked
                    LogUtils.DEBUG.e("OpenAlbumAction", "相册==>>base64=$base64")
                    JSONObject().apply {
                        if (type!= "") put("type", type)
                        put("data", base64)
                    }.also {
                        webViewHelper.callBackJs2("chooseAPhoto", it)
                    }
                }
            } catch (e: Exception) {
                // Exceptions thrown while starting the picker are logged, and the command still
                // returns true.
                LogUtils.DEBUG.e("OpenAlbumAction", e.message)
            }


        }
        return true
    }
}
