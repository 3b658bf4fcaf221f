/*
 * Shows the tuyereAtlas H5 page in a web fragment with its title bar hidden.
 */
package com.cyvivio.app.main.market.corehotspot.fragment

import android.view.View
import com.cyvivio.app.main.web.fragment.DJWebFragment
import com.cyvivio.util.AppManager

class TuyereAtlasWebFragment: DJWebFragment() {
    override fun initData() {
        super.initData()
        webViewHolder?.titleLayout?.visibility = View.GONE
        // The URL comes back through a callback, so the page loads when getH5V2Url supplies it.
        AppManager.getH5V2Url("tuyereAtlas") { url: String ->
             loadUrl(url)
        }
        webViewHolder?.webView?.setEnableBoundaryMode(true)
    }
}
