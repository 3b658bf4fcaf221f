/*
 * Drives a paged, sortable quote list. request(begin) sets the loading flags and hands the
 * abstract request(begin, count) to ThreadUtils.requestSync, and results come back through
 * onUpdateDataList, onUpdateEmptyList or onUpdateError, each run via post. The gettingMore,
 * isNoMoreData and duplicationCount fields link load-more to those callbacks, so the next page
 * begins at lineCount plus the previous page's shortfall. After a full reload, the rows that fit
 * on one screen are converted by createPushStockList and registered for pushing. Pushed data is
 * merged by copyData, and the adapter redraw is throttled by DelayInterval and held back while the
 * list scrolls.
 */
package net.valvarex.quote.list

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Message
import android.util.Log
import android.view.View
import android.widget.AbsListView
import android.widget.BaseAdapter
import java.util.ConcurrentModificationException
import net.valvarex.toolkit.CommonUtils
import net.valvarex.toolkit.DelayInterval
import net.valvarex.toolkit.NumberUtils
import net.valvarex.toolkit.ThreadUtils
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.listener.IUpdatable
import net.valvarex.toolkit.listener.TCallback

/**
 * 报价表列表界面基类，[G] 为列表数据类型，[VS] 为推送数据类型。
 */
abstract class AbsNewListStockQuoteFragment<G, VS> : AbsNewStockQuoteFragment<G>(), IUpdatable<G>,
    Runnable {
    /**
     * Set from the bundle's desc key and from onSort, which maps sort value D to 1 and any other
     * value to 0.
     */
    var mDesc: Int = 1 // 0 - 升序，1 - 降序
    /**
     * Sort column id; onSort stores -1 as 0, and setTitleCellBySortType matches it against each
     * QuoteTitleCell's sortType.
     */
    var mSortType: Int = 0

    /**
     * 请求数与实际返回数之差，下次加载更多时加到起始位置上
     */
    private var duplicationCount = 0

    /**
     * whether get more
     */
    private var gettingMore = false

    /**
     * Gates push redraws: handleSymbolPushing redraws at once only when beyond() returns true;
     * otherwise this Runnable is reposted after DELAY_TIME.
     */
    private val delayInterval: DelayInterval = DelayInterval(DELAY_TIME)
    private var requestBeginTime = 0L

    /**
     * 是否没有更多数据
     */
    private var isNoMoreData = false

    //标题列数
    var titleCount = 0
        /**
         * Written only by parseTitles, as the number of entries in the title string array.
         */
        private set

    /**
     * 创建时是否请求数据
     */
    open var needGetDataCreating: Boolean = true

    /**
     * 滑动中收到推送时置为true，滑动停止后刷新并重置
     */
    private var isPushingContinued: Boolean = false

    private var needInitPushFirst: Boolean = false


    /**
     * A null bundle leaves every field unchanged; when the desc key is absent, mDesc becomes 0
     * (ascending) rather than keeping its initial 1.
     */
    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        bundle?.let {
            mSortType = it.getInt("sort_type", 0)
            mDesc = it.getInt("desc")
            needGetDataCreating = it.getBoolean("needGetDataCreating", true)
            needInitPushFirst = it.getBoolean("arg", true)
        }

    }

    /**
     * Entry point for delayed push redraws; it only queues MSG_PUSH_TYPE, so handleMessage later
     * calls notifyDataSetChanged.
     */
    override fun run() {
        handler.sendEmptyMessage(MSG_PUSH_TYPE)
    }


    /**
     * 刷新策略是：当前已加载数，或者默认一页（[requestCount]）。
     */
    open fun refresh() {
        // Reloads everything already shown in one request: with 85 rows loaded it asks for begin
        // 0, count 85; with an empty adapter it falls back to requestCount (40 by default).
        var count: Int = lineCount

        if (count == 0) {
            count = requestCount
        }

        request(0, count)
    }

    fun request(begin: Int) {
        if (begin == 0) {
            this.isNoMoreData = false
        }
        request(begin, false)
    }

    fun request(begin: Int, isRefresh: Boolean) {
        if (begin == 0) {
            this.isNoMoreData = false
        }
        // Only first-page requests with isRefresh false switch to the loading state.
        if (begin == 0 && !isRefresh) {
            //设置正在加载
            setLoadingState()
        }
        requestBeginTime = System.currentTimeMillis()
        // Always asks for requestCount rows from begin, however many rows are shown.
        ThreadUtils.requestSync { this.request(begin, requestCount) }
    }

    /**
     * 请求数据，具体的子类可以在里面决定请求参数。
     * @param begin 起始行数
     * @param count 请求个数
     */
    abstract fun request(begin: Int, count: Int)


    override fun initLayout(view: View) {
        super.initLayout(view)
        mRefreshLayout.setColorSchemeColors(refreshColor)
    }

    /**
     * Colour of the swipe-refresh indicator, applied once in initLayout.
     */
    open val refreshColor: Int
        get() = Color.parseColor("#2758D1")

    /**
     * 每次请求多少行？默认一次40
     */
    open val requestCount: Int
        get() = COUNT

    /**
     * Full display height in pixels, not the fragment's height; addPushParameter divides it by
     * getItemHeight to estimate the visible rows. Needs an attached context.
     */
    open val screenHeight: Int
        get() {
            val dm = context!!.resources.displayMetrics
            return dm.heightPixels
        }

    /**
     * 开始请求数据
     */
    public override fun initData() {
        super.initData()
        initChildData()
    }

    open fun initChildData() {
        // Push setup runs even when needGetDataCreating is false; in that case no data is
        // requested here.
        initPushHelper()
        if (needGetDataCreating) {
            request(0)
            setLoadingState()
        }
    }

    abstract fun initPushHelper()

    /**
     * 获取行数
     *
     * @return int
     */
    val lineCount: Int
        get() = mAdapter!!.getCount()


    /**
     * 把[list]更新到列表数据中，子类决定具体怎么更新。
     *
     * @return 数据是否已更新
     */
    abstract fun copyData(list: List<G>): Boolean


    override fun onRetry() {
        setLoadingState()
        request(0)
    }

    /**
     * Clears any pending load-more first, so the result callback treats the response as a full
     * reload rather than an appended page.
     */
    override fun onRefresh() {
        super.onRefresh()
        setGettingMore(false)
        request(0)
        scrollTop()
    }

    override fun onLoadMore() {
        // While a page is in flight, or once the end was reached, no request is made: the
        // load-more indicator is just closed, and at the end the no-more message is shown.
        if (isGettingMore || isNoMoreData) {
            //不过多得获取加载更多
            if (isNoMoreData) {
                handleMoreEmptyList(
                    UIUtils.getString(this!!.context!!, R.string.quote_list_loading_no_more),
                    true
                )
            }
            finishLoadingMore()
        } else {
            setGettingMore(true)
            // Begins after the rows shown plus the previous page's shortfall: if update reported
            // 35 for a 40-row page, duplicationCount is 5, and with 80 rows shown the next page
            // starts at 85.
            val count = lineCount + duplicationCount
            request(count)
            // Reset right after use, so the offset applies to one page only.
            duplicationCount = 0
            val TAG = AbsNewListStockQuoteFragment::class.java!!.getSimpleName()
            Log.i(TAG, "加载更多，begin=$lineCount")
        }
    }

    /**
     * 处理加载更多时，到了没有更多的最后一页
     */
    open fun handleMoreEmptyList(msg: String?, isGettingMore: Boolean) {
        // The default ignores both arguments and always shows the fixed no-more toast.
        CommonUtils.toast(this!!.context!!, R.string.quote_list_loading_no_more)
    }

    /**
     * 处理加载更多时，出错。
     */
    open fun handleMoreErrorList(msg: String?, isGettingMore: Boolean) {
        CommonUtils.toast(this!!.context!!, R.string.quote_list_fail_get_data)
    }

    override fun onSort(titleCell: QuoteTitleCell, sortValue: String, sortType: Int) {
        super.onSort(titleCell, sortValue, sortType)
        // A sortType of -1, which parseTitles gives to plain headers, is stored as 0; any sort
        // always reloads from the first row.
        if ("D" == sortValue) {
            mDesc = 1
        } else {
            mDesc = 0
        }

        mSortType = if (sortType == -1) 0 else sortType
        setGettingMore(false)
        request(0)
    }

    /**
     * 其他需要更新标题的
     */
    fun setTitleCellBySortType(sortType: Int, desc: Int) {
        // When the title list is empty, nothing changes, not even the stored sort.
        if (mTitles != null && mTitles.isEmpty()) return

        mSortType = sortType
        mDesc = desc
        for (titleCell in mTitles) {
            if (titleCell is QuoteTitleCell) {
                // The matching column shows the desc direction; every other QuoteTitleCell is
                // cleared, and isNeedResetOtherTitleCellSortState is passed to decide how.
                if (titleCell.sortType == sortType) {
                    titleCell.setSortUpDown(desc)
                } else {
                    titleCell.setSortNone(isNeedResetOtherTitleCellSortState())
                }
            }
        }
    }


    override fun createStockQuoteTitles(): List<HeaderCell> {
        return parseTitles()
    }

    override fun isFragmentShowOnCreate(): Boolean {
        return true
    }

    /**
     * 更新列表
     */
    @Synchronized
    open fun setGettingMore(gettingMore: Boolean) {
        // Synchronized together with the isGettingMore getter, because the flag is written in
        // onLoadMore and onRefresh and read in posted callbacks.
        this.gettingMore = gettingMore
    }

    open val isGettingMore: Boolean
        @Synchronized get() = gettingMore

    open fun notifyDataPushing() {
        mAdapter!!.notifyPartialDataChanged()
    }

    /**
     * 是否在Fragment显示的时候仍然要处理推送
     *
     * @return 默认true
     */
    open fun isFragmentShownWhilingPushing(): Boolean {
        return true
    }


    /**
     * 新的数据刷新。
     */
    override fun onUpdateDataList(list: List<G>, code: Int, msg: String?) {
        post {
            // The gettingMore flag decides between appending and replacing; it is cleared at the
            // end of every branch so the next load-more can start.
            if (isGettingMore) {
                update(list, true, TCallback<Boolean> { data, count, _ ->
                    if (data) {
                        // When update reports data, a count of 0 marks the end of the list; the
                        // shortfall requestCount - count is kept for the next page's begin.
                        if (count == 0) {
                            //finished
                            isNoMoreData = true
                            handleMoreEmptyList("", true)
                        }
                        duplicationCount = requestCount - count
                    }
                })
                // Nothing is registered for appended pages, because addPushParameter registers
                // only when its flag is false.
                addPushParameter(list, true)
                setSuccessState()
            } else {
                setAllNoneState()
                // The list is blanked with setAllNoneState, and the success state is set 100 ms
                // after this post.
                post({ this@AbsNewListStockQuoteFragment.setSuccessState() }, 100L)
                update(list, false, TCallback<Boolean> { _, _, _ -> })
                addPushParameter(list, false)
            }
            finishRefreshing()
            finishLoadingMore()
            setGettingMore(false)
        }
    }

    /***
     * 在处理完置入最新的推送时，如果需要再进行排序，重写该方法
     */
    open fun sortAfterCopyPushing(list: List<G>) {

    }

    /**
     * 没有数据时更新
     */
    override fun onUpdateEmptyList(msg: String?) {
        post {
            if (isGettingMore) {
                // An empty page during load-more marks the end, so later onLoadMore calls only
                // show the message; an empty first page shows the empty state.
                isNoMoreData = true
                handleMoreEmptyList(msg, true)
            } else {
                setEmptyState()
            }
            finishRefreshing()
            finishLoadingMore()
            setGettingMore(false)
        }
    }

    /**
     * 请求受阻时更新
     */
    override fun onUpdateError(code: Int, msg: String?) {
        post {
            if (isGettingMore) {
                // A failed load-more keeps the rows shown and only reports the error; isNoMoreData
                // is unchanged, so load-more can be tried again.
                handleMoreErrorList(msg, true)
            } else {
                setErrorState()
            }
            finishLoadingMore()
            finishRefreshing()
            setGettingMore(false)
        }
    }

    /**
     * 处理推送
     */
    open fun handleSymbolPushing(list: List<G>, rightAdapter: AbsQuoteAdapter<*>) {
        // Data is merged into the adapter list at once; only the redraw is throttled.
        val isUpdatedArr = copyData(list)
        sortAfterCopyPushing(mAdapter.getList())
        cancel(this)
        val isScrolling = isVerticalScrolling || isHorizontalScrolling
        // Changed data outside the throttle window with no scrolling redraws now. During
        // scrolling, isPushingContinued is set and the scroll-stop handlers schedule the redraw.
        // In every other case this Runnable redraws after DELAY_TIME (250 ms).
        if (isUpdatedArr && delayInterval!!.beyond() && !isScrolling) {
            isPushingContinued = false
            handler.sendEmptyMessage(MSG_PUSH_TYPE)
        } else if (isScrolling) {
            isPushingContinued = true
        } else {
            postDelayed(this, DELAY_TIME)
        }
    }

    /**
     * 处理推送列表，Fragment不显示时跳过
     */
    open fun updatePushList(list: MutableList<G>?) {
        // Pushes that arrive while the fragment is hidden are dropped, not queued.
        if (!isFragmentShown) {
            Log.d("报价表推送", "跳过报价表推送" + hashCode())
            return
        }
        if (list != null) {
            try {
                handleSymbolPushing(list, mAdapter)
            } catch (e: Exception) {
                // Exceptions thrown while merging are printed and swallowed, and that push is
                // lost.
                e.printStackTrace()
            }
        }
    }

    private fun addPushParameter(list: List<G>, isGettingMore: Boolean) {
        val screenHeight = this.screenHeight
        val itemHeight = getItemHeight()
        // Visible rows are estimated as screen height over row height, for example 1920 / 216 = 8,
        // and only those first rows are converted for pushing.
        val count = screenHeight / itemHeight
        // 列表可能被并发修改，截取失败时使用完整列表
        var pushList = list
        try {
            if (list.size > count) {
                pushList = list.subList(
                    0,
                    count
                )
            }
        } catch (e: ConcurrentModificationException) {
        }
        createPushStockList(pushList)?.let {
            // Registration happens only for full reloads with a non-empty result; scrolled-to rows
            // are registered in onScrollStopped.
            if (!isGettingMore && it.isNotEmpty()) {
                registerPushing(it)
            }
        }
    }

    open fun handleConvertItemView(
        itemView: View?,
        position: Int,
        cell: G,
        title: String?,
        isRight: Boolean
    ) {
        //nothing
    }

    abstract fun registerPushing(list: List<VS>)

    /**
     * 把数据[G]，转化为要推送的数据Stock推送列表[VS]。
     */
    abstract fun createPushStockList(list: List<G>): List<VS>?

    fun <VS> createPushStockListImpl(list: List<VS>): List<VS> {
        return emptyList()
    }

    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == MSG_PUSH_TYPE) {
            val adapter: BaseAdapter? = this.mAdapter
            // With a null adapter the redraw is skipped, but the message is still consumed; other
            // messages go to the parent.
            if (adapter != null) {
                adapter.notifyDataSetChanged()
            }
            Log.v("报价表推送" + hashCode() + "  " + isFragmentShown, "更新列表！")

            return true
        }
        return super.handleMessage(msg)
    }

    override fun onScrollStop(layout: QuoteRowOtherCellLayout?, scrollX: Int, scrollY: Int) {
        super.onScrollStop(layout, scrollX, scrollY)
        // A scroll stop schedules a full redraw after DELAY_TIME, which shows pushes that were
        // merged during the scroll.
        postDelayed(this, DELAY_TIME)
        isPushingContinued = false
    }

    override fun onScrollStopForChild(
        view: AbsListView?,
        firstVisibleItem: Int,
        visibleItemCount: Int,
        totalItemCount: Int
    ) {
        // Registers pushing for the rows now visible, then queues a redraw by passing DELAY_TIME
        // to post.
        onScrollStopped(firstVisibleItem, visibleItemCount)
        post(this, DELAY_TIME)
        isPushingContinued = false
    }

    /**
     * 推送的时候，需要按照更新后的数据源[G]，来请求推送数据源[VS]。
     */
    abstract fun requestSymbolDetail(stockList: List<VS>)

    /**
     * handleMessage in onScroll
     */
    private fun onScrollStopped(firstPos: Int, visibleCount: Int) {
        try {
            var firstPos = firstPos
            // A negative first position is clamped to 0, and the range is trimmed to the list end.
            // For example, with size 50 and 10 visible rows, first 45 gives 45..50, while first 60
            // falls back to the whole list 0..50.
            firstPos = if (firstPos > 0) firstPos else 0
            val lastPos = firstPos + visibleCount
            val arr = mAdapter.getList()

            val arrSize = arr.size

            val pushList: List<G> =
                if (lastPos < arrSize) arr.subList(
                    firstPos,
                    lastPos
                ) else if (firstPos < arrSize) arr.subList(
                    firstPos,
                    arrSize
                ) else arr.subList(0, arrSize)
            val symbolList = createPushStockList(pushList)

            // The detail request and the push registration get the same visible-row list; an empty
            // or null conversion does neither.
            if (symbolList != null && !symbolList.isEmpty()) {
                requestSymbolDetail(symbolList)
                registerPushing(symbolList)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getItemHeight(): Int {
        val fontScale = getFontScale(context!!)
        // 60 dp scaled by the subclass's font scale and truncated: at 3 px per dp and scale 1.2,
        // 180 × 1.2 gives 216 px.
        return (UIUtils.dp2px(context!!, 60f) * fontScale).toInt()
    }

    abstract fun getFontScale(context: Context): Float

    /**
     * 重写标题所在的StringArrayId
     */
    abstract fun getTitleStringArrayId(): Int

    /**
     * 处理了cursor之后的真实rank，去掉了标题占位，如果小于0，则为0。
     *
     * @param position adapter原始position
     */
    fun getRealPosition(position: Int): Int {
        // Subtracts the one title row, so positions 0 and 1 both map to 0 and position 5 maps to
        // 4.
        val realPosition = position - 1
        return if (realPosition <= 0) {
            0
        } else {
            realPosition
        }
    }


    private fun parseTitles(): List<HeaderCell> {
        val titleArrayId = getTitleStringArrayId()
        val titles = context!!.resources.getStringArray(titleArrayId)
        val len = titles.size
        val cells = ArrayList<HeaderCell>(len)
        // Set to the full array length before parsing, so it counts plain entries too.
        titleCount = len
        var cell: HeaderCell
        for (title in titles) {
            var beginIndex = title.indexOf('[')
            var endIndex = title.indexOf(']')
            var sep = title.indexOf(',')
            try {
                // An entry is either a plain column name or "[group,sort]name"; for example,
                // "[3,12]Price" gives HeaderCell("Price", 12, 3). Entries without both brackets,
                // or with the first comma outside them, get -1 for both types.
                if (beginIndex != -1 && endIndex != -1 && sep != -1 && sep > beginIndex && sep < endIndex) {
                    val groupName = title.substring(beginIndex + 1, sep)
                    val sortTypeText = title.substring(sep + 1, endIndex)
                    val content = title.substring(endIndex + 1) // 列名
                    val indexType = NumberUtils.toInt(groupName.trim())
                    val sortType = NumberUtils.toInt(sortTypeText.trim())
                    cell = HeaderCell(content, sortType, indexType)
                } else {
                    cell = HeaderCell(title, -1, -1)
                }
            } catch (e: Exception) {
                // Any exception while slicing falls back to the raw string as the column name,
                // with -1 for both types.
                cell = HeaderCell(title, -1, -1)
            }

            cells.add(cell)
        }

        return cells
    }


    companion object {
        /**
         * 后台至多一次请求默认COUNT个行情表
         */
        const val COUNT: Int = 40

        /**
         * Message what for the push redraw, sent by run and handleSymbolPushing and consumed in
         * handleMessage.
         */
        const val MSG_PUSH_TYPE = 1000

        /**
         * In milliseconds; used both as the DelayInterval window and as the delay for reposting
         * this Runnable.
         */
        const val DELAY_TIME: Long = 250
    }
}
