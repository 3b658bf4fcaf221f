/*
 * Builds the home screen's grid of feature shortcuts, supplies the bottom navigation tabs, and
 * routes banner taps, all from one DXHomeMenuPageData object that returns itself as both the
 * bottom-menu provider and the banner listener. Each grid entry has a show condition, checked once
 * when the list is built, and a click action that usually repeats a permission check through
 * showCommonPermissionsWindow before opening a web page, starting a native screen or broadcasting
 * a request to switch tabs. The tab titles, icons, selected icons and fragments are parallel
 * five-element lists, and the "to" indices in the tab-switch broadcasts and the intercept
 * listener's index cases rely on that shared order.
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
import com.cyvivio.app.main.market.master.fragment.MasterCapturingDragonsFragment
import com.cyvivio.app.main.user.bean.BannerInfo
import com.cyvivio.app.main.user.fragment.UserFragment
import com.cyvivio.app.main.web.DJWebActivity
import com.cyvivio.app.widget.NavigationMenu
import com.cyvivio.common.AppUtil
import com.cyvivio.util.AppManager
import com.cyvivio.util.AppUsePermissionsManager

/**
 * Implements the home-grid provider, the bottom-menu provider and the banner page interfaces in
 * one class, so one instance answers all three.
 */
class DXHomeMenuPageData: HomeMenuPageDataProvider, HomeMenuPageDataProvider.HomeBottomMenuDataProvider, BannerPage {

