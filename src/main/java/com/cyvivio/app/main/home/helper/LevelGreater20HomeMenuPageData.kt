/*
 * Supplies the home-screen shortcut menu, the bottom navigation tabs and banner click handling for
 * the main screen. getHomePageData builds HomeMenuBean entries, each pairing a visibility flag
 * with a click action that opens a page, loads a web url or switches tabs by local broadcast. The
 * object holds no state and is its own BannerPage and bottom-menu provider. The bottom menu comes
 * from four parallel five-entry lists: titles, normal icons, selected icons and fragments. The
 * tab-switch broadcasts and the intercept listener use the same indices as those lists.
 */
package com.cyvivio.app.main.home.helper

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.cyvivio.R
import com.cyvivio.app.main.banner.BannerCode
import com.cyvivio.app.main.banner.BannerPage
import com.cyvivio.app.main.home.bean.HomeMenuBean
import com.cyvivio.app.main.home.ui.DhHomeFragment
import com.cyvivio.app.main.info.activity.DhNoticeActivity
import com.cyvivio.app.main.market.corehotspot.activity.AiStockSelectionDetailActivity
import com.cyvivio.app.main.market.corehotspot.activity.CoreHotspotDetailActivity
import com.cyvivio.app.main.market.corehotspot.entity.CoreHotspotBean
import com.cyvivio.app.main.market.dh.ui.SmartInvestmentSelectionFragment
import com.cyvivio.app.main.market.fragment.DhMarketFragment
import com.cyvivio.app.main.market.master.fragment.MainMonitorWebFragment
import com.cyvivio.app.main.user.bean.BannerInfo
import com.cyvivio.app.main.user.fragment.UserFragment
import com.cyvivio.app.main.web.DJWebActivity
import com.cyvivio.app.widget.NavigationMenu
import com.cyvivio.common.AppUtil
import com.cyvivio.util.AppManager
import com.cyvivio.util.AppUsePermissionsManager

class LevelGreater20HomeMenuPageData : HomeMenuPageDataProvider, BannerPage, HomeMenuPageDataProvider.HomeBottomMenuDataProvider {

    /**
     * Ignores all three arguments, so every banner is handled by start on this same instance.
     */
    override fun createBannerPageListener(context: Context, isVMode: Boolean, bean: BannerInfo): BannerPage {
        return this
    }

    /**
     * onFinishedListener is invoked only in the ZTJX branch, after its permission check passes, so
     * callers get no callback for any other code.
     */
    override fun start(context: Context, data: BannerInfo, onFinishedListener: (() -> Unit)?) {
        when (data.jumpCode) {
            // LTMX and ZTQJ reuse the page ids of the ltmx and ztqj home-menu entries, so changing
            // one id means changing both places.
            BannerCode.LTMX.code -> toPage(context, 9300)
            BannerCode.ZTQJ.code -> toPage(context, 75000)
            BannerCode.ZLZZ.code -> {
                // The url is fetched only when the permission check returns true, and the page
                // opens inside the getH5V2Url callback with the url it delivers.
                if (AppUsePermissionsManager.showCommonPermissionsWindow(getFunPermission(context, "sy_zlzz"), context)) {
                    AppManager.getH5V2Url("zlzz") { url ->
                        toWebPage(context, url, R.string.dh_home_main_tracking)
                    }
                }
            }
            BannerCode.ZTJX.code -> {
                if (AppUsePermissionsManager.showCommonPermissionsWindow(getFunPermission(context, "sy_ztjx"), context)) {
                    // Switch the main screen to the given bottom tab
                    val intent = Intent("action.BROADCAST_MOVE_HOME_PAGE")
                    // Index 2 is SmartInvestmentSelectionFragment in getFragments and
                    // dh_home_menu_ztjx in getTitles. The intercept listener guards it with the
                    // same sy_ztjx key.
                    val position = 2
                    intent.putExtra("to", position)
                    AppUtil.sendLocalBroadcast(context, intent)
                    onFinishedListener?.invoke()
                }
            }
            else -> {
                // A null or empty link does nothing, so an unmatched jumpCode without a link is
                // silently ignored.
                if (!data.link.isNullOrEmpty()) {
                    DJWebActivity.start(context, data.link ?: "", "")
                }
            }
        }
    }

