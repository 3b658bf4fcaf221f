/*
 * Supplies app state to embedded web pages: display settings, login details, department, status
 * bar height and the user's watchlist, and lets a page add stocks to the default watchlist group.
 * Most methods read AccountUtil, ThemeUtil or Constant and return a bean or value at once.
 * getOptionalStock and addStockToOptional go through NewOptionalPresenter and answer later, by
 * callback or toast.
 */
package com.cyvivio.app.main.web.provider

import android.content.Context
import com.cyvivio.R
import com.cyvivio.app.base.APIConfig
import com.cyvivio.app.entity.BaseStock
import com.cyvivio.app.entity.SimpleStock
import com.cyvivio.app.main.optional.entity.NewOptionalBean
import com.cyvivio.app.main.optional.entity.NewOptionalGroup
import com.cyvivio.app.main.optional.presenter.NewOptionalPresenter
import com.cyvivio.app.main.optional.presenter.SimpleNewOptionalContract
import com.cyvivio.common.AccountUtil
import com.cyvivio.common.Constant
import com.cyvivio.common.ThemeUtil
import com.cyvivio.util.AppManager
import com.google.gson.JsonIOException
import net.valvarex.toolkit.CommonUtils
import net.valvarex.toolkit.JsonUtil
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.log.LogUtils
import net.valvarex.webs.bean.JsConfigBean
import net.valvarex.webs.bean.JsUserInfoBean
import net.valvarex.webs.provider.DataProvider
import org.json.JSONArray
import org.json.JSONObject

class DJWebDataProviderImpl : DataProvider {

    //js获取getConfig
    override fun getConfigJson(context: Context): JsConfigBean {
        // A fresh bean is filled on every call, so the page always sees the current theme, raise,
        // language and font size.
        val jsConfigBean = JsConfigBean()
        val theme = ThemeUtil.getThemeForHtml(context)
        val raise = ThemeUtil.getRaiseForHtml(context)
        val language = ThemeUtil.getLanguageForParams(context)
        val fontSize = ThemeUtil.getFontSize(context)
        jsConfigBean.theme = theme
        jsConfigBean.language = language
        jsConfigBean.font_size = fontSize
        jsConfigBean.raise = raise

        return jsConfigBean
    }

    override fun getUserInfoJsonBean(context: Context): JsUserInfoBean {
        val userInfo = AccountUtil.getUserInfo(context)
        val jsUserInfoBean = JsUserInfoBean()
        jsUserInfoBean.login = AccountUtil.isLogin(context)
        jsUserInfoBean.mobile = userInfo.mobile
        jsUserInfoBean.nickName = userInfo.nickName
        jsUserInfoBean.orgCode = APIConfig.getOrgCode()
        jsUserInfoBean.sessionCode = AccountUtil.getSessionCode()
        jsUserInfoBean.userId = userInfo.customerId.toString()

        return jsUserInfoBean
    }

    override fun getUserDepartment(context: Context): String {
        val bean = mutableMapOf<String, String>()
        val registerChannel = AccountUtil.getUserInfo(context).registerChannel
        // The result is a one-key JSON object of the form {"department": registerChannel}.
        bean["department"] = registerChannel

        try {
            return JsonUtil.beanToJson(bean)
        } catch (e: JsonIOException) {
            // A Gson write failure gives the page an empty string instead of an exception.
            return ""
        }
    }

    override fun getStatusHeight(context: Context): Int {
        // Constant.iNotchHeight2 is converted with px2dp before the page receives it.
        return UIUtils.px2dp(context, Constant.iNotchHeight2 * 1.0f)
    }

    override fun isFullScreenNeeded(url: String): Boolean {
        return AppManager.isFullScreenNeeded(url)
    }

    override fun getOptionalStock(callback: (JSONArray) -> Unit) {
        NewOptionalPresenter(AccountUtil.getSessionCode(), object : SimpleNewOptionalContract() {
            override fun onQueryGroup(list: MutableList<NewOptionalGroup>, code: Int, message: String) {
                // Flattens every group's stocks into one array of {code, market} objects; a stock
                // held in two groups appears twice.
                val jsonArray = JSONArray().apply {
                    list.forEach { group ->
                        group.stocks.forEach {
                            put(JSONObject().apply {
                                put("code", it.stockCode)
                                put("market", it.marketCode)
                            })
                        }
                    }
                }
                // The callback fires from onQueryGroup once queryGroup has answered, not from
                // getOptionalStock itself.
                callback.invoke(jsonArray)
                LogUtils.DEBUG.i("监听getOptionalStock:$jsonArray")
            }
        }).queryGroup()
    }

    override fun addStockToOptional(context: Context, stocksMsg: String) {
        try {
            // stocksMsg must be a JSON array of objects with an int market and a string code, e.g.
            // [{"market":1,"code":"600000"}]; malformed JSON goes to the catch below.
            val array = JSONArray(stocksMsg)
            val size = array.length()
            val stocksToAdd = ArrayList<SimpleStock>(size)
            val groupDefault = NewOptionalPresenter.helper.findDefaultGroupId()
            for (i in 0 until size) {
                // A non-object element gives null here, so the next line throws and the whole add
                // is abandoned.
                val obj = array.optJSONObject(i)
                val market = obj.optInt("market")
                val code = obj.optString("code")
                val stock = BaseStock(market, code)
                val helper = NewOptionalPresenter.helper
                // Stocks already in the default group are skipped. The check reads the group
                // before anything is added, so a stock listed twice in stocksMsg is added twice.
                val hasExist = helper.exist(groupDefault, stock.marketId, stock.code)
                if (!hasExist) {
                    stocksToAdd.add(stock.simpleStock)
                }
                LogUtils.DEBUG.i(javaClass.simpleName, "market=$market, code=$code")
            }
            val presenter = NewOptionalPresenter(AccountUtil.getSessionCode(context), object : SimpleNewOptionalContract() {
                override fun onAddStock(list: MutableList<NewOptionalBean>, code: Int, message: String) {
                    if (code == 0) {
                        CommonUtils.showToast(context, R.string.optional_add_success)
                    } else {
                        CommonUtils.showToast(context, R.string.optional_add_failed)
                    }
                }
            })
            // addStocks runs even when stocksToAdd is empty; the toast then depends on the code
            // passed to onAddStock, where 0 means success.
            presenter.addStocks(groupDefault, stocksToAdd)
        } catch (e: Exception) {
            // Any parse or lookup failure is only logged; the page gets no reply and no toast.
            LogUtils.ERROR.e(javaClass.simpleName, "H5通知添加自选失败", e)
        }
    }
}