    /**
     * isVMode is not read here; every entry depends only on context and the permission keys.
     */
    override fun getHomePageData(context: Context, isVMode: Boolean): List<HomeMenuBean> {
        //是否审核状态
        val isExamine = isExamine(context)
        // Entries are listed in display order, and filterNotNull removes any entry for which
        // createHomeMenuBeanIfPermitted returns null, so shown items keep their relative order.
        // Most show conditions use a "no_" key and most click checks a "sy_" key. The first and
        // the dkzb entries are also hidden when isExamine is true, and the last entry's condition
        // is negated, so it is listed only when "zb1_qljx_kzzs" is false.
        return listOf(
            createHomeMenuBeanIfPermitted(
                !isExamine && getFunPermission(context, "no_djxt"),
                R.string.dh_home_menu_djxt,
                R.attr.dh_home_menu_djxt
            ){
                // The web page is opened inside the callback that receives the URL, so nothing
                // opens until AppManager delivers it.
                AppManager.getH5Url("strikingCourse") { h5url ->
                    toWebPage(context, h5url, R.string.dh_home_menu_djxt)
                }
            },
            createHomeMenuBeanIfPermitted(
                getFunPermission(context, "no_qxzq"),
                R.string.dh_home_menu_qxzq,
                R.attr.dh_home_menu_qxzq
            ){ toPage(context, 74333) },
            createHomeMenuBeanIfPermitted(
                getFunPermission(context, "no_zljk"),
                R.string.dh_home_main_monitor,
                R.attr.dh_home_main_monitor_icon
            ) {
                // Navigation runs only when this call returns true; it is passed the result of the
                // entry's own "sy_" permission key.
                if (AppUsePermissionsManager.showCommonPermissionsWindow(
                        getFunPermission(context, "sy_zljk"),
                        context
                    )) {
                    // Uses getH5V2Url, unlike the getH5Url lookups used for the djxt, wzbb and
                    // dkzb entries.
                    AppManager.getH5V2Url("zljk") { url ->
                        toWebPage(context, url, R.string.dh_home_main_monitor)
                    }
                }
            },
            createHomeMenuBeanIfPermitted(
                getFunPermission(context, "no_zlzz"),
                R.string.dh_home_main_tracking,
                R.attr.dh_home_main_tracking_icon
            ) {
                if (AppUsePermissionsManager.showCommonPermissionsWindow(
                        getFunPermission(context, "sy_zlzz"),
                        context
                    )
                ) {
                    AppManager.getH5V2Url("zlzz") { url ->
                        toWebPage(context, url, R.string.dh_home_main_tracking)
                    }
                }
            },
            createHomeMenuBeanIfPermitted(
                getFunPermission(context, "no_dsql"),
                R.string.nav_menu__master_capturing_dragons,
                R.attr.dh_home_vanguard_capturing_dragon
            ) {
                if (AppUsePermissionsManager.showCommonPermissionsWindow(
                        getFunPermission(context, "dsql"),
                        context
                    )
                ) {
                    //切换到底部第 3 个页签
                    val intent = Intent("action.BROADCAST_MOVE_HOME_PAGE")
                    // Index 3 in getFragments is MasterCapturingDragonsFragment (home 0, market 1,
                    // smart selection 2, master 3, user 4), and the click check uses "dsql", the
                    // same key the intercept listener checks for index 3.
                    intent.putExtra("to", 3)
                    AppUtil.sendLocalBroadcast(context, intent)
                }
            },
            createHomeMenuBeanIfPermitted(
                getFunPermission(context, "no_dpql"),
                R.string.dh_home_menu_dpql,
                R.attr.dh_home_menu_dpql
            ) {
                toPage(context, 8600)
            },
            createHomeMenuBeanIfPermitted(
                getFunPermission(context, "no_hxfk"),
                R.string.dh_home_menu_hxfk,
                R.attr.dh_home_menu_hxfk
            ) {
                if (AppUsePermissionsManager.showCommonPermissionsWindow(
                        getFunPermission(context, "sy_hxfk"),
                        context
                    )) {
                    // Starts the detail screen with a newly constructed CoreHotspotBean rather
                    // than one chosen by the user.
                    CoreHotspotDetailActivity.start(context, CoreHotspotBean())
                }
            },
            createHomeMenuBeanIfPermitted(
                getFunPermission(context, "no_ztxg"),
                R.string.dh_home_menu_ztxg,
                R.attr.dh_home_menu_ztxg
            ) {
                // The only grid entry with no click-time permission check besides the toPage
                // entries.
                AiStockSelectionDetailActivity.start(context)
            },
            createHomeMenuBeanIfPermitted(
                getFunPermission(context, "no_ltmx"),
                R.string.dh_home_menu_ltmx,
                R.attr.dh_home_menu_ltmx
            ) {
                toPage(context, 9300)
            },
            createHomeMenuBeanIfPermitted(
                getFunPermission(context, "no_ztsx"),
                R.string.dh_home_menu_ztsx,
                R.attr.dh_home_menu_ztsx
            ) {
                if (AppUsePermissionsManager.showCommonPermissionsWindow(
                        getFunPermission(context, "ztsx"),
                        context
                    )) {
                    AppManager.getH5V2Url("ztsx") { h5url ->
                        toWebPage(context, h5url, R.string.dh_home_menu_ztsx)
                    }
                }
            },
            createHomeMenuBeanIfPermitted(
                getFunPermission(context, "no_wzbb"),
                R.string.dh_home_menu_wzbb,
                R.attr.dh_home_menu_wzbb
            ) {
                if (AppUsePermissionsManager.showCommonPermissionsWindow(
                        getFunPermission(context, "sy_wzbb"),
                        context
                    )) {
                    // Starts DJWebActivity directly with an explicit fourth argument of false
                    // instead of going through toWebPage.
                    AppManager.getH5Url("textLive") { h5url ->
                        DJWebActivity.start(context, h5url, context.getString(R.string.dh_home_menu_wzbb), false)
                    }
                }
            },
            createHomeMenuBeanIfPermitted(
                getFunPermission(context, "sy_ztjxrkyc"),
                R.string.dh_home_menu_ztjx,
                R.attr.dh_home_menu_ztjx
            ) {
                if (AppUsePermissionsManager.showCommonPermissionsWindow(
                        getFunPermission(context, "sy_ztjx"),
                        context
                    )) {
                    //切换到底部第 2 个页签
                    val intent = Intent("action.BROADCAST_MOVE_HOME_PAGE")
                    // Index 2 is SmartInvestmentSelectionFragment; the same "sy_ztjx" key gates
                    // intercept index 2 and the ZTJX banner route, while this entry's visibility
                    // uses the separate key "sy_ztjxrkyc".
                    intent.putExtra("to", 2)
                    AppUtil.sendLocalBroadcast(context, intent)
                }
            },
            createHomeMenuBeanIfPermitted(
                !isExamine && getFunPermission(context, "no_dkzb"),
                R.string.dh_home_menu_dkzb,
                R.attr.dh_home_menu_dkzb
            ){
                if (AppUsePermissionsManager.showCommonPermissionsWindow(
                        getFunPermission(context, "sy_dkzb"),
                        context
                    )) {
                    AppManager.getH5Url("liveCourse") { h5url ->
                        toWebPage(context, h5url, R.string.dh_home_menu_dkzb)
                    }
                }
            },
            createHomeMenuBeanIfPermitted(
                getFunPermission(context, "no_ztqj"),
                R.string.dh_home_menu_ztqj,
                R.attr.dh_home_menu_ztqj
            ) {
                // Page id 75000 is also the target of the ZTQJ banner, so the grid and banner open
                // the same page.
                toPage(context, 75000)
            },
            createHomeMenuBeanIfPermitted(
                getFunPermission(context, "no_ggzx"),
                R.string.dh_home_menu_ggzx,
                R.attr.dh_home_menu_ggzx
            ){
                if (AppUsePermissionsManager.showCommonPermissionsWindow(
                        getFunPermission(context, "sy_ggzx"),
                        context
                    )) {
                    DhNoticeActivity.start(context, context.getString(R.string.dh_home_menu_ggzx))
                }
            },
            createHomeMenuBeanIfPermitted(
                !getFunPermission(context, "zb1_qljx_kzzs"),
                R.string.dh_home_menu_qljx,
                R.attr.dh_home_menu_qljx
            ) {
                toPage(context, 8900)
            }
        ).filterNotNull()
    }

