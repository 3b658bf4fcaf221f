/*
 * Hosts one of five limit-up and limit-down ranking boards, chosen by index, by embedding a
 * DhLimitUpListFragment and feeding it pages loaded through LimitUpQueueViewModel. Each request
 * combines the trade date from the activity-shared BigMarketLiveViewModel with the current
 * sortParams and the filter type and block names. Results come back through whichever LiveData
 * initData observes for the index and are handed to the child list. Sort, load-more, refresh and
 * filter callbacks from the child change sortParams, isMore or the filter before requesting again,
 * and the timer runnable periodically reloads every row already shown. Index must be set before
 * initLayout and initData, since both branch on it.
 */
package com.cyvivio.app.main.market.dh.ui

import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.lifecycle.ViewModelProvider
import com.cyvivio.R
import com.cyvivio.app.base.TimerFragment
import com.cyvivio.app.main.api.entity.LimitUpQueue
import com.cyvivio.app.main.api.entity.LimitUpQueueStock
import com.cyvivio.app.main.api.model.SortParams
import com.cyvivio.app.main.market.bigmarketlive.viewmodel.BigMarketLiveViewModel
import com.cyvivio.app.main.market.dh.viewmodel.LimitUpQueueViewModel
import com.cyvivio.app.main.market.quotation.CleanTimer
import com.cyvivio.app.widget.quote.SortType
import com.cyvivio.common.setCommonChangeHeaderTitleListener
import com.cyvivio.databinding.FragmentDhLimitUpPoolBoardBinding

class DhLimitUpPoolBoardFragment : TimerFragment(), DhLimitUpListFragment.Interaction {

    companion object {
        //竞价封单榜                                   0
        //涨停封单榜                                   1
        //涨停炸板榜                                   2
        //跌停封单榜                                   3
        //跌停炸板榜                                   4
        const val INDEX_AUCTION = 0
        const val INDEX_UP_FIXED = 1
        const val INDEX_UP_BROKEN = 2
        const val INDEX_DOWN_FIXED = 3
        const val INDEX_DOWN_BROKEN = 4


        /**
         * Stores the board index under the same "arg_two" key that readBundle reads back into
         * index.
         */
        fun create(type: Int): DhLimitUpPoolBoardFragment {
            val fragment = DhLimitUpPoolBoardFragment()
            val args = Bundle()
            args.putInt("arg_two", type)
            fragment.arguments = args
            return fragment
        }
    }


    private var fragment: DhLimitUpListFragment? = null
    private var binding: FragmentDhLimitUpPoolBoardBinding? = null

    /**
     * Activity-scoped, so the trade date is shared with sibling screens. The lazy value is
     * computed once, so if it is first read before the fragment is added it stays null and every
     * date-dependent call here does nothing.
     */
    private val liveViewModel: BigMarketLiveViewModel? by lazy {
        if (isAdded) {
            ViewModelProvider(requireActivity())[BigMarketLiveViewModel::class.java]
        } else {
            null
        }
    }
    /**
     * Scoped to this fragment, so each board instance keeps its own pools.
     */
    private val viewModel: LimitUpQueueViewModel by lazy {
        ViewModelProvider(this)[LimitUpQueueViewModel::class.java]
    }

    /**
     * Null means no request has run since creation or the last refresh, and request() then builds
     * the default sort for the board.
     */
    private var sortParams: SortParams? = null
    /**
     * Read in handleLimUpData to tell a load-more page from a fresh one; each request path sets it
     * first.
     */
    private var isMore: Boolean = false

    private var type: String? = null
    private var blockNames: List<String>? = null
    private var index: Int = 0
        get() {
            return field
        }

    override fun readBundle(savedInstanceState: Bundle?) {
        super.readBundle(savedInstanceState)
        if (savedInstanceState != null) {
            // Values outside 0..4 fall to the auction list in initLayout but match no pool in
            // initData.
            index = savedInstanceState.getInt("arg_two", 0)
        }
    }



