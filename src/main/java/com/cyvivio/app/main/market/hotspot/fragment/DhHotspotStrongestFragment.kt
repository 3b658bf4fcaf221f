/*
 * Page that holds two child fragments, today's strongest hotspots and the strongest-hotspot
 * history, with the subtitle opening another page through AppManager.
 */
package com.cyvivio.app.main.market.hotspot.fragment

import android.view.View
import com.cyvivio.R
import com.cyvivio.app.base.BaseFragment
import com.cyvivio.util.AppManager

/**
 * <pre>
 *     @description:强势板块
 * </pre>
 */
class DhHotspotStrongestFragment : BaseFragment() {

    override fun initLayout(v: View?) {
        v?.findViewById<View>(R.id.tv_sub_title)?.setOnClickListener {
            AppManager.toPage(context, 8500)
        }
        // Only adds the children when no fragment is already in frame_tuyere_today, so restored
        // children are not added a second time; both children are added in one transaction.
        if (childFragmentManager.findFragmentById(R.id.frame_tuyere_today) == null) {
            childFragmentManager.beginTransaction()
                .add(R.id.frame_tuyere_today, DhHotspotTodayFragment.create(true))
                .add(R.id.frame_history, HotspotStrongestHistoryFragment())
                .commitAllowingStateLoss()
        }
    }

    override fun initData() {

    }

    override fun getPageTitle(): String {
        return getString(R.string.tuyere_strongest)
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_dh_tuyere_strongest
    }
}
