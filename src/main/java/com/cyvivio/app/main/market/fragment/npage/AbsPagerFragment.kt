/*
 * Hosts the detail page for one stock as a container of tagged child fragments (handicap, chart,
 * info, interval statistics, history trend) inside a sticky scroll view. Quotation, finance and
 * up/down counts are requested through a view model whose LiveData feeds updateSymbolQuotation,
 * updateFinanceData and updateMarketUpDown, while websocket pushes arrive through the Push
 * callbacks. Quote and warrant changes become messages on a main-looper Handler whose
 * handleMessage redraws the handicap and chart children. Children are created in initData, told
 * they are shown 300 ms after the page is shown, and refreshed together on refresh requests or, at
 * most once a minute, on market-phase callbacks.
 */
package com.cyvivio.app.main.market.fragment.npage

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.LinearLayout

import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.cyvivio.R
import com.cyvivio.app.base.BaseFragment
import com.cyvivio.app.base.OnResultListener
import com.cyvivio.app.entity.BaseStock
import com.cyvivio.app.main.index.manager.IndexCacheType
import com.cyvivio.app.main.market.chart.entity.IntervalStatisticsResult
import com.cyvivio.app.main.market.chart.fragment.AbstractChartFragment
import com.cyvivio.app.main.market.chart.fragment.HistoryTrendChartFragment
import com.cyvivio.app.main.market.chart.fragment.StockChartFragment
import com.cyvivio.app.main.market.chart.presenter.IGetPagerData
import com.cyvivio.app.main.market.fragment.page.AbsCommonStockFragment
import com.cyvivio.app.main.market.fragment.page.AbsHandicapFragment
import com.cyvivio.app.main.market.fragment.page.IntervalDetailHandicapFragment
import com.cyvivio.app.main.market.fragment.viewmodel.PagerDetailViewModel
import com.cyvivio.app.main.market.presenter.QuotationContract
import com.cyvivio.app.main.market.presenter.QuotationContract.OnChangePctTriggerListener
import com.cyvivio.app.main.market.presenter.QuotationContract.OnPushTriggerListener
import com.cyvivio.app.main.market.quotation.CleanContract.CleanableCallback
import com.cyvivio.app.main.market.quotation.CleanLimitAdapter
import com.cyvivio.app.main.market.quotation.SimpleStock
import com.cyvivio.app.main.market.quotation.Stocks
import com.cyvivio.app.main.market.quotation.WebSocketContract
import com.cyvivio.app.main.market.quotation.entity.BrokerSet
import com.cyvivio.app.main.market.quotation.entity.Finance
import com.cyvivio.app.main.market.quotation.entity.MarketInfo
import com.cyvivio.app.main.market.quotation.entity.OtherStock
import com.cyvivio.app.main.market.quotation.entity.Symbol
import com.cyvivio.app.main.market.quotation.entity.SymbolWarrant
import com.cyvivio.app.main.market.quotation.entity.TickPush
import com.cyvivio.app.main.market.quotation.entity.UpDownNum
import com.cyvivio.app.main.market.util.IActivityCallback
import com.cyvivio.app.main.market.util.IUpdateBrokerPushView
import com.cyvivio.app.main.market.util.IUpdateQuotePushView
import com.cyvivio.app.main.market.util.IUpdateTickPushView
import com.cyvivio.app.main.market.util.Intercept
import com.cyvivio.app.main.market.util.TransferUtils
import com.cyvivio.app.main.market.widget.CommonDetailTitleHandler
import com.cyvivio.app.main.market.widget.NewNestedScrollView
import com.cyvivio.app.main.market.widget.NewSwipeRefreshLayout
import com.cyvivio.app.widget.NewNestedStickyScrollView
import com.cyvivio.common.BUtils
import com.cyvivio.common.Constant
import com.cyvivio.common.SubscribeUtils
import com.cyvivio.common.SwipeRefreshAdapter
import com.cyvivio.util.AnimationUtils

import net.valvarex.quote.chart.KlineDataDispatcher
import net.valvarex.quote.chart.entity.KlineMessage
import net.valvarex.toolkit.NumberUtils
import net.valvarex.toolkit.QuoteUtils
import net.valvarex.toolkit.listener.IRefresh
import net.valvarex.toolkit.log.LogUtils

/**
 * 个股详情主框架
 *
 * Description : 展示单只个股详情, 包含分时、分档、资讯
 */
