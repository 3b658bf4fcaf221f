/*
 * Shows a five-tab limit-up queue screen: a TabLayout bound to a ViewPager of board pages, wrapped
 * in a swipe-refresh layout. initLayout builds the tabs and the pager. initData then observes the
 * activity-scoped BigMarketLiveViewModel: marketLiveChart updates the per-tab counts, and a date
 * change makes the visible page request data. A local filter broadcast goes to every page that
 * implements DhLimitUpListFragment.Interaction, but only the visible page requests again.
 * currentPosition is set on tab selection and is the shared index that refresh, date and filter
 * handling use into fragmentList.
 */
package com.cyvivio.app.main.market.dh.ui

import android.view.View
import android.widget.AbsListView
import androidx.lifecycle.ViewModelProvider
import com.cyvivio.R
import com.cyvivio.app.base.BaseFragment
import com.cyvivio.app.base.BaseViewPagerAdapter
import com.cyvivio.app.main.market.bigmarketlive.viewmodel.BigMarketLiveViewModel
import com.cyvivio.app.main.market.dh.util.onSelected
import com.cyvivio.app.main.market.dh.util.onUnselected
import com.cyvivio.app.main.market.dh.util.setCount
import com.cyvivio.app.main.market.dh.util.setTips
import com.cyvivio.databinding.FragmentDhLimitUpQueueBinding
import com.google.android.material.tabs.TabLayout
import net.valvarex.quote.list.QuoteListView
import net.valvarex.toolkit.BroadcastRegister
import net.valvarex.toolkit.UIUtils

/**
 * 涨停排队
 */
class DhLimitUpQueueFragment : BaseFragment() {

    /**
     * Scoped to the activity, so the date and chart data are shared with any other fragment of the
     * same activity that asks for this ViewModel.
     */
    private val liveViewModel by lazy {//直播状态
        ViewModelProvider(requireActivity()).get(BigMarketLiveViewModel::class.java)
    }

    private var binding: FragmentDhLimitUpQueueBinding? = null
    private val fragmentList = mutableListOf<BaseFragment>()//fragment列表

    /**
     * Set only in onTabSelected and used directly as an index into fragmentList, so it must stay
     * within 0..4.
     */
    private var currentPosition = 0;
    /**
     * Created in initData and released in onDestroyView, so the receiver exists only while the
     * view does.
     */
    private var broadcastRegister: BroadcastRegister? = null

    override fun getLayoutResource(): Int {
        return R.layout.fragment_dh_limit_up_queue
    }

    override fun initLayout(view: View?) {
        binding = FragmentDhLimitUpQueueBinding.bind(view ?: requireView())

        val tabs = getArrays(R.array.tab_limit_up_queue)
        initTabLayout(tabs)
        initViewPager(tabs)
    }

    private fun getArrays(arrayId: Int): Array<String> {
        return context.resources.getStringArray(arrayId)
    }

    /**
     * Posted so the count is written on a later queue turn; initData calls this from an
     * already-posted block, so the update is deferred twice.
     */
    private fun setTip(index: Int, count: Int) {
        post {
            binding?.tabLimitUp?.getTabAt(index)?.setCount(count)
        }
    }

    /**
     * Does nothing until a date has been set; otherwise it reloads the shared live data for that
     * date, which in turn feeds marketLiveChart.
     */
    private fun refreshData() {
        liveViewModel.date.value?.let {
            liveViewModel.requestLiveBean(it, false)
        }
    }

    /**
     * Calls onDestroy on the child pages directly and empties the list, so a later initViewPager
     * on this instance would create fresh pages.
     */
    override fun onDestroy() {
        super.onDestroy()

        fragmentList.forEach {
            it.onDestroy()
        }
        fragmentList.clear()
    }

    private fun initTabLayout(tabs: Array<String>) {

        // Adds one blank tab per title; titles come from the adapter once setupWithViewPager runs,
        // and tip views come from setTips.
        val tl = binding?.tabLimitUp?.apply {
            for (tab in tabs) {
                addTab(this.newTab())
            }
        }

        tl?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
                tab.onSelected(tl.context)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.onUnselected(tl.context)
            }

