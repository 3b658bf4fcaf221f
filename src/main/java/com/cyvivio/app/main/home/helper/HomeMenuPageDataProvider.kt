/*
 * Defines what each level-specific home menu source supplies: grid items, the bottom navigation
 * setup and banner handlers. Its default methods are shared helpers for navigation, permission
 * checks and review state that implementations can call while building items.
 */
package com.cyvivio.app.main.home.helper

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.cyvivio.app.base.APIConfig
import com.cyvivio.app.base.BaseFragmentActivity
import com.cyvivio.app.main.banner.BannerPage
import com.cyvivio.app.main.home.bean.HomeMenuBean
import com.cyvivio.app.main.user.bean.BannerInfo
import com.cyvivio.app.main.web.DJWebActivity
import com.cyvivio.app.widget.NavigationMenu
import com.cyvivio.common.AccountUtil
import com.cyvivio.util.AppUsePermissionsManager

interface HomeMenuPageDataProvider {
    fun getHomePageData(context: Context, isVMode: Boolean): List<HomeMenuBean>

    /**
     * The flag selects the page BaseFragmentActivity opens; the Bundle passed is always empty.
     */
    fun toPage(context: Context, flag: Int) {
        BaseFragmentActivity.start(
            context,
            flag,
            Bundle()
        )
    }

    /**
     * The resource id is resolved to a string here and passed with the url.
     */
    fun toWebPage(context: Context, url: String, resId: Int) {
        val str = context.getString(resId)
        DJWebActivity.start(context, url, str)
    }

    fun getHomeBottomMenuData(context: Context, isVMode: Boolean): HomeBottomMenuDataProvider

    /**
     * Delegates the lookup for funCode to AppUsePermissionsManager.
     */
    fun getFunPermission(context: Context, funCode: String): Boolean =
        AppUsePermissionsManager.getFunPermission(context, funCode)

    /**
     * True only when the stored examine status equals the current APIConfig version.
     */
    fun isExamine(context: Context): Boolean =
        AccountUtil.getExamineStatus(context) == APIConfig.getVersion()

    fun createBannerPageListener(
        context: Context,
        isVMode: Boolean,
        bean: BannerInfo
    ): BannerPage

    fun createHomeMenuBeanIfPermitted(
        isGone: Boolean,
        stringResId: Int,
        attrResId: Int,
        onClickListener: View.OnClickListener
    ): HomeMenuBean? {
        // A null result marks an entry that is left out; otherwise the bean holds the title
        // resource, icon attribute and listener as given.
        return if (isGone) {
            null
        } else {
            HomeMenuBean(stringResId, attrResId, onClickListener)
        }
    }

    /**
     * Describes the bottom navigation: its fragments, title resources, normal and selected icon
     * attributes, and an intercept listener that may be null.
     */
    interface HomeBottomMenuDataProvider {
        fun getFragments(): List<Fragment>
        fun getTitles(): IntArray
        fun getIconAttrs(): IntArray
        fun getSelectedIconAttrs(): IntArray

        fun getOnMenuInterceptListener(context: Context): NavigationMenu.OnMenuInterceptListener?
    }
}
