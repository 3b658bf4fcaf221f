/*
 * Sets the right-hand title button of a web page from a command's text and parameters. It works on
 * the view of the WebViewHolder given at construction, and skips pages whose URL marks them as
 * opened from the web.
 */
package net.valvarex.webs.provider.impl

import android.content.Context
import android.graphics.Color
import android.widget.TextView
import net.valvarex.toolkit.UIUtils
import net.valvarex.webs.R
import net.valvarex.webs.bean.CommandBean
import net.valvarex.webs.provider.ButtonProvider
import net.valvarex.webs.ui.widget.WebViewHolder

/**
 * 通用操作按钮提供者
 */
class DefaultButtonProvider<T: WebViewHolder>(private val webViewHolder: T?) : ButtonProvider {

    override fun getWebViewHolder(): WebViewHolder? = webViewHolder

    override fun handleRightButton(context: Context, rightText: String?, bean: CommandBean) {
        //是否是web链接展示
        val isWeb = webViewHolder?.webView?.url?.contains("fromWeb=true")
        //是否时给外链展示
        if (isWeb == true) {
            return
        }
        // toBoolean ignores case, so "true" disables the button and greys it to #999999. Any other
        // text enables it with the theme's app_title_right colour, and a missing parameter leaves
        // the state and colour unchanged.
        val noTouchAble = bean.getParamsElement("noTouchable")?.toBoolean()
        if (rightText != null) {
            val endView = webViewHolder?.rightEndView
            if (endView is TextView) {
                endView.setText(rightText)
                if (noTouchAble != null) {
                    endView.setEnabled(!noTouchAble)
                    endView.setTextColor(
                        if (endView.isEnabled()) UIUtils.getColorByAttr(
                            context,
                            R.attr.app_title_right
                        ) else Color.parseColor("#999999")
                    )
                }
            }
        }
    }
}
