/*
 * Supplies the home screen's grid of shortcut entries, the five-tab bottom navigation and the
 * handling of banner taps, all from one object. Each grid entry pairs a visibility flag read
 * through getFunPermission with a click action. That action usually re-checks a second key through
 * AppUsePermissionsManager.showCommonPermissionsWindow before it navigates. Navigation goes one of
 * three ways: toPage with a numeric page code, a web page whose URL arrives in an AppManager
 * callback, or a local broadcast of action.BROADCAST_MOVE_HOME_PAGE whose "to" extra is a bottom
 * tab index. Those indexes, the four parallel tab arrays and the intercept listener's cases must
 * stay aligned with each other.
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
import com.cyvivio.app.main.market.feature.fragment.StrategyFragment
import com.cyvivio.app.main.market.fragment.DhMarketFragment
import com.cyvivio.app.main.user.bean.BannerInfo
import com.cyvivio.app.main.user.fragment.UserFragment
import com.cyvivio.app.main.web.DJWebActivity
import com.cyvivio.app.widget.NavigationMenu
import com.cyvivio.common.AppUtil
import com.cyvivio.util.AppManager
import com.cyvivio.util.AppUsePermissionsManager

/**
 * One instance serves all three interfaces: getHomeBottomMenuData and createBannerPageListener
 * both return this same object, so the tab methods and start below are what those callers receive.
 */
