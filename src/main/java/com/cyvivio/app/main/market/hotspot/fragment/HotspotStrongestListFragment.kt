/*
 * Joins a date selector with a DhHotspotListFragment and acts as that list's Interaction, so the
 * list's refresh and sort events come back here. Each request takes the date from the
 * activity-scoped TimeIntervalSelectionViewModel and calls EmotionalCycleViewModel with the
 * current SortParams. The list is filled or shown as empty from the strongestHotspot LiveData
 * observer. A timer runnable requests again from row 0 with enough rows to cover the current list.
 */
package com.cyvivio.app.main.market.hotspot.fragment

import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.cyvivio.R
import com.cyvivio.app.base.Interaction
import com.cyvivio.app.base.TimerFragment
import com.cyvivio.app.main.ViewModelFactory
import com.cyvivio.app.main.api.model.SortParams
import com.cyvivio.app.main.market.dh.ui.DhTimeIntervalSelectionFragment
import com.cyvivio.app.main.market.dh.viewmodel.EmotionalCycleViewModel
import com.cyvivio.app.main.market.dh.viewmodel.TimeIntervalSelectionViewModel
import com.cyvivio.common.setCommonChangeHeaderTitleListener

/**
 * 强势板块列表
 */
class HotspotStrongestListFragment : TimerFragment(), Interaction {

    private val timeIntervalViewModel: TimeIntervalSelectionViewModel by lazy {
        ViewModelProvider(requireActivity())[TimeIntervalSelectionViewModel::class.java]
    }
    private val viewModel: EmotionalCycleViewModel by activityViewModels { ViewModelFactory() }
    private var tvNoData: View? = null
    private var floatTitleLayout: LinearLayout? = null
    private var hotspotListFragment: DhHotspotListFragment? = null
    /**
     * Passed to the list as its page size and used as the smallest count a request asks for.
     */
    private var pageCount: Int = 1000

    private var mSortParams: SortParams? = null

    override fun initLayout(v: View?) {
        tvNoData = v?.findViewById(R.id.tv_hotspot_no_data)
        initListFragment(v)
        // initListFragment must run first, because the !! below needs hotspotListFragment to be
        // set.
        childFragmentManager.beginTransaction()
            .add(R.id.frame_date_selector, DhTimeIntervalSelectionFragment.create(true))
            .add(R.id.frame_tuyere_strongest, hotspotListFragment!!)
            .commitAllowingStateLoss()
    }

    override fun initData() {
        // Each date change triggers a new request.
        timeIntervalViewModel.date.observe(this) { request() }
        viewModel.strongestHotspot.observe(this) { hotspot ->
            if (!hotspot?.dataList.isNullOrEmpty()) {
                tvNoData?.visibility = View.GONE
                hotspotListFragment?.onUpdateDataList(hotspot?.dataList.orEmpty(), 0, "")
                hotspotListFragment?.setLoadingEnd()
            } else {
                hotspotListFragment?.onUpdateEmptyList("")
                tvNoData?.visibility = View.VISIBLE
            }
        }
    }

    override fun getRunnable(): Runnable {
        return Runnable {
            // Begin is reset to 0 and count becomes the larger of the list size and pageCount,
            // e.g. 1200 rows give 1200 and 30 rows give 1000; if mSortParams is null these
            // assignments do nothing and request builds defaults.
            mSortParams?.begin = 0
            var count = hotspotListFragment?.count ?: 0
            if (count < pageCount) {
                count = pageCount
            }
            mSortParams?.count = count
            request()
        }
    }

    override fun onSort(desc: Boolean, sortValue: String, sortType: Int) {
        // A new sort restarts at row 0 with pageCount rows.
        mSortParams = SortParams(sortValue, 0, pageCount, desc)
        request()
    }

    override fun onListRefresh() {
        // Drops the sort, so request rebuilds default params.
        mSortParams = null
        request()
    }

    override fun onMore(begin: Int) {
    }

    /**
     * 初始化ListFragment
     */
    private fun initListFragment(v: View?) {
        floatTitleLayout = v?.findViewById(R.id.float_title_layout_id)
        hotspotListFragment = DhHotspotListFragment.create(pageCount)
        hotspotListFragment?.setLoadingState()
        // Gives the list a floating header listener using floatTitleLayout's top, with an empty
        // callback.
        hotspotListFragment?.setCommonChangeHeaderTitleListener(floatTitleLayout, 0,
            floatTitleLayout?.top ?: 0) { _, _ -> }
    }

    private fun request() {
        // Nothing is requested until a date has been selected.
        timeIntervalViewModel.date.value?.let {
            if (mSortParams == null) {
                mSortParams = SortParams(count = pageCount)
            }
            viewModel.requestHistoryHotspot(it, mSortParams)
        }
    }

    override fun getPageTitle(): String {
        return getString(R.string.tuyere_strongest_list)
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_tuyere_strongest_list
    }
}
