/*
 * Runs an AI stock-selection screen on top of a date-driven quote list base: a category tab bar, a
 * main quote list, a monitoring-pool list, an optional historical panel and a reminder footer.
 * initData subscribes to three view-model streams and asks for the categories. When they arrive,
 * initTabView picks a tab, installs the matching list fragment and calls request, which asks the
 * view model for both lists under the selected date, tab id and filter. Replies come back through
 * observeStockList, which drops any reply whose date no longer matches selectedDate. The filter
 * activity returns a filter type and block names, which are kept in fields and reused by later
 * requests, date switches and the base class's runnable.
 */
package com.cyvivio.app.main.market.corehotspot.fragment

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.AttrRes
import androidx.fragment.app.viewModels
import com.cyvivio.R
import com.cyvivio.app.base.EmptyFragment
import com.cyvivio.app.entity.ViewItem
import com.cyvivio.app.main.ViewModelFactory
import com.cyvivio.app.main.api.entity.AiStockSelection
import com.cyvivio.app.main.market.corehotspot.RemindHelper
import com.cyvivio.app.main.market.corehotspot.entity.AiStockClassBean
import com.cyvivio.app.main.market.corehotspot.viewmodel.AiStockSelectViewModel
import com.cyvivio.app.main.market.dh.ui.AbsBasicListStockQuoteFragment
import com.cyvivio.app.main.market.dh.ui.LimitUpBlockFilterActivity
import com.cyvivio.app.main.stats.UserBehaviorType
import com.cyvivio.common.setCommonChangeHeaderTitleListener
import com.cyvivio.databinding.FragmentAiStockSelectionBinding
import com.cyvivio.util.AppUsePermissionsManager
import net.valvarex.toolkit.DateTimeUtils
import net.valvarex.toolkit.UIUtils

/**
 * Implements ActivityResultCallback so that it can pass itself as the callback to
 * registerForActivityResult for the filter screen.
 */
