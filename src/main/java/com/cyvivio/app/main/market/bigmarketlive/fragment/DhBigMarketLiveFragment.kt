/*
 * Shows one stock-index card with its latest price, change and daily market breadth counts for a
 * chosen trade date, plus an optional bar for moving between trade dates. The argument bundle
 * decides whether the date bar and the index card appear. When the card is shown, initLayout fills
 * a fixed list of four indexes that currentIndex points into, and local broadcasts can change that
 * index or the selected date. A view model scoped to the activity carries the symbol, chart
 * counts, date and trade-date list. Trade dates build a TradeDatePicker, a picked day is written
 * back as the view model's date, and that date drives the live-data request, which the timer
 * runnable repeats.
 */
package com.cyvivio.app.main.market.bigmarketlive.fragment

import android.content.Intent
import android.os.Bundle
import android.util.Pair
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.cyvivio.R
import com.cyvivio.app.base.TimerFragment
import com.cyvivio.app.entity.BaseStock
import com.cyvivio.app.main.api.entity.ShMarketLiveChart
import com.cyvivio.app.main.market.bigmarketlive.activity.DhBigMarketLiveActivity
import com.cyvivio.app.main.market.bigmarketlive.viewmodel.BigMarketLiveViewModel
import com.cyvivio.app.main.market.feature.widget.TradeDatePicker
import com.cyvivio.app.main.market.quotation.SimpleStock
import com.cyvivio.app.main.market.quotation.StockType
import com.cyvivio.app.main.market.quotation.WebSocketContract
import com.cyvivio.app.main.market.quotation.entity.Symbol
import com.cyvivio.app.main.market.util.PushHelper
import com.cyvivio.databinding.ItemLargeMarketLiveBinding
import com.cyvivio.util.getStringValue
import java.util.Calendar
import java.util.Date
import net.valvarex.toolkit.BroadcastRegister
import net.valvarex.toolkit.DateTimeUtils
import net.valvarex.toolkit.DelayInterval
import net.valvarex.toolkit.QuoteUtils
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.listener.AvoidDoubleClickListener
import net.valvarex.toolkit.log.LogUtils

/**
 * Open so that subclasses can override requestTradeDays and getDefaultSelectedDate; the two-flag
 * create defaults to the BigMarketLiveZeroUpdateFragment subclass.
 */
open class DhBigMarketLiveFragment : TimerFragment() {

    companion object {
        /**
         * Broadcast action whose ARG int extra selects the index shown in the card.
         */
        const val TAB_CHANGE = "TAB_CHANGE"
        /**
         * Broadcast action with an optional "date" extra in cPattern form; without it the trade
         * days are fetched again.
         */
        const val BROADCAST_MOVE_BIT_SHOT_STOCK_PAGE = "action.BROADCAST_MOVE_BIT_SHOT_STOCK_PAGE"
        const val ARG = "arg"
        const val ARG_ONE = "arg_one"

        fun create(showDate: Boolean, isShowBigLive: Boolean): DhBigMarketLiveFragment {
            return create(showDate, isShowBigLive, BigMarketLiveZeroUpdateFragment::class.java)
        }

        fun create(showDate: Boolean, isShowBigLive: Boolean, clazz: Class<out DhBigMarketLiveFragment>): DhBigMarketLiveFragment {
            val bundle = Bundle()
            bundle.putBoolean(DhBigMarketLiveFragment.ARG, showDate)
            bundle.putBoolean(DhBigMarketLiveFragment.ARG_ONE, isShowBigLive)
            return create(bundle, clazz)
        }

        /**
         * Uses reflection, so clazz needs a public no-argument constructor.
         */
        fun create(bundle: Bundle, clazz: Class<out DhBigMarketLiveFragment>): DhBigMarketLiveFragment {
            val big = clazz.newInstance()
            big.arguments = bundle
            return big
        }
    }

