/*
 * Shows a date-switchable drill-down with a child list of hotspot blocks on top and a stock list
 * for one selected block below. Every block request goes through requestCoreHotspotBlocks using
 * the shared sortParams, and its result comes back through the ViewModel's coreHotspotBeans
 * observer into coreHotspotFragment. The stock list is driven by request(), which copies
 * selectedBean into the list fragment. Tab taps, the sort button, date switches, pull-to-refresh
 * and the periodic runnable all re-request blocks.
 */
package com.cyvivio.app.main.market.corehotspot.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.cyvivio.R
import com.cyvivio.app.base.EmptyFragment
import com.cyvivio.app.entity.BaseStock
import com.cyvivio.app.entity.ViewItem
import com.cyvivio.app.main.ViewModelFactory
import com.cyvivio.app.main.api.model.SortParams
import com.cyvivio.app.main.market.activity.StockDetailActivity
import com.cyvivio.app.main.market.corehotspot.entity.CoreHotspotBean
import com.cyvivio.app.main.market.corehotspot.viewmodel.CoreHotspotViewModel
import com.cyvivio.app.main.market.dh.ui.AbsBasicListStockQuoteFragment
import com.cyvivio.app.main.market.fragment.page.BlockStocksListFragment
import com.cyvivio.app.main.stats.UserBehaviorType
import com.cyvivio.app.widget.quote.SortType
import com.cyvivio.databinding.FragmentCoreHotspotDetailsBinding
import net.valvarex.quote.sdk.entity.Quotation
import net.valvarex.toolkit.DateTimeUtils

/**
 * 核心热点下钻页
 */
class CoreHotspotDetailsFragment : AbsDateStockQuoteListFragment<Quotation>() {
    /**
     * The block whose stocks are listed; it is filled by readBundle and replaced on each block
     * click.
     */
    private var selectedBean: CoreHotspotBean? = null
    private val coreHotspotViewModel by viewModels<CoreHotspotViewModel> { ViewModelFactory() }
    private var coreHotspotFragment: CoreHotspotFragment? = null
    /**
     * Shared by the sort tabs and the sort button, and sent with every block request.
     */
    private var sortParams = SortParams(SortType.DhSortUtil.getDhSortType(70))
    private var isRefresh = false

    private var binding: FragmentCoreHotspotDetailsBinding? = null

    override fun getLayoutResource() = R.layout.fragment_core_hotspot_details

    override fun initLayout(view: View?) {
        super.initLayout(view)
        // Falls back to requireView() when the base passes a null view.
        binding = FragmentCoreHotspotDetailsBinding.bind(view ?: requireView())
        initCoreHotspotFragment()
        initTabView()
    }

    override fun initData() {
        // Computed only once, in yyyyMMdd format, because it is compared directly with
        // selectedDate in switchData and in the timer runnable.
        if (todayDate == null) {
            todayDate = DateTimeUtils.getTime(System.currentTimeMillis(), "yyyyMMdd")
        }
        // Each emission stops the refresh spinner and pushes the blocks with !isSwitching. It then
        // clears isSwitching, so only the first update after a date switch passes false.
        coreHotspotViewModel.coreHotspotBeans.observe(this) {
            refreshLayout?.isRefreshing = false
            coreHotspotFragment?.updateData(it, !isSwitching)
            isSwitching = false
        }
    }

    /**
     * 初始化核心热点列表Fragment
     */
    private fun initCoreHotspotFragment() {
        coreHotspotFragment = CoreHotspotFragment.create(selectedBean?.blockId ?: -1, true).apply {
            // selectedBean must be assigned before request(), since request() reads it to point
            // the stock list at the clicked block.
            setOnItemClickListener { view, blockBean, itemsPosition ->
                run {
                    selectedAndScrollToPosition(itemsPosition)
                    this@CoreHotspotDetailsFragment.selectedBean = blockBean
                    this@CoreHotspotDetailsFragment.request()
                }
            }

            // A null market or code in a quote becomes 0 or "". The quote list opens at index i.
            setOnItemDoubleClickListener { view, quotes, i ->
                // 跳转到多股同列页
                val stocks = quotes.map { quote ->
                    BaseStock(quote.blockMarket ?: 0, quote.blockCode ?: "")
                }
                StockDetailActivity.start(context, Bundle(), stocks, i, "")
            }
        }
        // commitAllowingStateLoss lets the add proceed even after state has been saved.
        childFragmentManager.beginTransaction()
            .add(R.id.frame_core_hotspot, coreHotspotFragment ?: EmptyFragment())
            .commitAllowingStateLoss()
    }

    private fun initTabView() {
        val tabItems: MutableList<ViewItem> = ArrayList()
        val strings = requireContext().resources.getStringArray(R.array.core_hotspot_sort_tab)
        // The first tab starts selected, matching the initial sort field set on sortParams.
        strings.forEachIndexed { i, name -> tabItems.add(ViewItem.createItem(name, name, i == 0)) }
        binding?.tabSort?.let { tabSort ->
            tabSort.addTabs(tabItems) { _, _, i ->
                sortParams.sort_field = when (i) {
                    1 -> SortType.DhSortUtil.getDhSortType(59)
                    2 -> SortType.DhSortUtil.getDhSortType(60)
                    3 -> SortType.DhSortUtil.getDhSortType(56)
                    else -> SortType.DhSortUtil.getDhSortType(70)
                }
                requestCoreHotspotBlocks(selectedDate ?: "")
            }
            tabSort.setUseTypeface(true)
        }

        binding?.tvSort?.let { sort ->
            sort.isSelected = true
            sort.setOnClickListener {
                isRefresh = false
                sortParams.desc = !sortParams.desc
                it.isSelected = sortParams.desc
                requestCoreHotspotBlocks(selectedDate ?: "")
            }
        }
    }

