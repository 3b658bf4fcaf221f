/*
 * Shows a list of limit-up queue stocks in an embedded child list fragment and refreshes it on a
 * timer. The trade date comes from a view model scoped to the activity, so sibling screens share
 * it. This fragment's own view model fetches the list and delivers it through an observable. Each
 * request carries the current sort, the filter type and the block names. The child reports sort,
 * filter and refresh changes back through the Interaction callbacks, and its scroll events are
 * passed on to an optional outer listener. needRequest marks the data as stale, so showing the
 * fragment triggers a request only when one is needed.
 */
package com.cyvivio.app.main.market.dh.ui

import android.os.Bundle
import android.view.View
import android.widget.AbsListView
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import com.cyvivio.R
import com.cyvivio.app.base.TimerFragment
import com.cyvivio.app.main.api.entity.LimitUpQueue
import com.cyvivio.app.main.api.model.SortParams
import com.cyvivio.app.main.market.bigmarketlive.viewmodel.BigMarketLiveViewModel
import com.cyvivio.app.main.market.dh.viewmodel.LimitUpQueueViewModel
import com.cyvivio.app.main.market.fragment.DhFirstLimitUpListFragment
import com.cyvivio.app.main.market.quotation.CleanTimer
import com.cyvivio.app.widget.quote.SortType.DhSortUtil
import com.cyvivio.common.setCommonChangeHeaderTitleListener
import com.cyvivio.databinding.FragmentDhLimitUpPoolBoardBinding
import net.valvarex.quote.list.QuoteListView.OnNewScrollListener

