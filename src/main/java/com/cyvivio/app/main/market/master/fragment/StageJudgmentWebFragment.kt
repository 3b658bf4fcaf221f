/*
 * Hides the inherited title bar during initData, then loads one web page the first time the
 * fragment is shown after initialisation is done. The URL comes from AppManager under the key
 * "stateStudyJudgmentNew", with "&type=new" appended.
 */
package com.cyvivio.app.main.market.master.fragment

import android.view.View

import com.cyvivio.app.main.web.fragment.DJWebFragment
import com.cyvivio.util.AppManager

/**
 * 阶段判定：新版
 */
class StageJudgmentWebFragment :DJWebFragment() {
    private var isLoadPageDone = false
    override fun initData() {
        super.initData()
        webViewHolder?.titleLayout?.visibility = View.GONE
    }

    override fun onFragmentShown(isInitDone: Boolean) {
        super.onFragmentShown(isInitDone)
        // If init isn't finished yet, it calls onFragmentShown again after 600 ms and skips
        // loading for this call.
        if (!isInitDone){
            postDelayed({
                onFragmentShown()
            }, 600)
            return
        }

        if (!isLoadPageDone){
            AppManager.getH5Url("stateStudyJudgmentNew") {
                // The flag is set only inside the callback, so it turns true only once a URL has
                // actually been delivered.
                isLoadPageDone = true
                loadUrl("${it}&type=new")
            }
        }
    }
}
