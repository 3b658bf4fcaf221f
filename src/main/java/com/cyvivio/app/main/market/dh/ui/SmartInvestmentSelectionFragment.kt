/*
 * Shows a week-strip calendar above a child quote list of stock selections for the chosen day, and
 * refreshes that list on a timer while the page is shown. Trade dates from BigMarketLiveViewModel
 * set the calendar's range and its selectable days, which are kept in CustomWeekView. Selecting a
 * day posts a yyyy-MM-dd string to that view model's date, and an observer of that date requests
 * the list. AiStockSelectViewModel supplies two results: the rows, which go to the child fragment,
 * and the days that have selections, which are drawn as scheme marks on the calendar. The first
 * onFragmentShown adds the child and wires the calendar, and list results that arrive before the
 * child exists are dropped by the null lookup.
 */
package com.cyvivio.app.main.market.dh.ui

import android.annotation.SuppressLint
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.cyvivio.R
import com.cyvivio.app.base.Interaction
import com.cyvivio.app.base.TimerFragment
import com.cyvivio.app.main.ViewModelFactory
import com.cyvivio.app.main.api.model.SortParams
import com.cyvivio.app.main.market.bigmarketlive.viewmodel.BigMarketLiveViewModel
import com.cyvivio.app.main.market.corehotspot.viewmodel.AiStockSelectViewModel
import com.cyvivio.app.widget.CustomWeekView
import com.cyvivio.app.widget.quote.SortType
import com.cyvivio.databinding.FragmentSmartInvestmentSelectionBinding
import com.haibin.calendarview.CalendarView
import java.util.Calendar
import java.util.Date
import net.valvarex.toolkit.DateTimeUtils
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.log.LogUtils