class AiStockSelectionDetailsFragment : AbsDateStockQuoteListFragment<AiStockSelection>(),
    AiStockSelectionQuoteListFragment.Interaction, ActivityResultCallback<ActivityResult?> {

    /**
     * Set in initLayout and cleared in onDestroyView, so every use goes through safe calls.
     */
    private var binding: FragmentAiStockSelectionBinding? = null

    private val aiStockSelectViewModel: AiStockSelectViewModel by viewModels {
        ViewModelFactory()
    }
    private var aiStockHistoricalSelectionFragment: AiStockHistoricalSelectionFragment? = null
    private var monitoringPoolListFragment: MonitoringPoolListFragment? = null
    private var helper: RemindHelper? = null
    /**
     * Id of the selected category, sent with both list requests; it comes from the first tab (0
     * when missing) on load, and from the tapped tab (-1 when missing) on a click.
     */
    private var indexId = 0
    /**
     * Index of the last tapped tab, restored through setCurrentItem whenever the tabs are rebuilt.
     */
    private var selectedPosition = 0

    private var filterResultLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Reset to "and" when a filter result carries no type.
     */
    private var filterType: String = "and"
    /**
     * Cleared and refilled in place on each filter result; this same list instance is handed to
     * every request.
     */
    private val filterBlockNames: MutableList<String> = mutableListOf()

    /**
     * switchData sends no request until the tabs have been built, because before that indexId and
     * the list fragment are not yet chosen.
     */
    private var isInitDoneTabView: Boolean = false
    override fun getFunPermission() = "sy_ztxg"

    override fun getLayoutResource(): Int {
        return R.layout.fragment_ai_stock_selection
    }

    override fun getQuoteListResId(): Int {
        return R.id.frame_ai_stock_selection_list
    }

    override fun getDateLayoutResId(): Int {
        return R.id.frame_big_market_live
    }

    /**
     * Binds the view first, using requireView when the argument is null, so that
     * initAiStockHistoricalFragment and the click listener below find binding set.
     */
    override fun initLayout(view: View?) {
        val view1 = view ?: requireView()
        binding = FragmentAiStockSelectionBinding.bind(view1)
        super.initLayout(view)
        initAiStockHistoricalFragment()
        initHelper(view)

        val string = context.getString(R.string.ai_selected_remind_content)
        helper?.setContent(string)

        filterResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(), this
        )
        binding?.tvSearch?.setOnClickListener { showFilterActivity() }
    }

    /**
     * Uses replace, so a repeated call swaps in a fresh monitoring-pool instance rather than
     * stacking a second one.
     */
    override fun initFragment() {
        monitoringPoolListFragment = MonitoringPoolListFragment()
        childFragmentManager.beginTransaction().replace(
            R.id.frame_monitoring_pool_list,
            monitoringPoolListFragment ?: EmptyFragment()
        ).commitAllowingStateLoss()

        val monitoringPoolFloatTitleLayoutId = binding?.monitoringPoolFloatTitleLayoutId
        if (monitoringPoolFloatTitleLayoutId != null) {
            monitoringPoolListFragment?.let {
                it.setCommonChangeHeaderTitleListener(
                    monitoringPoolFloatTitleLayoutId, 0, monitoringPoolFloatTitleLayoutId.top
                ) { _, _ -> }
            }
        }
    }

    /**
     * Besides the base handling, shows a cover image over the lower part of the layout.
     */
    override fun onNotPermission() {
        super.onNotPermission()
        binding?.ivCoverBottom?.visibility = View.VISIBLE
        binding?.ivCoverBottom?.setImageResource(R.mipmap.icon_ai_stock_selected_cover)
    }

    /**
     * todayDate is set once from the device clock in yyyyMMdd form; switchData compares
     * selectedDate against it.
     */
    override fun initData() {
        if (todayDate == null) {
            todayDate = DateTimeUtils.getTime(System.currentTimeMillis(), "yyyyMMdd")
        }

        // listFragment is cast when each value arrives, not when the observer is registered, so
        // results reach whichever list fragment the current tab installed.
        aiStockSelectViewModel?.let { vm ->
            vm.aiStockSelectList?.observe(this) { pair ->
                val listFragment: AiStockSelectionQuoteListFragment? =
                    listFragment as? AiStockSelectionQuoteListFragment
                observeStockList(listFragment, pair)
            }
        }

        aiStockSelectViewModel?.let { vm ->
            vm.aiStockSelectMonitorList?.observe(this) { pair ->
                observeStockList(
                    monitoringPoolListFragment as AiStockSelectionQuoteListFragment?, pair
                )
            }
        }

        aiStockSelectViewModel?.let { vm ->
            vm.aiStockClassBeans?.observe(this) { tabViews ->
                isInitDoneTabView = true
                initTabView(tabViews)
            }
        }

        requestAiStockSelectClassify()
    }

    override fun switchData(date: String) {
        super.switchData(date)
        // Blocks the runnable from requesting while this switch is pending; observeStockList
        // clears it when a reply arrives.
        isSwitching = true
        try {
            // The flag is true only when the two yyyyMMdd strings are equal; an
            // IllegalStateException here is printed and the switch still goes on to the request.
            aiStockSelectViewModel?.isToday = (selectedDate == todayDate)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }

        if (isInitDoneTabView) {
            request(filterType, filterBlockNames)
        }
    }

    /**
     * Re-requests both lists with the current filter, but skips the call while a date switch is
     * still waiting for its reply.
     */
    override fun getRunnable(): Runnable {
        return Runnable { if (!isSwitching) request(filterType, filterBlockNames) }
    }

    override fun getUserBehaviorType(): UserBehaviorType {
        return UserBehaviorType.AI_STOCK_SELECTED_BEHAVIOR
    }

    /**
     * Turns selectedDate from yyyyMMdd into yyyy/MM/dd; a null date is passed on as an empty
     * string.
     */
    override fun getDescriptionBehavior(): String {
        return DateTimeUtils.formatDate(selectedDate ?: "", "yyyyMMdd", "yyyy/MM/dd")
    }

    override fun createStockQuoteFragment(): AbsBasicListStockQuoteFragment<AiStockSelection> {
        return AiStockSelectionQuoteListFragment()
    }

    /**
     * The child list is told only after initialisation is done; the same holds for
     * onFragmentHidden below.
     */
    override fun onFragmentShown(isInitDone: Boolean) {
        super.onFragmentShown(isInitDone)
        if (isInitDone) {
            listFragment?.onFragmentShown()
        }
    }

    override fun onFragmentHidden(isInitDone: Boolean) {
        super.onFragmentHidden(isInitDone)
        if (isInitDone) {
            listFragment?.onFragmentHidden()
        }
    }

    /**
     * Releases the reminder helper and the binding so that no views are held after the view is
     * destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        helper?.onDestroy()
        helper = null
        binding = null
    }

    /**
     * Also refreshes the historical panel when it was created.
     */
    override fun onRefresh() {
        super.onRefresh()
        aiStockHistoricalSelectionFragment?.onRefresh()
    }

    /**
     * name is the simple class name of the list that sorted; the monitoring pool re-requests only
     * itself and any other name re-requests the main list, and both requests read the new sort
     * from the fragment's sortParams.
     */
    override fun onSort(name: String, desc: Boolean, sortValue: String, sortType: Int) {
        if (name == MonitoringPoolListFragment::class.java.simpleName) {
            requestAiSelectionMonitorPool(filterType, filterBlockNames)
        } else {
            requestAiStockTypeStockList(filterType, filterBlockNames)
        }
    }

    override fun showFilterActivity() {
        // Passes the date and the current filter so that the filter screen opens in the state
        // already applied.
        LimitUpBlockFilterActivity.startLimitUpBlockFilterForResult(
            context, filterResultLauncher, selectedDate ?: "",
            filterType, filterBlockNames
        )
    }

    /**
     * Cancelled results, or results without data, leave the filter untouched. Otherwise "arg_one"
     * carries the filter type and "arg_two" the chosen block names.
     */
    override fun onActivityResult(result: ActivityResult?) {
        if (result == null) {
            return
        }
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            if (data != null) {
                val filterType = data.getStringExtra("arg_one")
                val selectedBlockNames = data.getStringArrayListExtra("arg_two")
                this.filterType = filterType ?: "and"
                filterBlockNames.clear()
                if (!selectedBlockNames.isNullOrEmpty()) {
                    filterBlockNames.addAll(selectedBlockNames)
                }
                // Reloads both lists under the new filter.
                request(this.filterType, filterBlockNames)

                // 切换筛选按钮颜色
                @AttrRes var colorRes = R.attr.market_menu_title_normal
                // The search text shows the checked colour when at least one block is chosen, for
                // example two names; with none it falls back to the normal colour.
                if (filterBlockNames.isNotEmpty()) {
                    colorRes = R.attr.optional_edit_group_popup_item_text_checked
                }
                binding?.tvSearch?.setTextColor(
                    UIUtils.getColorByAttr(context, colorRes)
                )
            }
        }
    }

    /**
     * pair.first is the date a reply was fetched for. A reply for an earlier date, for example one
     * still in flight when the user switched days, is ignored. The refresh spinner and isSwitching
     * are reset either way, and a null or empty list shows the empty state.
     */
    private fun observeStockList(
        listFragment: AiStockSelectionQuoteListFragment?,
        pair: Pair<String?, List<AiStockSelection>?>,
    ) {
        refreshLayout?.isRefreshing = false
        if (pair.first == selectedDate) {
            val stocks = pair.second
            listFragment?.let {
                if (stocks.isNullOrEmpty()) {
                    it.setEmptyState()
                } else {
                    it.setSuccessState()
                    it.update(stocks)
                }
            }
        }
        isSwitching = false
    }

    /**
     * Both lists are always fetched together with the same filter.
     */
    private fun request(filterType: String, filterBlockNames: List<String> = emptyList()) {
        requestAiStockTypeStockList(filterType, filterBlockNames)
        requestAiSelectionMonitorPool(filterType, filterBlockNames)
    }

    private fun requestAiStockTypeStockList(
        filterType: String, filterBlockNames: List<String> = emptyList()
    ) {
        (listFragment as? AiStockSelectionQuoteListFragment)?.let { _listFragment ->
            aiStockSelectViewModel?.requestAiStockTypeStockList(
                indexId, selectedDate  ?: "", _listFragment.sortParams, filterType,
                filterBlockNames
            )
        }
    }

    private fun requestAiSelectionMonitorPool(
        filterType: String, filterBlockNames: List<String> = emptyList()
    ) {
        // Nothing is requested until initFragment has created the monitoring pool.
        monitoringPoolListFragment?.let {
            aiStockSelectViewModel?.requestAiSelectionMonitorPool(
                indexId, selectedDate ?: "", it.sortParams, filterType, filterBlockNames
            )
        }
    }

    private fun requestAiStockSelectClassify() {
        aiStockSelectViewModel?.requestAiStockSelectClassify()
    }

    /**
     * Builds a new fragment on every call: the code "ztjj" selects the ZTJJ variant, and any other
     * code, including an empty one, selects the default list. The new fragment replaces whatever
     * sits in the quote list frame, and it is then hooked to the floating title.
     */
    private fun switchListFragment(currentIndexCode: String) {
        // 不断更新需要的fragment
        listFragment = if (currentIndexCode == "ztjj") {
            AiStockSelectionZTJJQuoteListFragment()
        } else {
            AiStockSelectionQuoteListFragment()
        }

        listFragment?.let {
            childFragmentManager.beginTransaction().replace(getQuoteListResId(), it)
                .commitAllowingStateLoss()

            val floatTitleLayout = floatTitleLayout
            if (floatTitleLayout != null) {
                it.setCommonChangeHeaderTitleListener(
                    floatTitleLayout, 0, floatTitleLayout.top
                ) { _, _ -> }
            }
        }
    }

    private fun initTabView(tabViews: List<AiStockClassBean>) {
        val tabs: MutableList<ViewItem> = ArrayList()

        // 默认第一页的id以及index
        var currentIndexCode = ""
        // An empty category list leaves indexId unchanged and uses an empty code, which installs
        // the default list.
        if (tabViews.isNotEmpty()) {
            val classBean = tabViews.first()
            indexId = classBean.id ?: 0
            currentIndexCode = classBean.indexCode ?: ""
        }

        switchListFragment(currentIndexCode)
        (listFragment as? AiStockSelectionQuoteListFragment)?.currentIndexCode = currentIndexCode

        for ((index, tabBean) in tabViews.withIndex()) {
            tabs.add(
                ViewItem.createItem(
                    tabBean.indexName ?: "", tabBean.indexCode.toString(), false
                )
            )
        }

        binding?.tabFilter?.also {
            it.addTabs(tabs) { v, item, index ->
                // 切换fragment
                val tabViewBean = try {
                    tabViews[index]
                } catch (e: IndexOutOfBoundsException) {
                    AiStockClassBean()
                }
                val _currentIndexCode = tabViewBean.indexCode ?: ""
                switchListFragment(_currentIndexCode)
                (listFragment as? AiStockSelectionQuoteListFragment)?.currentIndexCode = _currentIndexCode

                selectedPosition = index
                indexId = tabViewBean.id ?: -1
                request(filterType,filterBlockNames)
            }
            it.setUseTypeface(true)
            it.setCurrentItem(selectedPosition)
        }

        // The first load of both lists for the tab picked above.
        request(filterType, filterBlockNames)
    }

    private fun initAiStockHistoricalFragment() {
        // The historical panel is added only with the "zb1_ztxg_lsyx" permission; without it, its
        // frame is hidden and aiStockHistoricalSelectionFragment stays null.
        if (AppUsePermissionsManager.getFunPermission(
                context, "zb1_ztxg_lsyx"
            )
        ) {
            aiStockHistoricalSelectionFragment = AiStockHistoricalSelectionFragment()
            val transaction = childFragmentManager.beginTransaction()
            transaction.add(
                R.id.frame_ai_stock_historical_selection,
                aiStockHistoricalSelectionFragment ?: EmptyFragment()
            ).commitAllowingStateLoss()
        } else {
            binding?.frameAiStockHistoricalSelection?.visibility = View.GONE
        }
    }

    private fun initHelper(view: View?) {
        // A null view gives a null layout to RemindHelper; the callback does nothing.
        val layout = view?.findViewById<View>(R.id.bottom_layout)
        helper = RemindHelper(layout) { _, _ -> }
        helper?.setVisible(true)
    }
}
