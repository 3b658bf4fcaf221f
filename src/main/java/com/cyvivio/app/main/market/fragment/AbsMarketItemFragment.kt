/*
 * Builds a market overview page that shows index quotes, counts of rising, flat and falling stocks
 * with a proportional bar, and a five-tab ranking pager whose list header can float at the top of
 * the outer scroll view. Subclasses supply the market stock, its index stocks, a push name and
 * whether the rise/fall counts are needed. The pagers are built late in lazyLoad. Data requests
 * come either on each show or once after that build, depending on a bundle flag. The presenter
 * answers through the IUpdateMarketItem callbacks, and those callbacks re-register the quote push.
 * Each push then triggers a fresh round of requests while the page is shown.
 */
package com.cyvivio.app.main.market.fragment

import android.os.Bundle
import android.util.SparseArray
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.cyvivio.R
import com.cyvivio.app.entity.BaseStock
import com.cyvivio.app.main.market.dh.ui.AbsBasicListStockQuoteFragment
import com.cyvivio.app.main.market.dh.ui.DhIndexStockListFragment
import com.cyvivio.app.main.market.dh.ui.DhStockRankingActivity
import com.cyvivio.app.main.market.entity.UpEvenDown
import com.cyvivio.app.main.market.presenter.IUpdateMarketItem
import com.cyvivio.app.main.market.presenter.MarketItemPresenter
import com.cyvivio.app.main.market.quotation.SimpleStock
import com.cyvivio.app.main.market.quotation.WebSocketContract
import com.cyvivio.app.main.market.quotation.entity.Symbol
import com.cyvivio.app.main.market.util.PushHelper
import com.cyvivio.app.main.market.util.TransferUtils
import com.cyvivio.app.main.market.widget.EvenTextView
import com.cyvivio.app.main.market.widget.NewNestedScrollView
import com.cyvivio.app.main.optional.adapter.IndexPagerAdapter
import com.cyvivio.app.widget.CirclePagerGuideView
import com.cyvivio.app.widget.ScrollTabView
import com.cyvivio.app.widget.StockIndexLayout
import com.cyvivio.app.widget.WrapContentHeightViewPager
import net.valvarex.quote.list.HeaderCell
import net.valvarex.toolkit.DateTimeUtils
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.log.LogUtils

/**
 * Subclasses must implement initChildView, getPushName, getSimpleStock, getIndexStocks and
 * needRequestUpEvenDown; the rest of the flow is driven from here.
 */
abstract class AbsMarketItemFragment : AbsMarketIndexPagerFragment(), IUpdateMarketItem {

    companion object {
        const val TAG = "AbsMarketItemFragment"
    }

    /**
     * Hook called from the push adapter, after the built-in index and quote refresh, with the
     * pushed symbols and request code.
     */
    open fun onQuoteListPush(list: List<Symbol>, requestId: Int) {
    }

    open fun updateView(symbol: Symbol) {
        //留给子类扩展...
    }
    protected var indexLayout: LinearLayout? = null

    private var indexAdapter: IndexPagerAdapter? = null
    protected var indexViewPager: ViewPager? = null
    /**
     * Holds one BaseStock per index stock, filled by requestIndex; pushes are registered against
     * this list and update it in place.
     */
    private val indexList = mutableListOf<BaseStock>()

    /**
     * Always holds five ranking pages, tabs 0 to 4, once initIndexStocksPagerView has run; it
     * stays empty before that.
     */
    private var indexStocksPagerList = mutableListOf<DhIndexStockListFragment>()

    protected var upDownChartLayout: LinearLayout? = null
    protected var upDownTitleLayout: LinearLayout? = null
    protected var trendLayout: LinearLayout? = null
    protected var tv_trend_up_down_empty: TextView? = null
    protected var tv_trend_yesterday_empty: TextView? = null

    protected var indexStocksViewPager: ViewPager? = null
    private var indexStocksAdapter: IndexStocksPagerAdapter? = null

    private var upTv: TextView? = null
    private var evenTv: TextView? = null
    private var downTv: TextView? = null
    private var upRateTv: View? = null
    private var evenRateTv: EvenTextView? = null
    private var downRateTv: View? = null

    private var stock: SimpleStock? = null
    private var presenter: MarketItemPresenter? = null

    protected var mPushHelper: PushHelper? = null

    /**
     * When true, the first requests are made once, after lazyLoad has built the pagers, instead of
     * on every onFragmentShown.
     */
    private var needRequestDataFirstly = false
    /**
     * Guards lazyLoad, so the pagers are built only once per instance.
     */
    private var isInitViewPagerDone = false

