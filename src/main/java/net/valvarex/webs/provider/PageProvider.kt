package net.valvarex.webs.provider

import android.content.Context
import android.view.View
import java.io.Serializable
import net.valvarex.webs.bean.JsConfigBean
import net.valvarex.webs.bean.TelItem
import net.valvarex.webs.bean.WebSimpleStock
import org.json.JSONObject

/**
 * Serializable, so implementations must hold only serializable state. All methods return nothing;
 * results come back only through callbacks.
 */
interface PageProvider : Serializable {
  /**
   * 打开站内网址
   * @param context Context
   * @param url String
   * @param title String
   */
  fun openWebPage(context: Context, url: String, title: String, isFullscreen: Boolean)

  /**
   * 打开站内 PDF
   * @param context Context
   * @param url String
   * @param title String
   */
  fun openPdfPage(context: Context, url: String, title: String)

  /**
   * 打开股票详情页面
   * @param context Context
   * @param marketId Int
   * @param code String
   */
  fun openStockDetailPage(context: Context, marketId: Int, code: String)

  /**
   * 打开查找股票页面
   * @param context Context
   * @param marketScope String
   */
  fun openSearchPage(context: Context, marketScope: String)

  /**
   * 打开股票列表页面
   * @param context Context
   * @param stockList List<WebSimpleStock>?
   * @param currentStock WebSimpleStock
   */
  fun openStocksDetailPage(context: Context, stockList: List<WebSimpleStock>?, currentStock: WebSimpleStock)

  /**
   * 打开接收消息设置页面
   * @param context Context
   */
  fun openMessageSettingPage(context: Context)

  /**
   * 打开字体设置弹窗
   * @param context Context
   * @param callback 设置成功，回调提交数据
   */
  fun openFontConfigurationDialog(context: Context, callback: (JsConfigBean) -> Unit)

  /**
   * 打开已读消息弹窗
   * @param context Context
   * @param onConfirm Function1<JSONObject, Unit>
   */
  fun openReadMessageDialog(context: Context, onConfirm: (JSONObject) -> Unit)

  /**
   * 打开订阅专栏弹窗
   * @param context Context
   */
  fun openSubscribeDialog(context: Context, parent: View)

  /**
   * 打开拨打电话弹窗
   * @param context Context
   * @param tels List<TelItem>
   */
  fun openCallCustomerDialog(context: Context, tels: List<TelItem>)

  /**
   * 打开用户在其他设备登录被强制下线弹窗
   * @param context Context
   * @param message String
   */
  fun openForceOfflineDialog(context: Context, message: String)
}
