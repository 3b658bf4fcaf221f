/*
 * Shows one tier of a limit-up board, picked by an int index from the arguments. Index 1 hosts a
 * single child list, and the other indexes add a second list for broken or last-night entries.
 * initData observes LimitUpQueueViewModel results for that index and watches the trade date from
 * the activity-scoped BigMarketLiveViewModel. Requests go through the view model with the current
 * sort params, type and blockNames, and the results flow back through observers into the child
 * fragments. Children call back through onSort, onFilter and onListRefresh. needRequest controls
 * whether showing the fragment reloads.
 */
package com.cyvivio.app.main.market.dh.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.cyvivio.R
import com.cyvivio.app.base.TimerFragment
import com.cyvivio.app.main.api.entity.LimitUpQueue
import com.cyvivio.app.main.api.model.SortParams
import com.cyvivio.app.main.market.bigmarketlive.viewmodel.BigMarketLiveViewModel
import com.cyvivio.app.main.market.dh.util.highLightNumber
import com.cyvivio.app.main.market.dh.viewmodel.LimitUpQueueViewModel
import com.cyvivio.app.main.market.quotation.CleanTimer
import com.cyvivio.app.widget.quote.SortType
import com.cyvivio.databinding.FragmentDhLimitUpQueueBoardBinding

/**
 * 龙虎榜连板梯队
 */
open class DhLimitUpQueueBoardFragment : TimerFragment(), DhLimitUpListFragment.Interaction {

    /**
     * Set in initLayout. Until then, every binding?. call skips its view update.
     */
    private var binding: FragmentDhLimitUpQueueBoardBinding? = null

    /**
     * Activity scope lets this fragment read the same trade date as other fragments in the
     * activity.
     */
    private val liveViewModel: BigMarketLiveViewModel by lazy {
        ViewModelProvider(requireActivity()).get(BigMarketLiveViewModel::class.java)
    }

    /**
     * Fragment scope gives each board instance its own queues.
     */
    private val viewModel: LimitUpQueueViewModel by lazy {
        ViewModelProvider(this).get(LimitUpQueueViewModel::class.java)
    }

    /**
     * Gets the limit-up queue rows. fragmentLastNight is only created when index is not INDEX_1,
     * so for INDEX_1 all its calls do nothing.
     */
    private var fragment: DhLimitUpListFragment? = null
    private var fragmentLastNight: DhLimitUpListFragment? = null

    /**
     * Starts true so the first show with init done triggers a load. Each observed result clears
     * it, and a date change or a filter sets it again.
     */
    private var needRequest = true

    /**
     * Stays INDEX_1 when the arguments are missing or lack the key.
     */
    private var index = INDEX_1
    /**
     * Sort for the main list (mFirstSortParams) and for the broken list (mSecondSortParams). Both
     * are null until the date observer, onRefresh or onSort sets them, so an earlier request
     * passes null.
     */
    private var mFirstSortParams: SortParams? = null
    private var mSecondSortParams: SortParams? = null
    var type: String? = null
    var blockNames: List<String>? = null

