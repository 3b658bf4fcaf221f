/*
 * Shows the four index constants from StockType as tabs in a dimmed popup anchored to the top of
 * the screen, each tab backed by a chart fragment created on first selection, alongside limit-up,
 * limit-down and turnover-increment figures. initData fills marketList, starts a PushHelper,
 * observes the view model's two LiveData streams and then fires the first requests. A one-off
 * quote request fills lastClose in marketList order and only then registers a push subscription,
 * so every quote reaching handleSymbolData can read its tab's previous close. Tab titles are
 * rewritten with each quote's percent change. The timer runnable repeats the live-bean and
 * increment requests.
 */
package com.cyvivio.app.main.market.bigmarketlive.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import androidx.annotation.IdRes
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import com.cyvivio.R
import com.cyvivio.app.base.BaseFragmentActivity
import com.cyvivio.app.base.TimerActivity
import com.cyvivio.app.entity.BaseStock
import com.cyvivio.app.main.market.bigmarketlive.viewmodel.BigMarketLiveViewModel
import com.cyvivio.app.main.market.chart.fragment.DhChartFragment
import com.cyvivio.app.main.market.dh.util.setMaxHeight
import com.cyvivio.app.main.market.entity.SymbolIncrement
import com.cyvivio.app.main.market.quotation.QuotationPresenter
import com.cyvivio.app.main.market.quotation.SimpleStock
import com.cyvivio.app.main.market.quotation.StockType
import com.cyvivio.app.main.market.quotation.WebSocketContract
import com.cyvivio.app.main.market.quotation.entity.Symbol
import com.cyvivio.app.main.market.util.PushHelper
import com.cyvivio.common.AppUtil
import com.cyvivio.common.BUtils
import com.cyvivio.common.ThemeUtil
import com.cyvivio.databinding.PopupBigMarketBinding
import com.cyvivio.util.AppUsePermissionsManager
import com.cyvivio.util.getStringValue
import com.fx.plusplus.TechIndexLibHelper
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.valvarex.toolkit.QuoteUtils
import net.valvarex.toolkit.ThreadUtils
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.listener.IUpdatable

class DhBigMarketLiveActivity : TimerActivity() {

    /**
     * Nullable because onDestroy clears it, so late callbacks that use binding?. do nothing after
     * the view is gone.
     */
    var binding: PopupBigMarketBinding? = null
    /**
     * Selected index tab, 0 to 3, used to index stockList, the tab layout and the chart frames.
     */
    private var currentIndex: Int = 0
    /**
     * True for the time-share chart, false for the K-line chart; new fragments get it as "isFS"
     * and reused ones through updateTrendTabFlag.
     */
    private var isFs = true
    /**
     * Passed to requestLiveBean only when not blank; an empty date skips the live-bean request
     * entirely.
     */
    private var date: String? = ""

    /**
     * Its order fixes tab order and the positions of lastClose, and handleSymbolData matches
     * incoming codes against it by index.
     */
    val marketList = mutableListOf<SimpleStock>()
    /**
     * A null value means no fragment exists yet for that index, so initStock creates one.
     */
    private val chartFragmentMap: MutableMap<SimpleStock, DhChartFragment?> = mutableMapOf()
    private var mPushHelper: PushHelper? = null

    /**
     * Same four indices in the same order as marketList; fragment lookup and frame ids go by
     * position in this list.
     */
    private val stockList = arrayListOf(
        StockType.HS_SHSZI, StockType.HS_SZSZI, StockType.HS_KCB50,
        StockType.HS_SZGEM
    )

    /**
     * Previous closes stored in the order the quote response returned them, read by position in
     * handleSymbolData.
     */
    val lastClose = mutableListOf<Double>()

    /**
     * Scoped to mActivity, so the model lives as long as that store owner rather than being
     * created per call.
     */
    private val viewModel: BigMarketLiveViewModel by lazy {
        ViewModelProvider(mActivity as ViewModelStoreOwner).get(BigMarketLiveViewModel::class.java)
    }

    override fun getLayoutResource(): Int = R.layout.popup_big_market

    /**
     * Task handed to the TimerActivity base; each run repeats the live-bean request when a date is
     * set and refreshes the turnover increment.
     */
    override fun getRunnable(): Runnable {
        return Runnable {
            if (!date.isNullOrBlank()) {
                viewModel.requestLiveBean(date!!,true)
            }
            requestIncrement()
        }
    }

    override fun usingBlackFontOnStatus(): Boolean {
        return true
    }

    override fun usingWhiteFontOnStatus(): Boolean {
        return false
    }

