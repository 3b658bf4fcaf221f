/*
 * Starts photo selection through the web chrome client and returns the chosen image to the page as
 * a "chooseAPhoto" callback. The callback holds base64 data and, when it is not empty, the type.
 */
package net.valvarex.webs.actions

import android.webkit.WebView

import net.valvarex.toolkit.log.LogUtils
import net.valvarex.webs.bean.CommandBean
import net.valvarex.webs.jsbridge.CallBackFunction
import net.valvarex.webs.ui.WebViewHelper

import org.json.JSONObject

/**
 * DESC   : 拍照action
 */

class TakePhotosAction : CommandAction {

    companion object {
        private const val TAG = "TakePhotosAction"
    }

    override fun handleCommand(
        view: WebView,
        cmdType: Int,
        bean: CommandBean?,
        function: CallBackFunction?,
        webViewHelper: WebViewHelper
    ): Boolean {
        // The helper's own client is preferred. The provider's client is used only when that one
        // is null, and with neither, nothing is started.
        val chromeClient =
            webViewHelper.webChromeClient ?: webViewHelper.provider?.getWebChromeClient(
                webViewHelper
            )
        chromeClient?.let {
            try {
                it.openPhotoSelectInvoked(1) { base64Data, type ->
                    if (base64Data != "") {
                        LogUtils.DEBUG.e(TAG, "拍照==>>base64=$base64Data")
                        webViewHelper.callBackJs2("chooseAPhoto", JSONObject().apply {
                            if (type != "") put("type", type)
                            put("data", base64Data)
                        })
                    }
                }
            } catch (e: Exception) {
                // Exceptions raised while starting the selection are logged and swallowed, so the
                // handler still returns true.
                LogUtils.DEBUG.e(TAG, e.message)
            }
        }
        return true
    }
}