abstract class AbsPagerFragment: AbsCommonStockFragment(),
    IRefresh, QuotationContract.IPagerDetailView,
    WebSocketContract.Push, Handler.Callback, IGetPagerData, Intercept,
    OnResultListener<IntervalStatisticsResult>, KlineDataDispatcher
{
    // Lazily created and scoped to this fragment; initData observes its LiveData with this
    // fragment as owner, so observers must be registered before requestSymbolQuotation for the
    // first results to reach the update methods.
    private val viewModel by lazy {
        ViewModelProvider(this).get(PagerDetailViewModel::class.java)
    }

    // True once preLoad has run; nothing in this class sets it back to false.
    var isPreloadData = false
        private set

    private var mTitleHandler: CommonDetailTitleHandler? = null
    private var mTriggerListener: OnChangePctTriggerListener? = null
    private var mPushTriggerListener: OnPushTriggerListener? = null
    private var indexCacheType: IndexCacheType? = null
    private var mActivityCallback: IActivityCallback? = null
    private var mSymbol: Symbol? = null
    private var mFinance: Finance? = null
    // Underlying price used for warrant calculations; it stays NaN until updateWarrantOtherData
    // runs, and updateSymbolWarrant skips calculate while it is NaN.
    private var mStockSourcePrice = Double.NaN
    private var swipeRefreshLayout: NewSwipeRefreshLayout? = null
    private var mSwipeRefreshAdapter: SwipeRefreshAdapter? = null
    private var scrollView: NewNestedStickyScrollView? = null
    // Looked up in initLayout; nothing else in this class reads it.
    var mPagerShadowLayout: LinearLayout? = null
    private var handicapLayout: View? = null
    private var intervalLayout: View? = null
    private var historyTrendLayout: View?= null
    private var isShowHistoryTrend = false
    //本fragment界面的前几个标题栏内容,是否替换成代码名称样式
    private var isChangeTitleCodeContent = false

    // Built in onAttach on the main looper with this fragment as callback, so messages sent from
    // any thread are handled by handleMessage on the UI thread.
    private var mPushHandler: Handler? = null
    // Base time for the one-minute throttle in mCleanLimitAdapter.needRefresh; set on every resume
    // and moved forward on every refresh that passes the throttle.
    private var onResumeTimeBegin: Long = 0

    companion object {
        private const val TAG = "AbsPagerFragment"
        /**
         * MSG_WHAT_PUSH redraws from the current mSymbol, optionally with a pushed symbol list in
         * obj; MSG_WHAT_DATA carries a warrant, up/down or finance object in obj.
         */
        private const val MSG_WHAT_PUSH = 1
        private const val MSG_WHAT_DATA = 2

        /**
         * 选项卡
         */
        private const val TAXIS = "taxis"
        /**
         * The tags also locate children in childFragmentManager; this class never adds a fragment
         * under TELETEXT, so lookups by it act only when such a child exists there.
         */
        private const val INTERVAL = "interval"
        private const val CHART = "chart"
        private const val TELETEXT = "teletext"
        private const val INFO = "info"

        /**
         * 历史分时
         */
        private const val HISTORY_TREND = "history_trend"
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Each listener is cast from the host context; any interface it does not implement stays
        // null and the calls that use it are skipped.
        mTriggerListener = context as? OnChangePctTriggerListener
        mPushTriggerListener = context as? OnPushTriggerListener
        mActivityCallback = context as? IActivityCallback
        mPushHandler = Handler(Looper.getMainLooper(), this)
    }

    override fun onResume() {
        super.onResume()
        LogUtils.DEBUG.d(TAG, "onResume() isFragmentShown=$isFragmentShown")
        // Resetting the base time means a market-phase refresh arriving within 60 s after resuming
        // is skipped.
        onResumeTimeBegin = System.currentTimeMillis()
    }

    override fun onPause() {
        super.onPause()
        LogUtils.DEBUG.d(TAG, "onPause()")
    }


    // The cache type is forwarded to the chart child in initFragments; a value that is not an
    // IndexCacheType falls back to DEFAULT, while a null bundle leaves it null.
    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)

        if (bundle != null) {
            val msgType = bundle.getSerializable("msg_type")
            indexCacheType = if (msgType is IndexCacheType) msgType else IndexCacheType.DEFAULT
        }
    }

    fun setTitleHandler(titleHandler: CommonDetailTitleHandler?) {
        mTitleHandler = titleHandler
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_market_stock_detail_pager
    }

    // Wires the scroll and refresh views; the swipe layout is disabled further down, so the pull
    // gesture is off even though the adapter routes its refresh to onRefresh.
    override fun initLayout(view: View) {
        val swipeRefreshLayout: NewSwipeRefreshLayout =
            view.findViewById(R.id.swipe_refresh_layout_id)
        val scrollView: NewNestedStickyScrollView = view.findViewById(R.id.scrollview_id)
        swipeRefreshLayout.setColorSchemeColors(
            BUtils.getColorByAttr(view.context, R.attr.swipe_refresh_color))
        mSwipeRefreshAdapter = SwipeRefreshAdapter(swipeRefreshLayout, getHandler(), this)
        // While the content scrolls, quote pushes are intercepted here and in the info child; both
        // flags are cleared when the scroll stops.
        scrollView.setOnScrollBottomListener(object : NewNestedScrollView.OnScrollBottomListener {
            override fun onScrollStopped(view: View, t: Int) {
                setNeedInterceptPush(false)
                getFragmentByInfoTag()?.setNeedInterceptPush(false)
                this@AbsPagerFragment.onScrollStoppedForChild(view, t);
            }

            override fun onScrollBottom(view: View, l: Int, t: Int, oldl: Int, oldt: Int) {
                this@AbsPagerFragment.onScrollBottomForChild(view, l, t, oldl, oldt)
            }

            // Makes the upward crossing report the code title once per crossing; it is reset
            // whenever the view scrolls down past the divide point.
            private var isTouchDividePoint2Up = false

            override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
                setNeedInterceptPush(true)
                getFragmentByInfoTag()?.setNeedInterceptPush(true)
                // Example: if 55 dp converts to 165 px, scrolling up from t=200 to t=150 restores
                // the code title once, and scrolling down to t=170 switches the title to price and
                // percentage.
                val dividePoint = BUtils.dp2px(55)
                when {
                    oldt > t -> {
                        if (t <= dividePoint) {
                            //本次回调首次滑到距顶55dp位置
                            if (!isTouchDividePoint2Up) {
                                isTouchDividePoint2Up = true
                                // Clearing this stops handleMessage from writing price and
                                // percentage into the title on later pushes.
                                isChangeTitleCodeContent = false
                                if (mTriggerListener != null && mStock != null) {
                                    mTriggerListener?.onStockCodeTriggered(mStock.code)
                                }
                            }
                        }
                    }
                    oldt < t -> {
                        // Unlike the upward case, every downward step beyond the point resends
                        // price and percentage to the host.
                        if (t >= dividePoint) {
                            if (mStock != null) {
                                //向下滑过距顶55dp位置
                                isTouchDividePoint2Up = false
                                isChangeTitleCodeContent = true
                                if (mTriggerListener != null) {
                                    changePctTriggered(mTriggerListener, mStock)
                                }
                            }
                        }
                    }
                }
                this@AbsPagerFragment.onScrollChangedForChild(l, t, oldl, oldt)
            }
        })
        // Only the adapter's refresh path remains; the refresh gesture itself is disabled.
        swipeRefreshLayout.isEnabled = false
        this.swipeRefreshLayout = swipeRefreshLayout
        this.scrollView = scrollView
        // Any scroll dismisses the chart's cross-line detail popup so it does not float over moved
        // content.
        scrollView.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            getChartFragment()?.getCrossLineDetailWindow()?.dismiss()
        }
        mPagerShadowLayout = view.findViewById(R.id.pager_shadow_layout_id)
        handicapLayout = view.findViewById(R.id.taxis_layout_id)
        intervalLayout = view.findViewById(R.id.interval_layout_id)
        historyTrendLayout = view.findViewById(R.id.bottom_chart_layout_id)
    }

    // Builds the title text: an illegal price falls back to lastClose, price and percentage are
    // formatted with the symbol's decimals, and the color comes from BUtils with the change value
    // and R.attr.app_subtitle.
    private fun changePctTriggered(triggerListener: OnChangePctTriggerListener?, symbol: BaseStock) {
        val decimals = symbol.dec
        val price: Double = if (QuoteUtils.illegal(symbol.price)) symbol.lastClose else symbol.price
        val pct: Double = symbol.getChangePct()
        val color = BUtils.getColor(context, symbol.getChange(), R.attr.app_subtitle)
        val priceText = QuoteUtils.getPrice(price, decimals)
        val pctText = QuoteUtils.getPercentWithSign(pct, decimals)
        triggerListener?.onChangePctTriggered(priceText, pctText, color)
    }

    // Registers the three observers, then, when data is loaded at creation, requests quotes and
    // refreshes children before initFragments, so on first creation the refresh finds no children
    // and only restored ones are refreshed.
    override fun initData() {
        viewModel.symbols.observe(this) {
            updateSymbolQuotation(it)
        }

        viewModel.finance.observe(this) {
            updateFinanceData(it)
        }

        viewModel.upDownNum.observe(this) {
            updateMarketUpDown(it)
        }

        if (needGetDataCreating) {
            requestSymbolQuotation()
            refreshFragments()
        }
        initFragments()
        if (needGetDataCreating) {
            setCleanableCallback()
            // Posted so the shown logic runs after the child transaction from initFragments has
            // been queued.
            post { onFragmentShown() }
        }
    }

    // Each child is created only if its tag is absent, so re-running after a restore does not
    // duplicate children; all changes share one transaction committed with state loss allowed.
    private fun initFragments() {
        val fragmentManager = childFragmentManager
        val transaction = fragmentManager.beginTransaction()
        if (fragmentManager.findFragmentByTag(TAXIS) == null) {
            val handicapFragment = createTaxisFragment(mStock)
            if (handicapFragment != null) {
                handicapFragment.arguments = createBundle()
                transaction.add(R.id.taxis_layout_id, handicapFragment, TAXIS)
            }
        }
        if (fragmentManager.findFragmentByTag(CHART) == null) {
            val chartFragment = createChartFragment(mStock)
            if (chartFragment != null) {
                val bundle = createBundle()
                // The chart receives the cache type from readBundle and reports interval results
                // to onResult and kline messages to dispatch.
                bundle.putSerializable("msg_type", indexCacheType)
                chartFragment.arguments = bundle
                chartFragment.setOnResultListener(this)
                chartFragment.setKlineDataDispatcher(this)
                transaction.replace(R.id.chart_layout_id, chartFragment, CHART)
            }
        }
        if (fragmentManager.findFragmentByTag(INFO) == null) {
            // International indexes get no info child, and its container is hidden.
            val infoFragment =
                if(!Stocks.isInternationalIndex(this.mStock.marketId)) createInfoFragment(mStock)
                else null
            if (infoFragment != null) {
                infoFragment.arguments = createBundle()
                transaction.replace(R.id.info_layout_id, infoFragment, INFO)
                // Container visibility is set only when the INFO child is created or missing; with
                // a restored INFO child the layout's own visibility stands.
                view?.findViewById<View>(R.id.info_layout_id)?.visibility = View.VISIBLE
            }else{
                view?.findViewById<View>(R.id.info_layout_id)?.visibility = View.GONE
            }
        }
        //分档
        if (fragmentManager.findFragmentByTag(INTERVAL) == null) {
            val intervalFragment = IntervalDetailHandicapFragment()
            intervalFragment.arguments = createBundle()
            transaction.replace(R.id.interval_layout_id, intervalFragment, INTERVAL)
        }
        //历史分时页面
        if (fragmentManager.findFragmentByTag(HISTORY_TREND) == null) {
            val historyTrendFragment = HistoryTrendChartFragment()
            historyTrendFragment.arguments = createBundle()
            historyTrendFragment.setKlineDataDispatcher(this)
            transaction.replace(R.id.bottom_chart_layout_id, historyTrendFragment, HISTORY_TREND)
        }
        transaction.commitAllowingStateLoss()
    }

    protected open fun createChartFragment(stock: BaseStock): AbstractChartFragment {
        LogUtils.DEBUG.i(TAG, "createChartFragment($stock) from:$mPageFrom")
        return StockChartFragment()
    }

    protected abstract fun createTaxisFragment(stock: BaseStock): AbsHandicapFragment?

    protected abstract fun createInfoFragment(stock: BaseStock): BaseFragment?

    private fun createBundle(): Bundle {
        // A fresh bundle per child: stock under "object", the load-at-creation flag under "what"
        // and the page position under "arg".
        val bundle = Bundle()
        bundle.putParcelable("object", mStock)
        bundle.putBoolean("what", needGetDataCreating)
        bundle.putInt("arg", mPosition)
        return bundle
    }

    // Hands mCleanLimitAdapter to the activity so its market-phase callbacks trigger the throttled
    // refresh; after onDestroy the adapter is null and null is passed.
    private fun setCleanableCallback() {
        if (mActivity is CleanableCallback) {
            (mActivity as CleanableCallback).setCleanable(mCleanLimitAdapter)
        }
    }

    private fun finishRefreshing() {
        // Posted so the spinner stops on the UI thread after the current work; every update method
        // calls this.
        getHandler().post { mSwipeRefreshAdapter?.finishRefreshing() }
    }

    // Called by SwipeRefreshAdapter; reloads the page's own data and every child that accepts
    // refresh.
    override fun onRefresh(swipeRefreshLayout: View) {
        requestSymbolQuotation()
        refreshFragments()
    }

    override fun setPresenter(presenter: QuotationContract.IPagerDetailPresenter?) {}

    // Only the first symbol is used: it is merged into mStock and kept as mSymbol, and the title
    // is replaced only while it is "--" or blank. An empty list just stops the spinner.
    override fun updateSymbolQuotation(symbolList: List<Symbol>) {
        finishRefreshing()
        if (symbolList.isNotEmpty()) {
            mStock.copy(symbolList[0])
            mSymbol = symbolList[0]
            if (mTitleHandler != null && (mTitleHandler?.title == "--" ||  mTitleHandler?.title?.trim()?.isEmpty() == true)) {
                mTitleHandler?.setTitle(TransferUtils.transferName(context, mSymbol))
            }
            if (mPushTriggerListener != null && isFragmentShown) {
                mPushTriggerListener?.onPushTriggered(symbolList[0])
            }
            val msg = Message.obtain()
            msg.what = MSG_WHAT_PUSH
            // A null obj fails the list check in handleMessage, so handicap and chart redraw from
            // mSymbol without a push list.
            msg.obj = null        //不需要插入到推送的队列里面
            mPushHandler?.sendMessage(msg)
        }
    }

    override fun updateSymbolWarrant(warrant: SymbolWarrant?) {
        // Warrant values are recalculated only when the underlying price is known.
        warrant?.let { if(!mStockSourcePrice.isNaN()){it.calculate(mStockSourcePrice)} }
        finishRefreshing()
        val msg = Message.obtain()
        msg.what = MSG_WHAT_DATA
        msg.obj = warrant
        mPushHandler?.sendMessage(msg)
    }

    override fun updateMarketUpDown(upDownNum: UpDownNum?) {
        finishRefreshing()
        // Passed straight on, not through the Handler; updateHandicapFragment posts its own work.
        updateHandicapFragment(mSymbol, upDownNum, null, null)
    }

    override fun updateFinanceData(financeData: Finance?) {
        mFinance = financeData
        finishRefreshing()
        // Before the first quotation mSymbol is null and the merge is skipped, but finance is
        // still passed to the handicap child.
        mSymbol?.copy(financeData)
        updateHandicapFragment(mSymbol, null, financeData, null)
    }

    override fun getSymbol(): Symbol? = mSymbol

    override fun getFinance(): Finance? = mFinance

    // Falls back to the application context once onDestroy has released the activity.
    override fun getViewContext(): Context = mActivity ?: BUtils.getApp()

    override fun onFragmentShown(isInitDone: Boolean) {
        super.onFragmentShown(isInitDone)
        // The resume flag is read once and cleared, so only the first show after a pause refreshes
        // the chart in resume mode.
        if (isInitDone) {
            doingFragmentShown(Constant.isActivityResumeAfterPause())
            Constant.setActivityResumeAfterPause(false)
            mActivityCallback?.notifyMenuChanged(true)
        }
        LogUtils.DEBUG.d(TAG, "onFragmentShown() $mStock")
    }

    private fun doingFragmentShown(isFromResume: Boolean) {
        setCleanableCallback()
        requestSymbolQuotation()
        // The delayed show runs even if the page detaches meanwhile; showFragments returns early
        // in that case.
        getHandler().postDelayed({ showFragments(isFromResume) }, 300L)
    }

    // Quotation and finance are always requested; the up/down source is then chosen: block markets
    // use tradeCode parsed as an int, other stocks with a special block id (for example 12) use
    // that id, indexes use their market, and anything else requests none.
    private fun requestSymbolQuotation() {
        val stock = SimpleStock(mStock.marketId, mStock.code)
        viewModel.requestSymbolQuotation(stock, true)
        viewModel.requestFinanceData(stock)
        val bk = Stocks.getSpecialBlockIdBy(stock)
        if (Stocks.isBlockMarket(stock.marketId)) {
            viewModel.requestBlockUpDown(NumberUtils.toInt(mStock.tradeCode))
            // 非板块类的情况
        } else if (bk != -1) {
            viewModel.requestBlockUpDown(bk)
        } else if (Stocks.isIndex(stock.marketId)) {
            viewModel.requestMarketUpDown(stock.marketId)
        }
    }

    // Only children implementing OnRefreshListener are refreshed; missing tags are skipped.
    private fun refreshFragments() {
        val tags = arrayOf(TAXIS, INTERVAL, CHART, TELETEXT, INFO, HISTORY_TREND)
        val fragmentManager = childFragmentManager
        for (tag in tags) {
            val fragment = fragmentManager.findFragmentByTag(tag)
            if (fragment is SwipeRefreshLayout.OnRefreshListener) {
                (fragment as SwipeRefreshLayout.OnRefreshListener).onRefresh()
            }
        }
    }

    private fun showFragments(isFromResume: Boolean) {
        if (!isAdded) {
            return
        }
        val tags = arrayOf(TAXIS, INTERVAL, CHART, TELETEXT, INFO, HISTORY_TREND)
        val fragmentManager = childFragmentManager
        for (tag in tags) {
            val fragment = fragmentManager.findFragmentByTag(tag)
            // After a pause the chart refreshes through refreshFromPauseToResume instead of
            // onFragmentShown; every other child gets onFragmentShown.
            if (isFromResume && TextUtils.equals(tag, CHART)) {
                if (fragment is AbstractChartFragment) {
                    (fragment as AbstractChartFragment).refreshFromPauseToResume()
                }
            } else if (fragment is BaseFragment) {
                (fragment as BaseFragment).onFragmentShown()
            }
        }
    }

    override fun onFragmentHidden(isInitDone: Boolean) {
        super.onFragmentHidden(isInitDone)
        if (!isAdded) {
            return
        }
        // The history trend child is not in this list; it is hidden through dismiss.
        val tags = arrayOf(TAXIS, CHART, TELETEXT, INFO, INTERVAL)
            val fragmentManager = childFragmentManager
        for (tag in tags) {
            val fragment = fragmentManager.findFragmentByTag(tag)
            if (fragment is BaseFragment) {
                (fragment as BaseFragment).onFragmentHidden()
            }
        }
    }

    private fun getHandicapFragment(): AbsHandicapFragment? {
        // The child getters return null when detached, because childFragmentManager throws for a
        // fragment that is not attached.
        if (!isAdded) {
            return null
        }
        return childFragmentManager.findFragmentByTag(TAXIS) as? AbsHandicapFragment
    }

    private fun getIntervalFragment(): IntervalDetailHandicapFragment? {
        if (!isAdded) {
            return null
        }
        return childFragmentManager.findFragmentByTag(INTERVAL) as? IntervalDetailHandicapFragment
    }

    private fun getHistoryTrendChartFragment(): HistoryTrendChartFragment? {
        if (!isAdded) {
            return null
        }
        return childFragmentManager.findFragmentByTag(HISTORY_TREND) as? HistoryTrendChartFragment
    }

    protected fun getChartFragment(): AbstractChartFragment? {
        if (!isAdded) {
            return null
        }
        return childFragmentManager.findFragmentByTag(CHART) as? AbstractChartFragment
    }

    protected fun getFragmentByInfoTag(): BaseFragment? {
        if (!isAdded) {
            return null
        }
        return childFragmentManager.findFragmentByTag(INFO) as? BaseFragment
    }

    private fun updateHandicapFragment(symbol: Symbol?, upDownNum: UpDownNum?, finance: Finance?, warrant: SymbolWarrant?) {
        // Posted and looked up when it runs; each non-null argument goes to its own updateView
        // overload, in the order symbol, up/down, finance, warrant.
        post {
            val fragment = getHandicapFragment()
            symbol?.let { fragment?.updateView(symbol) }
            upDownNum?.let { fragment?.updateView(upDownNum) }
            finance?.let { fragment?.updateView(finance) }
            warrant?.let { fragment?.updateView(warrant) }
        }
    }

    private fun updateStockChartFragment(symbol: Symbol?) {
        if (!isAdded) {
            return
        }
        val fragment = childFragmentManager.findFragmentByTag(CHART)
        if (fragment is AbstractChartFragment) {
            (fragment as AbstractChartFragment?)?.updateView(symbol)
        }
    }

    private fun updateStockChartFragment(symbolList: List<Symbol>) {
        if (!isAdded) {
            return
        }
        val fragment = childFragmentManager.findFragmentByTag(CHART)
        if (fragment is IUpdateQuotePushView) {
            (fragment as IUpdateQuotePushView).updatePushList(symbolList)
        }

        // Pushed symbols reach the history trend child only while its layout is visible.
        if (null != historyTrendLayout && historyTrendLayout?.visibility == View.VISIBLE
                && getHistoryTrendChartFragment() is IUpdateQuotePushView) {
            (getHistoryTrendChartFragment() as IUpdateQuotePushView).updatePushList(symbolList)
        }
    }

    override fun onTickListPush(tickPushList: List<TickPush>, requestCode: Int) {
        // Tick pushes are dropped when detached or when quotes for this market are not needed, and
        // are forwarded on the UI thread to the teletext and chart children that accept them.
        if (!isAdded || !SubscribeUtils.needQuote(context, mStock.marketId)) {
            return
        }
        post {
            val fragmentManager1 = childFragmentManager
            val fragment = fragmentManager1.findFragmentByTag(TELETEXT)
            if (fragment is IUpdateTickPushView) {
                (fragment as IUpdateTickPushView).updateTickPushList(tickPushList)
            }
            if (fragmentManager1.findFragmentByTag(CHART) is IUpdateTickPushView) {
                (fragmentManager1.findFragmentByTag(CHART) as IUpdateTickPushView).updateTickPushList(tickPushList)
            }
        }
    }

    override fun onQuoteListPush(symbolList: List<Symbol>, requestCode: Int) {
        // Pushes are dropped before the first quotation arrives (mSymbol null) and while scrolling
        // sets the intercept flag.
        if (!SubscribeUtils.needQuote(context, mStock.marketId) || mSymbol == null) {
            return
        }
        if (isNeedInterceptPush()) {
            return
        }
        for (symbol in symbolList) {
            // Only entries matching this stock are merged into mSymbol and mStock; the whole list
            // still goes to the chart through the message.
            if (mStock.isSameAs(symbol)) {
                mSymbol?.copyPush(symbol)
                mStock.copyPush(symbol)
            }
        }
        val msg = Message.obtain()
        msg.what = MSG_WHAT_PUSH
        msg.obj = symbolList
        mPushHandler?.sendMessage(msg)
    }

    override fun onBrokerSetPush(brokerSet: BrokerSet?) {
        if (!SubscribeUtils.needQuote(context, mStock.marketId)) {
            return
        }
        val fragmentManager = childFragmentManager
        val fragment = fragmentManager.findFragmentByTag(TELETEXT)
        if (fragment is IUpdateBrokerPushView) {
            (fragment as IUpdateBrokerPushView).updateBrokerPush(brokerSet)
        }
    }

    override fun onServerTimePush(time: String?) {
        // Server time goes to the handicap child only; nothing happens when it is missing or
        // detached.
        val fragment = getHandicapFragment()
        fragment?.updateServerTimePush(time)
    }

    // Returns true for both known message types so the Handler stops there, and false for any
    // other value.
    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == MSG_WHAT_PUSH) {
            updateHandicapFragment(mSymbol, null, null, null)
            updateStockChartFragment(mSymbol)
            // A null obj from updateSymbolQuotation fails this check, so only real push lists
            // reach updatePushList.
            if (msg.obj is MutableList<*>) {
                updateStockChartFragment(msg.obj as List<Symbol>)
            }
            // The title shows price and percentage only while the page is scrolled past the divide
            // point.
            if (mTriggerListener != null && isChangeTitleCodeContent) {
                changePctTriggered(mTriggerListener, mStock)
            }
            return true
        } else if (msg.what == MSG_WHAT_DATA) {
            if (msg.obj is SymbolWarrant) {
                updateHandicapFragment(mSymbol, null, null, msg.obj as? SymbolWarrant)
            } else if (msg.obj is UpDownNum) {
                updateHandicapFragment(mSymbol, msg.obj as? UpDownNum, null, null)
            } else if (msg.obj is Finance) {
                // Finance is merged into mSymbol before the redraw, as updateFinanceData does.
                mSymbol?.copy(msg.obj as Finance)
                updateHandicapFragment(mSymbol, null, msg.obj as? Finance, null)
            }
            return true
        }
        return false
    }

    private fun refreshTrend() {
        val fragmentManager = childFragmentManager
        val fragment = fragmentManager.findFragmentByTag(CHART)
        (fragment as? SwipeRefreshLayout.OnRefreshListener)?.onRefresh()
    }

    // Waits one second, then reloads quotes and the chart; an exception is printed and not
    // rethrown.
    fun refresh() {
        getHandler().postDelayed({
            try {
                requestSymbolQuotation()
                refreshTrend()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, 1000)
    }

    // Toggles touch interception on both the scroll view and the refresh layout together.
    override fun setNeedIntercept(needIntercept: Boolean) {
        scrollView?.touchInterceptHelper?.setNeedIntercept(needIntercept)
        swipeRefreshLayout?.touchInterceptHelper?.setNeedIntercept(needIntercept)
    }

    override fun onVisible(visible: Boolean) {

    }

    protected open fun onScrollBottomForChild(view: View, l: Int, t: Int, oldl: Int, oldt: Int) {}

    protected open fun onScrollStoppedForChild(view: View, t: Int) {}

    protected open fun onScrollChangedForChild(l: Int, t: Int, oldl: Int, oldt: Int) {}

    fun updateRelativeFuturesStockList(futuresStockList: List<OtherStock>) {

    }

    fun removeRelativeFuturesStockFragment(otherStock: BaseStock) {

    }

    fun updateWarrantOtherData(symbol: Symbol) {
        // Example: price NaN and lastClose 12.3 gives 12.3 as the underlying price; a warrant is
        // recalculated and sent only when mSymbol has one.
        mStockSourcePrice = if (symbol.price.isNaN()) symbol.lastClose else symbol.price
        mSymbol?.run { mSymbol?.getSymbolWarrant()?.let {
            it.calculate(mStockSourcePrice)
            val msg = Message.obtain()
            msg.what = MSG_WHAT_DATA
            msg.obj = it
            mPushHandler?.sendMessage(msg)
        } }
    }

    // Requests quotes ahead of showing; results reach the update methods only through the
    // observers registered in initData.
    open fun preLoad() {
        isPreloadData = true
        requestSymbolQuotation()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        handicapLayout = null
        intervalLayout = null
        // Pending push messages are dropped with the view so none reach released children;
        // references to the activity and listeners are cleared in onDestroy.
        mPushHandler?.removeCallbacksAndMessages(null)
        // With mSymbol null, onQuoteListPush drops pushes until the next quotation arrives.
        mFinance = null
        mSymbol = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // The Handler is dropped entirely, so later sendMessage calls are skipped by the safe
        // calls.
        mPushHandler?.removeCallbacksAndMessages(null)
        mPushHandler = null
        mTriggerListener = null
        mPushTriggerListener = null
        mTitleHandler = null
        mActivityCallback = null
        mCleanLimitAdapter = null
        mActivity = null
    }

    override fun onSaveInstanceState(outState: Bundle) {}

    // Enabling swaps the handicap panel for the interval panel; disabling swaps them back.
    override fun onEnable(isEnable: Boolean) {
        handicapLayout?.visibility = if (isEnable) GONE else VISIBLE
        intervalLayout?.visibility = if (isEnable) VISIBLE else GONE
    }

    // Called by the chart child registered in initFragments; the result is ignored when the
    // interval child is missing.
    override fun onResult(result: IntervalStatisticsResult) {
        val intervalFragment = getIntervalFragment()
        intervalFragment?.updateData(result)
    }

    /**
     * 历史分时控制显示实现
     */
    override fun show() {
        // Animates the history layout into view, then tells the history child and the chart that
        // it is shown.
        historyTrendLayout?.let {
            AnimationUtils.upWordAndAppear(requireContext(), it) }
        getHistoryTrendChartFragment()?.onFragmentShown()
        getChartFragment()?.show()
    }

    override fun dismiss(isEnableAnimation: Boolean) {
        // Without animation the layout is simply hidden.
        historyTrendLayout?.let {
            if (isEnableAnimation)
                AnimationUtils.goDownAndDisappear(requireContext(), it)
            else
                it.visibility = View.GONE
        }
        getHistoryTrendChartFragment()?.onFragmentHidden()
        getChartFragment()?.dismiss()
    }

    // Messages not caused by previous/next clicks go to the history trend; previous/next clicks go
    // to the main chart.
    override fun dispatch(message: KlineMessage) {
        if (!message.isOnClickPreOrNext){
            getHistoryTrendChartFragment()?.dispatch(message)
        }else{
            getChartFragment()?.dispatch(message)
        }
    }

    // All four market phases (clean, call auction, after call auction, trading) call the same
    // throttled refresh.
    private var mCleanLimitAdapter: CleanLimitAdapter? = object : CleanLimitAdapter() {
        override fun inCleanTimeImpl(context: Context, mi: MarketInfo, serverTime: String) {
            refresh()
        }

        override fun inCallAuctionTimeImpl(context: Context, mi: MarketInfo, serverTime: String) {
            refresh()
        }

        override fun inAfterCallAuctionTimeImpl(context: Context, mi: MarketInfo, serverTime: String) {
            refresh()
        }

        override fun inTradeTimeImpl(context: Context, mi: MarketInfo, serverTime: String) {
            refresh()
        }

        private fun refresh() {
            if (needRefresh()) {
                requestSymbolQuotation()
                refreshTrend()
            }
        }

        // Example: resumed at T, a phase callback at T+30 s returns false; one at T+61 s returns
        // true and moves the base to T+61 s, so the next refresh passes only after T+121 s.
        private fun needRefresh(): Boolean {
            val timeEnd = System.currentTimeMillis()
            return if (timeEnd - onResumeTimeBegin > 60 * 1000) {
                onResumeTimeBegin = timeEnd
                true
            } else {
                false
            }
        }
    }
}