    /**
     * Returns this instance; the bottom-menu data comes from the getTitles, getIconAttrs,
     * getSelectedIconAttrs and getFragments overrides below.
     */
    override fun getHomeBottomMenuData(
        context: Context,
        isVMode: Boolean
    ): HomeMenuPageDataProvider.HomeBottomMenuDataProvider = this

    /**
     * Ignores bean and returns this, so every banner is routed through start.
     */
    override fun createBannerPageListener(
        context: Context,
        isVMode: Boolean,
        bean: BannerInfo
    ): BannerPage = this

    /**
     * Position i here must line up with position i in the icon, selected-icon and fragment lists;
     * adding a tab means adding to all four.
     */
    override fun getTitles(): IntArray = intArrayOf(
        R.string.nav_menu_home,
        R.string.nav_menu_market,
        R.string.dh_home_menu_ztjx,
        R.string.nav_menu__master_capturing_dragons,
        R.string.nav_menu_user
    )

    override fun getIconAttrs(): IntArray = intArrayOf(
        R.attr.main_menu_home_normal_icon,
        R.attr.main_menu_quote_normal_icon,
        R.attr.main_menu_smart_selection_normal_icon,
        R.attr.main_menu_master_capturing_dragons_normal_icon,
        R.attr.main_menu_user_normal_icon
    )

    override fun getSelectedIconAttrs(): IntArray = intArrayOf(
        R.attr.main_menu_home_checked_icon,
        R.attr.main_menu_quote_checked_icon,
        R.attr.main_menu_smart_selection_checked_icon,
        R.attr.main_menu_master_capturing_dragons_checked_icon,
        R.attr.main_menu_user_checked_icon
    )

    /**
     * Builds new fragment instances on every call; MasterCapturingDragonsFragment is created
     * through newInstance(true).
     */
    override fun getFragments(): List<Fragment> {
        return listOf(
            DhHomeFragment(),
            DhMarketFragment(),
            SmartInvestmentSelectionFragment(),
            MasterCapturingDragonsFragment.newInstance(true),
            UserFragment()
        )
    }

    /**
     * Returns the negation of the permission check per tab, e.g. tapping index 2 when the
     * "sy_ztjx" check returns false makes the listener return true. Index 0 has no check and
     * yields false, as does any index outside 1 to 4.
     */
    override fun getOnMenuInterceptListener(context: Context): NavigationMenu.OnMenuInterceptListener?
            = NavigationMenu.OnMenuInterceptListener { item, lastSelectedIndex, index ->
        when (index) {
            1 -> !AppUsePermissionsManager.showCommonPermissionsWindow(
                getFunPermission(context, "hq"),
                context
            )
            2 -> !AppUsePermissionsManager.showCommonPermissionsWindow(
                getFunPermission(context, "sy_ztjx"),
                context
            )
            3 -> !AppUsePermissionsManager.showCommonPermissionsWindow(
                getFunPermission(context, "dsql"),
                context
            )
            4 -> !AppUsePermissionsManager.showCommonPermissionsWindow(
                getFunPermission(context, "wd"),
                context
            )
            else -> false
        }
    }

    /**
     * Routes a banner by jumpCode; onFinishedListener is not called on any branch.
     */
    override fun start(context: Context, data: BannerInfo, onFinishedListener: (() -> Unit)?) {
        when (data.jumpCode) {

            // Same page id 9300 as the ltmx grid entry.
            BannerCode.LTMX.code -> toPage(context, 9300)

            BannerCode.ZTQJ.code -> toPage(context, 75000)

            // Mirrors the zlzz grid entry: same "sy_zlzz" check, same getH5V2Url key and same
            // title.
            BannerCode.ZLZZ.code -> if (AppUsePermissionsManager.showCommonPermissionsWindow(
                    getFunPermission(context, "sy_zlzz"),
                    context
                )) {
                AppManager.getH5V2Url("zlzz") { h5url ->
                    toWebPage(context, h5url, R.string.dh_home_main_tracking)
                }
            }

            BannerCode.ZTJX.code -> if (AppUsePermissionsManager.showCommonPermissionsWindow(
                    getFunPermission(context, "sy_ztjx"),
                    context
                )) {
                //切换到底部第 2 个页签
                val intent = Intent("action.BROADCAST_MOVE_HOME_PAGE")
                // Same tab switch and key as the ztjx grid entry, so the banner lands on
                // SmartInvestmentSelectionFragment at index 2.
                intent.putExtra("to", 2)
                AppUtil.sendLocalBroadcast(context, intent)
            }

            else -> {
                // Any other jumpCode falls back to the banner's link, opened with an empty title;
                // a null or empty link does nothing.
                data.link?.takeIf(String::isNotEmpty)?.let { link ->
                    DJWebActivity.start(context, link, "")
                }
            }
        }
    }

}