    private var marketItemTab: ScrollTabView? = null

    protected var vpBannerView: WrapContentHeightViewPager? = null
    protected var cpgBannerView: CirclePagerGuideView? = null
    protected var cvTrendUpDown: CardView? = null
    protected var cvTrendYesterday: CardView? = null

    override fun getLayoutResource(): Int {
        return R.layout.fragment_abs_market_item
    }

    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        // A missing bundle or key leaves the flag false.
        needRequestDataFirstly = bundle?.getBoolean("need_request_data") ?: false
    }

    override fun initLayout(view: View?) {
        indexLayout = view?.findViewById(R.id.index_layout_id)
        indexViewPager = view?.findViewById(R.id.abs_market_item_index_view_pager_id)
        upDownChartLayout = view?.findViewById(R.id.abs_market_item_up_down_chart_layout_id)
        upDownTitleLayout = view?.findViewById(R.id.abs_market_item_up_down_title_layout_id)
        trendLayout = view?.findViewById(R.id.trend_layout_id)
        indexStocksViewPager = view?.findViewById(R.id.abs_market_item_pct_view_pager_id)
        vpBannerView = view?.findViewById(R.id.vp_banner_view)
        cpgBannerView = view?.findViewById(R.id.cpg_banner_view)
        cvTrendUpDown = view?.findViewById(R.id.cv_trend_up_down)
        cvTrendYesterday = view?.findViewById(R.id.cv_trend_yesterday)
        marketItemTab = view?.findViewById(R.id.abs_market_item_tab)
        tv_trend_up_down_empty = view?.findViewById(R.id.tv_trend_up_down_empty)
        tv_trend_yesterday_empty = view?.findViewById(R.id.tv_trend_yesterday_empty)

        upTv = view?.findViewById(R.id.abs_market_item_up_down_title_up_id)
        evenTv = view?.findViewById(R.id.abs_market_item_up_down_title_even_id)
        downTv = view?.findViewById(R.id.abs_market_item_up_down_title_down_id)
        upRateTv = view?.findViewById(R.id.abs_market_item_up_down_chart_up_id)
        evenRateTv = view?.findViewById(R.id.abs_market_item_up_down_chart_even_id)
        downRateTv = view?.findViewById(R.id.abs_market_item_up_down_chart_down_id)

        // Opens the full ranking on the tab currently selected here, using the same market type as
        // the ranking pages.
        view?.findViewById<TextView>(R.id.tv_all_ranking)
            ?.setOnClickListener {
                val tabIndex = marketItemTab!!.getSelectedPosition()
                DhStockRankingActivity.start(context!!, getMarketType(stock!!), tabIndex)
            }

        //使用本地的悬浮标题栏
        val sv: NewNestedScrollView? = view?.findViewById(R.id.nested_scroll_view_id)
        floatTitleLayout = view?.findViewById(R.id.float_title_layout_id)
        // Remembers the last scroll so tab changes and header changes can re-run the float-title
        // logic with the current offset.
        sv?.setOnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
            lastScrollY = scrollY
            lastOldScrollY = oldScrollY
            floatTitleLayout(lastPosition, lastScrollY, lastOldScrollY)
        }

        // Created before initChildView, so subclasses can already use mPushHelper there.
        mPushHelper = PushHelper(this, getPushName(), 1)
        mPushHelper?.onCreate()

        // Called last, so subclasses can use every view found above.
        initChildView()
    }

    protected abstract fun initChildView()

    protected abstract fun getPushName(): String

    override fun initData() {
        super.initData()
        stock = getSimpleStock()
        // The presenter reports back to this fragment through IUpdateMarketItem and is bound to
        // the fragment's lifecycleScope.
        presenter = MarketItemPresenter(lifecycleScope, this)
    }


    private fun initIndexPagerView() {
        indexAdapter = object : IndexPagerAdapter(mActivity) {
            override fun initStockIndexLayout(stockIndexLayout: StockIndexLayout) {
                stockIndexLayout.setChangeMarketColor(this@AbsMarketItemFragment)
                val px7 = UIUtils.dp2px(this@AbsMarketItemFragment.context, 7F)
                stockIndexLayout.setFirstItemLayoutParams(0, 0, px7, 0)
                stockIndexLayout.setSecondItemLayoutParams(px7, 0, px7, 0)
                stockIndexLayout.setThirdItemLayoutParams(px7, 0, 0, 0)
            }
        }
        indexAdapter?.setRectRoundHeight(UIUtils.dp2px(context, 3F))
        indexAdapter?.setRectCirCleHeight(UIUtils.dp2px(context, 3F))

        val sparseArray = SparseArray<List<BaseStock>>(2)
        // Page 0 starts with three empty placeholder stocks, so the pager has something to lay out
        // until updateStockIndex replaces the map.
        sparseArray.put(0, BaseStock.createEmptyList(3))

        indexAdapter!!.setMap(sparseArray)

        indexViewPager!!.offscreenPageLimit = 2
        indexViewPager!!.adapter = indexAdapter
    }

    private fun initIndexStocksPagerView() {
        val stock = getSimpleStock()
        val marketType = getMarketType(stock!!)

        indexStocksPagerList.clear()

        // Each page gets the same market type, its own tab index and the arguments 20 and false.
        indexStocksPagerList.add(
            DhIndexStockListFragment.create(
                marketType,
                0,
                20,
                false
            )
        )
        indexStocksPagerList.add(
            DhIndexStockListFragment.create(
                marketType,
                1,
                20,
                false
            )
        )
        indexStocksPagerList.add(
            DhIndexStockListFragment.create(
                marketType,
                2,
                20,
                false
            )
        )
        indexStocksPagerList.add(
            DhIndexStockListFragment.create(
                marketType,
                3,
                20,
                false
            )
        )
        indexStocksPagerList.add(
            DhIndexStockListFragment.create(
                marketType,
                4,
                20,
                false
            )
        )

        indexStocksAdapter = IndexStocksPagerAdapter(childFragmentManager, indexStocksPagerList)

        // Every page draws its header into the shared floatTitleLayout of this fragment rather
        // than its own.
        for (fragment in indexStocksPagerList) {
            //所有的设置悬浮的标题
            fragment.isUsingOutsideFloatTitle = true
            //改变标题监听
            fragment.setChangeHeaderTitleListener(object : AbsBasicListStockQuoteFragment.ChangeHeaderTitleListener {
                override fun onChange(titleList: MutableList<HeaderCell>) {
                    // Only the visible page may rebuild the shared float header; hidden pages
                    // changing their header would otherwise overwrite it.
                    if (fragment.isFragmentShown) {
                        //清空当前悬浮头
                        floatTitleLayout?.removeAllViews()
                        //延迟设置悬浮的标题栏
                        post {
                            //重新调用设置
                            floatTitleLayout(lastPosition, lastScrollY, lastOldScrollY)
                        }
                        LogUtils.DEBUG.e(TAG, "表头变更，重新设置滑动的标题 tag = ${fragment.tag} layout = $floatTitleLayout")
                    }
                }

                override fun onEdit() {

                }
            })
        }

        (indexStocksViewPager as? WrapContentHeightViewPager)?.setNoScroll(false)
        // Keeps all five pages alive, so switching tabs does not recreate them.
        indexStocksViewPager?.offscreenPageLimit = indexStocksPagerList.size
        indexStocksViewPager?.adapter = indexStocksAdapter
        indexStocksViewPager?.addOnPageChangeListener(object :
            androidx.viewpager.widget.ViewPager.SimpleOnPageChangeListener() {

            override fun onPageSelected(position: Int) {
                // Swipes and programmatic page changes both end up in clickIndexStocksTab, which
                // syncs the tab strip.
                clickIndexStocksTab(position)
            }
        })


        // A tab tap only moves the pager; the page listener then does the rest.
        marketItemTab?.setOnItemSelectedListener { _, _, position ->

            onIndexStocksTabClicked(position)
        }
    }

    private fun clickIndexStocksTab(position: Int) {
        // The previously selected page is first called with a scroll of 0 and old scroll of 1. The
        // new page then gets the real offsets, and the call is repeated 200 ms later.
        floatTitleLayout(lastPosition, 0, 1)
        floatTitleLayout(position, lastScrollY, lastOldScrollY)
        //延迟再设置一次悬浮标题
        post ( { floatTitleLayout(position, lastScrollY, lastOldScrollY) }, 200 )
        lastPosition = position
        marketItemTab?.setCurrentItem(position)
        // Throws if position is outside the five pages.
        indexStocksPagerList[position].onFragmentShown()
    }

    private fun initIndexStocksTab() {
        clickIndexStocksTab(0)
     }

    private fun onIndexStocksTabClicked(position: Int) {
        // Setting the same currentItem fires no onPageSelected, so the page is notified here
        // directly.
        if (indexStocksViewPager?.currentItem == position) {
            indexStocksPagerList[position].onFragmentShown()
        }
        indexStocksViewPager?.currentItem = position
    }

    /**
     * Shared scroll and tab state read by floatTitleLayout from the scroll listener, the tab
     * handlers and the header-change callback.
     */
    private var lastPosition = 0
    private var lastScrollY = 0
    private var lastOldScrollY = 0
    private var floatTitleLayout: LinearLayout? = null

    internal fun floatTitleLayout(position: Int, scrollY: Int, oldScrollY: Int) {
        try {
            // A failing child call is logged and dropped so that scroll and tab handling keep
            // running; an out-of-range position before the pager list is built lands here too.
            // The child compares the scroll with its title's top in the list, so the scroll is
            // counted from the ranking pager's top: the title floats only once it is scrolled past.
            val pagerTop = indexStocksViewPager!!.top
            indexStocksPagerList[position].floatTitleLayout(scrollY - pagerTop, oldScrollY - pagerTop, floatTitleLayout) { _, _ ->
                floatTitleLayout?.invalidate()
            }
        } catch (e: Exception) {
            LogUtils.DEBUG.e(TAG, "设置浮动标题栏异常：$e", e)
        }
    }

    /**
     * Refreshes the counts and the quote detail but not the index list.
     */
    protected fun refresh() {
        requestUpEvenDown()
        requestQuotation()
    }

    protected abstract fun getSimpleStock(): SimpleStock?

    //需要请求数据的子类重载虚这个方法
    protected abstract fun getIndexStocks(): List<SimpleStock>?

    private fun requestIndex() {
        val indexStocks = getIndexStocks()
        // Null or empty leaves indexList as it was and sends no request.
        if (!indexStocks.isNullOrEmpty()) {
            indexList.clear()
            for (stock in indexStocks) {
                indexList.add(BaseStock(stock))
            }
            // indexList is rebuilt even when isOpenPager is false; only the network request is
            // skipped.
            if (isOpenPager) {
                presenter?.requestIndex(indexStocks)
            }
        }
    }

    override fun requestUpEvenDown() {
        if (needRequestUpEvenDown()) {
            // The current time is divided by 1000 with integer division, so 5,500 becomes 5.
            val time = DateTimeUtils.getCurrentTime() / 1000
            presenter?.requestDayUpEvenDownList(time, stock!!)
            presenter?.requestAllDayUpEvenDownList(time, stock!!)
        }
    }

    protected abstract fun needRequestUpEvenDown(): Boolean

    private fun requestQuotation() {
        var stockTemp = stock

        // For marketId 999 with code "101", the detail request is sent for a different fixed
        // stock; all other stocks are requested as they are.
        if (stockTemp?.marketId == 999 && "101" == stock?.code) {
            stockTemp = SimpleStock(57005, "IDX-AGFG-5293")
        }

        presenter?.requestSymbolDetail(context, stockTemp)
    }

    override fun updateStockIndex(list: List<BaseStock>?) {
        // The pager adapter is updated on a later message. The indexList copy below runs at once.
        post {
            val sparseArray = TransferUtils.transfer2SparseArray(list, 3)
            indexAdapter?.setMap(sparseArray)
        }

        // Each index entry copies fields from the received stock with the same key; entries
        // without a match keep their old values.
        if (indexList.isNotEmpty()) {
            val map = TransferUtils.baseStockCopyPush(list)

            for (base in indexList) {
                val baseStock = map[base.key]
                if (baseStock != null) {
                    base.copy(baseStock)
                }
            }
        }
        // Runs on every index update, so the push subscription always follows the current
        // indexList.
        mPushHelper?.clearAndRegister(getPushParameter())
    }

    private fun getPushParameter(): WebSocketContract.PushParameter {
        return WebSocketContract.PushParameter(indexList, 1,
            object : WebSocketContract.SimplePushAdapter() {
                override fun onQuoteListPush(list: List<Symbol>, requestCode: Int) {
                    // Pushes are ignored while the list is empty, interception is requested or the
                    // page is hidden.
                    if (indexList.isNotEmpty()
                        && !isNeedInterceptPush()
                        && isFragmentShown
                    ) {
                        post { indexAdapter?.updateQuotePushing(list, 0) }
                        // Each accepted push also re-requests the counts and the quote detail.
                        requestUpEvenDown()
                        requestQuotation()
                        this@AbsMarketItemFragment.onQuoteListPush(list, requestCode)
                    }
                }
            })
    }

    override fun onUpdateDayUpEvenDown(data: UpEvenDown?, type: Int) {
        post {
            // A null result counts as zero in all three groups.
            val up: Int = data?.raise ?: 0
            val even: Int = data?.noChange ?: 0
            val down: Int = data?.fall ?: 0

            upTv?.text = "上涨${up}家"
            evenTv?.text = "平盘${even}家"
            downTv?.text = "下跌${down}家"

            // The screen-width fallback applies only when the chart layout is null; a layout not
            // yet measured gives 0 and stops below.
            val viewWidth = upDownChartLayout?.measuredWidth ?: (context!!.resources.displayMetrics.widthPixels - UIUtils.dp2px(context,
                20F))
            val totalStockCount = up + even + down
            // Skipping here leaves the bars at their old widths, and it also avoids dividing by
            // zero.
            if (viewWidth == 0 || totalStockCount == 0) {
                return@post
            }

            // Each bar gets its share of the width: up 30, even 10, down 60 over 1000 px gives
            // 300, 100 and 600 px.
            setViewWidth(upRateTv, (up * 1.0f / totalStockCount * viewWidth).toInt())
            setViewWidth(evenRateTv, (even * 1.0f / totalStockCount * viewWidth).toInt())
            setViewWidth(downRateTv, (down * 1.0f / totalStockCount * viewWidth).toInt())

            // The middle bar learns whether the up and down bars are present, that is, whether
            // their counts are non-zero.
            evenRateTv!!.setHasRedGreen(up != 0, down != 0)

        }
    }

    private fun setViewWidth(view: View?, width: Int) {
        if (view != null) {
            // The view must sit in a LinearLayout. Weight is zeroed so the fixed width is not
            // overridden by weighting.
            val layoutParams = view.layoutParams as LinearLayout.LayoutParams
            layoutParams.weight = 0f
            layoutParams.width = width
            view.layoutParams = layoutParams
        }
    }


    override fun onFragmentShown(isInitDone: Boolean) {
        super.onFragmentShown(isInitDone)
        if (isInitDone) {
            // With the flag set, these requests are made from lazyLoad after the pagers exist
            // instead.
            if (!needRequestDataFirstly) {
                requestIndex()
                requestUpEvenDown()
                requestQuotation()
            }

            // Re-notifies the current ranking page each time this fragment is shown.
            indexStocksViewPager?.also { onIndexStocksTabClicked(it.currentItem) }
            mPushHelper?.onFragmentShown()
        }
    }

    override fun onFragmentHidden(isInitDone: Boolean) {
        super.onFragmentHidden(isInitDone)
        if (isInitDone) {
            mPushHelper?.onFragmentHidden()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mPushHelper?.onDestroyView()
        // With the presenter nulled, later presenter?. calls from posted work or pushes do
        // nothing.
        presenter?.clear()
        presenter = null
    }

    /**
     * Maps marketId to the market type given to the ranking pages: 0 to 7, 5000 to 5001, 999 to 1,
     * 1000 to 1008, and any other value to 1.
     */
    private fun getMarketType(stock: SimpleStock): Int {
        return when (stock.marketId) {
            0 -> {
                7
            }
            5000 -> {
                5001
            }
            999 -> {
                1
            }
            1000 -> {
                1008
            }
            else -> 1
        }
    }

    override fun lazyLoad() {
        // Runs 110 ms later. If isOpenPager is false then, the flag stays unset, so a later
        // lazyLoad tries again.
        postDelayed({
            if (!isInitViewPagerDone) {
                if (!isOpenPager)
                    return@postDelayed
                isInitViewPagerDone = true

                initIndexPagerView()
                initIndexStocksPagerView()
                // Selects the first page; the list holds five pages at this point.
                indexStocksPagerList.first().onFragmentShown()

                if (needRequestDataFirstly) {
                    //tab切换到第一个
                    initIndexStocksTab()
                    requestIndex()
                    requestUpEvenDown()
                    requestQuotation()
                }
            }
        }, 110L)
    }

    /**
     * When false, lazyLoad builds no pagers and requestIndex sends no request.
     */
    protected var isOpenPager = true

    /**
     * Pages are fixed fragment instances from the list; with BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
     * only the current page is resumed, and the others stay at most started.
     */
    class IndexStocksPagerAdapter(
        fragmentManager: FragmentManager,
        var pager: List<Fragment>
    ) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getItem(position: Int): Fragment {
            return pager[position]
        }

        override fun getCount(): Int {
            return pager.size
        }
    }
}
