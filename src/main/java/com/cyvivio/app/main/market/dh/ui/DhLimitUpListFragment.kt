/*
 * Shows a paged, sortable stock list for one limit-up or limit-down category chosen by `type`, but
 * loads no data itself: sorting, refresh and load-more go to the parent fragment through
 * Interaction, and results come back through onUpdateDataList, onUpdateEmptyList and
 * onUpdateError. The `type` string picks the header tag, the title array, whether pull-to-refresh
 * is removed and whether a loading-end footer appears. isMore and pageCount together gate paging:
 * a page shorter than pageCount closes paging for footer-showing categories, while a new sort or
 * refresh reopens it. The filter values kept by the setters are handed to the block filter screen.
 */
package com.cyvivio.app.main.market.dh.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ListView
import com.cyvivio.R
import com.cyvivio.app.main.api.entity.LimitUpQueueStock
import com.cyvivio.app.main.market.fragment.DhFirstLimitUpListFragment
import com.cyvivio.app.main.market.quotation.Stocks
import com.cyvivio.app.widget.quote.SortType
import com.cyvivio.common.BUtils
import com.cyvivio.util.QuoteListSortUiUtils
import net.valvarex.quote.list.DataCell
import net.valvarex.quote.list.QuoteTitleCell
import net.valvarex.quote.list.ViewCell

/**
 * `type` defaults to LiM_UP and is replaced in readBundle by the "arg_one" argument when one is
 * present.
 */
open class DhLimitUpListFragment(private var type: String = LiM_UP) : AbsBasicListStockQuoteFragment<LimitUpQueueStock>() {
    /**
     * Page size, also returned as requestCount; readBundle replaces it with "arg_four", or 40 if
     * that key is absent.
     */
    private var pageCount = 40
    fun getPageCount(): Int {
        return pageCount
    }

    fun setPageCount(pageCount: Int) {
        this.pageCount = pageCount
    }

    /**
     * True while another page may be asked for; onLoadMore does nothing once it is false.
     */
    private var isMore = true
    /**
     * Empty until setTradeDay is called; passed unchanged to the block filter screen.
     */
    private var tradeDay: String = ""

    fun isMore(): Boolean {
        return isMore
    }

    fun setMore(more: Boolean) {
        isMore = more
    }

    /**
     * Both stay null until their setters run, and are forwarded as they are to the block filter
     * screen.
     */
    private var filterType: String? = null
    private var filterBlockNames: List<String>? = null

    fun getTradeDay(): String {
        return tradeDay
    }

    fun setTradeDay(tradeDay: String) {
        this.tradeDay = tradeDay
    }

    fun getFilterType(): String? {
        return filterType
    }

    fun setFilterType(filterType: String?) {
        this.filterType = filterType
    }

    fun getFilterBlockNames(): List<String>? {
        return filterBlockNames
    }

    fun setFilterBlockNames(filterBlockNames: List<String>?) {
        this.filterBlockNames = filterBlockNames
    }

    override fun readBundle(bundle: Bundle?) {
        // The type is read first, because the base class picks the header columns by getHeadTag.
        type = bundle?.getString("arg_one", type) ?: type
        super.readBundle(bundle)
        if (bundle != null) {
            // With a null bundle the current pageCount is kept.
            setPageCount(bundle.getInt("arg_four", 40))
        }
    }

