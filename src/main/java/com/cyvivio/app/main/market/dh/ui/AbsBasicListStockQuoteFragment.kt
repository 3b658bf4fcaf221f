/*
 * A base quote-list fragment that builds its column headers from sort-head items saved under
 * getHeadTag(), themes the title, footer and loading views, and rebuilds the headers when local
 * "head_change" or "head_edit" broadcasts arrive. readBundle fills headerCellList before
 * createStockQuoteTitles reads it. initChildData registers the broadcast receiver, which
 * onDestroyView unregisters. A TimerFragmentHelper follows the fragment lifecycle and runs
 * getRunnable, which calls onScheduled only when the list is not scrolling vertically. Row taps
 * open StockDetailActivity, and horizontal scroll events go to an optional OnBasicScrollListener.
 * Subclasses fill cells through handleConvertQuoteCell.
 */
package com.cyvivio.app.main.market.dh.ui

import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.content.Context
import androidx.annotation.ColorInt
import androidx.lifecycle.lifecycleScope
import com.cyvivio.R
import com.cyvivio.app.base.ITimer
import com.cyvivio.app.base.TimerFragmentHelper
import com.cyvivio.app.main.index.manager.IndexCacheType
import com.cyvivio.app.main.market.activity.StockDetailActivity
import com.cyvivio.app.main.market.dh.entity.SortHeadBean
import com.cyvivio.app.main.market.dh.entity.SortHeadItem
import com.cyvivio.app.main.market.dh.util.SortHeadExt
import com.cyvivio.app.main.market.dh.util.setMaxAutoSize
import com.cyvivio.app.main.market.quotation.entity.Symbol
import com.cyvivio.common.BUtils
import com.cyvivio.common.ListUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.valvarex.quote.list.AbsNewListStockQuoteFragment
import net.valvarex.quote.list.AbsQuoteAdapter
import net.valvarex.quote.list.DataCell
import net.valvarex.quote.list.HeaderCell
import net.valvarex.quote.list.NewConvert
import net.valvarex.quote.list.NothingQuoteAdapter
import net.valvarex.quote.list.PaddingEx
import net.valvarex.quote.list.QuoteRow
import net.valvarex.quote.list.QuoteRowOtherCellLayout
import net.valvarex.quote.list.QuoteTitleCell
import net.valvarex.quote.list.ViewCell
import net.valvarex.quote.list.ViewCellProxy
import net.valvarex.quote.sdk.SimpleStock
import net.valvarex.quote.sdk.entity.Quotation
import net.valvarex.toolkit.BroadcastRegister
import net.valvarex.toolkit.DelayInterval
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.listener.AvoidDoubleClickListener
import net.valvarex.toolkit.log.LogUtils

@Suppress("LeakingThis")
abstract class AbsBasicListStockQuoteFragment<T> : AbsNewListStockQuoteFragment<T, SimpleStock>(), ITimer{
    /**
     * Created in readBundle and nulled in onDestroyView; every lifecycle forward uses a safe call,
     * so nothing happens before creation or after teardown.
     */
    private var timerFragmentHelper: TimerFragmentHelper? = null

    private var sortTypes: IntArray? = null

    /**
     * Resolved in initChildData; when it is null, scroll events are simply not forwarded.
     */
    private var mOnBasicScrollListener: OnBasicScrollListener? = null
    /**
     * Holds the local receiver registered in initChildData so onDestroyView can unregister it.
     */
    private var mRegister: BroadcastRegister? = null

    /**
     * Cleared by each of the three update outcomes (data, empty, error); setting it to true is
     * left to the code that starts a request.
     */
    var isRequesting: Boolean = false



