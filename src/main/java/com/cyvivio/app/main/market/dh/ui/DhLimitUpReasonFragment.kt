/*
 * Shows a two-page limit-up reason screen, a ScrollTabView over a ViewPager, kept in step by two
 * listeners. Picking a tab scrolls the pager with animation. A page change moves the tab highlight
 * and calls onFragmentShown on that page. Pages the child FragmentManager still holds are reused
 * before new ones are made.
 */
package com.cyvivio.app.main.market.dh.ui

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.cyvivio.R
import com.cyvivio.app.base.BaseFragment
import com.cyvivio.app.base.BaseViewPagerAdapter
import com.cyvivio.app.widget.ScrollTabView

class DhLimitUpReasonFragment: BaseFragment() {

    private val fragmentList = mutableListOf<BaseFragment>()

    override fun getLayoutResource(): Int {
        return R.layout.fragment_dh_limit_up_reason
    }

    override fun initLayout(view: View?) {
        if (fragmentList.isEmpty()) {
            // Reuses a page the child FragmentManager already holds, for example after recreation,
            // so a second copy of the same page is not added.
            fragmentList.add(childFragmentManager.fragments.filterIsInstance<DhLimitUpReasonBlockFragment>().firstOrNull() ?: DhLimitUpReasonBlockFragment())
            fragmentList.add(childFragmentManager.fragments.filterIsInstance<DhLimitUpReasonMarketFragment>().firstOrNull() ?: DhLimitUpReasonMarketFragment())
        }
        requireView().findViewById<ScrollTabView>(R.id.tab_reason)
            .setOnItemSelectedListener { _, _, position ->
                requireView().findViewById<ViewPager>(R.id.viewpage_lim_up_reason).setCurrentItem(position, true)
            }
        val adapter = BaseViewPagerAdapter(childFragmentManager, fragmentList)
        requireView().findViewById<ViewPager>(R.id.viewpage_lim_up_reason).adapter = adapter
        // Both pages stay alive off screen, so switching never rebuilds either one.
        requireView().findViewById<ViewPager>(R.id.viewpage_lim_up_reason).offscreenPageLimit = fragmentList.size
        requireView().findViewById<ViewPager>(R.id.viewpage_lim_up_reason).setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                requireView().findViewById<ScrollTabView>(R.id.tab_reason).setCurrentItem(position)
                fragmentList[position].onFragmentShown()
            }
        })
        // onPageSelected does not fire for the initial page 0, so the first page is told it is
        // shown here, after layout.
        requireView().findViewById<ViewPager>(R.id.viewpage_lim_up_reason).post {
            fragmentList[0].onFragmentShown()
        }
    }

    override fun initData() {

    }

    /**
     * Destroys the child pages directly and empties the list, so initLayout would build them
     * again.
     */
    override fun onDestroy() {
        super.onDestroy()

        fragmentList.forEach {
            it.onDestroy()
        }
        fragmentList.clear()
    }
}
