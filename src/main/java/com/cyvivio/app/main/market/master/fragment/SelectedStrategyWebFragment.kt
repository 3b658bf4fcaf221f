/*
 * Web fragment that hides its title bar and loads the page URL fetched for "jxcl" the first time
 * it is shown after initialization.
 */
package com.cyvivio.app.main.market.master.fragment

import android.view.View
import com.cyvivio.app.main.web.fragment.DJWebFragment
import com.cyvivio.util.AppManager

class SelectedStrategyWebFragment : DJWebFragment() {

    private var isLoadPageDone: Boolean = false

    override fun initData() {
        super.initData()
        webViewHolder?.titleLayout?.visibility = View.GONE
    }

    override fun onFragmentShown(isInitDone: Boolean) {
        super.onFragmentShown(isInitDone)
        if (isInitDone) {
            if (!isLoadPageDone) {
                AppManager.getH5V2Url("jxcl") {
                    isLoadPageDone = true
                    loadUrl(it)
                }
            }
        } else {
            // While not yet initialized, it tries the shown callback again after 600 ms.
            postDelayed({ onFragmentShown() }, 600)
        }
    }
}
