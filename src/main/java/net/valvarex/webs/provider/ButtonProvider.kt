/*
 * Declares a serializable hook that handles the right-hand button and exposes the WebViewHolder it
 * works with.
 */
package net.valvarex.webs.provider

import android.content.Context
import java.io.Serializable
import net.valvarex.webs.bean.CommandBean
import net.valvarex.webs.ui.widget.WebViewHolder

interface ButtonProvider : Serializable {
  /**
   * 处理点击右按钮的操作
   * @param context Context
   * @param rightText String?
   */
  fun handleRightButton(context: Context, rightText: String?, bean: CommandBean)

  fun getWebViewHolder(): WebViewHolder?

}
