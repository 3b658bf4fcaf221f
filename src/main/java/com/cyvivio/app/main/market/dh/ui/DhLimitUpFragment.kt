/*
 * Shows a live market strip in frame_big_market_live above a two-page ViewPager with tabs. Its tab
 * titles come from R.array.tab_up_limit, and its pages are a queue list and a pool list. The
 * toLose flag from the "arg" argument is passed to the pool page, and when it is true the second
 * tab is selected once the tab layout has processed its queue. onDestroy destroys and empties the
 * child page list.
 */
package com.cyvivio.app.main.market.dh.ui

import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.cyvivio.R
import com.cyvivio.app.base.BaseFragment
import com.cyvivio.app.base.BaseViewPagerAdapter
import com.cyvivio.app.main.market.bigmarketlive.fragment.DhBigMarketLiveFragment
import com.cyvivio.app.main.search.activity.SearchActivity
import com.google.android.material.tabs.TabLayout

class DhLimitUpFragment : BaseFragment() {

    /**
     * Read from "arg"; passed to DhLimitUpPoolFragment.create and, when true, used to open the
     * pool tab.
     */
    private var toLose: Boolean = false
    private var fragmentList: MutableList<BaseFragment> = ArrayList()

    private var currentPosition: Int = 0

    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        bundle?.apply {
            toLose = getBoolean("arg", false)
        }
    }

    override fun initLayout(rootView: View?) {
        val tabLayout = rootView?.findViewById<TabLayout>(R.id.tab_up_limit)
        val mViewPager = rootView?.findViewById<ViewPager>(R.id.viewpage_up_limit)

        val ft = childFragmentManager.beginTransaction()
        // commitAllowingStateLoss lets the add go ahead even after the state has been saved, at
        // the cost of that change not being restored.
        ft.add(R.id.frame_big_market_live, DhBigMarketLiveFragment.create(true, true)).commitAllowingStateLoss()

        val titleList = getArrays(R.array.tab_up_limit)
        for (title in titleList) {
            tabLayout?.newTab()?.apply {
                text = title
                // Returning true consumes the long press, so the tab shows no default long-click
                // behaviour.
                view.setOnLongClickListener { true }
                tabLayout?.addTab(this)
            }
        }

        tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                currentPosition = tab.position
            }
        })

        // The page order must follow the title array: index 0 is the queue and index 1 is the
        // pool, which toLose selects.
        fragmentList.add(DhLimitUpQueueFragment())//涨停队列
        fragmentList.add(DhLimitUpPoolFragment.create(toLose))//涨停池

        val fragmentManager = childFragmentManager
        val adapter = BaseViewPagerAdapter(fragmentManager, fragmentList)
        adapter.titleList = titleList.toList()

        mViewPager?.adapter = adapter
        // Keeps both pages alive instead of recreating them when the user swipes.
        mViewPager?.offscreenPageLimit = fragmentList.size
        tabLayout?.setupWithViewPager(mViewPager)

        mActivity.setBtnRightImg(R.attr.search_icon) {
            SearchActivity.start(context)
        }

        // Posted so the selection runs after setupWithViewPager has finished wiring the tabs.
        if (toLose) tabLayout?.post {
            tabLayout.selectTab(tabLayout.getTabAt(1))
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_dh_up_limit
    }

    override fun initData() {

    }

    override fun getPageTitle(): String = getString(R.string.panorama_of_up_limit)

    private fun getArrays(id: Int): Array<String> {
        // Throws if the fragment is not attached; it is called from initLayout, while the view is
        // being built.
        return context!!.resources.getStringArray(id)
    }

    override fun onDestroy() {
        super.onDestroy()
        fragmentList.forEach { it.onDestroy() }
        // Emptying the field means a later initLayout on the same instance adds two pages again,
        // not four.
        fragmentList.clear()
    }

}