    /**
     * Keys that are missing read as true, and a null bundle leaves both flags at their initial
     * true.
     */
    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        bundle?.let {
            showDate = it.getBoolean(ARG, true)
            isShowBigLive = it.getBoolean(ARG_ONE, true)
        }
    }

    /**
     * Null until initLayout binds it; every view access goes through safe calls.
     */
    private var binding: ItemLargeMarketLiveBinding? = null

    private var mPushHelper: PushHelper? = null
    private var mRegister: BroadcastRegister? = null

    /**
     * Position in marketList, so it must stay within 0..3; the same numbers choose the card label
     * in handleSymbolData.
     */
    private var currentIndex = 0
    /**
     * Baseline for getChangePct, taken from the last non-null symbol the view model emits; it is
     * 0.0 before that.
     */
    private var lastClose: Double = 0.0

    /**
     * toPattern is used for the visible label and the view model date, fromPattern for the
     * trade-date strings, and cPattern for strings from the picker and broadcasts.
     */
    private val toPattern = "yyyy/MM/dd"
    private val fromPattern = "yyyyMMdd"
    private val cPattern = "yyyy-MM-dd"

    /**
     * On each timer tick it requests today's trade date and, only while the card is visible,
     * reloads the live data for the current view model date.
     */
    override fun getRunnable(): Runnable {
        return Runnable {
            viewModel?.requestTradeDateToday()
            if (binding?.clMarketLive?.visibility == View.VISIBLE) {
                viewModel?.date?.value?.let { time: String ->
                    viewModel?.requestLiveBean(time, true)
                }
            }
        }
    }

    /**
     * Midnight of today from getZeroTime plus eight hours (28,800,000 ms); updateDate replaces it
     * with the same offset.
     */
    private var dayTime: Long = DateTimeUtils.getZeroTime(Date()) + 8 * 3600 * 1000L
    private var mTradePicker: TradeDatePicker? = null
    private var showDate = true
    /**
     * One DelayInterval of 1000 ms gates both the previous-day and next-day buttons together.
     */
    private val clickInterval = DelayInterval(1000L)

    private var isShowBigLive = true

    override fun getLayoutResource(): Int {
        return R.layout.item_large_market_live
    }

    /**
     * Falls back to requireView when no view is passed; marketList is only filled when
     * isShowBigLive is true, and initData indexes it only under that same flag.
     */
    override fun initLayout(view: View?) {
        val v = view ?: requireView()
        binding = ItemLargeMarketLiveBinding.bind(v)
        binding?.clDataSelect?.visibility = if (showDate) View.VISIBLE else View.GONE
        binding?.clMarketLive?.visibility = if (!isShowBigLive) View.GONE else View.VISIBLE
        initListener()
        if (isShowBigLive) {
            // This insertion order fixes index 0 to 3 for TAB_CHANGE, the label mapping and
            // DhBigMarketLiveActivity.start.
            marketList.add(StockType.HS_SHSZI)
            marketList.add(StockType.HS_SZSZI)
            marketList.add(StockType.HS_KCB50)
            marketList.add(StockType.HS_SZGEM)
            // Registered only for the card; onDestroyView unregisters it.
            mRegister = BroadcastRegister.registerLocal(context, { _, intent -> onReceive(intent) }, TAB_CHANGE, BROADCAST_MOVE_BIT_SHOT_STOCK_PAGE)

            binding?.viewFlipper?.startFlipping()
            mPushHelper = PushHelper(this, tag, 1)
            mPushHelper?.onCreate()
        }
    }

    /**
     * Scoped to the activity, so other fragments of that activity share this state; being lazy,
     * the first access must come after the fragment is attached.
     */
    protected val viewModel: BigMarketLiveViewModel by lazy {
        ViewModelProvider(requireActivity()).get(BigMarketLiveViewModel::class.java)
    }
    private val marketList = mutableListOf<SimpleStock>()

    override fun initData() {
        if (isShowBigLive) {
            // A non-null symbol updates lastClose and re-registers the push for the current index;
            // a null one still reaches handleSymbolData, which shows placeholders.
            viewModel?.symbol?.observe(this, Observer {
                it?.let {
                    lastClose = it.lastClose
                    initPush()
                }
                handleSymbolData(it)
            })

            // The counts are written inside post, and a null chart resets all five to the "none"
            // string.
            viewModel?.marketLiveChart?.observe(this, Observer {
                post {
                    liveChart = it
                    if (it != null) {
                        binding?.tvUpCount?.text = it.rise_count.getStringValue()
                        binding?.tvDownCount?.text = it.fall_count.getStringValue()
                        binding?.tvUpLimitCount?.text = it.lim_up_count.getStringValue()
                        binding?.tvDownLimitCount?.text = it.lim_down_count.getStringValue()
                        binding?.tvExplodeCount?.text = it.lim_up_broken_c.getStringValue()
                    } else {
                        binding?.tvUpCount?.text = getString(R.string.none)
                        binding?.tvDownCount?.text = getString(R.string.none)
                        binding?.tvUpLimitCount?.text = getString(R.string.none)
                        binding?.tvDownLimitCount?.text = getString(R.string.none)
                        binding?.tvExplodeCount?.text = getString(R.string.none)
                    }
                }
            })

            // First quote request; it uses index 0 unless a TAB_CHANGE arrived earlier.
            viewModel?.requestStoke(marketList[currentIndex])
        }

        // Every date change, including those made by updateDate, reloads the live data, but only
        // while the card is visible.
        viewModel?.date?.observe(this, Observer {
            if (binding?.clMarketLive?.visibility == View.VISIBLE) {
                viewModel?.requestLiveBean(it, true)
            }
        })
        // Each emission builds a new picker and replaces the old one.
        viewModel?.tradeDates?.observe(this, Observer {
            initTradePicker(it)
        })
        requestTradeDays()

    }

    private var liveChart: ShMarketLiveChart? = null
    /**
     * pushParameter is built fresh on each read, so the subscription follows the current
     * currentIndex.
     */
    private fun initPush() {
        mPushHelper?.clearAndRegister(pushParameter)
    }

    /**
     * The label comes from currentIndex and not from the symbol. A NaN price leaves the texts
     * unchanged. Example: price 3050 and lastClose 3000 give roc ≈ 0.0167, shown with two decimals
     * in the up colour; a NaN roc also uses the up colour.
     */
    private fun handleSymbolData(it: Symbol?) {
        post {
            binding?.tvMarket?.text = when (currentIndex) {
                0 -> getString(R.string.big_market_sh)
                1 -> getString(R.string.big_marker_sz)
                2 -> getString(R.string.big_marker_kj)
                3 -> getString(R.string.big_marker_cy)
                else -> getString(R.string.big_market_sh)
            }
            if (it == null) {
                binding?.tvMarketRange?.text = getString(R.string.none)
                binding?.tvMarketIndex?.text = getString(R.string.none)
            } else if (!it.price.isNaN()) {
                val roc = getChangePct(it)
                if (roc.isNaN() || roc >= 0) {
                    binding?.tvMarketRange?.setTextColor(UIUtils.getColorByAttr(context, R.attr.up_color))
                    binding?.tvMarketIndex?.setTextColor(UIUtils.getColorByAttr(context, R.attr.up_color))
                } else {
                    binding?.tvMarketRange?.setTextColor(UIUtils.getColorByAttr(context, R.attr.down_color))
                    binding?.tvMarketIndex?.setTextColor(UIUtils.getColorByAttr(context, R.attr.down_color))
                }
                binding?.tvMarketIndex?.text = QuoteUtils.getPrice(it.price, 2)
                binding?.tvMarketRange?.text = QuoteUtils.getPercentWithSign(roc.toDouble(), 2)
            }
        }
    }

    /**
     * A single index with request code 1; each pushed symbol is passed to handleSymbolData.
     */
    private val pushParameter: WebSocketContract.PushParameter
        get() {
            val indexList: MutableList<BaseStock> = ArrayList()
            indexList.add(BaseStock(marketList[currentIndex]))
            return WebSocketContract.PushParameter(indexList, 1, object : WebSocketContract.SimplePushAdapter() {
                override fun onQuoteListPush(list: List<Symbol>, requestCode: Int) {
                    if (!indexList.isEmpty()) {
                        for (it in list) {
                            handleSymbolData(it)
                        }
                    }
                }
            }
            )
        }

    /**
     * Returns a ratio, not a percent: lastClose 3000 and price 2970 give -0.01. It returns NaN
     * when either value is NaN and 0.0 when either is zero, which avoids dividing by zero.
     */
    fun getChangePct(symbol: Symbol): Double {
        if (symbol.price.isNaN() || lastClose.isNaN()) {
            return Double.NaN
        }
        return (if (0.0 == lastClose || 0.0 == symbol.price) 0.0 else (symbol.price - lastClose) / lastClose)
    }

    /**
     * mTradePicker stays null until trade dates arrive, so the date buttons do nothing before
     * then.
     */
    private fun initListener() {
        binding?.let {
            it.clMarketLive.setOnClickListener(object : AvoidDoubleClickListener() {
                override fun onAvoidDoubleClick(view: View) {
                    // Passes the view model date, which is in toPattern form.
                    DhBigMarketLiveActivity.start(context, currentIndex, viewModel?.date?.value)
                }
            })
            it.tvSelectDay.setOnClickListener {
                // The current label is given with toPattern so the picker can parse it.
                mTradePicker?.show(binding?.tvSelectDay?.text?.toString() ?: "", toPattern, cPattern)
            }
            it.tvPreDay.setOnClickListener {
                if (clickInterval.beyond())
                    mTradePicker?.pre()
            }
            it.tvNextDay.setOnClickListener {
                if (clickInterval.beyond())
                    mTradePicker?.next()
            }
        }
    }

    /**
     * Set by the date broadcast so that the next onFragmentShown skips one trade-day request and
     * keeps that selection, then resets.
     */
    private var isSetDate = false
    /**
     * A null or empty list falls back to today's local date in fromPattern, so the picker always
     * gets at least one entry.
     */
    private fun initTradePicker(list: List<String>?) {
        val dates = mutableListOf<String>()
        if (list.isNullOrEmpty()) {
            val localTime = DateTimeUtils.getLocalTime(fromPattern)
            dates.add(localTime)
        } else {
            dates.addAll(list)
        }
        mTradePicker = TradeDatePicker(mActivity, object : TradeDatePicker.Callback {

            override fun onTimeSelected(timestamp: Long) {
                // updateDate parses this string with cPattern, so it must be in that form.
                val str = DateTimeUtils.long2Str(timestamp, false)
                updateDate(str)
            }

            override fun onState(state: Pair<Boolean, Boolean>) {
                post {
                    binding?.tvPreDay?.isEnabled = state.first
                    binding?.tvNextDay?.isEnabled = state.second
                }
            }
        }, dates, fromPattern)
        mTradePicker?.setCancelable(true)
        mTradePicker?.setScrollLoop(false)
        mTradePicker?.setCanShowAnim(false)
        // Opens on the subclass's default date, which is the last trade day in this class.
        mTradePicker?.setSelectedTime(getDefaultSelectedDate(dates), fromPattern, cPattern, false)
    }

    /**
     * Updates dayTime, the label and the view model date in toPattern form, and that date change
     * starts the live-data request.
     */
    private fun updateDate(it: String) {
        post {
            dayTime = dateStrToTimestamp(it)
            val time = DateTimeUtils.getTime(dayTime, toPattern)
            binding?.tvSelectDay?.text = time
            viewModel?.setDate(time)
        }
    }

    /**
     * Resumes pushes and refreshes trade days each time the fragment is shown, unless a broadcast
     * has just set the date.
     */
    override fun onFragmentShown(isInitDone: Boolean) {
        super.onFragmentShown(isInitDone)
        if (isInitDone) {
            mPushHelper?.onFragmentShown()
            if (!isSetDate)
                requestTradeDays()
            else isSetDate = false
        }
    }

    override fun onFragmentHidden(isInitDone: Boolean) {
        super.onFragmentHidden(isInitDone)
        if (isInitDone) {
            mPushHelper?.onFragmentHidden()
        }
    }

    /**
     * Releases the push helper and the local receiver registered in initLayout.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mPushHelper?.onDestroyView()
        mRegister?.unregisterLocal()
    }

    private fun onReceive(intent: Intent) {
        when (intent.action) {
            DhBigMarketLiveFragment.TAB_CHANGE -> {
                // A missing extra selects index 0; any value outside the list bounds fails in
                // marketList.
                currentIndex = intent.getIntExtra(DhBigMarketLiveFragment.ARG, 0)
                viewModel?.requestStoke(marketList[currentIndex])
            }
            DhBigMarketLiveFragment.BROADCAST_MOVE_BIT_SHOT_STOCK_PAGE -> {
                // A null date refetches trade days, and the picker is then rebuilt with its
                // default; otherwise the picker selects the parsed date.
                val date = intent.getStringExtra("date")
                if (date == null) {
                    requestTradeDays()
                } else {
                    val calendar = Calendar.getInstance()
                    calendar.timeInMillis = DateTimeUtils.getDate(date, cPattern)
                    mTradePicker?.setSelectedTime(calendar)
                    LogUtils.DEBUG.d(javaClass.simpleName, "goToMasterSelect: $date")
                }
                isSetDate = true
            }
        }
    }

    /**
     * Parses a cPattern string and adds the same eight-hour offset used for dayTime.
     */
    private fun dateStrToTimestamp(date: String): Long {
        return DateTimeUtils.getDate(date, cPattern) + 8 * 3600 * 1000L
    }

    /**
     * override
     * 请求交易日列表
     */
    protected open fun requestTradeDays() {
        viewModel?.requestTradeDate()
    }

    /**
     * override
     * 设置默认选中的日期
     */
    protected open fun getDefaultSelectedDate(tradeDays: MutableList<String>): String {
        // Would throw on an empty list, but initTradePicker always passes at least one date.
        return tradeDays.last()
    }

    /**
     * Moves the picker and the label only; dayTime and the view model date stay unchanged, so no
     * live-data request follows.
     */
    fun setSelectedTime(dateTimestamp: Long) {
        mTradePicker?.setSelectedTimeByStr(dateTimestamp, false)
        val time = DateTimeUtils.getTime(dateTimestamp, toPattern)
        post {
            binding?.tvSelectDay?.text = time
        }
    }
}
