/*
 * Supplies bottom-menu data to MenuSource: string resource ids for titles, theme attribute ids for
 * normal and checked icons, and an array of positions. The companion exposes the positions and
 * string tags without needing an instance. The three per-item arrays are kept in one order, so
 * index i in each describes the same menu entry. Every getter builds a new array on each call.
 */
package com.cyvivio.app

import com.cyvivio.R
import com.cyvivio.app.base.APIConfig
import com.cyvivio.app.main.market.widget.MenuSource
import com.cyvivio.util.AppManager

/**
 * 底部菜单
 */
class MainMenuSource(var isChecking: Boolean) : MenuSource() {

    companion object {
        /**
         * Returns six entries, 0 to 5, in a new array on every call, so a caller changing it does
         * not affect other callers.
         */
        fun getStaticPositions(): IntArray {
            return intArrayOf(0, 1, 2, 3, 4, 5)
        }

        /**
         * Five tags; the element type allows null although every entry here is set.
         */
        fun getTags(): Array<String?> {
            return arrayOf(
                "home",
                "information",
                "strategyPickingStock",
                "market",
                //我的
                "user"
            )
        }

    }


    override fun getTitles(): IntArray {
        // Both branches hold the same resource ids in the same order, so the result does not
        // depend on whether AppManager.mAndroidVersion equals APIConfig.getVersion().
        return if (AppManager.mAndroidVersion == APIConfig.getVersion()) {
            intArrayOf(
                R.string.nav_menu_home,
                R.string.nav_menu_market,
                R.string.dh_home_menu_ztjx,
                R.string.nav_menu__master_capturing_dragons,
                R.string.nav_menu_user
            )
        } else {
            intArrayOf(
                R.string.nav_menu_home,
                R.string.nav_menu_market,
                R.string.dh_home_menu_ztjx,
                R.string.nav_menu__master_capturing_dragons,
                R.string.nav_menu_user
            )
        }
    }

    /**
     * These are theme attribute ids, not drawable ids, so they must be resolved against the
     * current theme to get the icons.
     */
    override fun getIconAttrs(): IntArray {
        return if (AppManager.mAndroidVersion == APIConfig.getVersion()) {
            intArrayOf(
                R.attr.main_menu_home_normal_icon,
                R.attr.main_menu_quote_normal_icon,
                R.attr.main_menu_smart_selection_normal_icon,
                R.attr.main_menu_master_capturing_dragons_normal_icon,
                R.attr.main_menu_user_normal_icon
            )
        } else {
            intArrayOf(
                R.attr.main_menu_home_normal_icon,
                R.attr.main_menu_quote_normal_icon,
                R.attr.main_menu_smart_selection_normal_icon,
                R.attr.main_menu_master_capturing_dragons_normal_icon,
                R.attr.main_menu_user_normal_icon
            )
        }
    }

    /**
     * Same order as getIconAttrs: the checked icon at index i pairs with the normal icon at index
     * i.
     */
    override fun getIconSelectedAttrs(): IntArray {
        return if (AppManager.mAndroidVersion == APIConfig.getVersion()) {
            intArrayOf(
                R.attr.main_menu_home_checked_icon,
                R.attr.main_menu_quote_checked_icon,
                R.attr.main_menu_smart_selection_checked_icon,
                R.attr.main_menu_master_capturing_dragons_checked_icon,
                R.attr.main_menu_user_checked_icon
            )
        } else {
            intArrayOf(
                R.attr.main_menu_home_checked_icon,
                R.attr.main_menu_quote_checked_icon,
                R.attr.main_menu_smart_selection_checked_icon,
                R.attr.main_menu_master_capturing_dragons_checked_icon,
                R.attr.main_menu_user_checked_icon
            )
        }
    }

    /**
     * Delegates to the companion so the instance and static positions always agree.
     */
    override fun getPositions(): IntArray {
        return getStaticPositions()
    }
}
