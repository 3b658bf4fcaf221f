/*
 * Shows a sortable, periodically refreshed list of core hotspots, with a date picker child
 * fragment and a tab bar that chooses the trading-day type. Fetches from the timer, sorting, list
 * refresh and date switches all go through request(). That method picks a single-date or
 * recent-day query from the view model's day type. Results return through the observed
 * coreHotspots LiveData and are passed to the list child fragment.
 */
package com.cyvivio.app.main.market.corehotspot.fragment

import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.cyvivio.R
import com.cyvivio.app.base.DateState
import com.cyvivio.app.base.EmptyFragment
import com.cyvivio.app.base.Interaction
import com.cyvivio.app.base.TimerFragment
import com.cyvivio.app.entity.ViewItem
import com.cyvivio.app.main.ViewModelFactory
import com.cyvivio.app.main.api.model.SortParams
import com.cyvivio.app.main.market.bigmarketlive.fragment.DhBigMarketLiveFragment
import com.cyvivio.app.main.market.bigmarketlive.viewmodel.BigMarketLiveViewModel
import com.cyvivio.app.main.market.corehotspot.viewmodel.CoreHotspotViewModel
import com.cyvivio.app.main.stats.UserBehaviorFactory
import com.cyvivio.app.main.stats.UserBehaviorType
import com.cyvivio.app.main.stats.UserData
import com.cyvivio.app.widget.quote.SortType
import com.cyvivio.common.DayType
import com.cyvivio.databinding.FragmentAllCoreHotspotBinding
import net.valvarex.toolkit.DateTimeUtils
import net.valvarex.toolkit.listener.OnItemSelectedListener

class AllCoreHotspotFragment : TimerFragment(), Interaction, DateState, OnItemSelectedListener<ViewItem> {

    private val viewModel: CoreHotspotViewModel by activityViewModels { ViewModelFactory() }
    private val dateViewModel: BigMarketLiveViewModel by lazy { ViewModelProvider(requireActivity()).get(BigMarketLiveViewModel::class.java) }

    /**
     * Shared mutable request state: onSort and onListRefresh change it in place, and every later
     * request, timer ones included, reuses it; count asks for up to 1000 rows at once.
     */
    private val sortParams = SortParams(SortType.DhSortUtil.getDhSortType(56), count = 1000)

    private var binding: FragmentAllCoreHotspotBinding? = null

    // 大市日期 Fragment，在交易日类型为[一日]依会显示出来
    private var dateFragment: DhBigMarketLiveFragment? = null

    // 板块列表 Fragment
    private var listFragment: AllCoreHotspotQuoteListFragment? = null

    override fun getPageTitle(): String = getString(R.string.core_hotspot)
    /**
     * The timer passes no date, so one-day requests fall back to the shared date view model.
     */
    override fun getRunnable(): Runnable = Runnable() {
        request()
    }

    /**
     * Delays in milliseconds given to TimerFragment: the first poll comes after 10 seconds, then
     * one every 10 seconds.
     */
    override fun getStartTime(): Long = 10000L
    override fun getIntervalTime() = 10000L

    override fun getLayoutResource(): Int = R.layout.fragment_all_core_hotspot

    override fun initLayout(view: View?) {
        binding = FragmentAllCoreHotspotBinding.bind(view ?: requireView())

        initTabLayout()
        initFragment()
    }

    override fun initData() {

        // Once a tab change sets the intercept flag, results are dropped until a sort clears it.
        // Otherwise the list switches to its empty or success state before being filled.
        viewModel.coreHotspots.observe(this) {
            if (isNeedInterceptPush()) {
                return@observe
            }

            listFragment?.apply {
                if (it.isNullOrEmpty()) setEmptyState() else setSuccessState()
                update(it, false) { _, _, _ ->
                }
                setLoadingEnd()
            }
        }
    }

    override fun onSort(desc: Boolean, sortValue: String, sortType: Int) {
        setNeedInterceptPush(false)
        sortParams.desc = desc
        sortParams.sort_field = sortValue
        request()
    }

    override fun onListRefresh() {
        sortParams.begin = 0
        request()
    }

    override fun onMore(begin: Int) {
    }

    /**
     * In one-day mode an explicit date wins over the shared one, and if neither exists no request
     * is sent; other day types ignore the date.
     */
    private fun request(date: String? = null) {

        if (viewModel.getDayTypeCode() == DayType.ONE_DAY.code) {
            date?.let {
                viewModel.requestCoreHotspot(it, sortParams)
            } ?: run {
                dateViewModel.date.value?.let {
                    viewModel.requestCoreHotspot(it, sortParams)
                }
            }
        } else {
            viewModel.requestCoreHotspotRecentDay(sortParams)
        }
    }

    private fun initFragment() {
        dateFragment = DhBigMarketLiveFragment.create(true, false)
        listFragment = AllCoreHotspotQuoteListFragment().apply {
            // Seeds the list with the currently shared date, or empty when none has been chosen
            // yet.
            val date = dateViewModel.date.value ?: ""
            tradeDay = date
        }

        childFragmentManager.beginTransaction().run {
            add(R.id.frame_big_market_live, dateFragment ?: EmptyFragment())
            add(R.id.frame_all_core_hotspot_list, listFragment ?: EmptyFragment())
        }.commitAllowingStateLoss()
    }

    private fun initTabLayout() {
        binding?.tabLayout?.let { tabLayoutView ->
            tabLayoutView.setUseTypeface(true)
            tabLayoutView.setOnItemSelectedListener(this)
        }
    }

    private fun statisticsBehavior(date: String) {
        // Throws if the fragment is detached, because context is force-unwrapped; the date is
        // reformatted from yyyyMMdd to yyyy/MM/dd before recording.
        UserBehaviorFactory.create(context!!.applicationContext, UserBehaviorType.ALL_CORE_HOTSPOT_BEHAVIOR).statistics(UserData(DateTimeUtils.formatDate(date, "yyyyMMdd", "yyyy/MM/dd")))
    }

    //region 表头日期选择后的交互
    override fun switchData(date: String) {
        // While the page is hidden, the picker is moved to the new date by hand.
        if (!isFragmentShown) {
            // 选择完日期，手动更改日期选择器的日期
            dateFragment?.setSelectedTime(DateTimeUtils.getDate(date, "yyyyMMdd"))
        }

        // 设置交易时间
        listFragment?.tradeDay = date

        // 请求核心热点数据
        request(date)

        // Behaviour is recorded only for dates switched while the page is visible.
        if (isFragmentShown) statisticsBehavior(date)
    }
    //endregion

    override fun onFragmentShown(isInitDone: Boolean) {
        super.onFragmentShown(isInitDone)

        dateViewModel.date.value?.let {
            if (it.isNotEmpty()) statisticsBehavior(it)
        }
    }

    override fun getIsAfterHoursFun(): Boolean {
        return true
    }

    override fun onItemSelected(view: View?, item: ViewItem?, position: Int) {

        // 切换交易日类型期间拦截推送数据
        setNeedInterceptPush(true)

        // A null item counts as one-day; only the one-day name shows the date frame, and any other
        // name hides it.
        val name = item?.name ?: DayType.ONE_DAY.code
        val isOnDay = name == DayType.ONE_DAY.code
        binding?.frameBigMarketLive?.visibility = if (isOnDay) View.VISIBLE else View.GONE

        viewModel.dayTypeCode.postValue(DayType.fromCode(name))
    }
}
