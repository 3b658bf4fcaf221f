/*
 * Base screen for a historical stock-selection list in which tabs choose a time window, a subclass
 * loads the data through `request`, and the results fill a recycler view. `initLayout` builds the
 * tabs and the recycler, and `initData` then builds the date picker from the view model's dates. A
 * tab click sets `type` and either calls `refresh` or opens the picker. `refresh` shows the
 * loading bar, empties the adapter and calls `request`. Subclasses then report back through
 * `setList`, `updateStockList` and `isShowNullData`. `adapterKt` is lateinit, so
 * `initRecyclerView` must run before any tab click.
 */
package com.cyvivio.app.main.market.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.cyvivio.R
import com.cyvivio.app.base.BaseFragment
import com.cyvivio.app.base.IRecyclerView
import com.cyvivio.app.base.recycler.AbsRecyclerAdapterKt
import com.cyvivio.app.base.recycler.EndlessRecyclerOnScrollListener
import com.cyvivio.app.base.recycler.SpaceItemDecoration
import com.cyvivio.app.entity.BaseStock
import com.cyvivio.app.entity.ViewItem
import com.cyvivio.app.main.ViewModelFactory
import com.cyvivio.app.main.market.activity.StockDetailActivity
import com.cyvivio.app.main.market.feature.widget.IntervalTradeDatePicker
import com.cyvivio.app.main.market.viewmodel.HistoricalSelectionViewModel
import com.cyvivio.databinding.FragmentHistoricalSelectionDetailBinding
import net.valvarex.toolkit.DateTimeUtils
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.common.IStockName