            // Records the position, tells the page it is shown, and turns swipe refresh back on,
            // because the first page's scroll listener may have turned it off.
            override fun onTabSelected(tab: TabLayout.Tab) {
                currentPosition = tab.position
                tab.onSelected(tl.context)
                fragmentList[tab.position].onFragmentShown()
                binding?.srlLimitUpQueue?.isEnabled = true
            }
        })
    }

    /**
     * tabLayout的显示，需要与viewPager相绑定，即可做到无缝对接
     *
     * @param tabs
     */
    private fun initViewPager(tabs: Array<String>) {
        // Pages are built once per instance. Index 0 is the first-board page and indices 1..4 are
        // boards 2 to 5, matching the order of the counts set in initData.
        if (fragmentList.isEmpty()) {
            fragmentList.add(DhFirstLimitUpQueueBoardFragment.create())
            fragmentList.add(DhLimitUpQueueBoardFragment.create(2))
            fragmentList.add(DhLimitUpQueueBoardFragment.create(3))
            fragmentList.add(DhLimitUpQueueBoardFragment.create(4))
            fragmentList.add(DhLimitUpQueueBoardFragment.create(5))
        }

        val lhq = BaseViewPagerAdapter(childFragmentManager, fragmentList).apply {
            titleList = tabs.toList()
        }
        binding?.viewpageLimitUpQueue?.apply {
            adapter = lhq
            // Keeps all five pages alive off screen, so switching tabs does not tear down and
            // rebuild their views.
            offscreenPageLimit = fragmentList.size
        }
        binding?.tabLimitUp?.apply {
            //with viewpage
            setupWithViewPager(this@DhLimitUpQueueFragment.binding?.viewpageLimitUpQueue)
            // Posted so that the tabs set up from the pager exist before the tip views are
            // attached and tab 0 is selected.
            post {
                //添加提示view
                for (i in tabs.indices) {
                    getTabAt(i)?.setTips(context, tabs[i])
                }
                selectTab(getTabAt(0))
            }
        }

        val swipe = binding?.srlLimitUpQueue?.apply {
            setColorSchemeColors(
                UIUtils.getColorByAttr(
                    context,
                    R.attr.swipe_refresh_color
                )
            )
        }
        // Stops the spinner at once instead of waiting for data, then reloads the shared live data
        // and only the visible page.
        swipe?.setOnRefreshListener {
            swipe.isRefreshing = false
            refreshData()
            fragmentList[currentPosition].onRefresh()
        }

        //第一个fragment滚动到首行时才可以下拉刷新
        (fragmentList[0] as? DhFirstLimitUpQueueBoardFragment)?.setOnNewScrollListener(object :
            QuoteListView.OnNewScrollListener {
            // Scrolling back to the top turns pull to refresh on again, and onScrollChanged turns
            // it off. This way a downward pull goes to the list unless it is at its first row.
            override fun onScrollTop(
                view: AbsListView?,
                firstVisibleItem: Int,
                visibleItemCount: Int,
                totalItemCount: Int
            ) {
                swipe?.isEnabled = true
            }

            override fun onScrollBottom(
                view: AbsListView?,
                firstVisibleItem: Int,
                visibleItemCount: Int,
                totalItemCount: Int
            ) {

            }

            override fun onScrollStop(
                view: AbsListView?,
                firstVisibleItem: Int,
                visibleItemCount: Int,
                totalItemCount: Int
            ) {

            }

            override fun onScrollChanged(
                firstVisibleItem: Int,
                visibleItemCount: Int,
                totalItemCount: Int
            ) {
                swipe?.isEnabled = false
            }
        })
    }

    override fun initData() {
        // A null chart resets all five tabs to 0, and a missing field shows 0. For example,
        // lim_up_2_c = 7 shows 7 on tab 1. Tab 4 takes lim_up_top_c rather than a fifth-board
        // field.
        liveViewModel.marketLiveChart.observe(viewLifecycleOwner, {
            post {
                if (it != null) {
                    setTip(0, it.lim_up_1_c ?: 0)
                    setTip(1, it.lim_up_2_c ?: 0)
                    setTip(2, it.lim_up_3_c ?: 0)
                    setTip(3, it.lim_up_4_c ?: 0)
                    setTip(4, it.lim_up_top_c ?: 0)
                } else {
                    //默认0
                    setTip(0, 0)
                    setTip(1, 0)
                    setTip(2, 0)
                    setTip(3, 0)
                    setTip(4, 0)
                }
            }
        })
        // Only the visible page requests, and only if it implements Interaction. Hidden pages keep
        // their old data until shown and refreshed.
        liveViewModel.date.observe(viewLifecycleOwner, {
            val curFrag = fragmentList[currentPosition]
            if (curFrag is DhLimitUpListFragment.Interaction) {
                curFrag.request()
            }
        })

        initBroadcastRegister()
    }

    /**
     * Clears the binding and unregisters the receiver here, so no broadcast or callback reaches
     * the binding after the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
        broadcastRegister?.unregisterLocal()
        broadcastRegister = null
    }

    private fun initBroadcastRegister() {
        broadcastRegister = BroadcastRegister.registerLocal(
            context,
            { context, intent ->
                val filterName = intent.getStringExtra("arg_one")
                val typeList =
                    intent.getStringArrayListExtra("arg_two")

                // Every filter-capable page stores the new filter name and type list, but only the
                // page at currentPosition requests right away.
                fragmentList.forEachIndexed { index, fragment ->
                    if (fragment is DhLimitUpListFragment.Interaction) {
                        fragment.onFilter(filterName, typeList)
                        if (index == currentPosition)
                            (fragment as? DhLimitUpListFragment.Interaction)?.request()
                    }
                }
            },
            "action.BROADCAST_LIMIT_UP_QUEUE_FILTER"
        )
    }
}