class LevelLess20HomeMenuPageData : HomeMenuPageDataProvider,
    HomeMenuPageDataProvider.HomeBottomMenuDataProvider, BannerPage {

    /**
     * Builds the grid by calling createHomeMenuBeanIfPermitted once per entry with a flag, a title
     * string, a theme icon attribute and a click lambda. listOfNotNull drops any null results, so
     * the list keeps the call order of the entries that remain. Flags are read when the list is
     * built, but each lambda reads its permission only when tapped. isVMode is not consulted.
     */
    override fun getHomePageData(context: Context, isVMode: Boolean): List<HomeMenuBean> {
        return listOfNotNull(

            createHomeMenuBeanIfPermitted(
                getFunPermission(context, "no_dpql"),
                R.string.dh_home_menu_dpql,
                R.attr.dh_home_menu_dpql
            ) { toPage(context,8600) },

            createHomeMenuBeanIfPermitted(
                getFunPermission(context, "no_hxfk"),
                R.string.dh_home_menu_hxfk,
                R.attr.dh_home_menu_hxfk
            ) {
                // Visibility uses "no_hxfk", but the tap re-checks the separate key "sy_hxfk".
                // Only a true result opens the detail screen, here with a default-constructed
                // CoreHotspotBean.
                val funPermission = getFunPermission(context, "sy_hxfk")
                val d = AppUsePermissionsManager.showCommonPermissionsWindow(funPermission, context)
                if (d) {
                    CoreHotspotDetailActivity.start(context, CoreHotspotBean())
                }
            },


            createHomeMenuBeanIfPermitted(
                getFunPermission(context, "no_ltmx"),
                R.string.dh_home_menu_ltmx,
                R.attr.dh_home_menu_ltmx
            ) {
                // Sends "to" = 2, the same index that getTitles and getFragments give the
                // dh_home_menu_ltmx tab, so reordering the tabs means updating this value as well
                // as the banner branch in start.
                val intent = Intent("action.BROADCAST_MOVE_HOME_PAGE")
                intent.putExtra("to", 2)
                AppUtil.sendLocalBroadcast(context, intent)
            },

            createHomeMenuBeanIfPermitted(
                getFunPermission(context, "no_ztsx"),
                R.string.dh_home_menu_ztsx,
                R.attr.dh_home_menu_ztsx
            ) {
                // Same two-key pattern: the tap checks "ztsx", and the V2 URL lookup for "ztsx"
                // runs only when that check returns true.
                val funPermission = getFunPermission(context, "ztsx")
                val showCommonPermissionsWindow =
                    AppUsePermissionsManager.showCommonPermissionsWindow(
                        funPermission,
                        context
                    )
                if (showCommonPermissionsWindow) {
                    // toWebPage is called inside the callback, so the page opens only once
                    // AppManager delivers a URL; its title reuses the grid label's string
                    // resource.
                    AppManager.getH5V2Url("ztsx") { url ->
                        toWebPage(
                            context,
                            url,
                            R.string.dh_home_menu_ztsx
                        )
                    }
                }
            },

            createHomeMenuBeanIfPermitted(
                getFunPermission(context, "no_wzbb"),
                R.string.dh_home_menu_wzbb,
                R.attr.dh_home_menu_wzbb
            ) {
                val showCommonPermissionsWindow =
                    AppUsePermissionsManager.showCommonPermissionsWindow(
                        getFunPermission(context, "sy_wzbb"),
                        context
                    )
                if (showCommonPermissionsWindow) {
                    // Unlike the toWebPage entries, this opens DJWebActivity directly with the
                    // resolved label as its title, and its URL comes from getH5Url with key
                    // "textLive" rather than the V2 lookup.
                    AppManager.getH5Url("textLive") {
                        DJWebActivity.start(
                            context, it,
                            context.getString(R.string.dh_home_menu_wzbb),
                            false
                        )
                    }
                }
            },

            createHomeMenuBeanIfPermitted(
                getFunPermission(context, "no_ztqj"),
                R.string.dh_home_menu_ztqj,
                R.attr.dh_home_menu_ztqj
            ) {
                // No click-time permission check here; the visibility flag alone gates this entry.
                toPage(context, 75000)
            },

            createHomeMenuBeanIfPermitted(
                getFunPermission(context, "no_qxzq"),
                R.string.dh_home_menu_qxzq,
                R.attr.dh_home_menu_qxzq
            ) {
                // Also opens by page code with no click-time check.
                toPage(context,74333)
            },


            createHomeMenuBeanIfPermitted(
                getFunPermission(context, "no_zljk"),
                R.string.dh_home_main_monitor,
                R.attr.dh_home_main_monitor_icon
            ) {
                val showCommonPermissionsWindow =
                    AppUsePermissionsManager.showCommonPermissionsWindow(
                        getFunPermission(context, "sy_zljk"),
                        context
                    )
                if (showCommonPermissionsWindow) {
                    AppManager.getH5V2Url("zljk") { url ->
                        toWebPage(
                            context,
                            url,
                            R.string.dh_home_main_monitor
                        )
                    }
                }
            },

            createHomeMenuBeanIfPermitted(
                getFunPermission(context, "no_zlzz"),
                R.string.dh_home_main_tracking,
                R.attr.dh_home_main_tracking_icon
            ) {
                val showCommonPermissionsWindow =
                    AppUsePermissionsManager.showCommonPermissionsWindow(
                        getFunPermission(context, "sy_zlzz"),
                        context
                    )
                if (showCommonPermissionsWindow) {
                    AppManager.getH5V2Url("zlzz") { url ->
                        toWebPage(
                            context,
                            url,
                            R.string.dh_home_main_tracking
                        )
                    }
                }
            },


            createHomeMenuBeanIfPermitted(
                getFunPermission(context, "sy_ztjxrkyc"),
                R.string.dh_home_menu_ztjx,
                R.attr.dh_home_menu_ztjx
            ) {
                // Shown under "sy_ztjxrkyc", but tapping checks "sy_ztjx", the same key the
                // bottom-bar listener uses for tab 3, so this entry and that tab are gated alike.
                // On success it broadcasts "to" = 3.
                val showCommonPermissionsWindow =
                    AppUsePermissionsManager.showCommonPermissionsWindow(
                        getFunPermission(context, "sy_ztjx"),
                        context
                    )
                if (showCommonPermissionsWindow) {
                    val intent = Intent("action.BROADCAST_MOVE_HOME_PAGE")
                    intent.putExtra("to", 3)
                    AppUtil.sendLocalBroadcast(context, intent)
                }
            },

            createHomeMenuBeanIfPermitted(
                getFunPermission(context, "no_dsql"),
                R.string.nav_menu__master_capturing_dragons,
                R.attr.dh_home_vanguard_capturing_dragon
            ) {
                // The tap check uses "dsql", without the "no_" or "sy_" prefix the other keys
                // carry.
                val funPermission = getFunPermission(context, "dsql")
                if (AppUsePermissionsManager.showCommonPermissionsWindow(
                        funPermission,
                        context
                    )
                ) {
                    toPage(context,9500)
                }
            },

            createHomeMenuBeanIfPermitted(
                !isExamine(
                    context
                ) && getFunPermission(context, "no_dkzb"),
                R.string.dh_home_menu_dkzb,
                R.attr.dh_home_menu_dkzb
            ) {
                // This entry and the next are hidden while isExamine(context) is true, whatever
                // their "no_" permission says. Because && evaluates isExamine first,
                // getFunPermission is not called when isExamine is true.
                val showCommonPermissionsWindow =
                    AppUsePermissionsManager.showCommonPermissionsWindow(
                        getFunPermission(context, "sy_dkzb"),
                        context
                    )
                if (showCommonPermissionsWindow) {
                    AppManager.getH5Url("liveCourse") { url ->
                        toWebPage(
                            context, url,
                            R.string.dh_home_menu_dkzb
                        )
                    }
                }
            },

            createHomeMenuBeanIfPermitted(
                !isExamine(context) && getFunPermission(context, "no_djxt"),
                R.string.dh_home_menu_djxt,
                R.attr.dh_home_menu_djxt
            ) {
                // Tapping goes straight to the URL lookup with no showCommonPermissionsWindow
                // call, so only the visibility flag, including the isExamine test, gates it.
                AppManager.getH5Url("strikingCourse") { url ->
                    toWebPage(
                        context, url,
                        R.string.dh_home_menu_djxt
                    )
                }
            },

            createHomeMenuBeanIfPermitted(
                getFunPermission(context, "no_ggzx"),
                R.string.dh_home_menu_ggzx,
                R.attr.dh_home_menu_ggzx
            ) {
                val showCommonPermissionsWindow =
                    AppUsePermissionsManager.showCommonPermissionsWindow(
                        getFunPermission(context, "sy_ggzx"),
                        context
                    )
                if (showCommonPermissionsWindow) {
                    DhNoticeActivity.start(
                        context,
                        context.getString(R.string.dh_home_menu_ggzx)
                    )
                }
            },

            createHomeMenuBeanIfPermitted(
                getFunPermission(context, "no_ztxg"),
                R.string.dh_home_menu_ztxg,
                R.attr.dh_home_menu_ztxg
            ) {
                // Opens directly on tap, with no second permission key.
                AiStockSelectionDetailActivity.start(context)
            },

            // Shown only when the "zb1_qljx_kzzs" permission is absent
            createHomeMenuBeanIfPermitted(
                getFunPermission(context, "zb1_qljx_kzzs").not(),
                R.string.dh_home_menu_qljx,
                R.attr.dh_home_menu_qljx
            ) {
                toPage(context,8900)
            },
        )
    }

    /**
     * Returns this whatever the arguments, so the bottom bar's titles, icons, fragments and
     * intercept listener all come from the methods further down.
     */
    override fun getHomeBottomMenuData(
        context: Context,
        isVMode: Boolean
    ): HomeMenuPageDataProvider.HomeBottomMenuDataProvider {
        return this
    }

    /**
     * Returns this regardless of bean, so every banner tap reaches start below, which branches on
     * the BannerInfo it is given.
     */
    override fun createBannerPageListener(
        context: Context,
        isVMode: Boolean,
        bean: BannerInfo
    ): BannerPage {
        return this
    }

    /**
     * Index i here, in getIconAttrs, getSelectedIconAttrs and getFragments describes the same tab,
     * so all four must have five entries in the same order. For example, index 3 is titled
     * dh_home_menu_ztjx, uses the smart_selection icons and shows
     * SmartInvestmentSelectionFragment.
     */
    override fun getTitles(): IntArray {
        return intArrayOf(
            R.string.nav_menu_home,
            R.string.nav_menu_market,
            R.string.dh_home_menu_ltmx,
            R.string.dh_home_menu_ztjx,
            R.string.nav_menu_user,
        )
    }

    /**
     * Unselected icons, aligned index by index with getTitles.
     */
    override fun getIconAttrs(): IntArray {
        return intArrayOf(
            R.attr.main_menu_home_normal_icon,
            R.attr.main_menu_quote_normal_icon,
            R.attr.main_menu_ltmx_normal_icon,
            R.attr.main_menu_smart_selection_normal_icon,
            R.attr.main_menu_user_normal_icon,
        )
    }

    /**
     * Selected-state counterparts of getIconAttrs, in the same order.
     */
    override fun getSelectedIconAttrs(): IntArray {
        return intArrayOf(
            R.attr.main_menu_home_checked_icon,
            R.attr.main_menu_quote_checked_icon,
            R.attr.main_menu_ltmx_checked_icon,
            R.attr.main_menu_smart_selection_checked_icon,
            R.attr.main_menu_user_checked_icon,
        )
    }

    /**
     * Builds new fragment instances on every call; the tab at index 2 is created through
     * StrategyFragment.newInstance(false).
     */
    override fun getFragments(): List<Fragment> {
        return listOf(
            DhHomeFragment(),
            DhMarketFragment(),
            StrategyFragment.newInstance(false),
            SmartInvestmentSelectionFragment(),
            UserFragment())
    }

    override fun getOnMenuInterceptListener(context: Context): NavigationMenu.OnMenuInterceptListener {
        // Returns true to block switching to the tab at index i
        return NavigationMenu.OnMenuInterceptListener { it, s, i ->
            when (i) {
                // Each guarded case passes that tab's key to showCommonPermissionsWindow and
                // negates the result. For example, tapping index 4 when the "wd" check returns
                // false yields true, blocking the switch.
                1 -> AppUsePermissionsManager.showCommonPermissionsWindow(
                    getFunPermission(context, "hq"),
                    context
                ).not()
                // Index 2 and the else branch, which covers index 0, always allow the switch.
                2 -> false
                3 -> AppUsePermissionsManager.showCommonPermissionsWindow(
                    getFunPermission(context, "sy_ztjx"),
                    context
                ).not()
                4 -> AppUsePermissionsManager.showCommonPermissionsWindow(
                    getFunPermission(context, "wd"),
                    context
                ).not()
                else -> false
            }
        }
    }

    /**
     * Dispatches on data.jumpCode against the code values of BannerCode entries.
     * onFinishedListener is invoked only in the two branches that broadcast a tab change, LTMX
     * always and ZTJX only when permitted; it is not invoked after toPage, the web page or the
     * link fallback.
     */
    override fun start(context: Context, data: BannerInfo, onFinishedListener:(()->Unit)?) {
        when(data.jumpCode){
            BannerCode.LTMX.code->{
                val intent = Intent("action.BROADCAST_MOVE_HOME_PAGE")
                intent.putExtra("to", 2)
                AppUtil.sendLocalBroadcast(context, intent)
                onFinishedListener?.invoke()
            }
            BannerCode.ZTQJ.code->{
                toPage(context, 75000)
            }
            // Same permission key and V2 URL lookup as the zlzz grid entry, so a change to one
            // needs the same change in the other.
            BannerCode.ZLZZ.code->{
                val showCommonPermissionsWindow =
                    AppUsePermissionsManager.showCommonPermissionsWindow(
                        getFunPermission(context, "sy_zlzz"),
                        context
                    )
                if (showCommonPermissionsWindow) {
                    AppManager.getH5V2Url("zlzz") { url ->
                        toWebPage(
                            context, url,
                            R.string.dh_home_main_tracking
                        )
                    }
                }
            }
            // Mirrors the ztjx grid entry and the tab-3 intercept: "sy_ztjx" is checked, then "to"
            // = 3 is broadcast.
            BannerCode.ZTJX.code->{
                val showCommonPermissionsWindow =
                    AppUsePermissionsManager.showCommonPermissionsWindow(
                        getFunPermission(context, "sy_ztjx"),
                        context
                    )
                if (showCommonPermissionsWindow) {
                    val intent = Intent("action.BROADCAST_MOVE_HOME_PAGE")
                    intent.putExtra("to", 3)
                    AppUtil.sendLocalBroadcast(context, intent)
                    onFinishedListener?.invoke()
                }
            }
            else->{
                // A null link gives null from ?.isNotEmpty(), which is not == true, and an empty
                // link gives false, so neither case opens a page. A non-empty link opens with an
                // empty title.
                if (data.link?.isNotEmpty() == true) {
                    DJWebActivity.start(context, data.link?:"", "")
                }
            }
        }
    }

}