    /**
     * For example, a filter applied while hidden sets needRequest, and the next show reloads.
     */
    override fun onFragmentShown(isInitDone: Boolean) {
        super.onFragmentShown(isInitDone)
        if (isInitDone && needRequest) {
            request()
        }
    }

    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        bundle?.run {
            // Same key that create() writes.
            index = getInt("arg_one", INDEX_1)
        }
    }

    override fun initLayout(view: View?) {
        binding = FragmentDhLimitUpQueueBoardBinding.bind(view ?: requireView())
        // INDEX_1 hides the second section and only builds the main list.
        if (index == INDEX_1) {
            initUpLimitView()
        } else {
            initAllView()
        }
    }

    private fun initUpLimitView() {
        binding?.llNotUpLimit?.visibility = View.GONE
        fragment = DhLimitUpListFragment.createLimUp(15)
        // commitAllowingStateLoss lets the add go through even after the state was saved, at the
        // cost of not restoring it.
        childFragmentManager.beginTransaction()
            .add(R.id.frame_up_limit, fragment!!)
            .commitAllowingStateLoss()
    }

    private fun initAllView() {
        binding?.llNotUpLimit?.visibility = View.VISIBLE
        // Only INDEX_TOP uses the _TOP list types. Indexes 2 to 4 share the plain types and differ
        // only in which view model calls run.
        if (index == INDEX_TOP) {
            fragment = DhLimitUpListFragment.create("LiM_UP_TOP", Int.MAX_VALUE)
            fragmentLastNight = DhLimitUpListFragment.create("LiM_UP_LAST_NIGHT_TOP", Int.MAX_VALUE)
        } else {
            fragment = DhLimitUpListFragment.create("LiM_UP", Int.MAX_VALUE)
            fragmentLastNight = DhLimitUpListFragment.create("LiM_UP_LAST_NIGHT", Int.MAX_VALUE)
        }
        childFragmentManager.beginTransaction()
            .add(R.id.frame_up_limit, fragment!!)
            .add(R.id.frame_not_up_limit, fragmentLastNight!!)
            .commitAllowingStateLoss()
    }

    override fun initData() {
        // Index n observes limitUpQueue n with limitUpBrokenQueue n-1, and INDEX_TOP pairs
        // limitUpQueueTop with limitUpBrokenQueue4. The number passed to handleLimUpBrokenData is
        // that broken tier. Any other index observes nothing.
        when (index) {
            INDEX_1 -> {
                viewModel.limitUpQueue1.observe(this, {
                    needRequest = false
                    handleLimUpData(it)
                })
            }

            INDEX_2 -> {
                viewModel.limitUpQueue2.observe(this, {
                    needRequest = false
                    handleLimUpData(it)
                })
                viewModel.limitUpBrokenQueue1.observe(this, {
                    needRequest = false
                    handleLimUpBrokenData(1, it)
                })
            }

            INDEX_3 -> {
                viewModel.limitUpQueue3.observe(this, {
                    needRequest = false
                    handleLimUpData(it)
                })
                viewModel.limitUpBrokenQueue2.observe(this, {
                    needRequest = false
                    handleLimUpBrokenData(2, it)
                })
            }

            INDEX_4 -> {

                viewModel.limitUpQueue4.observe(this, {
                    needRequest = false
                    handleLimUpData(it)
                })
                viewModel.limitUpBrokenQueue3.observe(this, {
                    needRequest = false
                    handleLimUpBrokenData(3, it)
                })
            }

            INDEX_TOP -> {
                viewModel.limitUpQueueTop.observe(this, {
                    needRequest = false
                    handleLimUpData(it)
                })
                viewModel.limitUpBrokenQueue4.observe(this, {
                    needRequest = false
                    handleLimUpBrokenData(4, it)
                })
            }
        }

        // Each new date resets the sort: the main list goes back to DhSortUtil type 1 (mirrored on
        // the child by setSort(1, false)), and the broken list to default params. Both children
        // get the date. It does not request; it only marks needRequest so the next show loads.
        liveViewModel.date.observe(this, { date ->
            val dhSortType = SortType.DhSortUtil.getDhSortType(1)
            mFirstSortParams = SortParams(dhSortType, count = Int.MAX_VALUE)
            fragment?.setSort(1, false)
            mSecondSortParams = SortParams(count = Int.MAX_VALUE)
            fragment?.setTradeDay(date)
            fragmentLastNight?.setTradeDay(date)
            needRequest = true
        })
    }


    override fun request() {
        // liveViewModel calls requireActivity, which would throw when the fragment is not added.
        if (!isAdded) {
            return
        }
        // With no date yet, nothing is requested.
        liveViewModel.date.value?.let {
            request(it, isFirst = true)
        }
    }

    /**
     * isYesterday picks the target: null loads both lists, false only the main list, true only the
     * broken list. For example, a sort on the broken list at INDEX_3 calls only
     * requestLimUpBrokenList2. isFirst is passed only on the INDEX_1 path.
     */
    private fun request(date: String, isYesterday: Boolean? = null, isFirst: Boolean = false) {
        when (index) {
            // INDEX_1 has no broken list, so isYesterday is ignored here.
            INDEX_1 -> {
                viewModel.requestLimUpList1(
                    tradeDay = date,
                    sortParams = mFirstSortParams,
                    isFirst = isFirst,
                    type = type,
                    blockNames = blockNames
                )
            }
            INDEX_2 -> {
                when (isYesterday) {
                    null -> {
                        viewModel.requestLimUpList2(date, mFirstSortParams, type, blockNames)
                        viewModel.requestLimUpBrokenList1(date, mSecondSortParams, type, blockNames)
                    }
                    false -> {
                        viewModel.requestLimUpList2(date, mFirstSortParams, type, blockNames)
                    }
                    true -> {
                        viewModel.requestLimUpBrokenList1(date, mSecondSortParams, type, blockNames)
                    }
                }
            }
            INDEX_3 -> {
                when (isYesterday) {
                    null -> {
                        viewModel.requestLimUpList3(date, mFirstSortParams, type, blockNames)
                        viewModel.requestLimUpBrokenList2(date, mSecondSortParams, type, blockNames)
                    }
                    false -> {
                        viewModel.requestLimUpList3(date, mFirstSortParams, type, blockNames)
                    }
                    true -> {
                        viewModel.requestLimUpBrokenList2(date, mSecondSortParams, type, blockNames)
                    }
                }
            }
            INDEX_4 -> {
                when (isYesterday) {
                    null -> {
                        viewModel.requestLimUpList4(date, mFirstSortParams, type, blockNames)
                        viewModel.requestLimUpBrokenList3(date, mSecondSortParams, type, blockNames)
                    }
                    false -> {
                        viewModel.requestLimUpList4(date, mFirstSortParams, type, blockNames)
                    }
                    true -> {
                        viewModel.requestLimUpBrokenList3(date, mSecondSortParams, type, blockNames)
                    }
                }
            }
            INDEX_TOP -> {
                when (isYesterday) {
                    null -> {
                        viewModel.requestLimUpListTop(date, mFirstSortParams, type, blockNames)
                        viewModel.requestLimUpBrokenList4(date, mSecondSortParams, type, blockNames)
                    }
                    false -> {
                        viewModel.requestLimUpListTop(date, mFirstSortParams, type, blockNames)
                    }
                    true -> {
                        viewModel.requestLimUpBrokenList4(date, mSecondSortParams, type, blockNames)
                    }
                }
            }

        }
    }


    private fun handleLimUpData(limUpQueue: LimitUpQueue?) {
        post {
            // A null queue and an empty dataList both take the empty branch.
            if (limUpQueue != null && !limUpQueue.dataList.isNullOrEmpty()) {
                fragment?.onUpdateDataList(limUpQueue.dataList, 0, "")
                fragment?.setSuccessState()
                binding?.tvUpLimitNoData?.visibility = View.GONE
            } else {
                fragment?.onUpdateEmptyList("")
                // An empty result before trading starts shows the error state and the no-data
                // label. After that, it shows the empty state and hides the label.
                val isBeforeTrade = CleanTimer.getInstance().isBeforeTrade
                binding?.apply {
                    if (isBeforeTrade) {
                        fragment?.setErrorState()
                    } else {
                        fragment?.setEmptyState()
                    }
                    tvUpLimitNoData.visibility = if (isBeforeTrade) View.VISIBLE else View.GONE
                }
            }
        }
    }

    /**
     * number is the broken tier shown in the header. For example, INDEX_3 passes 2, and with 7
     * rows the header becomes lit_up_broken with (2, 7).
     */
    private fun handleLimUpBrokenData(number: Int, limUpQueue: LimitUpQueue?) {
        post {
            val string: String
            if (limUpQueue != null && !limUpQueue.dataList.isNullOrEmpty()) {
                fragmentLastNight?.onUpdateDataList(limUpQueue.dataList, 0, "")
                fragmentLastNight?.setSuccessState()
                binding?.apply {
                    tvNotUpLimitNoData.visibility = View.GONE
                    // The "no more" footer shows only when rows exist.
                    tvNotMore.visibility = View.VISIBLE
                }

                string = if (index == INDEX_TOP) {
                    getString(R.string.lit_up_broken_top, number, limUpQueue.dataList.size)
                } else {
                    getString(R.string.lit_up_broken, number, limUpQueue.dataList.size)
                }
            } else {
                fragmentLastNight?.onUpdateEmptyList("")
                val isBeforeTrade = CleanTimer.getInstance().isBeforeTrade
                binding?.apply {
                    if (isBeforeTrade) {
                        fragmentLastNight?.setErrorState()
                    } else {
                        fragmentLastNight?.setEmptyState()
                    }
                    tvNotUpLimitNoData.visibility = if (isBeforeTrade) View.VISIBLE else View.GONE
                    tvNotMore.visibility = View.GONE
                }
                // An empty result still updates the header, with a count of 0.
                string = if (index == INDEX_TOP) {
                    getString(R.string.lit_up_broken_top, number, 0)
                } else {
                    getString(R.string.lit_up_broken, number, 0)
                }
            }
            binding?.apply {
                tvUpLimitLastNight.text = string
                // Applied after the text is set, so it works on the new string.
                tvUpLimitLastNight.highLightNumber()
            }
        }
    }

    override fun getRunnable(): Runnable {
        return Runnable {
            // INDEX_1 is never refreshed by the timer. Other indexes reload both lists, since
            // isYesterday is null, using the stored sort and filter.
            if (index != INDEX_1) {
                //每次都刷新
                val date = liveViewModel.date.value
                if (date != null) {
                    request(date)
                }
            }
        }
    }

    /**
     * Interval and start time are both 3000, so the first timer refresh and each one after it are
     * 3000 apart.
     */
    override fun getIntervalTime(): Long = 3000L

    override fun getLayoutResource(): Int = R.layout.fragment_dh_limit_up_queue_board

    override fun getStartTime(): Long = 3000L

    /**
     * Without a date, the new sort is dropped and not stored. Offset 0 with count Int.MAX_VALUE
     * asks for the whole list, and only the list that was sorted is reloaded.
     */
    override fun onSort(desc: Boolean, sortValue: String, isYesterday: Boolean) {
        val date = liveViewModel.date.value
        if (date != null) {
            if (isYesterday) {
                mSecondSortParams = SortParams(sortValue, 0, Int.MAX_VALUE, desc)
            } else {
                mFirstSortParams = SortParams(sortValue, 0, Int.MAX_VALUE, desc)
            }
            request(date, isYesterday)
        }
    }

    /**
     * Goes through onRefresh, so a pull-to-refresh also resets both sorts.
     */
    override fun onListRefresh() {
        onRefresh()
    }

    /**
     * Stores the filter and passes it to both children but does not request. The data reloads on
     * the next show or, for indexes other than INDEX_1, on the next timer tick, which reads type
     * and blockNames.
     */
    override fun onFilter(type: String?, blockNames: MutableList<String>?) {
        needRequest = true
        this.type = type
        this.blockNames = blockNames
        fragment?.setFilterType(type)
        fragment?.setFilterBlockNames(blockNames)
        fragmentLastNight?.setFilterType(type)
        fragmentLastNight?.setFilterBlockNames(blockNames)
    }


    /**
     * Resets the sorts the same way the date observer does, then reloads both lists at once.
     */
    override fun onRefresh() {
        super.onRefresh()
        val date = liveViewModel.date.value
        if (date != null) {
            val dhSortType = SortType.DhSortUtil.getDhSortType(1)
            mFirstSortParams = SortParams(dhSortType, count = Int.MAX_VALUE)
            fragment?.setSort(1, false)
            mSecondSortParams = SortParams(count = Int.MAX_VALUE)
            request(date)
        }
    }

    override fun onMore(begin: Int) {
    }


    override fun onDestroy() {
        super.onDestroy()
        fragment?.onDestroy()
        fragmentLastNight?.onDestroy()
    }

    companion object {
        const val INDEX_1 = 1
        const val INDEX_2 = 2
        const val INDEX_3 = 3
        const val INDEX_4 = 4
        /**
         * Checked separately from 2 to 4 for the _TOP list types and header strings.
         */
        const val INDEX_TOP = 5

        /**
         * Stores type under "arg_one", and readBundle reads it back as index. Values outside 1 to
         * 5 build the two-list layout but observe and request nothing.
         */
        fun create(type: Int): DhLimitUpQueueBoardFragment {
            val fragment = DhLimitUpQueueBoardFragment()
            val bundle = Bundle()
            bundle.putInt("arg_one", type)
            fragment.arguments = bundle
            return fragment
        }
    }
}