    override fun initLayout(rootView: View?) {
        val root = rootView?:requireView()
        binding = FragmentDhLimitUpPoolBoardBinding.bind(root)
        // The else branch covers INDEX_AUCTION as well as any unknown index.
        fragment = when (index) {
            INDEX_UP_FIXED -> DhLimitUpListFragment.create(
                "LiM_UP_FIXED",
                pageCount
            )
            INDEX_UP_BROKEN -> DhLimitUpListFragment.create(
                "LiM_UP_BROKEN",
                pageCount
            )
            INDEX_DOWN_FIXED -> DhLimitUpListFragment.create(
                "LiM_DOWN_FIXED",
                pageCount
            )
            INDEX_DOWN_BROKEN -> DhLimitUpListFragment.create(
                "LiM_DOWN_BROKEN",
                pageCount
            )
            else -> DhLimitUpListFragment.create("LiM_UP_AUCTION",
                pageCount)
        }
        val floatTitleLayoutId = binding!!.floatTitleLayoutId
        if (floatTitleLayoutId!=null){
            fragment?.let {
                // The header-title listener is installed with an empty callback, so it only
                // attaches the float title layout to the list.
                it.setCommonChangeHeaderTitleListener(floatTitleLayoutId,0,floatTitleLayoutId.top){pos,isFloat->

                }
            }
        }
        val ft = childFragmentManager.beginTransaction()
        // commitAllowingStateLoss lets the child be added even if the host state has already been
        // saved.
        ft.add(R.id.frame_up_limit, fragment!!).commitAllowingStateLoss()
    }

    override fun initData() {
        when (index) {
            INDEX_AUCTION -> viewModel.limitUpAuctionPool.observe(this) {
                // Every pool observer clears needRequest so that showing the fragment again does
                // not re-request data already received.
                needRequest = false
                handleLimUpData(it)
            }
            INDEX_UP_FIXED -> viewModel.limitUpFixedPool.observe(this) {
                needRequest = false
                handleLimUpData(it)
            }
            INDEX_UP_BROKEN -> viewModel.limitUpBrokenPool.observe(this) {
                needRequest = false
                handleLimUpData(it)
            }
            INDEX_DOWN_FIXED -> viewModel.limitDownFixedPool.observe(this) {
                needRequest = false
                handleLimUpData(it)
            }
            INDEX_DOWN_BROKEN -> viewModel.limitDownBrokenPool.observe(this) {
                needRequest = false
                handleLimUpData(it)
            }
        }
        // A new trade date is passed to the list and marks the data stale, so the next
        // onFragmentShown reloads it.
        liveViewModel?.date?.observe(this) {
            fragment?.setTradeDay(it)
            needRequest = true
        }
        // Only the auction board loads immediately; the others wait for onFragmentShown to see
        // needRequest still true.
        if (index == INDEX_AUCTION) {
            request()
        }
    }
    /**
     * Starts true so the first show after init loads data; set again by a date change or a filter
     * change.
     */
    private var needRequest: Boolean = true
    override fun onFragmentShown(isInitDone: Boolean) {
        super.onFragmentShown(isInitDone)
        if (isInitDone && needRequest) {
            isMore = false
            request()
        }

    }

private var pageCount: Int = 30
    /**
     * Timer reload restarts from row 0 but asks for at least as many rows as the list holds, e.g.
     * 75 rows loaded gives count 75, 10 rows gives 30. If sortParams is still null these
     * assignments are skipped and request() builds the default.
     */
    override fun getRunnable(): Runnable {
        return Runnable {
            sortParams?.begin = 0
            var count = this.fragment?.count ?: 0
            if (count < pageCount) {
                count = pageCount
            }
            sortParams?.count = count
            isMore = false
            request()
        }
    }


    override fun onRefresh() {
        super.onRefresh()
        isMore = false
        // Clearing sortParams makes request() rebuild the board's default sort from row 0,
        // discarding any user sort.
        sortParams = null
        liveViewModel?.date?.value?.let { time ->
            liveViewModel?.requestLiveBean(time, false)
        }
        request()
    }

    private fun requestPartial() {

        // Requires sortParams to be non-null, so it can only follow a request that has set it.
        liveViewModel?.date?.value?.let { time ->
            viewModel.requestPartial(time, sortParams!!, true,type,blockNames)

        }
    }

