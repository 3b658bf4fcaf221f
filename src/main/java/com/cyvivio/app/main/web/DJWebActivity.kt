/*
 * Web screen that loads DJWebFragment inside the library WebActivity; the start overloads differ
 * in how the fullscreen flag and title bar color reach WebActivity.start.
 */
package com.cyvivio.app.main.web

import android.content.Context
import com.cyvivio.app.main.web.fragment.DJWebFragment
import com.cyvivio.common.Constant
import com.cyvivio.util.AppManager
import net.valvarex.toolkit.UIUtils
import net.valvarex.webs.ui.WebActivity

class DJWebActivity : WebActivity() {

    override fun hasNotchInScreen(): Boolean {
        // With no root window insets, e.g. before the decor view is attached, it reports no notch
        // and leaves iNotchHeight unchanged; otherwise it stores Constant.iNotchHeight2 converted
        // from px to dp.
        window.decorView.rootWindowInsets ?: return false
        iNotchHeight = UIUtils.px2dp(this, Constant.iNotchHeight2 * 1.0f)
        return true
    }

    companion object {

        fun start(context: Context, url: String, title: String = "") {
            // Fullscreen is decided from the URL here; the other overloads take it from the
            // caller.
            val isFullscreen = AppManager.isFullScreenNeeded(url)
            WebActivity.start(context, url, title, DJWebFragment::class.java.name, 2, isFullscreen)
        }

        fun start(context: Context, url: String, title: String = "", isFullscreen: Boolean) {
            WebActivity.start(context, url, title, DJWebFragment::class.java.name, 2, isFullscreen)
        }

        fun start(context: Context, url: String, title: String = "", isFullscreen: Boolean = false, titleBarColor: Int) {
            WebActivity.start(context, url, title, DJWebFragment::class.java.name, 2, isFullscreen, titleBarColor)
        }

    }


}
