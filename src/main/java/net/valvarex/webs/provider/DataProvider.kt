package net.valvarex.webs.provider

import android.content.Context
import net.valvarex.webs.bean.JsConfigBean
import net.valvarex.webs.bean.JsUserInfoBean
import org.json.JSONArray

/**
 * Not Serializable, unlike most other providers. Nullable results are replaced with defaults by
 * WebFragmentProviderProxy.
 */
interface DataProvider {

  /**
   * 获取用户中心数据
   * @param context Context
   * @return JsUserInfoBean?
   */
  fun getUserInfoJsonBean(context: Context): JsUserInfoBean?

  /**
   * 获取配置文件
   * @param context Context
   * @return JsConfigBean?
   */
  fun getConfigJson(context: Context): JsConfigBean?

  /**
   * 获取用户部门信息
   * @param context Context
   * @return String?
   */
  fun getUserDepartment(context: Context): String?

  /**
   * 获取状态栏高度
   * @param context Context
   * @return Int
   */
  fun getStatusHeight(context: Context): Int

  /**
   * 判断给定的微微页 URL 是否需要全屏设置
   * @param url String
   * @return Boolean true 需要全屏，false 不需要
   */
  fun isFullScreenNeeded(url: String): Boolean

  /**
   * 获取自选股列表的任务
   * @param callback 加载结束执行的任务
   */
  fun getOptionalStock(callback: (JSONArray) -> Unit)

  /**
   * 加入自选股列表
   * @param stocksMsg String
   */
  fun addStockToOptional(context: Context, stocksMsg: String)
}