    /**
     * Lays the window out full-screen behind a translucent backdrop and gives the status bar a
     * white colour with light-status-bar flags.
     */
    override fun initStatusBar() {
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.decorView.setBackgroundColor(Color.parseColor("#80000000"))
        window.statusBarColor =getColor(R.color.white)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    override fun beforeContentView() {
        ThemeUtil.setBigMarketTheme(this)
    }

    /**
     * Ignores layoutResID and inflates the view binding instead, so every view is reached through
     * binding.
     */
    override fun setContentView(layoutResID: Int) {
            binding = PopupBigMarketBinding.inflate(layoutInflater)
            setContentView(binding?.root)
    }

    /**
     * Keys "arg" and "arg_two" match the extras written by start; a missing index defaults to 0
     * and a missing date to an empty string.
     */
    override fun readBundle(arguments: Bundle?) {
        super.readBundle(arguments)
        arguments?.let {
            currentIndex = it.getInt("arg", 0)
            date = it.getString("arg_two", "")

        }
    }

    override fun initView() {
        // Loads the technical-index library first if it is not yet loaded.
        if (!TechIndexLibHelper.isLoadOk()) {
            ThreadUtils.requestSync { TechIndexLibHelper.load() }
        }
        /**
         * 设置activity在顶部
         */
        window.let {
            // Sizes the window to its content, dims what lies behind it by half and pins it to the
            // top so it reads as a drop-down panel.
            val params: WindowManager.LayoutParams = it.attributes
            //保证窗口的尺寸
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            params.dimAmount = 0.5f //管理背景亮度（即透明度）
            it.attributes = params
            it.setGravity(Gravity.TOP)//将对话框放在顶部。
            it.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)//设为暗背景
            it.setBackgroundDrawableResource(R.drawable.bg_big_market)
        }
        // 点击外部关闭
        window.decorView.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                // Any ACTION_UP reaching the decor view closes the popup, which is how a tap
                // outside the panel dismisses it.
                v.performClick()
                finish()
                true
            } else {
                false
            }
        }

       val array= getArrays(R.array.tab_big_market_live)
        binding?.apply {
            array.forEach {
                tabBigMarket.addTab(tabBigMarket.newTab().setText(it))
            }
            // The listener is attached before selectTab so that selecting a non-zero saved index
            // fires onTabSelected and loads that chart.
            setListener()
            tabBigMarket.selectTab(tabBigMarket.getTabAt(currentIndex))
            itemUpDownLayout.clUpDownContrast.visibility = View.VISIBLE
            itemUpDownLayout.clRiseInRankLastNight.visibility = View.GONE
            // Posted so the height is measured after layout; content taller than the screen is
            // capped at screen height and scrolls instead.
            scContent.post {
                val height = UIUtils.getScreenRect(this@DhBigMarketLiveActivity).height()
                if(scContent.height > height){
                    scContent.setMaxHeight(height)
                }
            }
            // Setting even a null click listener makes rootLayout clickable, so taps inside the
            // panel are consumed and do not reach the decor view's close handler.
            rootLayout.setOnClickListener(null)
        }
    }

    override fun initData() {
        // Rebuilt from scratch so repeated calls do not duplicate entries; every index starts with
        // a null fragment slot.
        marketList.clear()
        val list = arrayListOf(StockType.HS_SHSZI, StockType.HS_SZSZI, StockType.HS_KCB50, StockType.HS_SZGEM)
        list.forEach {
            marketList += it
            chartFragmentMap[it] = null
        }
        mPushHelper = PushHelper(this,
            toString(),
            0)
        mPushHelper?.onCreate()
        viewModel.apply {
            // A null chart leaves the previous counts on screen; a missing previous limit-up rate
            // becomes NaN for the percent formatter.
            marketLiveChart.observe(this@DhBigMarketLiveActivity) {
                runOnUiThread {
                    it?.let { chart ->
                        binding?.apply {
                            itemUpDownLayout.tvUp.text = chart.lim_up_count.getStringValue()
                            itemUpDownLayout.tvDown.text = chart.lim_down_count.getStringValue()
                            itemUpDownLayout.tvUpCount.text = chart.rise_count.getStringValue()
                            itemUpDownLayout.tvDownCount.text = chart.fall_count.getStringValue()
                            itemUpDownLayout.tvUpLimitLastNightCount.text = QuoteUtils.getPercentWithSign(
                                chart.prev_lim_up_pp_rate ?: Double.NaN, 2)

                            tvBoard1Count.text = chart.lim_up_1_c.getStringValue()
                            tvBoard2Count.text = chart.lim_up_2_c.getStringValue()
                            tvBoard3Count.text = chart.lim_up_3_c.getStringValue()
                            tvBoard4Count.text = chart.lim_up_4_c.getStringValue()
                            tvBoardHighCount.text = chart.lim_up_top_c.getStringValue()
                            tvBoardExplodeCount.text = chart.lim_up_broken_c.getStringValue()
                        }
                    }
                }
            }
            // Formats on Dispatchers.Default and only switches to Main to set the text.
            increment.observe(this@DhBigMarketLiveActivity){
                lifecycleScope.launch(Dispatchers.Default){
                    it?.apply {
                        val units = resources.getStringArray(R.array.number_unit)
                        val amount = QuoteUtils.getAmount(nowAmount ?: Double.NaN, 2, false, units)
                        val spannedString = getSpannedStringByIncrement(it, units)
                        // A null or non-negative incAmount is labelled as an increase; only a
                        // negative amount is labelled as shrinkage.
                        val increment = if ((incAmount ?: 0.0) >= 0) {
                            getString(R.string.market_increment)
                        } else {
                            getString(R.string.market_shrinkage)
                        }
                        withContext(Dispatchers.Main){
                            binding?.apply {
                                tvMarketCapacityCount.text = amount
                                tvMarketIncrementValue.text = spannedString
                                tvMarketIncrement.text = increment
                            }
                        }
                    }?: withContext(Dispatchers.Main) {
                        binding?.apply {
                            tvMarketCapacityCount.text = getString(R.string.none)
                            tvMarketIncrementValue.text = getString(R.string.none)
                        }
                    }
                }
            }
        }
        // Previous closes are fetched first; the push subscription starts only after they arrive.
        requestStoke()
        requestData()
        requestIncrement()
        if (!date.isNullOrBlank()) {
            viewModel.requestLiveBean(date!!,true)
        }
    }

    //获取最新收盘价信息
    private fun requestStoke() {
        // Fetches quotes for all markets in marketList to get each previous close, then hands each
        // quote to handleSymbolData.
        ThreadUtils.requestSync {
            QuotationPresenter().requestSymbolQuotation(marketList, object : IUpdatable<Symbol> {
                override fun onUpdateDataList(list: MutableList<Symbol>?, retCode: Int, retMsg: String?) {
                    // A response with fewer symbols than marketList is ignored, which keeps
                    // lastClose either empty or fully populated.
                    if ((list?.size ?: 0) >= marketList.size) {
                        lastClose.clear()
                        list?.apply {
                            list.forEach { obj: Any? ->
                                val data = obj as Symbol?
                                lastClose.add(data?.lastClose ?: 0.0)
                                handleSymbolData(data)
                            }
                            initPush()
                        }
                    }
                }

                // Both failure paths pass null, which handleSymbolData skips, so tab titles keep
                // their plain text.
                override fun onUpdateEmptyList(retMsg: String?) {
                    handleSymbolData(null)
                }

                override fun onUpdateError(retCode: Int, retMsg: String?) {
                    handleSymbolData(null)
                }
            })
        }
    }

    fun initPush() {
        mPushHelper?.clearAndRegister(pushParameter)
    }

    /**
     * A getter, so each access builds a fresh PushParameter over the current marketList.
     */
    private val pushParameter: WebSocketContract.PushParameter
        get() = WebSocketContract.PushParameter(marketList, 1, object : WebSocketContract.SimplePushAdapter() {
            public override fun onQuoteListPush(list: MutableList<out Symbol>, requestCode: Int) {
                if (marketList.isEmpty()) {
                    return
                }
                list.forEach {
                    handleSymbolData(it)
                }
            }
        })

    /**
     * Matches the symbol's code against each market slot and rewrites that tab title as the market
     * name followed by the unsigned percent change.
     */
    fun handleSymbolData(symbol: Symbol?) {
        runOnUiThread {
            symbol?.apply {
                val layout = binding?.tabBigMarket
            when (code) {
                marketList[0].code -> {
                    val percentWithoutSign = QuoteUtils.getPercentWithoutSign(getChangePct(symbol, this@DhBigMarketLiveActivity.lastClose[0]), 2)
                    // Blank or "--" results leave the previous title in place instead of showing a
                    // placeholder.
                    if (percentWithoutSign.isNotBlank() && percentWithoutSign != "--"){
                        layout?.getTabAt(0)?.text = "${getString(R.string.big_market_sh)} $percentWithoutSign"
                    }
                }
                marketList[1].code -> {
                    val percentWithoutSign = QuoteUtils.getPercentWithoutSign(getChangePct(symbol, this@DhBigMarketLiveActivity.lastClose[1]), 2)
                    if (percentWithoutSign.isNotBlank() && percentWithoutSign != "--"){
                        layout?.getTabAt(1)?.text = "${getString(R.string.big_marker_sz)} $percentWithoutSign"
                    }
                }
                marketList[2].code -> {
                    val percentWithoutSign = QuoteUtils.getPercentWithoutSign(getChangePct(symbol, this@DhBigMarketLiveActivity.lastClose[2]), 2)
                    if (percentWithoutSign.isNotBlank() && percentWithoutSign != "--"){
                        layout?.getTabAt(2)?.text = "${getString(R.string.big_marker_kj)} $percentWithoutSign"
                    }
                }
                marketList[3].code-> {
                    val percentWithoutSign = QuoteUtils.getPercentWithoutSign(getChangePct(symbol, this@DhBigMarketLiveActivity.lastClose[3]), 2)
                    if (percentWithoutSign.isNotBlank() && percentWithoutSign != "--"){
                        layout?.getTabAt(3)?.text = "${getString(R.string.big_marker_cy)} $percentWithoutSign"
                    }
                }
            }
            }
        }
    }


    /**
     * Returns the change as a fraction of the previous close: price 3030 against a close of 3000
     * gives 30 / 3000 = 0.01.
     */
    fun getChangePct(symbol: Symbol, lastClose: Double): Double {
        // NaN in either value propagates, while a zero price or close yields 0.0 so no division by
        // zero happens.
        return if (symbol.price.isNaN() || lastClose.isNaN()) {
            Double.NaN
        } else if (lastClose == 0.0 || symbol.price == 0.0) {
            0.0
        } else {
            val result = (symbol.price - lastClose)
            result / lastClose
        }

    }

    private fun setListener() {
        binding?.apply {
            tabBigMarket.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    // Every newly selected tab goes through requestData, which creates or reshows
                    // its chart and broadcasts the change.
                    currentIndex = tab.position
                    requestData()
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {

                }

                override fun onTabReselected(tab: TabLayout.Tab?) {

                }
            })

            tvBack.setOnClickListener { finish() }
            ivClose.setOnClickListener { finish() }
            // Opens BaseFragmentActivity with "arg" set to 0 to show the previous day's limit-up
            // list.
            itemUpDownLayout.clUpLimitLastNight.setOnClickListener {
                // 点击昨涨停
                val bundle = Bundle().apply {
                    putInt("arg", 0)
                }
                BaseFragmentActivity.start(this@DhBigMarketLiveActivity, 77000, bundle)
            }
            // Position 0 switches the current index's chart to time-share and position 1 to
            // K-line; isFs is stored so charts opened later start in the same mode.
            tabLine.setOnItemSelectedListener { view, item, position ->
                when (position) {

                    0 -> {
                        isFs = true
                        chartFragmentMap[stockList[currentIndex]]?.loadFS()
                    }
                    1 -> {
                        isFs = false
                        chartFragmentMap[stockList[currentIndex]]?.loadKX()
                    }
                }
            }

        }
    }


    /**
     * Builds a BaseStock for the selected index and shows its chart; an index outside 0 to 3
     * creates nothing but is still broadcast.
     */
    private fun requestData() {
        when (currentIndex) {
            0 -> {
                val info = BaseStock(stockList[0])
                initStock(info, stockList[0], 0)
            }
            1 -> {
                val info = BaseStock(stockList[1])
                initStock(info, stockList[1], 1)
            }
            2 -> {
                val info = BaseStock(stockList[2])
                initStock(info, stockList[2], 2)
            }
            3 -> {
                val info = BaseStock(stockList[3])
                initStock(info, stockList[3], 3)
            }

        }
        // Local broadcast carrying the new index under "arg" for receivers of TAB_CHANGE.
        val intent = Intent(TAB_CHANGE)
        intent.putExtra("arg", currentIndex)
        AppUtil.sendLocalBroadcast(this, intent)
    }

    /**
     * Requests the increment for the first two markets only; the catch covers marketList holding
     * fewer than two entries.
     */
    private fun requestIncrement() {
        try {
            val first = marketList.first()
            val second = marketList[1]
            viewModel.requestIncrement(listOf(first,second))
        }catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
        }
    }

    /**
     * The first selection of an index adds a new DhChartFragment into that index's frame; later
     * selections reuse it and only update its chart mode.
     */
    private fun initStock(info: BaseStock?, simpleStock: SimpleStock, index: Int) {
        if (chartFragmentMap[simpleStock] == null) {
            val bundle = Bundle().apply {
                putParcelable("object", info)
                putBoolean("isFS", isFs)
            }
            val chart = DhChartFragment().apply {
                arguments = bundle
            }
            // commitAllowingStateLoss lets the commit go through even when state has already been
            // saved, instead of throwing.
            supportFragmentManager.beginTransaction()
                .add(getFrameChartIdBy(index), chart)
                .commitAllowingStateLoss()
            chartFragmentMap[simpleStock] = chart
            // No shown/hidden callbacks on creation, since the new fragment has not started yet.
            showFrameChartViewBy(index, false)

        } else {

            chartFragmentMap[stockList[index]]?.updateTrendTabFlag(isFs)
            showFrameChartViewBy(index, true)
        }
    }

    /**
     * 显示自定义TAB
     */
    private fun showFrameChartViewBy(position: Int, isNeedCallFragmentShowHide: Boolean = false) {
        // Child i of the frame container is treated as the frame for stockList[i]; only the
        // selected child stays visible and the others become GONE.
        val frameLayout = binding?.frameChartLayoutId
        // 所有TAB位置
        val tabCount = frameLayout?.childCount ?: 0
        for (i in 0 until tabCount) {
            frameLayout?.getChildAt(i)?.let {
                // When reusing fragments, the selected one is told it is shown and each other one
                // that it is hidden.
                if (isNeedCallFragmentShowHide) {
                    if (position == i) {
                        chartFragmentMap[stockList[i]]?.onFragmentShown()
                    } else {
                        chartFragmentMap[stockList[i]]?.onFragmentHidden()
                    }
                }

                it.visibility = if (position == i) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        }
    }

    private fun getArrays(arrayId: Int): Array<String> {
        return resources.getStringArray(arrayId)
    }


    @IdRes
    private fun getFrameChartIdBy(position: Int): Int {
        return when (position) {
            1 -> R.id.frame_chart2
            2 -> R.id.frame_chart3
            3 -> R.id.frame_chart4
            else -> R.id.frame_chart
        }
    }

    override fun getStartInOutAnimation(): IntArray =
        intArrayOf(R.anim.anim_top_in_1, R.anim.activity_keep_show)

    override fun getFinishInOutAnimation(): IntArray =
        intArrayOf(0, R.anim.anim_top_out_1)

    /**
     * Builds "amount,percent" with the minus sign removed from the percent, leaving direction to
     * the colour and the increase/shrinkage label.
     */
    fun getSpannedStringByIncrement(increment: SymbolIncrement, units: Array<String>): Spanned {
        val result = QuoteUtils.getAmount(
            increment.incAmount ?: Double.NaN, 2, false, units)
        val incAmountPrice = increment.incRate ?: Double.NaN
        val percent = QuoteUtils.getPercentWithoutSign(incAmountPrice, 2)?.replace("-", "")
        val spannedString = SpannableString("$result,$percent")
        // For an amount of five characters, this span colours indexes 0 to 6, i.e. the amount plus
        // the comma, with the theme's capacity colour.
        spannedString.setSpan(
            ForegroundColorSpan(UIUtils.getColorByAttr(
                this@DhBigMarketLiveActivity,
                R.attr.dh_market_capacity_color)),
            0,
            result.length + 1,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Starts at the comma's index, so the comma is covered by both spans, and colours it and
        // the percent by the sign of incRate.
        spannedString.setSpan(
            ForegroundColorSpan(BUtils.getColor(this@DhBigMarketLiveActivity, incAmountPrice)),
            result.length,
            spannedString.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannedString
    }


    companion object {
        const val TAB_CHANGE = "TAB_CHANGE"

        /**
         * Opens only when the "gg_dpzb" permission check passes; the index and date extras are the
         * ones readBundle reads.
         */
        fun start(c: Context, index: Int, date: String?) {
            if (AppUsePermissionsManager.showCommonPermissionsWindow(
                    AppUsePermissionsManager.getFunPermission(c, "gg_dpzb"),
                    c)
            ) {
                val intent = Intent(c, DhBigMarketLiveActivity::class.java)
                // Starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK.
                if (c !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                intent.putExtra("arg", index)
                intent.putExtra("arg_two", date)
                c.startActivity(intent)
            }

        }
    }

    /**
     * Each lifecycle step is forwarded to the PushHelper created in initData.
     */
    override fun onPause() {
        super.onPause()
        mPushHelper?.onPause()
    }

    override fun onResume() {
        super.onResume()
        mPushHelper?.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPushHelper?.onDestroyView()
        mPushHelper?.onDestroy()
        binding = null
    }
}