    private var mInteraction: Interaction? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only a parent fragment is checked; if it does not implement Interaction, every forwarded
        // call below is skipped by the safe call.
        mInteraction = if (parentFragment is Interaction) {
            parentFragment as Interaction
        } else {
            null
        }
    }

    override fun onSort(titleCell: QuoteTitleCell, sortValue: String, sortType: Int) {
        super.onSort(titleCell, sortValue, sortType)
        var sortT = SortType.DhSortUtil.getDhSortType(sortType)
        // A null or blank mapped sort key falls back to "name".
        if (sortT.isNullOrBlank()) {
        sortT = "name"
        }
        // Both last-night types count as yesterday, so the parent can tell which day's data to
        // sort.
        var isYesterday = (LiM_UP_LAST_NIGHT == type ||
                LiM_UP_LAST_NIGHT_TOP == type);
        // Clears any load-more in progress, since its results would belong to the old order.
        setGettingMore(false)
        // A new sort starts again from the first page, so paging is reopened.
        isMore = true
            // A sortValue of exactly "D" is sent as descending; any other value is sent as
            // ascending.
            mInteraction?.onSort(("D" == sortValue), sortT, isYesterday)
    }

    /**
     * Left empty; pages are requested by the parent through Interaction.onMore instead.
     */
    override fun request(begin: Int, count: Int) {
    }

    override fun onRefresh() {
        super.onRefresh()
        post(Runnable {})
        setGettingMore(false)
        mInteraction?.onListRefresh()
        // Paging is reopened after the parent has been told to reload.
        isMore = true
    }

    override fun needTagSticky(): Boolean {
        return true
    }

    override fun handleConvertQuoteCell(cell: ViewCell?, data: LimitUpQueueStock, row: Int, position: Int, title: String?, targetDataCell: DataCell, sortType: Int) {
        // At position -1 the cell gets the whole row as extra and a mark background taken from
        // market_id, using 0 when it is null; every other position is filled by DataCellHelper
        // using the column index found from its title.
        if (position == -1) {
            targetDataCell.extra = data
            targetDataCell.markBackground = BUtils.getMarkIcon(Stocks.getMarkString(data.market_id ?: 0))
        } else {
            DataCellHelper.handleLimitUpQueueStockDataCell(context, getIndexByTitle(title), targetDataCell, data, type)
        }
    }

    /**
     * desc true maps to sort type 0 and false to 1, applied inside post.
     */
    fun setSort(sortIndex: Int, desc: Boolean) {
        post {
            setTitleCellBySortType(sortIndex, if (!desc) {
                1
            } else {
                0
            })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the parent reference so no later callback reaches it.
        mInteraction = null
    }

    override fun onUpdateDataList(list: List<LimitUpQueueStock>, code: Int, msg: String?) {
        // Any nonzero code marks this update as an error.
        var isError = (code != 0)
        post {
            update(list, isError, null)
            // With pageCount 40 and a 25-row page, paging ends and the footer is shown, but only
            // for types that show it; the four LiM_UP variants keep isMore true.
            if (pageCount > list.size && isShowLoadingEndFooter) {
                isMore = false
                setLoadingEnd()
            }
        }
    }

    /**
     * 网络请求成功, 但是数据为空的情况下
     */
    override fun onUpdateEmptyList(msg: String?) {
        super.onUpdateEmptyList(msg)
        // A single default LimitUpQueueStock row is shown instead of an empty list.
        val list: List<LimitUpQueueStock> = listOf(LimitUpQueueStock())
        post {
            update(list, false, null)
            if (!isMore && isShowLoadingEndFooter) {
                setLoadingEnd()
            }
        }
    }
    /**
     * 请求失败
     */

    override fun onUpdateError(code: Int, msg: String?) {
        super.onUpdateError(code, msg)
        // The footer appears only if paging had already ended before this error.
        if (!isMore && isShowLoadingEndFooter) {
            setLoadingEnd()
        }
    }

    override fun onLoadMore() {
        //更多加载
        if (isMore) {
            setGettingMore(true)
            // The current row count is the next start offset: with 40 rows loaded the parent gets
            // onMore(40).
            mInteraction?.onMore(list.size)
        }
    }

    /**
     * 是否显示加载完毕Footer，默认显示
     */
    private val isShowLoadingEndFooter: Boolean
        get() = type != LiM_UP && type != LiM_UP_TOP && type != LiM_UP_LAST_NIGHT && type != LiM_UP_LAST_NIGHT_TOP

    override fun setAllNoneState() {

    }

    override fun getItemHeight(): Int {
        // Row height used by setListViewHeight to size the whole list.
        return BUtils.dp2px(58)
    }

    override fun setLoadingState() {

    }

    /**
     * 跳转 列表二级筛选
     */
    private fun handlerBlockSearchIcon(cellView: View) {
        var listener: View.OnClickListener? = null
        // For the last-night types the listener stays null, so the icon gets no click action.
        if (LiM_UP_LAST_NIGHT != type && LiM_UP_LAST_NIGHT_TOP != type) {
            listener = getOnClickBlockSearchListener()
        }

        QuoteListSortUiUtils.handlerBlockSearchIcon(cellView, listener)
    }

    /**
     * 跳转 列表二级筛选 监听事件
     */
    private fun getOnClickBlockSearchListener(): View.OnClickListener {
        return View.OnClickListener {
            LimitUpBlockFilterActivity.startLimitUpBlockFilter(context,
                    tradeDay, type, filterType, filterBlockNames)
        }
    }

    override fun initChildData() {
        super.initChildData()
        when (type) {
            // These four types lose their refresh view; the others keep pull-to-refresh.
            LiM_UP, LiM_UP_LAST_NIGHT_TOP, LiM_UP_TOP, LiM_UP_LAST_NIGHT -> {
                removeRefreshView()
            }
        }
        // The error view always shows the no_trade text, whatever the failure.
        mLoadingHelper.mErrorView.setText(getString(R.string.no_trade))
    }

    override fun getHeadTag(): String {
        // Both last-night types share one tag; LiM_UP_TOP and any unknown type fall back to the
        // limit-up queue tag.
        return when (type) {
            LiM_UP -> {
                "TAG_LIMIT_UP_QUEUE"
            }
            LiM_UP_BROKEN -> {
                "TAG_LiM_UP_BROKEN"
            }
            LiM_UP_FIXED -> {
                "TAG_LiM_UP_FIXED"
            }
            LiM_UP_AUCTION -> {
                "TAG_LiM_UP_AUCTION"
            }
            LiM_DOWN_BROKEN -> {
                "TAG_LiM_DOWN_BROKEN"
            }
            LiM_DOWN_FIXED -> {
                "TAG_LiM_DOWN_FIXED"
            }
            LiM_UP_LAST_NIGHT, LiM_UP_LAST_NIGHT_TOP -> {
                "TAG_LIMIT_NOT_UP_QUEUE"
            }
            else -> {
                "TAG_LIMIT_UP_QUEUE"
            }
        }
    }

    override fun getTitleStringArrayId(): Int {
        // As in getHeadTag, LiM_UP_TOP and unknown types use the limit-up titles, and both
        // last-night types share one array.
        return when (type) {
            LiM_UP -> {
                R.array.up_limit_titles
            }
            LiM_UP_BROKEN -> {
                R.array.limit_up_broken_titles
            }
            LiM_UP_FIXED -> {
                R.array.limit_up_fixed_titles
            }
            LiM_DOWN_BROKEN -> {
                R.array.limit_down_broken_titles
            }
            LiM_DOWN_FIXED -> {
                R.array.limit_down_fixed_titles
            }
            LiM_UP_AUCTION -> {
                R.array.limit_up_auction_titles
            }
            LiM_UP_LAST_NIGHT, LiM_UP_LAST_NIGHT_TOP -> {
                R.array.un_up_limit_titles
            }
            else -> {
                R.array.up_limit_titles
            }
        }
    }

    /**
     * Implemented by the parent fragment, which performs the requests and pushes results back
     * through the onUpdate methods.
     */
    interface Interaction {
        fun onListRefresh()
        fun onMore(begin : Int)
        fun onFilter(type: String?, blockNames: MutableList<String>?)
        fun request()
        fun onSort(desc: Boolean , sortValue: String, isYesterday: Boolean)
    }

    override fun createOtherTitle(ctx: Context?, title: String?, index: Int): ViewCell {
        val handleIndex = index
        val viewCell = super.createOtherTitle(ctx, title, handleIndex)
        QuoteListTitleHandler.handleDefaultOtherTitle(
                context, handleIndex, viewCell.cellView) { index ->
            // 6: 板块筛选, 72: 封单量说明
            when (index) {
                // The block filter opens here from the title cell with the same values and
                // last-night exclusion as getOnClickBlockSearchListener.
                6 -> if (LiM_UP_LAST_NIGHT != type
                        && LiM_UP_LAST_NIGHT_TOP != type) {
                    LimitUpBlockFilterActivity.startLimitUpBlockFilter(context,
                            getTradeDay(), type, getFilterType(), getFilterBlockNames())
                }
                72 -> {
                    val title = context.getString(R.string.tips)
                    val tips = context.getString(R.string.tip_seal_vol)
                    QuoteListTitleHandler.showDialog(context, tips, title, "")
                }
            }
        }
        return viewCell
    }

    /**
     * Each request asks for pageCount rows, matching the short-page check in onUpdateDataList.
     */
    override val requestCount: Int get() {
        return pageCount
    }

    override fun setListViewHeight(listView: ListView, dataCount: Int) {
        // For 10 rows, a 174-pixel item height, 1-pixel dividers and a 100-pixel header, the
        // height is 10 × 175 + 100 = 1850 pixels; it is written only when layout params exist.
        var totalHeight =  dataCount * (itemHeight + listView.dividerHeight)  + headerLayout.height

        //<editor-fold desc="  修改 listView 的高度">
        val params = listView.layoutParams
        if (params != null) {
            params.height = totalHeight
        }

        //</editor-fold>
    }


    companion object {
        /**
         * These values are stored under "arg_one", compared against `type` throughout, and passed
         * to the block filter screen.
         */
        const val  LiM_UP = "LiM_UP"
            const val LiM_UP_FIXED = "LiM_UP_FIXED"
            const val LiM_UP_LAST_NIGHT = "LiM_UP_LAST_NIGHT"
            const val LiM_UP_BROKEN = "LiM_UP_BROKEN"
            const val LiM_UP_AUCTION = "LiM_UP_AUCTION"
            const val LiM_UP_LAST_NIGHT_TOP: String = "LiM_UP_LAST_NIGHT_TOP"
            const val LiM_UP_TOP: String = "LiM_UP_TOP"
            const val LiM_DOWN_BROKEN = "LiM_DOWN_BROKEN"
            const val LiM_DOWN_FIXED = "LiM_DOWN_FIXED"


        /**
         * The type and the page size go to the arguments, under the keys readBundle reads, so a
         * recreated fragment keeps them.
         */
        fun create(type: String, pageCount: Int): DhLimitUpListFragment {
            val fragment = DhLimitUpListFragment(type)
            val args = Bundle()
            args.putString("arg_one", type)
            args.putInt("arg_four", pageCount)
            fragment.arguments = args
            return fragment
        }

        fun createLimUp(pageCount: Int): DhFirstLimitUpListFragment {
            // Only the page size is stored here; no "arg_one" type is put in the arguments.
            val fragment = DhFirstLimitUpListFragment()
            val args = Bundle()
            args.putInt("arg_four", pageCount)
            fragment.arguments = args
            return fragment
        }
    }

}
