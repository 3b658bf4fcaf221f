/*
 * Declares one entry point that starts a banner's page from its BannerInfo, with an optional
 * callback for when it finishes.
 */
package com.cyvivio.app.main.banner

import android.content.Context

import com.cyvivio.app.main.user.bean.BannerInfo

interface BannerPage {

    fun start(context: Context, data: BannerInfo, onFinishedListener: (() -> Unit)? = null)

}