    /**
     * listOfNotNull drops any entry that createHomeMenuBeanIfPermitted returns as null, so the
     * menu keeps the order written here without those entries. isVMode is not read.
     */
    override fun getHomePageData(context: Context, isVMode: Boolean): List<HomeMenuBean> {
        return listOfNotNull(
            createHomeMenuBeanIfPermitted(getFunPermission(context, "no_dpql"), R.string.dh_home_menu_dpql, R.attr.dh_home_menu_dpql) {
                // This opens with no permission window. The ltmx, ztqj, qxzq, djxt, ztxg and qljx
                // entries do the same.
                toPage(context, 8600)
            },
            createHomeMenuBeanIfPermitted(getFunPermission(context, "no_hxfk"), R.string.dh_home_menu_hxfk, R.attr.dh_home_menu_hxfk) {
                // Visibility uses a no_ key while the click is gated by a separate sy_ key, so an
                // entry can be shown yet still stop at the permission window.
                if (AppUsePermissionsManager.showCommonPermissionsWindow(getFunPermission(context, "sy_hxfk"), context)) {
                    CoreHotspotDetailActivity.start(context, CoreHotspotBean())
                }
            },
            createHomeMenuBeanIfPermitted(getFunPermission(context, "no_ltmx"), R.string.dh_home_menu_ltmx, R.attr.dh_home_menu_ltmx) {
                toPage(context, 9300)
            },
            createHomeMenuBeanIfPermitted(getFunPermission(context, "no_ztsx"), R.string.dh_home_menu_ztsx, R.attr.dh_home_menu_ztsx) {
                // The click check uses the bare ztsx key rather than an sy_ prefix.
                if (AppUsePermissionsManager.showCommonPermissionsWindow(getFunPermission(context, "ztsx"), context)) {
                    AppManager.getH5V2Url("ztsx") { url ->
                        toWebPage(context, url, R.string.dh_home_menu_ztsx)
                    }
                }
            },
            createHomeMenuBeanIfPermitted(getFunPermission(context, "no_ztqj"), R.string.dh_home_menu_ztqj, R.attr.dh_home_menu_ztqj) {
                toPage(context, 75000)
            },
            createHomeMenuBeanIfPermitted(getFunPermission(context, "no_zljk"), R.string.dh_home_main_monitor, R.attr.dh_home_main_monitor_icon) {
                if (AppUsePermissionsManager.showCommonPermissionsWindow(getFunPermission(context, "sy_zljk"), context)) {
                    // Switch the main screen to the given bottom tab
                    val intent = Intent("action.BROADCAST_MOVE_HOME_PAGE")
                    // Index 3 is MainMonitorWebFragment, which position 3 of the intercept
                    // listener also guards with sy_zljk.
                    val position = 3
                    intent.putExtra("to", position)
                    AppUtil.sendLocalBroadcast(context, intent)
                }
            },
            createHomeMenuBeanIfPermitted(getFunPermission(context, "no_zlzz"), R.string.dh_home_main_tracking, R.attr.dh_home_main_tracking_icon) {
                if (AppUsePermissionsManager.showCommonPermissionsWindow(getFunPermission(context, "sy_zlzz"), context)) {
                    AppManager.getH5V2Url("zlzz") { url ->
                        toWebPage(context, url, R.string.dh_home_main_tracking)
                    }
                }
            },

            createHomeMenuBeanIfPermitted(getFunPermission(context, "sy_ztjxrkyc"), R.string.dh_home_menu_ztjx, R.attr.dh_home_menu_ztjx) {
                // Visibility comes from sy_ztjxrkyc, but the click uses sy_ztjx, the key that
                // guards bottom tab 2. Unlike the ZTJX banner branch, nothing is notified after
                // the broadcast.
                if (AppUsePermissionsManager.showCommonPermissionsWindow(getFunPermission(context, "sy_ztjx"), context)) {
                    val intent = Intent("action.BROADCAST_MOVE_HOME_PAGE")
                    val position = 2
                    intent.putExtra("to", position)
                    AppUtil.sendLocalBroadcast(context, intent)
                }
            },
            createHomeMenuBeanIfPermitted(getFunPermission(context, "no_dsql"), R.string.nav_menu__master_capturing_dragons, R.attr.dh_home_vanguard_capturing_dragon) {
                // The page opens only when the check on the bare dsql key passes.
                if (AppUsePermissionsManager.showCommonPermissionsWindow(getFunPermission(context, "dsql"), context)) {
                    toPage(context, 9500)
                }
            },
            createHomeMenuBeanIfPermitted(getFunPermission(context, "no_qxzq"), R.string.dh_home_menu_qxzq, R.attr.dh_home_menu_qxzq) {
                toPage(context, 74333)
            },
            createHomeMenuBeanIfPermitted(getFunPermission(context, "no_wzbb"), R.string.dh_home_menu_wzbb, R.attr.dh_home_menu_wzbb) {
                if (AppUsePermissionsManager.showCommonPermissionsWindow(getFunPermission(context, "sy_wzbb"), context)) {
                    // Calls DJWebActivity.start directly, passing the resolved title and false,
                    // instead of going through toWebPage.
                    AppManager.getH5Url("textLive") { url ->
                        DJWebActivity.start(context, url, context.getString(R.string.dh_home_menu_wzbb), false)
                    }
                }
            },
            createHomeMenuBeanIfPermitted(!isExamine(context) && getFunPermission(context, "no_dkzb"), R.string.dh_home_menu_dkzb, R.attr.dh_home_menu_dkzb) {
                // Shown only when isExamine is false and no_dkzb holds. The click is further gated
                // by sy_dkzb.
                if (AppUsePermissionsManager.showCommonPermissionsWindow(getFunPermission(context, "sy_dkzb"), context)) {
                    AppManager.getH5Url("liveCourse") { url -> toWebPage(context, url, R.string.dh_home_menu_dkzb) }
                }
            },
            createHomeMenuBeanIfPermitted(!isExamine(context) && getFunPermission(context, "no_djxt"), R.string.dh_home_menu_djxt, R.attr.dh_home_menu_djxt) {
                // Also hidden while isExamine is true, but the click has no permission check.
                AppManager.getH5Url("strikingCourse") { url -> toWebPage(context, url, R.string.dh_home_menu_djxt) }
            },
            createHomeMenuBeanIfPermitted(getFunPermission(context, "no_ggzx"), R.string.dh_home_menu_ggzx, R.attr.dh_home_menu_ggzx) {
                if (AppUsePermissionsManager.showCommonPermissionsWindow(getFunPermission(context, "sy_ggzx"), context)) {
                    DhNoticeActivity.start(context, context.getString(R.string.dh_home_menu_ggzx))
                }
            },
            createHomeMenuBeanIfPermitted(getFunPermission(context, "no_ztxg"), R.string.dh_home_menu_ztxg, R.attr.dh_home_menu_ztxg) {
                AiStockSelectionDetailActivity.start(context)
            },
            createHomeMenuBeanIfPermitted(!getFunPermission(context, "zb1_qljx_kzzs"), R.string.dh_home_menu_qljx, R.attr.dh_home_menu_qljx) {
                // This is the only entry whose permission flag is negated: it is shown when
                // zb1_qljx_kzzs is false.
                toPage(context, 8900)
            },
        )
    }

