/*
 * Hosts five board pages in a pager under a tab strip whose tabs show counts from a view model
 * shared at activity scope. initLayout builds the tabs and the pager, and initData wires the
 * observers and a local broadcast receiver; the observers index fragmentList, so they rely on it
 * being filled first. currentPosition tracks the selected tab, so date changes and filter
 * broadcasts reload only the visible board, while filters still reach every board. onDestroy
 * unregisters the receiver and destroys and drops the boards.
 */
package com.cyvivio.app.main.market.dh.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.cyvivio.R
import com.cyvivio.app.base.BaseFragment
import com.cyvivio.app.base.BaseViewPagerAdapter
import com.cyvivio.app.main.market.bigmarketlive.viewmodel.BigMarketLiveViewModel
import com.cyvivio.app.main.market.dh.util.onSelected
import com.cyvivio.app.main.market.dh.util.onUnselected
import com.cyvivio.app.main.market.dh.util.setCount
import com.cyvivio.app.main.market.dh.util.setTips
import com.cyvivio.databinding.FragmentDhLimitUpPoolBinding
import com.google.android.material.tabs.TabLayout
import net.valvarex.toolkit.BroadcastRegister

class DhLimitUpPoolFragment : BaseFragment() {
    private val fragmentList = mutableListOf<DhLimitUpPoolBoardFragment>()
    private var binding: FragmentDhLimitUpPoolBinding? = null
    private var broadcastRegister: BroadcastRegister? = null
    private var currentPosition = 0

    /**
     * Read from the "arg_one" argument; when true, the pager opens on tab 3 instead of tab 0.
     */
    private var toLose = false

    /**
     * Scoped to the activity, so it is shared with other fragments of that activity, and the
     * fragment must be attached on first access.
     */
    private val liveViewModel: BigMarketLiveViewModel by lazy {
        ViewModelProvider(requireActivity()).get(BigMarketLiveViewModel::class.java)
    }

    override fun readBundle(arguments: Bundle?) {
        super.readBundle(arguments)
        if (arguments != null) {
            toLose = arguments.getBoolean("arg_one", false)
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_dh_limit_up_pool
    }

    override fun initLayout(view: View?) {
        binding = FragmentDhLimitUpPoolBinding.bind(view ?: requireView())
        val tabArray = getArrays(R.array.tab_limit_up_pool)
        initTabLayout(tabArray)
        initViewPager(tabArray)
    }

    override fun initData() {
        liveViewModel.marketLiveChart.observe(this) { bean ->
            post {
                if (bean != null){
                    setTip(0,bean.auction_lim_up_c?:0)
                    setTip(1, bean.lim_up_count?:0)
                    setTip(2, bean.lim_up_broken_c?:0)
                    setTip(3, bean.lim_down_count?:0)
                    setTip(4, bean.lim_down_broken_c?:0)
                }else{
                    setTip(0, 0)
                    setTip(1, 0)
                    setTip(2, 0)
                    setTip(3, 0)
                    setTip(4, 0)
                }
            }
        }
        liveViewModel.date.observe(this) {
            // Only the visible board reloads on a date change.
            fragmentList[currentPosition].request()
        }
        initBroadcastRegister()
    }

    private fun setTip(index: Int, count: Int) {
        // Does nothing if the binding is gone or the index has no tab, since getTabAt returns null
        // outside the tab range.
        binding?.tabLimitUp?.getTabAt(index)?.setCount(count)
    }

    private fun getArrays(arrayId: Int): Array<String> {
        // Throws if the fragment is not attached to a context.
        return context!!.resources.getStringArray(arrayId)
    }

    override fun onDestroy() {
        super.onDestroy()
        broadcastRegister?.unregisterLocal()
        broadcastRegister = null
        // Each board's onDestroy is called directly, then the list is cleared so it no longer
        // holds the boards.
        fragmentList.forEach {
            it.onDestroy()
        }
        fragmentList.clear()
    }

    private fun initTabLayout(arrays: Array<String>) {
        val tabLayout = binding?.tabLimitUp
        arrays.forEach {
            tabLayout?.addTab(tabLayout.newTab())
        }
        tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Stored before onFragmentShown, because later reloads use this index into
                // fragmentList.
                currentPosition = tab.position
                tab.onSelected(tabLayout.context)
                fragmentList[tab.position].onFragmentShown()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.onUnselected(tabLayout.context)
            }

            // Reselecting restyles the tab but does not call onFragmentShown again.
            override fun onTabReselected(tab: TabLayout.Tab) {
                tab.onSelected(tabLayout.context)
            }
        })
    }

    private fun initViewPager(titleArray: Array<String>) {
        // The order of boards 0 to 4 must match the tab indices used by setTip and the tab
        // listener.
        fragmentList.add(DhLimitUpPoolBoardFragment.create(0))
        fragmentList.add(DhLimitUpPoolBoardFragment.create(1))
        fragmentList.add(DhLimitUpPoolBoardFragment.create(2))
        fragmentList.add(DhLimitUpPoolBoardFragment.create(3))
        fragmentList.add(DhLimitUpPoolBoardFragment.create(4))

        val viewPager = view?.findViewById<ViewPager>(R.id.viewpage_limit_up_queue)
        val adapter = BaseViewPagerAdapter(childFragmentManager, fragmentList)
        adapter.titleList = titleArray.toList()
        viewPager?.adapter = adapter
        // With a limit equal to the list size, all five boards stay alive, so filter broadcasts
        // reach created fragments.
        viewPager?.offscreenPageLimit = fragmentList.size
        val tabLayout = binding?.tabLimitUp
        tabLayout?.setupWithViewPager(viewPager)
        // Posted so the tabs exist after setupWithViewPager; it sets each tab's title view and
        // then selects tab 0.
        tabLayout?.post {
            titleArray.indices.forEach {
                tabLayout.getTabAt(it)?.setTips(tabLayout.context, titleArray[it])
            }
            tabLayout.selectTab(tabLayout.getTabAt(0))
        }
        // Open on the limit-down tab when requested
        if (toLose) {
            // Queued after the post above on the same view, so it runs later and replaces the tab
            // 0 selection with tab 3.
            tabLayout?.post {
                tabLayout.selectTab(tabLayout.getTabAt(3))
            }
        }
    }

    private fun initBroadcastRegister() {
        broadcastRegister = BroadcastRegister.registerLocal(
            context,
            { _, intent ->
                val search = intent.getStringExtra("arg_one")
                // Either extra may be null. Every board receives the filter, but only the current
                // one requests new data.
                val filters = intent.getStringArrayListExtra("arg_two")
                fragmentList.forEachIndexed { index, it ->
                    it.onFilter(search, filters)
                    if (index == currentPosition) {
                        it.request()
                    }
                }
            },
            "action.BROADCAST_LIMIT_UP_POOL_FILTER"
        )
    }

    companion object {

        /**
         * Stores the flag under "arg_one", which readBundle reads back.
         */
        fun create(toLose: Boolean): DhLimitUpPoolFragment {
            val fragment = DhLimitUpPoolFragment()
            val bundle = Bundle()
            bundle.putBoolean("arg_one", toLose)
            fragment.arguments = bundle
            return fragment
        }
    }
}