    override fun switchData(date: String) {
        // The stock list shows loading before the base switches the date.
        listLoading()
        super.switchData(date)
        // 是否拦截推送
        setNeedInterceptPush(true)
        isRefresh = false
        try {
            // Setting isToday is wrapped because it may throw IllegalStateException; a failure here must
            // not stop the block request below.
            coreHotspotViewModel.isToday = (selectedDate == todayDate)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
        requestCoreHotspotBlocks(date)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun getStartTime(): Long {
        // 10 * 1000 gives 10000, the same as the interval, so the first run and the repeats share
        // one spacing.
        return 10 * 1000
    }

    override fun getIntervalTime(): Long {
        return 10 * 1000
    }

    override fun getRunnable(): Runnable {
        return Runnable {
            // Polling only refreshes blocks while today's date is shown and no date switch is in
            // progress.
            if (isSwitching || selectedDate != todayDate) return@Runnable
            isRefresh = true
            requestCoreHotspotBlocks(selectedDate ?: "")
        }
    }

    override fun getDateLayoutResId() = R.id.frame_big_market_live

    override fun getIsAfterHoursFun() = true

    override fun getUserBehaviorType() = UserBehaviorType.CORE_HOTSPOT_BEHAVIOR

    override fun getDescriptionBehavior(): String {
        // Converts selectedDate from yyyyMMdd to yyyy/MM/dd; a null date is passed as "".
        return DateTimeUtils.formatDate(selectedDate ?: "", "yyyyMMdd", "yyyy/MM/dd")
    }

    override fun getFunPermission() = "sy_hxfk"

    override fun getQuoteListResId() = R.id.frame_stock_list

    override fun createStockQuoteFragment(): AbsBasicListStockQuoteFragment<Quotation> {
        // Missing bean fields fall back to 0 or "", whereas initCoreHotspotFragment uses -1 for a
        // missing id.
        return BlockStocksListFragment.create(selectedBean?.blockId ?: 0, selectedBean?.blockCode ?: "", selectedBean?.blockId ?: 0, true)
    }

    override fun onRefresh() {
        // Shows loading on both lists, then reloads the blocks and the stocks of the current
        // block.
        loading()
        requestCoreHotspotBlocks(selectedDate ?: "")
        request()
    }

    /**
     * Does nothing unless listFragment is a BlockStocksListFragment. It clears the list, copies
     * the market, code and id with defaults of -1, "" and "0", and resets begin to 0 so paging
     * restarts from the top.
     */
    fun request() {
        (listFragment as? BlockStocksListFragment)?.let { fragment ->
            fragment.clear()
            fragment.marketId = selectedBean?.blockMarket ?: -1
            fragment.code = selectedBean?.blockCode ?: ""
            fragment.blockId = selectedBean?.blockId?.toString() ?: "0"
            fragment.sortParams?.begin = 0
            fragment.request()
        }
    }

    /**
     * 核心热点
     */
    private fun requestCoreHotspotBlocks(date: String) {
        // Skips the request once the fragment is detached.
        if (isDetached) return
        // A null sort field is sent as "".
        coreHotspotViewModel.requestCoreHotspot(date, sortParams.sort_field ?: "", 1000, sortParams.desc)
    }


    /**
     * 加载中
     */
    private fun loading() {
        coreHotspotFragment?.loading()
        listLoading()
    }

    /**
     * 列表加载中
     */
    private fun listLoading() {
        listFragment?.setLoadingState()
    }

    override fun readBundle(bundle: Bundle?) {
        // Reads the same key that create writes, so selectedBean stays null when no bean was
        // passed.
        selectedBean = bundle?.getParcelable("arg_one")
    }


    /**
     * Visibility is forwarded to both child lists only once initialization is done;
     * onFragmentHidden below follows the same rule.
     */
    override fun onFragmentShown(isInitDone: Boolean) {
        super.onFragmentShown(isInitDone)
        if (isInitDone) {
            coreHotspotFragment?.onFragmentShown()
            listFragment?.onFragmentShown()
        }
    }

    override fun onFragmentHidden(isInitDone: Boolean) {
        super.onFragmentHidden(isInitDone)
        if (isInitDone) {
            coreHotspotFragment?.onFragmentHidden()
            listFragment?.onFragmentHidden()
        }
    }

    companion object {
        /**
         * A null bean is allowed; it leaves the block list with id -1 and the stock list with id
         * 0.
         */
        fun create(selectedBean: CoreHotspotBean? = null) = CoreHotspotDetailsFragment().apply {
            val bundle = Bundle()
            bundle.putParcelable("arg_one", selectedBean)
            arguments = bundle
        }
    }
}