    /**
     * Returns this and ignores context and isVMode, so every call yields the same bottom menu.
     */
    override fun getHomeBottomMenuData(context: Context, isVMode: Boolean): HomeMenuPageDataProvider.HomeBottomMenuDataProvider {
        return this
    }

    /**
     * getIconAttrs, getSelectedIconAttrs and getFragments must keep this length and order, because
     * index i in each describes the same tab.
     */
    override fun getTitles(): IntArray {
        return intArrayOf(
            R.string.nav_menu_home, R.string.nav_menu_market,
            R.string.dh_home_menu_ztjx, R.string.dh_home_main_monitor, R.string.nav_menu_user
        )
    }

    override fun getIconAttrs(): IntArray {
        return intArrayOf(
            R.attr.main_menu_home_normal_icon,
            R.attr.main_menu_quote_normal_icon,
            R.attr.main_menu_smart_selection_normal_icon,
            R.attr.main_menu_main_monitor_normal_icon,
            R.attr.main_menu_user_normal_icon)
    }

    override fun getSelectedIconAttrs(): IntArray {
        return intArrayOf(
            R.attr.main_menu_home_checked_icon,
            R.attr.main_menu_quote_checked_icon,
            R.attr.main_menu_smart_selection_checked_icon,
            R.attr.main_menu_main_monitor_checked_icon,
            R.attr.main_menu_user_checked_icon)
    }

    /**
     * Creates new fragment instances on every call, so a caller that needs stable instances must
     * keep the returned list.
     */
    override fun getFragments(): List<Fragment> {
        return listOf(
            DhHomeFragment(),
            DhMarketFragment(),
            SmartInvestmentSelectionFragment(),
            MainMonitorWebFragment(),
            UserFragment()
        )
    }

    /**
     * Positions 1 to 4 return the negation of showCommonPermissionsWindow for that tab's key, so
     * the lambda yields true only when the check returns false. Position 0 and any other index
     * return false without a check.
     */
    override fun getOnMenuInterceptListener(context: Context): NavigationMenu.OnMenuInterceptListener? {
        return NavigationMenu.OnMenuInterceptListener { _, _, position ->
            when (position) {
                1 -> {
                    // Position 1 is DhMarketFragment, checked with the hq key; position 4 below is
                    // UserFragment, checked with wd.
                    !AppUsePermissionsManager.showCommonPermissionsWindow(getFunPermission(context, "hq"), context)
                }
                2 -> {
                    !AppUsePermissionsManager.showCommonPermissionsWindow(getFunPermission(context, "sy_ztjx"), context)
                }
                3 -> {
                    !AppUsePermissionsManager.showCommonPermissionsWindow(getFunPermission(context, "sy_zljk"), context)
                }
                4 -> {
                    !AppUsePermissionsManager.showCommonPermissionsWindow(getFunPermission(context, "wd"), context)
                }
                else -> false
            }
        }
    }
}
