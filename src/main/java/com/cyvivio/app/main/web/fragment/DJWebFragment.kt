/*
 * Adds app-specific behaviour on top of a default web fragment: its own provider factory and
 * command actions, two broadcast actions, a subscription check on URL menu clicks, and new pages
 * opened in DJWebActivity. After base setup, a "title=" value in the URL replaces the page title.
 * A login broadcast pushes user info into the page through updateUserInfo. A reload broadcast
 * reloads the current page, or loads it with a suffix, when the page matches the broadcast url or
 * the collection or appointment base URLs. Both base URLs are fetched through callbacks.
 */
package com.cyvivio.app.main.web.fragment

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.cyvivio.app.main.web.DJWebActivity
import com.cyvivio.app.main.web.provider.DJCommandActions
import com.cyvivio.app.main.web.provider.DJWebProviderFactory
import com.cyvivio.common.SubscribeUtils
import com.cyvivio.util.AppManager

import net.valvarex.toolkit.JsonUtil
import net.valvarex.toolkit.log.LogUtils
import net.valvarex.webs.isHttpUrl
import net.valvarex.webs.actions.CommandAction
import net.valvarex.webs.bean.JsUserInfoBean
import net.valvarex.webs.jsbridge.BridgeWebView
import net.valvarex.webs.provider.ProviderFactory
import net.valvarex.webs.ui.DefaultWebFragment
import net.valvarex.webs.ui.WebViewHelper

open class DJWebFragment : DefaultWebFragment() {

    override fun initData() {
        super.initData()
        setSpecialTitle()
    }

    override fun createProviderFactory(): ProviderFactory {
        return DJWebProviderFactory(webViewHolder)
    }

    override fun getOtherCommandActions(): Map<String, Class<out CommandAction>> {
        return DJCommandActions().getDefaultActions()
    }

    override fun getBroadcastActions(): Array<String> {
        // These strings must match the action cases in onReceive, or the broadcasts are never
        // handled.
        return arrayOf("login.success", "page_reload.page")
    }

    override fun onReceive(
        context: Context,
        url: String,
        action: String?,
        bundle: Bundle?,
        webView: BridgeWebView?,
        webViewHelper: WebViewHelper?
    ) {
        when (action) {
            "login.success" -> {
                // If the provider or its user info is null, an empty JsUserInfoBean is sent so the
                // page still gets updateUserInfo.
                var userInfoBean = fragmentProviderProxy?.getDataProvider()?.getUserInfoJsonBean(context)
                if (userInfoBean == null) {
                    userInfoBean = JsUserInfoBean()
                }
                webViewHelper?.callBackJs("updateUserInfo", userInfoBean)
                LogUtils.DEBUG.i(this.javaClass.simpleName, "行情登录成功>>${JsonUtil.beanToJson(userInfoBean)}")
            }
            "page_reload.page" -> {
                // Missing extras become false or empty. An empty reloadUrl matches any page
                // through contains(""), so isReload alone reloads every page that is not excluded
                // below.
                var isReload = bundle?.getBoolean("isReload", false) ?: false
                var reloadUrl = bundle?.getString("url", "") ?: ""
                var reloadSuffix = bundle?.getString("suffix", "") ?: ""
                val isContainsLivePage = reloadUrl == "live"
                // Info and live detail pages are never reloaded by this broadcast.
                if (url.contains("info-detail.html") || url.contains("live-detail.html")) {
                    return
                }
                // The nested callbacks mean the check runs only after both base URLs have arrived.
                AppManager.getH5BaseUrl("myCollection") {
                    val dhMyCollectionBaseUrl = it
                    AppManager.getH5BaseUrl("myAppointment") {
                        val dhMyReservationBaseUrl = it
                        // && binds tighter than ||, so the test is isReload-and-match, or
                        // base-URL-match-and-"live". A page under the collection base URL reloads
                        // for reloadUrl "live" even when isReload is false.
                        if ((isReload && url.contains(reloadUrl)) ||
                            (url.contains(dhMyCollectionBaseUrl)
                                    || url.contains(dhMyReservationBaseUrl)
                                    ) && isContainsLivePage
                        ) {
                            // With an empty suffix the page reloads in place. Otherwise the
                            // current url plus the suffix is loaded: "p.html" with "?tab=2" gives
                            // "p.html?tab=2".
                            if (TextUtils.isEmpty(reloadSuffix))
                                webViewHelper?.bridgeWebView?.reload()
                            else
                                webViewHelper?.bridgeWebView?.loadUrl(url + reloadSuffix)
                        }
                    }
                }
            }
        }
    }

    override fun onUrlMenuClick(url: String?, view: View) {
        // 根据权限来判断是否能看盘面
        val authority = commandBean?.getParamsElement("authority")
        // Without an authority parameter, the menu opens with no permission check.
        if (TextUtils.isEmpty(authority)) {
            toUrlMenuWebPage(url)
            return
        }
        // Any authority other than "panmianAuthority" maps to "sy_pqcl".
        val funCode = if (TextUtils.equals("panmianAuthority", authority)) "sy_pmfx" else "sy_pqcl"

        var subscribeRight: Int = SubscribeUtils.getFunPermission(context, funCode)
        // Only a value of 1 opens the page. Any other value shows the subscribe dialog instead.
        if (subscribeRight == 1) {
            toUrlMenuWebPage(url)
            return
        }
        SubscribeUtils.showSubscribeDialog(context)
    }

    override fun onStartWebActivity(dstUrl: String, title: String) {
        DJWebActivity.start(context, dstUrl, title)
    }

    private fun toUrlMenuWebPage(url: String?) {
        if (url.isNullOrEmpty()) {
            return
        }

        val title = commandBean?.content ?: ""
        // Non-http urls are appended to a base URL, and the page opens inside the callback.
        if (!isHttpUrl(url)) {

            AppManager.appendBaseUrl(url) {
                var realUrl: String = it
                // This checks the fragment's own url, not the menu url. The parameter is joined
                // with "&" when a query exists: "a.html?x=1" becomes "a.html?x=1&fromWeb=true".
                if (!AppManager.isCustomShowRight(this.url)) {
                    realUrl = it + if (realUrl.contains("?")) "&fromWeb=true" else "?fromWeb=true"
                }

                DJWebActivity.start(context, realUrl, title)
            }
        } else {
            DJWebActivity.start(context, url, title)
        }
    }

    private fun setSpecialTitle() {
        if (url.isEmpty()) {
            return
        }

        if (url.contains("title=")) {
            // The title is the text after "title=" up to the next "&". For "a.html?title=Abc&x=1"
            // it is "Abc", left URL-encoded. Setting isUseWebTitle to false keeps the page's own
            // title from replacing it.
            val realTitle = Regex("title=([^&]+)").find(url)?.groupValues?.get(1)
            if (realTitle != null) {
                webViewHolder?.titleView?.text = realTitle
                isUseWebTitle = false
            } else {
                // The URL contains "title=" but no value follows, as in "?title=&x=1".
                LogUtils.DEBUG.e("DefaultWebFragment", "url标题解析错误")
            }
        }
    }
}