    /**
     * Keeps only checked saved items, each becoming a HeaderCell that takes sortType for both sort
     * fields. For example, saved A(checked), B(unchecked), C(checked) gives headers A and C. If
     * nothing is saved, the list stays empty and createStockQuoteTitles falls back to the base
     * titles.
     */
    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)

        val sortHeadItemList = sortHeadExt.getSortHeadItemByTag(context,getHeadTag())
        // Cleared first so a repeated readBundle does not duplicate headers.
        headerCellList.clear()
        for(item in sortHeadItemList){
            if(item.isCheck)headerCellList.add(HeaderCell(item.name,item.sortType,item.sortType))
        }
        // The helper gets this fragment as its ITimer; its onStart/onResume/onPause/onStop calls
        // come from the lifecycle overrides below.
        timerFragmentHelper = TimerFragmentHelper(context, this)
        timerFragmentHelper?.onCreate()
    }

    override fun initChildData() {
        super.initChildData()
        setTitleStyle()

        //设置打印LOG开关
        setLogDebug(false)

        //底部信息
        val  footerTitleColor = footerTitleColor
        setListViewFooterStyle(
            footerBackgroundColor,
            footerTitleColor,
            14f,
            Gravity.CENTER
        )
        //设置是否在列表头部显示border,(默认false ,不显示)
        mListView.setHeaderDividersEnabled(isHeaderDividersEnabled)
        //设置是否在列表底部显示border
        mListView.setFooterDividersEnabled(isFooterDividersEnabled)


        // The hosting context is checked before the parent fragment, so an activity listener wins
        // if both implement the interface.
        mOnBasicScrollListener = (context as? OnBasicScrollListener) ?: (parentFragment as? OnBasicScrollListener)

        // 设置数据呈现界面
        val emptyDrawable = getEmptyDrawable()
        val errorDrawable = getErrorDrawable()
        val loadingDrawable = getLoadingDrawable()
        mLoadingHelper.setDrawable(loadingDrawable, emptyDrawable, errorDrawable)
        mLoadingHelper.setLoadingViewText(R.string.loading_msg)
        mLoadingHelper.mEmptyView?.setPadding(0, UIUtils.dp2px(context, 20f), 0, 0)
        mLoadingHelper.mErrorView?.setPadding(0, UIUtils.dp2px(context, 20f), 0, 0)
        // 设置Footer样式
        val footerContentView = mListView.mFooterCell.footerContentView
        footerContentView?.textSize = 14f
        footerContentView?.setTextColor(Color.parseColor("#C6C6C6"))
        //设置下拉刷新转动圈颜色
        mRefreshLayout.setColorSchemeColors(UIUtils.getColorByAttr(context, R.attr.swipe_refresh_color))

        // "head_change" passes the string extra "arg" to updateHeader, which drops tags other than
        // getHeadTag(). "head_edit" passes the serializable "arg" as a SortHeadBean to
        // onHeaderChanged. All other actions are ignored.
        mRegister = BroadcastRegister.registerLocal(context, { _, intent ->
            when (intent.action) {
                "head_change" -> {    updateHeader(intent.getStringExtra("arg"))  }
                "head_edit" -> {   onHeaderChanged(intent.getSerializableExtra("arg") as SortHeadBean?)   }
                else -> { }
            }
        }, "head_change", "head_edit")

        mListView.setOnItemClickListener(null)
        mListView.isNestedScrollingEnabled = isNestedScrollingEnabled()
    }

    /**
     * Called from both initChildData and reloadTitles, so rebuilt titles get the same 1dp divider,
     * colours and first-column alignment.
     */
    private fun setTitleStyle() {
        //标题栏背景颜色
        val  titleLayoutBackground = titleLayoutBackground
        //标题栏字体颜色
        val  titleColor = titleColor
        //标题项分割线
        setListViewDivider(divideColor, UIUtils.dp2px(context, 1f))

        //标题栏设置
        setListViewTitleStyle(titleLayoutBackground, titleColor, titleTextSizeSp)

        setListViewFirstTitleLayoutGravity(Gravity.START or Gravity.CENTER_VERTICAL)
        setListViewFirstTitleLayoutPadding(UIUtils.dp2px(context, 10f), -1, -1, -1)

        mListView.setHeaderLayoutBackground(0)
    }

    override fun onCreate(cell: QuoteTitleCell?, titleView: TextView?, sortView: ImageView?, title: String?) {
        super.onCreate(cell, titleView, sortView, title)
        LogUtils.DEBUG.d("NewStockQuoteFrag", title.toString())
    }
    protected open val divideColor: Int
        get() = UIUtils.getColorByAttr(context, R.attr.quote_list_item_divide)

    protected open val titleColor: Int
        get() = UIUtils.getColorByAttr(context, R.attr.quote_list_title_text)

    protected open val footerTitleColor: Int
        get() = UIUtils.getColorByAttr(context, R.attr.quote_list_item_title)

    protected open val footerBackgroundColor: Int
        get() = UIUtils.getColorByAttr(context, R.attr.quote_list_item_footer_bg)

    override fun getTitleLayoutBackground(): Int {
        return UIUtils.getColorByAttr(context, R.attr.quote_list_title_bg)
    }

    override fun getTitleHeight(): Int {
        return UIUtils.dp2px(context, 35f)
    }

    /**
     * The first column takes 36% of BUtils.getWidth(), truncated; for example 1080 * 0.36 = 388.8
     * gives 388.
     */
    override fun getFirstTitleWidth(): Int {
        return (BUtils.getWidth() * 0.36f).toInt()
    }

    protected open fun getEmptyDrawable(): Drawable? =
        UIUtils.getDrawable(context, R.mipmap.icon_no_data)

    protected open fun getErrorDrawable(): Drawable? =
        UIUtils.getDrawable(context, R.mipmap.icon_no_data)


    // 顶部标题栏
    internal var headerCellList: MutableList<HeaderCell> = ArrayList()
    var isFirstLoadData = true
    /**
     * When headers are configured, the live headerCellList itself is returned, not a copy.
     */
    override fun createStockQuoteTitles(): List<HeaderCell> {
        val list:List<HeaderCell>
        if(headerCellList.isEmpty()){
            val headerCells = super.createStockQuoteTitles()
            list = headerCells
        }else {
            list = headerCellList
        }
        LogUtils.printList("NewStockQuoteFrag, 创建标题栏", list)
        return list
    }


    /**
     * A NullPointerException from the base rebuild is logged and swallowed so styling and the
     * scroll reset still run; both the title row and the list go back to the origin so columns
     * line up with the new headers.
     */
    override fun reloadTitles() {
        try {
            super.reloadTitles()
        } catch (e:NullPointerException){
            LogUtils.ERROR.e("NewStockQuoteFrag, reloadTitles",e)
        }
        setTitleStyle()
        mListView!!.titleLayout.scrollTo(0,0)
        mListView!!.scrollTo(0,0)
    }


    /**
     * 设置 第一列标题栏样式
     * @param drawable  排序图标
     * @param color   标题字体顏色
     * @param dw  图标宽度
     * @param dh 图标高度
     * @param listener  点击监听
     */
    fun setListViewFirstTitleSortStyle(drawable: Drawable?, @ColorInt color: Int, dw: Int, dh: Int, listener: View.OnClickListener?) {
        // Uses a 12dp start padding, unlike the 10dp in setTitleStyle; a null listener makes
        // clicks do nothing.
        setListViewFirstTitleStyle(color, null, Gravity.END)
        setListViewFirstTitleSortDrawable(drawable, dw, dh)
        setListViewFirstTitleLayoutGravity(Gravity.START or Gravity.CENTER_VERTICAL)
        setListViewFirstTitleLayoutPadding(UIUtils.dp2px(context, 12f), -1, -1, -1)
        setListViewFirstTitleClickListener { view -> listener?.onClick(view) }
    }
    /**
     * 设置 [标题栏控件]初始化监听回调
     */
    override fun onQuoteTitleCellInit(viewCell: ViewCell?, isFirst: Boolean) {
        // Every title cell, first or not, gets a 1dp end padding and starts with the sortNone
        // icon.
        if (viewCell != null && viewCell is QuoteTitleCell) {
            val cell = viewCell
            cell.setTitleLayoutPadding(-1, -1, UIUtils.dp2px(context, 1f), -1)
            val sortView = cell.mSortView
            sortView?.setImageResource(sortNone)
        }
    }
    override val refreshColor: Int
        get() = UIUtils.getColorByAttr(context, R.attr.swipe_refresh_color)
    override fun getItemBackground(): Int {
        return UIUtils.getColorByAttr(context, R.attr.quote_list_item_bg)
    }
    override fun getTitleTextSizeSp(): Float {
        return 15f
    }

    override fun getItemTextSizeSp(): Float {
        return 15f
    }

    override fun getCodeTextSizeSp(): Float {
        return 12f
    }

    /**
     * Shows the "loading more" text while paging, or always if isAlwaysShowingFooter; that returns
     * false here, so only while paging unless a subclass overrides it.
     */
    override fun setGettingMore(isGettingMore: Boolean) {
        super.setGettingMore(isGettingMore)
        if(isGettingMore || isAlwaysShowingFooter){
            setListViewFooterText(UIUtils.getString(context, R.string.loading_more))
        }
    }




    /**
     * With an always-visible footer, the base empty-page handling is replaced by posting the
     * "loading_all" text onto the view's queue.
     */
    override fun handleMoreEmptyList(msg: String?, isGettingMore: Boolean) {
        if(isAlwaysShowingFooter){
            post {
                val str = UIUtils.getString(context, R.string.loading_all)
                setListViewFooterText(str)
                LogUtils.DEBUG.e("AbsBasicListStock", "$str, thread=${Thread.currentThread().name}")
            }
        }else{
            super.handleMoreEmptyList(msg, isGettingMore)
        }
    }

    /**
     * The same replacement as above, showing fail_get_data when a page request fails.
     */
    override fun handleMoreErrorList(msg: String?, isGettingMore: Boolean) {
        if(isAlwaysShowingFooter){
            post {
                val str = UIUtils.getString(context, R.string.fail_get_data)
                setListViewFooterText(str)
            }
        }else{
            super.handleMoreErrorList(msg, isGettingMore)
        }
    }

    override fun isAlwaysShowingFooter(): Boolean {
        return false
    }

    /**
     * isGettingMore is captured before the super call, so the posted footer check uses the state
     * at entry.
     */
    override fun onUpdateDataList(list: List<T>, code: Int, msg: String?) {
        val old = System.currentTimeMillis()
        val isGettingMore = isGettingMore
        super.onUpdateDataList(list, code, msg)
        post {
            val requestCount = requestCount
            // Applies only to a fresh load with an always-visible footer and fewer cells than
            // requested. With requestCount 40, 15 cells (under 40/2 = 20) blanks the footer, 30
            // cells shows "loading_all", and 40 cells leaves it alone.
            if(!isGettingMore &&  isAlwaysShowingFooter && mCells != null && mCells.size < requestCount){
                val str = if(mCells.size < requestCount /2) ""
                        else UIUtils.getString(context, R.string.loading_all)
                setListViewFooterText(str)
                LogUtils.DEBUG.e("AbsBasicListStock", "列表数量不足：$requestCount，$str，thread=${Thread.currentThread().name}")

            }

            val target = System.currentTimeMillis()
            LogUtils.DEBUG.e("行情报价表", "刷新耗时 ${target-old}ms")
        }
        // Cleared synchronously, before the posted footer block runs.
        isRequesting = false
    }
    override fun onUpdateEmptyList(msg: String?) {
        super.onUpdateEmptyList(msg)
        isRequesting = false
    }
    override fun onUpdateError(code: Int, msg: String?) {
        super.onUpdateError(code, msg)
        isRequesting = false
    }


    /**
     * A full replacement that returns exactly requestCount rows (40) scrolls to the top; appended
     * pages and short lists keep their position.
     */
    override fun onFinalUpdateInvoked(thisCells: MutableList<T>?, append: Boolean) {
        super.onFinalUpdateInvoked(thisCells, append)
        // 不增量加载的情况下，使得列表数据量与请求量相同时，默认回顶部
        if(!append && count == requestCount){
            this.scrollTop()
        }
    }

    /*******************************  4、数据适配器创建  *********************************/
    /**
     * 创建数据适配器
     */
    override fun createStockQuoteAdapter(context: Context?, convert: NewConvert<T>?): AbsQuoteAdapter<T> {

        // The context and convert parameters are ignored; the fragment's own context is used, with
        // the fragment cast to NewConvert. Each column cell comes from the open factory methods,
        // and a null result falls back to the adapter's default cell.
        return object : NothingQuoteAdapter<T>(this.context, this as NewConvert<T>) {
            override fun createFirstColumn(c: Context): ViewCell {
                return this@AbsBasicListStockQuoteFragment.createFirstColumnDataViewCell(c) ?: super.createFirstColumn(c)
            }

            override fun createOtherColumnQuoteCell(rect: Rect, position: Int): ViewCell {
                return this@AbsBasicListStockQuoteFragment.createOtherColumnDataViewCell(rect,position)
                    ?: super.createOtherColumnQuoteCell(rect,position)
            }
        }
    }

    /*********************************** 5、事件监听 ***********************************/
    /**
     * 处理单行点击事件
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Returns early while a horizontal move is in progress or while
        // avoidDoubleDelayInterval.beyond() is false.
        if (isMovingLeftRight() || !avoidDoubleDelayInterval.beyond()) return
        val from = firstVisiblePosition
        val end = lastVisiblePosition + 1
        val count = count
        // Maps the list position to a data index. For example, with the first visible row at 0, a
        // tap at position 3 gives index 2; otherwise headerViewsCount is subtracted. Header and
        // footer taps fall outside 0 until count and are ignored.
        val realPosition = if (from == 0) position - 1 else position - mListView.headerViewsCount
        if (realPosition in 0 until count) {
            // Passes the visible window [from, end), the tapped index, the class-name tag
            // this.from and the cache type.
            StockDetailActivity.start(myActivity, parent, from, end, realPosition, this.from, getIndexCacheType())
        }
        LogUtils.DEBUG.d("新报价表", "点击行位置：$position/$realPosition, first：$from， end：$end")
    }

    /**
     * 滚动结束，[scrollX]、[scrollY]为滑动距离
     */
    override fun onScrollStop(
        layout: QuoteRowOtherCellLayout?,
        scrollX: Int,
        scrollY: Int
    ) {
        // The base handling runs first, then the external listener is told.
        super.onScrollStop(layout, scrollX, scrollY)
        mOnBasicScrollListener?.onScrollStop()
    }

    override fun onScrollLeftRightChanged(
        layout: QuoteRowOtherCellLayout?,
        toLeft: Boolean,
        end: Boolean
    ) {
        super.onScrollLeftRightChanged(layout, toLeft, end)
        // The `end` flag reaches the listener as its atEdge argument.
        mOnBasicScrollListener?.onScrollChanged(toLeft, end)
    }
    /**
     * Defaults to the runtime subclass's simple name, so each subclass identifies itself to the
     * detail screen without overriding.
     */
    open val from: String
        get() = this.javaClass.simpleName


    /**
     *
     * 设置行背景颜色
     * @param row 行
     */
    override fun handleRowConvertQuoteCell(rowLayout: QuoteRow?, t: T, row: Int) {
        // Only paints the row background; the base implementation is not called.
        rowLayout?.setBackgroundColor(itemBackground)
    }


    open fun getIndexCacheType(): IndexCacheType {
        return IndexCacheType.DEFAULT
    }


    val headerLayout: LinearLayout
        get() {
            // Reading this property also sets the header's minimum height to titleHeight (35dp);
            // it falls back to mTitleRow when the list or its header layout is null.
            mListView?.mHeaderLayout?.minimumHeight = titleHeight
            return mListView?.mHeaderLayout ?: mTitleRow
        }
    /**
     * 获取 数据项子控件的高度
     *
     * @return px
     */
    override fun getItemHeight(): Int {
        return BUtils.dp2px(52)
    }

    protected open fun isVisibleSortView(): Boolean {
        return true
    }
    protected open fun isLeftRightTopRound(): Boolean {
        return false
    }
    open fun isNestedScrollingEnabled(): Boolean {
        return false
    }
    /*******************************  2、列表数据展示  *********************************/
    override fun getOtherColumns(): Int {
        return 3
    }
    /**
     * 单元格间隔
     */
    open fun getItemPaddingEx() = PaddingEx(end = UIUtils.dp2px(context, 12f))

    /**
     * 单元格 右对齐
     */
    open fun getItemGravity(): Int = Gravity.END or Gravity.CENTER_VERTICAL
    /**
     * 是否显示底部Footer子控件的上下边框
     * @return
     */
    open val isFooterDividersEnabled: Boolean
        get() = count > 0

    /**
     * 是否显示头部Header子控件的上下边框
     * @return
     */
    @Suppress("MemberVisibilityCanBePrivate")
    open val isHeaderDividersEnabled: Boolean
        get() = false

    /**
     * Returns false here; push registration, push-helper setup and symbol-detail requests below
     * are empty, so subclasses must override them to get live pushes.
     */
    override fun copyData(list: List<T>): Boolean {
        return false
    }

    override fun registerPushing(list: List<SimpleStock>) {}

    override fun initPushHelper() {}

    override fun requestSymbolDetail(stockList: List<SimpleStock>) {}

    /**
     * Subclasses fill each cell; sortType identifies the column's data field.
     */
    abstract override fun handleConvertQuoteCell(
        cell: ViewCell?,
        data: T,
        row: Int,
        position: Int,
        title: String?,
        targetDataCell: DataCell,
        sortType: Int
    )


    /**
     * Implemented by the host activity or parent fragment; it receives scroll events after the
     * base class has handled them.
     */
    interface OnBasicScrollListener{
        // 滚动停止
        fun onScrollStop()
        /**
         * 滚动改变
         * @param toLeft 是否是向左移动
         * @param atEdge 是否是在边缘位置
         */
        fun onScrollChanged(toLeft: Boolean, atEdge: Boolean)
    }






    /****************** ITimer ****************/
    override fun onStart() {
        super.onStart()
        timerFragmentHelper?.onStart()
    }
    override fun onStop() {
        super.onStop()
        timerFragmentHelper?.onStop()
    }
    override fun onResume() {
        super.onResume()
        timerFragmentHelper?.onResume()
        // A header edit saved while the fragment was away sets isChangeHeader, so the stored
        // headers for getHeadTag() are reloaded on return.
        if(isChangeHeader){
            isChangeHeader=false
            updateHeader(getHeadTag())
        }
    }
    override fun onPause() {
        super.onPause()
        timerFragmentHelper?.onPause()
    }
    override fun onDestroyView() {
        // The receiver is unregistered and the timer torn down before the base view is destroyed;
        // nulling the helper turns later callbacks into no-ops.
        mRegister?.unregisterLocal()
        timerFragmentHelper?.onDestroyView()
        timerFragmentHelper = null
        super.onDestroyView()
    }
    private val delayInterval = DelayInterval(DELAY_TIME)
    override fun getRunnable(): Runnable {
        return Runnable {
            // Ticks that come during vertical scrolling are skipped rather than queued.
            if(!isVerticalScrolling) onScheduled()
        }
    }
    /**
     * The start delay (5000) and repeat interval (3000) handed to TimerFragmentHelper.
     */
    override fun getStartTime(): Long {
        return 5000L;
    }
    override fun getIntervalTime(): Long {
        return 3000L;
    }
    override fun getIsAfterHoursFun(): Boolean {
        return false;
    }
    override fun getIsStartFun(): Boolean {
        return false;
    }
    /**
     * The default only logs; subclasses override it to refresh on each tick.
     */
    protected open fun onScheduled() {
        LogUtils.DEBUG.d(this.javaClass.simpleName, "onScheduled()")
    }

    open fun clear() {
        // Before initialization it reposts itself every 500 ms until isInitDone; after that it
        // empties the cells and adapter, sets the list height to 0 and sets the loading helper to
        // its success state.
        if (isInitDone) {
            if (mCells == null) {
                mCells = ArrayList()
            } else {
                mCells.clear()
            }
            mAdapter.updateList(emptyList(), false)
            setListViewHeight(mListView, 0)
            mLoadingHelper.setSuccessState()
        } else {
            // 尚未初始化完成，稍后重试
            postDelayed({ clear() }, 500L)
        }
    }

    /**
     * Set by onHeaderChanged on the IO dispatcher and consumed in onResume.
     */
    internal var isChangeHeader = false
    fun setLoadingEnd(){
        // Makes the footer visible and shows the "loading_all" text, posted to the view's queue.
        post { mListView.mFooterCell.showFooterContentView(); setListViewFooterText(this.getString(R.string.loading_all)) }
    }

    open fun getRankingIndexResId(row: Int):Int {
        return -1
    }


    open fun getNewSortTypeIfNo(row: Int,position: Int):Int {
        return -1
    }

    open fun getValueIfNoSortType(vq: Symbol?, row: Int,position: Int, newSortType: Int, colName: Array<String>?, isUsingHKUnit: Boolean, isUSMarket: Boolean):String? {
        return null
    }

    /**
     * Created on first use; gates row clicks in onItemClick.
     */
    protected val avoidDoubleDelayInterval: DelayInterval by lazy {
        DelayInterval(1000)
    }


    companion object{
        /**
         * COUNT is the page size returned by requestCount; DELAY_TIME builds delayInterval.
         */
        const val COUNT = 40
        const val DELAY_TIME = 250L
        const val MSG_PUSH_TYPE = 1000

    }

    internal var sortHeadExt = SortHeadExt()
    /**
     * The default is an empty tag, for which updateHeader always returns early, so header updates
     * only work in subclasses that override this.
     */
    protected open fun getHeadTag(): String = ""
    private var duplicationCount: Int = 0
    private var requestBeginTime: Long = 0L
    private var needInitPushFirst = false
    private var isPushingContinued = false
    private var isNoMoreData:Boolean = false
    protected var mStocks: MutableList<SimpleStock>? = null
    override val requestCount: Int
        get() = COUNT


    open fun createFirstColumnDataViewCell(context: Context): ViewCell? {
        // The custom first-column view is wrapped in ViewCellProxy; an override returning null
        // falls back to the adapter default.
        return ViewCellProxy(context, DhQuoteFirstViewCell(context, null))
    }

    open fun createOtherColumnDataViewCell(rect: Rect, position: Int): ViewCell? {
        return ViewCellProxy(context, DhQuoteOtherViewCell(context, null))
    }


    /**
     * 显示其它列的数据
     */
    protected fun handleOtherColumnDataCell(targetDataCell: DataCell, title: String?, quotation: Quotation?) {
            // A null quotation leaves the cell untouched; the column index is looked up from the
            // title text.
            quotation?.let {
                DataCellHelper.handleQuotationDataCell(context, getIndexByTitle(title), targetDataCell, it)
            }
    }

    protected open fun getTitlePaddingTop(): Int {
        return -1
    }

    override fun getSortNone(): Int {
        return R.mipmap.icon_sort_none
    }

    override fun getSortDown(): Int {
        return R.mipmap.icon_sort_down
    }

    override fun getSortUp(): Int {
        return R.mipmap.icon_sort_up
    }
    protected open fun getLoadingDrawable(): Drawable? = null

    interface ChangeHeaderTitleListener{
        fun onChange(list: MutableList<HeaderCell>)
        fun onEdit()
    }
    internal var mChangeHeaderTitleListener : ChangeHeaderTitleListener? = null

    fun getEditViewOnClick(){
        // Uses the saved items for this tag or, if none are saved, builds all-checked items from
        // the current headerCells by index. The edit screen's result comes back as a "head_edit"
        // broadcast, which leads to onHeaderChanged, then isChangeHeader, then a reload in
        // onResume.
        val list =sortHeadExt.getSortHeadItemByTag(context,getHeadTag()).toMutableList()
        if(list.isEmpty()){
            for(index in headerCells.indices)  list.add(SortHeadItem(index,headerCells[index].text,true,headerCells[index].sortType))
        }
        myActivity?.let { mActivity->
            SortEditActivity.start(mActivity,SortHeadBean(getHeadTag(),list))
        }
    }
    fun setChangeHeaderTitleListener(changeHeaderTitleListener:ChangeHeaderTitleListener){
        mChangeHeaderTitleListener=changeHeaderTitleListener
    }
    override fun createFirstTitle(
        context: Context?,
        title: String?,
        index: Int
    ): ViewCell {
        // The first title's view opens the header editor through a click listener; a null title
        // becomes an empty string.
        val firstTitleCell = DhQuoteFirstTitleViewCell({ view ->
            view.setOnClickListener(object :AvoidDoubleClickListener(){
                override fun onAvoidDoubleClick(view: View?) {
                    getEditViewOnClick()
                }
            })
        }, title ?: "", 0, 0, isVisibleSortView())
        firstTitleCell.createCellView(getContext())
        // Title text auto-sizes between 11 and 15.
        firstTitleCell.mTitleView?.let { it.setMaxAutoSize(11,15) }
        return firstTitleCell
    }

    override fun createOtherTitle(context: Context?, title: String?, index: Int): ViewCell {
        val otherTitle = super.createOtherTitle(context, title, index)
        val other = otherTitle as? QuoteTitleCell
        other?.mTitleLayout?.gravity = Gravity.CENTER
        other?.mTitleView?.let { it.setMaxAutoSize(11,15) }
        // If the base cell is not a QuoteTitleCell, a new empty QuoteTitleCell is returned
        // instead.
        return other?: QuoteTitleCell()
    }

    override fun createTitleLayout(context: Context?, list: MutableList<HeaderCell>?): QuoteRow {
        val titleLayout = super.createTitleLayout(context, list)
        if(needTagSticky()){
            // The "sticky" tag is set only when needTagSticky is overridden to return true.
            titleLayout.tag = "sticky"
        }
        return titleLayout
    }

    open fun needTagSticky(): Boolean {
        return false
    }

    override fun getFontScale(context: Context): Float {
        // Returns 1.0 for any context, so whatever font scaling the base applies uses a factor of
        // one.
        return 1.0f
    }


    open fun updatePushListImpl(list: MutableList<Symbol>) {

    }


    open fun needShowStockMark(): Boolean {
        return true
    }

    open fun onFirstItemViewVisibilityImpl(sortLayout: FrameLayout?, sortView: ImageView?) {
    }

    open fun onFirstItemViewVisibilityImpl(data: Any?,
                                           nameView: TextView?,
                                           codeView: TextView?,
                                           markView: ImageView?,
                                           delayMarkView: ImageView?,
                                           rootView: View?
    ) {
    }


    open fun onItemViewVisibilityImpl(titleView: TextView?, subtitleView: TextView?, rootView: View?, position: Int) {
    }


    protected fun updateHeader(tag: String?, isNeedCheck: Boolean=true) {
        // Runs on the IO dispatcher and returns early for a null or empty tag, or one that differs
        // from getHeadTag().
        lifecycleScope.launch(Dispatchers.IO) {
            if(tag.isNullOrEmpty()|| tag != getHeadTag()) return@launch
            val list = sortHeadExt.getSortHeadItemByTag(context,tag)
            val headList = mutableListOf<HeaderCell>()
            for(item in list){
                if(item.isCheck){
                    headList.add(HeaderCell(item.name,item.sortType,item.sortType))
                }
            }
            // Headers are replaced when isNeedCheck is false, or when the checked list is
            // non-empty and ListUtil.isListEqual says it differs from the stored items. An
            // ArrayIndexOutOfBoundsException while refilling is handled by starting a fresh list.
            if(!isNeedCheck || (headList.isNotEmpty()&& !ListUtil.isListEqual(headList,list))){
                try {
                    headerCellList.clear()
                    headerCellList.addAll(headList)
                }catch (e :ArrayIndexOutOfBoundsException){
                    headerCellList = mutableListOf()
                    headerCellList.addAll(headList)
                }
                // The title rebuild and listener callback switch to the main dispatcher.
                withContext(Dispatchers.Main){
                    reloadTitles()
                    mChangeHeaderTitleListener?.onChange(headList)
                }
            }
            LogUtils.DEBUG.d("变更标题栏","tag=$tag,${this@AbsBasicListStockQuoteFragment}")
        }
    }


    private fun onHeaderChanged(sortHeadBean: SortHeadBean?) {
        lifecycleScope.launch(Dispatchers.IO) {
            // Only beans for this fragment's tag are handled: the bean is saved, onEdit is called
            // from the IO dispatcher, and the header reload is deferred to onResume.
            if (sortHeadBean != null && sortHeadBean.tag == getHeadTag()) {
                sortHeadExt.saveSortHeadItemByTag(context, sortHeadBean.tag, sortHeadBean.list)
                mChangeHeaderTitleListener?.onEdit()
                LogUtils.DEBUG.d("编辑标题栏", "tag=${sortHeadBean.tag}，" +
                        " src-tag=${getHeadTag()}, ${this@AbsBasicListStockQuoteFragment}")
                isChangeHeader = true
            }
        }
    }

    override fun createPushStockList(list: List<T>): List<SimpleStock>? {
        // Each SimpleStock row is copied into a new SimpleStock from its exchangeId, marketId,
        // code and tradeCode; null rows and rows of other types are skipped. For example, three
        // rows with one non-SimpleStock give two entries.
        val simpleStocks = list?.let { ArrayList<SimpleStock>(it.size) } ?: mutableListOf()
        list?.let {
            for (i in it.indices) {

                it[i]?.let {
                    if (it is SimpleStock) {
                        val simpleStock: SimpleStock = it
                        simpleStocks?.add(
                            SimpleStock(
                                simpleStock.exchangeId,
                                simpleStock.marketId,
                                simpleStock.code,
                                simpleStock.tradeCode
                            )
                        )
                    }
                }
            }
        }
        return simpleStocks
    }

}