class DhFirstLimitUpQueueBoardFragment : TimerFragment(), DhLimitUpListFragment.Interaction,
    OnNewScrollListener {
    companion object {
        /**
         * Stores 1 under "arg_one", which readBundle copies into index; readBundle also falls back
         * to 1, so a missing argument gives the same value.
         */
        fun create(): DhFirstLimitUpQueueBoardFragment {
            return DhFirstLimitUpQueueBoardFragment().apply {
                val args = Bundle()
                args.putInt("arg_one", 1)
                arguments = args
            }
        }
    }

    /**
     * Scoped to the host activity so the selected date is shared with other fragments; an
     * IllegalStateException makes it null, and every use below is then skipped through safe calls.
     */
    private val liveViewModel by lazy {
        try {
            ViewModelProvider(requireActivity()).get(BigMarketLiveViewModel::class.java)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Scoped to this fragment; if it is null, nothing is ever requested or observed.
     */
    private val viewModel by lazy {
        try {
            ViewModelProvider(this).get(LimitUpQueueViewModel::class.java)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            null
        }
    }
    private var mOnNewScrollListener: OnNewScrollListener? = null
    /**
     * The filter type and block names are null until onFilter sets them, and every request passes
     * them along unchanged.
     */
    private var type: String? = null
    private var blockNames: MutableList<String>? = null
    /**
     * The sort sent with every request: the column from DhSortUtil for 1, start 0, count
     * Int.MAX_VALUE so the whole list arrives at once, and ascending order. onSort replaces it; a
     * date change and onRefresh restore this default.
     */
    private var mFirstSortParams: SortParams =
        SortParams(DhSortUtil.getDhSortType(1), 0, Int.MAX_VALUE, false)
    private var index = 1
    private var binding: FragmentDhLimitUpPoolBoardBinding? = null
    private var floatTitleLayout: LinearLayout? = null
    private var fragment: DhFirstLimitUpListFragment? = null
    /**
     * Set by a date change or a filter change, and cleared whenever a result arrives.
     */
    private var needRequest = true

    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        bundle?.let {
            index = it.getInt("arg_one", 1)
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_dh_limit_up_pool_board
    }

    override fun initLayout(view: View?) {
        // requireView() throws if no view has been created yet.
        val contentView = view ?: requireView()
        binding = FragmentDhLimitUpPoolBoardBinding.bind(contentView)
        initUpLimitView(view)
    }

    override fun initData() {
        // Any delivered result, including a null one, clears the stale flag and is then rendered.
        viewModel?.limitUpQueue1?.observe(this) {
            needRequest = false
            handleLimUpData(it)
        }
        // A new date resets the sort both here and in the child's header so the two agree, then
        // marks the data stale; it does not request by itself, so the next timer tick or showing
        // of the fragment fetches the data.
        liveViewModel?.date?.observe(this) {
            mFirstSortParams = SortParams(DhSortUtil.getDhSortType(1), 0, Int.MAX_VALUE, false)
            fragment?.setSort(1, false)
            fragment?.setTradeDay(it)
            needRequest = true
        }
        request()
    }

    override fun getRunnable(): Runnable {
        // A timer tick refreshes silently (no loading state), and does nothing while no date is
        // known.
        return Runnable {
            liveViewModel?.date?.value?.let { request(it, false) }
        }
    }

    override fun request() {
        // With no date yet, "0" is sent as the date.
        val currentDate = liveViewModel?.date?.value ?: "0"
        request(currentDate, true)
    }

    override fun onFragmentShown(isInitDone: Boolean) {
        super.onFragmentShown(isInitDone)
        // Re-requests only after initialisation and only when the data is stale; a null date skips
        // the request.
        if (isInitDone && needRequest) {
            liveViewModel?.date?.value?.let { request(it, true) }
        }
    }

    private fun initUpLimitView(view: View?) {
        fragment = DhLimitUpListFragment.createLimUp(15)
        // commitAllowingStateLoss lets the add go through even after the state has been saved; the
        // scroll listener is attached right after the add.
        childFragmentManager.beginTransaction()
            .add(R.id.frame_up_limit, fragment!!)
            .commitAllowingStateLoss()
        fragment?.setOnNewScrollListener(this)
        floatTitleLayout = view?.findViewById(R.id.float_title_layout_id)
        // The header listener gets the float title layout, offset 0 and the layout's current top
        // (0 if the layout is not found); the callback ignores both of its values.
        fragment?.setCommonChangeHeaderTitleListener(
            floatTitleLayout,
            0,
            floatTitleLayout?.top ?: 0
        ) { _, _ -> }
    }

    private fun handleLimUpData(limUpQueue: LimitUpQueue?) {
        // Posted so the views update on the view's message queue. An empty or null result clears
        // the child list. Before trading opens, this fragment shows the no-trade text; otherwise
        // the child shows its own empty state and the text is hidden.
        post {
            if (limUpQueue != null && !limUpQueue.dataList.isNullOrEmpty()) {
                binding?.tvUpLimitNoData?.visibility = View.GONE
                fragment?.onUpdateDataList(limUpQueue.dataList, 0, "")
                fragment?.setSuccessState()
                fragment?.setLoadingEnd()
            } else {
                fragment?.onUpdateEmptyList("")
                val isBeforeTrade = CleanTimer.getInstance().isBeforeTrade
                binding?.apply {
                    if (isBeforeTrade)
                        tvUpLimitNoData.setText(getString(R.string.no_trade))
                    else
                        fragment?.setEmptyState()
                    tvUpLimitNoData.visibility = if (isBeforeTrade)
                        View.VISIBLE
                    else
                        View.GONE
                }
            }
        }
    }

    private fun request(date: String, isFirst: Boolean = false) {
        // A request is skipped once the fragment is detached. The loading state is shown only on
        // first requests, after the request has been sent.
        if (isDetached) return
        viewModel?.requestLimUpList1(date, mFirstSortParams, isFirst, type, blockNames)
        if (isFirst) fragment?.setLoadingState()
    }

    override fun onSort(desc: Boolean, sortValue: String, isYesterday: Boolean) {
        // Ignored while no date is known; it keeps start 0 and the full count, and changes only
        // the column and the direction.
        liveViewModel?.date?.value?.let {
            mFirstSortParams = SortParams(sortValue, 0, Int.MAX_VALUE, desc)
            request(it, false)
        }
    }

    override fun onMore(begin: Int) {
    }

    override fun onListRefresh() {
        onRefresh()
    }

    /**
     * Only records the filter, passes it to the child and marks the data stale; the next timer
     * tick or showing requests with it.
     */
    override fun onFilter(type: String?, blockNames: MutableList<String>?) {
        this.needRequest = true
        this.type = type
        this.blockNames = blockNames
        fragment?.setFilterType(type)
        fragment?.setFilterBlockNames(blockNames)
    }

    /**
     * The four scroll callbacks pass each event to the listener set through
     * setOnNewScrollListener, and do nothing if none is set.
     */
    override fun onScrollTop(
        listView: AbsListView?,
        firstVisibleItem: Int,
        visibleItemCount: Int,
        totalItemCount: Int
    ) {
        mOnNewScrollListener?.onScrollTop(
            listView,
            firstVisibleItem,
            visibleItemCount,
            totalItemCount
        )
    }

    override fun onScrollBottom(
        listView: AbsListView?,
        firstVisibleItem: Int,
        visibleItemCount: Int,
        totalItemCount: Int
    ) {
        mOnNewScrollListener?.onScrollBottom(
            listView,
            firstVisibleItem,
            visibleItemCount,
            totalItemCount
        )
    }

    override fun onScrollChanged(
        firstVisibleItem: Int,
        visibleItemCount: Int,
        totalItemCount: Int
    ) {
        mOnNewScrollListener?.onScrollChanged(firstVisibleItem, visibleItemCount, totalItemCount)
    }

    override fun onScrollStop(
        listView: AbsListView?,
        firstVisibleItem: Int,
        visibleItemCount: Int,
        totalItemCount: Int
    ) {
        mOnNewScrollListener?.onScrollStop(listView, firstVisibleItem, visibleItemCount, totalItemCount)
    }

    fun setOnNewScrollListener(onNewScrollListener: OnNewScrollListener) {
        mOnNewScrollListener = onNewScrollListener
    }

    /**
     * Reached directly or from the child's onListRefresh. It restores the default sort here and in
     * the child header, then requests without a loading state; with no date it does nothing after
     * the base call.
     */
    override fun onRefresh() {
        super.onRefresh()
        liveViewModel?.date?.value?.let {
            mFirstSortParams =
                SortParams(DhSortUtil.getDhSortType(1), 0, Int.MAX_VALUE, false)
            fragment?.setSort(1, false)
            request(it, false)
        }
    }
}