    override fun request() {
        // With no trade date available nothing is requested.
        liveViewModel?.date?.value?.let { time ->
            when (index) {
                INDEX_AUCTION -> {
                    // Each board's first request builds a descending sort from row 0 for pageCount
                    // rows using its own sort code, and tells the list header the same code so its
                    // indicator matches.
                    if (sortParams == null) {
                        sortParams =
                            SortParams(SortType.DhSortUtil.getDhSortType(50), 0,
                                pageCount, true)
                        fragment?.setSort(50, false)
                    }
                    viewModel.requestAuctionList(time, sortParams!!,type,blockNames)
                }
                INDEX_UP_FIXED -> {
                    if (sortParams == null) {
                        sortParams =
                            SortParams(SortType.DhSortUtil.getDhSortType(29), 0,
                                pageCount, true)
                        fragment?.setSort(29, false)
                    }
                    viewModel.requestUpFixedList(time, sortParams!!,type,blockNames)
                }
                INDEX_UP_BROKEN -> {
                    if (sortParams == null) {
                        sortParams =
                            SortParams(SortType.DhSortUtil.getDhSortType(31), 0,
                                pageCount, true)
                        fragment?.setSort(31, false)
                    }
                    viewModel.requestUpBrokenList(time, sortParams!!,type,blockNames)
                }
                INDEX_DOWN_FIXED -> {
                    if (sortParams == null) {
                        sortParams =
                            SortParams(SortType.DhSortUtil.getDhSortType(32), 0,
                                pageCount, true)
                        fragment?.setSort(32, false)
                    }
                    viewModel.requestDownFixedList(time, sortParams!!,type,blockNames)
                }
                INDEX_DOWN_BROKEN -> {
                    if (sortParams == null) {
                        sortParams =
                            SortParams(SortType.DhSortUtil.getDhSortType(49), 0,
                                pageCount, true)
                        fragment?.setSort(49, false)
                    }
                    viewModel.requestDownBrokenList(time, sortParams!!,type,blockNames)
                }
            }
        }
    }

    private fun handleLimUpData(limUpQueue: LimitUpQueue?) {
        // Posted so the list is updated on the view's message queue rather than inside the
        // LiveData callback.
        this.post {
            if (limUpQueue?.dataList.isNullOrEmpty() == false) {
                fragment?.onUpdateDataList(
                    limUpQueue!!.dataList!!.toMutableList(),
                    if (isMore) 1 else 0,
                    ""
                )

                fragment?.setSuccessState()
                binding?.tvUpLimitNoData?.visibility = View.GONE
            } else {
                if (isMore) {
                    // An empty load-more page is still delivered with flag 1 and a success state,
                    // so paging ends without showing the empty view.
                    fragment?.onUpdateDataList(ArrayList<LimitUpQueueStock>(), 1, "")
                    fragment?.setSuccessState()
                } else {
                    fragment?.onUpdateEmptyList("")
                    binding?.let {
                        // On an empty fresh page, before trading the no-trade text is shown;
                        // otherwise the list's own empty state is used and the text is hidden.
                        val isBeforeTrade = CleanTimer.getInstance().isBeforeTrade
                        if (isBeforeTrade) {
                            it.tvUpLimitNoData.text = getString(R.string.no_trade)
                        } else {
                            fragment?.setEmptyState()
                        }
                        //仅盘前显示
                        it.tvUpLimitNoData.isGone = !isBeforeTrade
                    }
                }

            }
        }
    }

    //region Interaction
    override fun onSort(desc: Boolean, sortValue: String, isYesterday: Boolean) {
        // A new sort always restarts from row 0 with one page of pageCount rows.
        isMore = false
        sortParams = SortParams(sortValue, 0, pageCount, desc)
        request()
    }

    override fun onMore(begin: Int) {
        isMore = true
        // If sortParams is null these updates are skipped and request() starts from the default
        // sort at row 0.
        sortParams?.begin = begin
        sortParams?.count = pageCount
        request()
    }

    override fun onListRefresh() {
        onRefresh()
    }

    override fun onFilter(type: String?, blockNames: MutableList<String>?) {
        // The filter does not request by itself; it marks data stale and is applied by the next
        // request, which passes type and blockNames.
        needRequest = true
        this.type = type
        this.blockNames = blockNames
        fragment?.setFilterType(type)
        fragment?.setFilterBlockNames(blockNames)

    }
    //endregion

    override fun onDestroy() {
        super.onDestroy()
        // Also calls onDestroy on the child list fragment directly.
        fragment?.onDestroy()
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_dh_limit_up_pool_board
    }


}
