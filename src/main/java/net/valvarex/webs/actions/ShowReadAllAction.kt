/*
 * Sets up two title-bar buttons from a bridge command. "isShow" shows or hides the start button,
 * which gets the clear icon. Clicking it opens a read dialog whose callback sends "readAll" with
 * isReadAll true back to the page. The end button is changed only when "clearType" is "msgCenter";
 * it then becomes visible with a settings icon that opens the message settings page.
 */
package net.valvarex.webs.actions

import android.text.TextUtils
import android.view.View
import android.webkit.WebView
import android.widget.TextView

import net.valvarex.toolkit.UIUtils
import net.valvarex.webs.R
import net.valvarex.webs.bean.CommandBean
import net.valvarex.webs.bean.WebIconType
import net.valvarex.webs.jsbridge.CallBackFunction
import net.valvarex.webs.ui.WebViewHelper

import org.json.JSONObject

/**
 * DESC   : 展示全部已读按钮
 */

class ShowReadAllAction : CommandAction {

    override fun handleCommand(
        view: WebView,
        cmdType: Int,
        bean: CommandBean?,
        function: CallBackFunction?,
        webViewHelper: WebViewHelper
    ): Boolean {
        val context = view.context
        // Only a case-insensitive "true" shows the button; a missing bean or parameter hides it.
        val isShow = bean?.getParamsElement("isShow")?.toBoolean() ?: false
        val clearType = bean?.getParamsElement("clearType")
        val type = WebIconType.READ_ALL.type
        val holder = webViewHelper.provider?.getWebViewHolder()
        // The safe cast leaves the start view null if the holder or its view is absent or is not a
        // TextView, and every later call on it is then skipped.
        val startRightView = holder?.rightStartView as? TextView
        startRightView?.visibility = if (isShow) View.VISIBLE else View.GONE
        if (TextUtils.equals(type, WebIconType.READ_ALL.type)) {
            val drawableId =
                UIUtils.getResourceIdByAttr(context, R.attr.message_center_clear_icon)
            startRightView?.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableId, 0)
            startRightView?.setOnClickListener {
                webViewHelper.provider?.openReadMessageDialog(context) {
                    webViewHelper.callBackJs2("readAll", JSONObject().apply {
                        put("isReadAll", true)
                    })
                }
            }
        }
        val endRightView = holder?.rightEndView as? TextView
        // For any other clearType, including null, the end view keeps its current visibility and
        // listener.
        if (TextUtils.equals(clearType, "msgCenter")) {
            val drawableId =
                UIUtils.getResourceIdByAttr(context, R.attr.message_center_settings_icon)
            endRightView?.visibility = View.VISIBLE
            endRightView?.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableId, 0)
            endRightView?.setOnClickListener {
                webViewHelper.provider?.openMessageSettingPage(context)
            }
        }
        return true
    }
}