abstract class AbsHistoricalSelectionDetailFragment<B : IStockName> :
    BaseFragment(),
    IRecyclerView<B> {
    protected var binding: FragmentHistoricalSelectionDetailBinding? = null
    protected lateinit var adapterKt: AbsRecyclerAdapterKt<B>
    /**
     * Set by `onTabClick` before each refresh so that a subclass's `request` can read which window
     * was chosen.
     */
    protected var type = HistoricalSelectionViewModel.HistoricalRequestType.ALL
    private val fromPattern = "yyyyMMdd"
    /**
     * Last confirmed custom range as "yyyy-MM-dd" strings; refreshes from the other tabs pass null
     * to `request` but leave this field as it was.
     */
    protected var timePair: Pair<String, String>? = null
    private var tradeDatePicker: IntervalTradeDatePicker? = null
    /**
     * Last tab that was not the custom one, so a cancelled picker can return to it.
     */
    private var selectPosition = 0

    private val tabs by lazy {
        mutableListOf<ViewItem>()
    }

    /**
     * Kept in step with the adapter's rows so the clicked row's position indexes the same stock
     * when the whole list goes to the detail screen.
     */
    protected val stockList: MutableList<BaseStock> = arrayListOf()

    override fun getPageTitle(): String {
        return getString(R.string.historical_selection)
    }

    protected val viewModel: HistoricalSelectionViewModel by viewModels { ViewModelFactory() }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_historical_selection_detail
    }

    override fun initLayout(view: View?) {
        binding = FragmentHistoricalSelectionDetailBinding.bind(view ?: requireView())
        initTabLayout()
        initRecyclerView()
    }

    override fun initData() {
        initTradeDatePicker(viewModel.getDatesFromThreeMonthsAgo())
    }

    private fun initTabLayout() {
        val tabTitles = resources.getStringArray(R.array.tab_historical_selection)
        tabTitles.forEachIndexed { index: Int, s: String ->
            tabs.add(ViewItem.createItem(s, "$index", index == 0))
        }
        binding?.tabScroll?.let {
            // The third callback argument is the tab position that is passed on to `onTabClick`.
            it.addTabs(tabs) { _, _, position ->
                onTabClick(position)
            }
            it.setUseTypeface(true)
        }
    }

    protected open fun onTabClick(position: Int) {
        // The footer is reset to its loading state and the old list is hidden before any new data
        // arrives.
        adapterKt.setLoadingMore()
        adapterKt.setFooterText(getString(R.string.loading_more))
        binding?.rvContent?.visibility = View.GONE
        binding?.tvNoData?.visibility = View.GONE
        binding?.ivNoData?.visibility = View.GONE
        // Position 2 maps to DAY5; any position outside 1 to 4 falls back to ALL.
        type = when (position) {
            1 -> HistoricalSelectionViewModel.HistoricalRequestType.DAY3
            2 -> HistoricalSelectionViewModel.HistoricalRequestType.DAY5
            3 -> HistoricalSelectionViewModel.HistoricalRequestType.MONTH1
            4 -> HistoricalSelectionViewModel.HistoricalRequestType.CUSTOM
            else -> HistoricalSelectionViewModel.HistoricalRequestType.ALL
        }
        // The last tab always opens the picker instead of refreshing, and `selectPosition` is left
        // unchanged so a cancel can go back to the previous tab.
        if (position == tabs.lastIndex) {
            onClickCustom()
        } else {
            refresh()
            selectPosition = position
        }
    }

    private fun onClickCustom() {
        tradeDatePicker?.show(DateTimeUtils.getTime(System.currentTimeMillis(), "yyyy/MM/dd"),  "yyyy/MM/dd", "yyyy/MM/dd")
    }

    private fun initTradeDatePicker(list: List<String>?) {
        val dateList: MutableList<String> = arrayListOf()
        // With no dates from the view model, today's date in `fromPattern` is used, so
        // `dateList.last()` below always has an element.
        if (list.isNullOrEmpty()) {
            val localTime = DateTimeUtils.getLocalTime(fromPattern)
            dateList.add(localTime)
        } else {
            dateList.addAll(list)
        }
        // `context!!` throws if the fragment is not attached when `initData` runs.
        tradeDatePicker = IntervalTradeDatePicker(context!!, object : IntervalTradeDatePicker.NewCallBack() {
            override fun onConfirm(startTimestamp: Long, endTimestamp: Long) {
                // the picker already moved the end to the end of that day
                refreshByTimestamp(startTimestamp, endTimestamp)
            }

            override fun onDismiss(startTimestamp: Long, endTimestamp: Long, isOnClickConfirm: Boolean) {
                // A dismiss without a confirm re-selects the previous tab and reruns its load,
                // because `onTabClick` had already hidden the list.
                if (!isOnClickConfirm) {
                    binding?.tabScroll?.setCurrentItem(selectPosition)
                    onTabClick(selectPosition)
                }
            }
        }, dateList, fromPattern)
        tradeDatePicker?.setCancelable(true)
        tradeDatePicker?.setScrollLoop(false)
        tradeDatePicker?.setCanShowAnim(false)
        // Preselects the newest available trade date.
        tradeDatePicker?.setSelectedTime(dateList.last(), fromPattern, "yyyy-MM-dd", false)
    }

    private fun refreshByTimestamp(startTimestamp: Long, endTimestamp: Long) {
        // Both timestamps become "yyyy-MM-dd" strings, for example a start and end on the same day
        // give an identical pair.
        val startTime = DateTimeUtils.getTime(startTimestamp, "yyyy-MM-dd")
        val endTime = DateTimeUtils.getTime(endTimestamp, "yyyy-MM-dd")
        timePair = Pair(startTime, endTime)
        refresh(timePair)
    }

    override fun initRecyclerView() {
        adapterKt = createAdapter()
        val space = UIUtils.dp2px(context, 6f)
        val padding = UIUtils.dp2px(context, 16f)
        binding?.rvContent?.adapter = adapterKt
        binding?.rvContent?.addItemDecoration(SpaceItemDecoration(padding, space, padding, space))
        // The endless-scroll listener is attached only when the subclass supports paging, and it
        // forwards to the overridable `onLoadMore`.
        if (hasLoadMore()) {
            binding?.rvContent?.addOnScrollListener(object : EndlessRecyclerOnScrollListener() {
                override fun onLoadMore(view: View) {
                    this@AbsHistoricalSelectionDetailFragment.onLoadMore(view)
                }
            })
        }
        adapterKt.setLoadMoreEnable(true)
        adapterKt.setCanLoadMoreMinCount(1, false)
        // Only rows with a non-empty stock code open the detail screen, which gets the full
        // `stockList`, the clicked position and a page title.
        adapterKt.setOnItemClickListener { _, _, position, _ ->
            val item = adapterKt.getItem(position)
            val code = item?.iStockCode
            if (!code.isNullOrEmpty()) {
                StockDetailActivity.start(
                    adapterKt.context, Bundle(), stockList,
                    position,
                    getStockFromPage() + "详情"
                )
            }
        }
    }

    protected open fun onLoadMore(view: View) {

    }

    /**
     * Each item is converted to a `BaseStock` with a null code turned into "". Without `isAppend`
     * the list is replaced, and with it the page is added to the end.
     */
    protected fun updateStockList(list: List<B>?, isAppend: Boolean = false) {
        val tmp: ArrayList<BaseStock> = ArrayList()
        list?.forEach {
            tmp.add(BaseStock(it.iStockMarket, it.iStockCode ?: "").also { stock: BaseStock ->
                stock.name = it.isStockName
            })
        }
        if (isAppend) {
            addAllStockList(tmp)
        } else {
            stockList.clear()
            addAllStockList(tmp)
        }
    }

    private fun addAllStockList(list: List<BaseStock>) {
        // An empty page adds nothing.
        if (list.isNotEmpty()) {
            stockList.addAll(list)
        }
    }

    abstract fun getStockFromPage(): String

    abstract fun setList(list: List<B>)

    abstract fun hasLoadMore(): Boolean

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped here to match the view lifecycle, and every use of `binding` is null-safe.
        binding = null
    }

    protected open fun refresh(timePair: Pair<String, String>? = null) {
        binding?.loadingBar?.visibility = View.VISIBLE
        // The adapter is emptied before the request so that rows from the previous window are not
        // shown while loading.
        adapterKt.setList(emptyList())
        request(timePair)
    }

    protected open fun getNotDataText(): String {
        return "- ${getString(R.string.loading_no_more)} -"
    }

    abstract fun request(timePair: Pair<String, String>? = null)

    /**
     * Switches between the empty-state views and the list, and hides the loading bar in both
     * cases.
     */
    protected fun isShowNullData(isNull: Boolean) {
        binding?.ivNoData?.visibility = if (isNull) View.VISIBLE else View.GONE
        binding?.tvNoData?.visibility = if (isNull) View.VISIBLE else View.GONE
        binding?.rvContent?.visibility = if (isNull) View.GONE else View.VISIBLE
        binding?.loadingBar?.visibility = View.GONE
    }

}
