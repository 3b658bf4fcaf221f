/*
 * Loads a web page whose URL comes from AppManager under the key "zljk", but only once the
 * fragment is shown after init is done. An earlier show retries after 600 ms. Setup hides a second
 * title bar and sizes a spacer to the notch height.
 */
package com.cyvivio.app.main.market.master.fragment

import android.view.View
import com.cyvivio.app.main.web.fragment.DJWebFragment
import com.cyvivio.common.Constant
import com.cyvivio.util.AppManager
import net.valvarex.toolkit.UIUtils

class MainMonitorWebFragment() : DJWebFragment() {
    private var isLoadPageDone: Boolean = false

    override fun initData() {
        super.initData()
        webViewHolder?.apply {
            titleLayout2?.visibility = View.GONE
            if (Constant.iNotchHeight != 0) {
                UIUtils.setViewHeight(spaceView, Constant.iNotchHeight)
            }
        }
    }

    override fun onFragmentShown(isInitDone: Boolean) {
        super.onFragmentShown(isInitDone)
        if (isInitDone) {
            if (!isLoadPageDone) {
                // The flag is set only inside the callback, so a show before the URL arrives can
                // request it again.
                AppManager.getH5V2Url("zljk") { url ->
                    isLoadPageDone = true
                    loadUrl(url)
                }
            }

        } else {
            this.postDelayed( {
                onFragmentShown()
            }, 600)
        }
    }
}
