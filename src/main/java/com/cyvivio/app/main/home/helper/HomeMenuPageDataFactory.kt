/*
 * Chooses a HomeMenuPageDataProvider from the logged-in user's level and forwards each of the
 * three abstract calls to it, so callers can treat this object as the single provider. A new
 * provider instance is created on every call, so the level is read again each time.
 */
package com.cyvivio.app.main.home.helper

import android.content.Context

import com.cyvivio.app.main.banner.BannerPage
import com.cyvivio.app.main.home.bean.HomeMenuBean
import com.cyvivio.app.main.user.bean.BannerInfo
import com.cyvivio.common.AccountUtil

object HomeMenuPageDataFactory : HomeMenuPageDataProvider {
    override fun getHomePageData(context: Context, isVMode: Boolean): List<HomeMenuBean> =
        getDataProvider(context, isVMode).getHomePageData(context, isVMode)

    override fun getHomeBottomMenuData(context: Context, isVMode: Boolean): HomeMenuPageDataProvider.HomeBottomMenuDataProvider =
        getDataProvider(context, isVMode).getHomeBottomMenuData(context, isVMode)

    override fun createBannerPageListener(
        context: Context,
        isVMode: Boolean,
        bean: BannerInfo
    ): BannerPage = getDataProvider(context, isVMode).createBannerPageListener(context, isVMode, bean)

    private fun getDataProvider(context: Context, isVMode: Boolean): HomeMenuPageDataProvider {
        // Missing user info counts as level 0. Level 19 gives LevelLess20, 20 to 999 gives
        // LevelGreater20, and 1000 or more gives DXHomeMenuPageData.
        val level = AccountUtil.getUserInfo(context)?.level ?: 0
        return when {
            level < 20 -> LevelLess20HomeMenuPageData()
            level < 1000 -> LevelGreater20HomeMenuPageData()
            else -> {
                if (isVMode) {
                    DXHomeMenuPageData()
                } else {
                    DXHomeMenuPageData()
                }
            }
        }
    }
}