class SmartInvestmentSelectionFragment : TimerFragment(), Interaction,
    CalendarView.OnCalendarSelectListener,
    CalendarView.OnWeekChangeListener,
    CalendarView.OnCalendarInterceptListener {
    /**
     * The view model is obtained with this fragment as the store owner, so its date and trade-day
     * values belong to this page only.
     */
    private val dateViewModelLazy = lazy {
        ViewModelProvider(this).get<BigMarketLiveViewModel>(BigMarketLiveViewModel::class.java)
    }
    private val dateViewModel: BigMarketLiveViewModel? by dateViewModelLazy
    private val viewModelDelegate = viewModels<AiStockSelectViewModel>(factoryProducer = {
        ViewModelFactory()
    })
    private val viewModel: AiStockSelectViewModel? by viewModelDelegate
    /**
     * The list starts descending on the field mapped from code 21 and is capped at 1000 rows.
     * onSort changes this object in place, so every later request, timer polls included, reuses
     * the latest sort.
     */
    private val sortParams: SortParams = SortParams(
        SortType.DhSortUtil.getCoreHotspotAiStockSelectSortType(21),
        count = 1000,
        desc = true
    )

    // 是否初始化完毕子fragment
    private var isInitChildFragmentDone: Boolean = false
    /**
     * Set once the calendar has jumped to the last trade day, so later trade-date updates reset
     * the range without moving the user's view.
     */
    private var isInitDateDone: Boolean = false
    private var binding: FragmentSmartInvestmentSelectionBinding? = null

    override fun initLayout(view: View?) {
        binding = FragmentSmartInvestmentSelectionBinding.bind(view ?: requireView())
    }

    /**
     * Setup runs only on the first show. Every show with isInitDone true refetches both the trade
     * dates and the list.
     */
    override fun onFragmentShown(isInitDone: Boolean) {
        super.onFragmentShown(isInitDone)
        if (!isInitChildFragmentDone) {
            initFragment()
            initCalendarView()
            isInitChildFragmentDone = true
        }
        if (isInitDone) {
            dateViewModel?.requestTradeDate()
            requestSmartInvestmentSelectionData()
        }
    }

    override fun initData() {
        // Each change of the selected date triggers a request for exactly that date.
        dateViewModel?.date?.observe(this) {
            requestSmartInvestmentSelectionData(date = it)
        }
        // The method reference resolves to the private overload that takes the trade-day list, not
        // to the initData override.
        dateViewModel?.tradeDates?.observe(this, ::initData)
        viewModel?.smartInvestmentSelectionList?.observe(this) {
            getQuoteListFragment()?.let { listFragment ->
                if (it.isNullOrEmpty()) {
                    listFragment.onUpdateEmptyList("")
                } else {
                    listFragment.update(it, false, null)
                    listFragment.setSuccessState()
                }
            }
        }
        viewModel?.wisdomSelectDateMap?.observe(this) {
            binding?.cv?.let { cv ->
                cv.clearSchemeDate()
                cv.addSchemeDate(it)
            }
        }
    }

    /**
     * With no trade days, today is seeded as the only trade day, and only if CustomWeekView holds
     * none yet, so a list loaded earlier is kept. The range then falls back inside
     * getCalendarRange.
     */
    private fun initData(tradeDays: List<String>?) {
        if (tradeDays.isNullOrEmpty()) {
            if (CustomWeekView.isEmpty()) {
                CustomWeekView.updateTradeDays(
                    listOf(DateTimeUtils.getLocalTime("yyyyMMdd"))
                )
            }
        } else {
            CustomWeekView.updateTradeDays(tradeDays)
        }
        updateCalendarView(tradeDays)
    }

    private fun updateCalendarView(tradeDays: List<String>?) {
        val (start, end) = getCalendarRange(tradeDays)
        val startYear = start.get(Calendar.YEAR)
        // java.util.Calendar months are zero-based and the calendar view expects one-based months.
        // For example, MONTH 0 is passed as 1.
        val startMonth = start.get(Calendar.MONTH) + 1
        val startDay = start.get(Calendar.DAY_OF_MONTH)
        val endYear = end.get(Calendar.YEAR)
        val endMonth = end.get(Calendar.MONTH) + 1
        val endDay = end.get(Calendar.DAY_OF_MONTH)
        binding?.cv?.let { cv ->
            cv.setRange(
                startYear, startMonth, startDay,
                endYear, endMonth, endDay
            )
            if (!isInitDateDone) {
                isInitDateDone = true
                cv.scrollToCalendar(endYear, endMonth, endDay)
            }
            // Re-reporting the visible week makes its selection marks and header follow the new
            // range even if the user never swiped.
            cv.currentWeekCalendars?.let {
                onWeekChange(it)
            }
        }
    }

    /**
     * A tick only fetches while the page is shown, and it uses the date view model's current date.
     */
    override fun getRunnable(): Runnable = Runnable {
        if (isFragmentShown) {
            requestSmartInvestmentSelectionData()
        }
    }

    override fun getPageTitle(): String = getString(R.string.dh_home_menu_ztjx)

    override fun onSort(desc: Boolean, sortValue: String, sortType: Int) {
        // The column's sortType is mapped to a request field, the direction is stored, and the
        // list is refetched with both.
        sortParams.sort_field =
            SortType.DhSortUtil.getSmartInvestmentSelectionSortType(sortType)
        sortParams.desc = desc
        requestSmartInvestmentSelectionData()
    }

    override fun onMore(begin: Int) {
    }

    override fun onListRefresh() {
        requestSmartInvestmentSelectionData()
    }

    private fun getQuoteListFragment() = childFragmentManager.findFragmentByTag(
        CHILD_FRAGMENT_ID_SMART_SELECT_QUOTE_LIST
    ) as? SmartInvestmentSelectionQuoteListFragment

    /**
     * 请求智能选股数据
     */
    private fun requestSmartInvestmentSelectionData(date: String? = null) {
        // The date is taken from the argument first, then from the date view model's current
        // value, then from an empty string if neither exists.
        viewModel?.requestSmartInvestmentSelection(
            date ?: dateViewModel?.date?.value ?: "",
            sortParams
        )
    }

    private fun initFragment() {
        // The tag is what getQuoteListFragment looks up. commitAllowingStateLoss lets the add go
        // through even after the state has been saved.
        childFragmentManager.beginTransaction()
            .add(
                R.id.frame_quote_list,
                SmartInvestmentSelectionQuoteListFragment(),
                CHILD_FRAGMENT_ID_SMART_SELECT_QUOTE_LIST
            ).commitAllowingStateLoss()
    }

    @SuppressLint("SetTextI18n")
    private fun setDisplayDate(calendar: com.haibin.calendarview.Calendar) {
        // The header shows only the year and month of the given day.
        binding?.tvDate?.text =
            DateTimeUtils.getTime(calendar.timeInMillis, "yyyy年MM月")
    }

    private fun initCalendarView() {
        // Colors come from the current theme's attributes, and the default text color fills
        // several roles. The selected-date button scrolls back to the current selection, passing
        // true for the library's smooth-scroll flag.
        binding?.let { binding ->
            val calendarNoRangeTextColor = UIUtils.getColorByAttr(
                context,
                R.attr.calendar_no_range_text_color
            )
            val calendarDefaultTextColor = UIUtils.getColorByAttr(
                context,
                R.attr.calendar_default_text_color
            )
            val calendarSelectedTextColor = UIUtils.getColorByAttr(
                context,
                R.attr.calendar_selected_text_color
            )
            val calendarSelectedMarkColor = UIUtils.getColorByAttr(
                context,
                R.attr.calendar_selected_mark_color
            )
            val calendarSelectedBackground = UIUtils.getColorByAttr(
                context,
                R.attr.calendar_selected_background
            )
            val calendarDefaultBackground = UIUtils.getColorByAttr(
                context,
                R.attr.calendar_default_background
            )

            binding.cv.setSelectedColor(
                calendarDefaultTextColor,
                calendarSelectedTextColor,
                calendarDefaultTextColor
            )
            binding.cv.setTextColor(
                calendarSelectedMarkColor,
                calendarDefaultTextColor,
                calendarNoRangeTextColor,
                calendarDefaultTextColor,
                calendarDefaultBackground
            )
            binding.cv.setThemeColor(
                calendarSelectedBackground,
                calendarSelectedMarkColor
            )
            binding.cv.setOnCalendarSelectListener(this)
            binding.cv.setOnWeekChangeListener(this)
            binding.cv.setOnCalendarInterceptListener(this)
            binding.tvToSelectedDate.setOnClickListener {
                binding.cv.selectedCalendar?.let {
                    binding.cv.scrollToCalendar(it.year, it.month, it.day, true)
                }
            }
        }
        // This is the first trade-date request. Its result reaches initData(tradeDays), which sets
        // the range.
        dateViewModel?.requestTradeDate()
    }

    /**
     * The first entry is taken as the start and the last as the end, so the list must run oldest
     * first. A null parse falls back to the epoch for the start and to now for the end. No trade
     * days gives a range from the epoch to now.
     */
    private fun getCalendarRange(tradeDays: List<String>?): Pair<Calendar, Calendar> {
        return if (!tradeDays.isNullOrEmpty()) {
            val start = Calendar.getInstance().apply {
                time =
                    DateTimeUtils.formatSimpleFullDateTrade.parse(tradeDays.first()) ?: Date(0)
            }
            val end = Calendar.getInstance().apply {
                time = DateTimeUtils.formatSimpleFullDateTrade.parse(tradeDays.last())
                    ?: Date(System.currentTimeMillis())
            }
            Pair(start, end)
        } else {
            val start = Calendar.getInstance().apply { timeInMillis = 0 }
            val end = Calendar.getInstance().apply { timeInMillis = DateTimeUtils.getCurrentTime() }
            Pair(start, end)
        }
    }

    override fun onCalendarSelect(calendar: com.haibin.calendarview.Calendar?, isClick: Boolean) {
        calendar ?: return
        LogUtils.DEBUG.e(
            "onCalendarSelect",
            "选中日期${DateTimeUtils.getTime(calendar.timeInMillis)}"
        )
        // postValue delivers the date later on the main thread, where the date observer requests
        // that day's list.
        dateViewModel?.date?.postValue(
            DateTimeUtils.getTime(
                calendar.timeInMillis,
                "yyyy-MM-dd"
            )
        )
        setDisplayDate(calendar)
        // The selected day is now on screen, so the jump-back button is hidden.
        binding?.tvToSelectedDate?.visibility = View.GONE
        // Selections that do not come from a click, such as one made by scrolling, rerun the week
        // handling for the week now shown.
        if (!isClick) {
            onWeekChange(binding?.cv?.currentWeekCalendars)
        }
    }

    override fun onWeekChange(weekCalendars: List<com.haibin.calendarview.Calendar>?) {
        // Marks are requested before the empty check, so even a null or empty week is passed on.
        viewModel?.requestWisdomSelectDates(weekCalendars)

        if (weekCalendars.isNullOrEmpty()) return
        binding?.let { binding ->
            setDisplayDate(weekCalendars.last())
            val selectedCalendar = binding.cv.selectedCalendar
            binding.tvToSelectedDate.visibility =
                if (weekCalendars.any { selectedCalendar == it }) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
        }
    }

    override fun onCalendarOutOfRange(calendar: com.haibin.calendarview.Calendar?) {
    }

    override fun onCalendarIntercept(calendar: com.haibin.calendarview.Calendar?): Boolean {
        // Returning true blocks the selection, so null calendars and days that are not in
        // CustomWeekView's trade days cannot be picked.
        return calendar?.let {
            !CustomWeekView.isTradeDay(it)
        } ?: true
    }

    override fun onCalendarInterceptClick(calendar: com.haibin.calendarview.Calendar?, isClick: Boolean) {
    }

    companion object {
        const val CHILD_FRAGMENT_ID_SMART_SELECT_QUOTE_LIST = "SmartInvestmentSelectionQuoteListFragment"
    }

    /**
     * 5000 is the interval that TimerFragment uses to schedule getRunnable.
     */
    override fun getIntervalTime(): Long = 5000L

    override fun getLayoutResource(): Int = R.layout.fragment_smart_investment_selection
}
