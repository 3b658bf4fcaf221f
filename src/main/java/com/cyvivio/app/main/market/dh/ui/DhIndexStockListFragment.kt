/*
 * Shows a ranked list of quotations for one market, set up through the arguments written by the
 * companion create functions and read back in readBundle. initChildData observes two LiveData
 * streams from HSViewModel: hsRankings feeds page loads, errors and the empty state, while
 * updateStocks patches rows already in the adapter. It also picks the default sort field and
 * direction from the list type. Paging keeps its offset in hsViewModel.hsSize:
 * onFinalUpdateInvoked adds each batch's size, onSort resets it to zero and onLoadMore sends it as
 * begin. sortParams is built in initChildData and must exist before request or releaseAll run,
 * since both dereference it with !!.
 */
package com.cyvivio.app.main.market.dh.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ListView
import androidx.lifecycle.ViewModelProvider
import com.cyvivio.R
import com.cyvivio.app.main.market.fragment.viewmodel.HSViewModel
import com.cyvivio.app.main.market.quotation.Stocks
import com.cyvivio.app.widget.quote.SortType
import com.cyvivio.common.BUtils
import com.cyvivio.util.AppUsePermissionsManager
import net.valvarex.quote.list.DataCell
import net.valvarex.quote.list.QuoteTitleCell
import net.valvarex.quote.list.ViewCell
import net.valvarex.quote.sdk.SortParams
import net.valvarex.quote.sdk.entity.Quotation
import net.valvarex.toolkit.listener.AvoidDoubleClickListener
import net.valvarex.toolkit.log.LogUtils

class DhIndexStockListFragment : AbsBasicListStockQuoteFragment<Quotation>() {
    /**
     * One of the INDEX_STOCK_* constants; it selects the title array, the head tag, the default
     * sort field and the default direction.
     */
    private var type = 0
    private var pageCount = 0
    private var isShowFooter = false
    /**
     * When false, setListViewHeight sizes the ListView to fit every row; when true, sizing is left
     * to the base class.
     */
    private var isAll = false

    //市场
    private var marketId = 1

    //第一次进来是否需要请求数据
    private var needRequestDataFirstly = false

    /**
     * Scoped to this fragment, so hsSize tracks the paging offset of this list alone.
     */
    private val hsViewModel by lazy { ViewModelProvider(this).get(HSViewModel::class.java) }

    /**
     * Null until initChildData runs; request and releaseAll throw if called earlier.
     */
    private var sortParams: SortParams? = null

    companion object {
        const val INDEX_STOCK_ZFB = 0

        const val INDEX_STOCK_DFB = 1

        const val INDEX_STOCK_HSB = 2

        const val INDEX_STOCK_THREE_MINUTE_ZF = 3

        // 3分钟跌幅榜
        const val INDEX_STOCK_THREE_MINUTE_DF = 4

        fun create(
            marketId: Int,
            type: Int,
            pageCount: Int,
            needRequestDataFirstly: Boolean,
            isShowFooter: Boolean = false
        ): DhIndexStockListFragment {
            // Forwards with isAll = false.
            return create(marketId, type, pageCount, needRequestDataFirstly, false, isShowFooter)
        }

        fun create(
            marketId: Int,
            type: Int,
            pageCount: Int,
            needRequestDataFirstly: Boolean,
            isAll: Boolean = false,
            isShowFooter: Boolean = false
        ): DhIndexStockListFragment {
            val mFragment = DhIndexStockListFragment()
            // 把数据塞到 arguments 中
            val bundle = Bundle()
            // These keys must match those in readBundle; a mismatch silently falls back to that
            // method's defaults.
            bundle.putInt("arg6", type)
            bundle.putInt("arg_two", pageCount)
            bundle.putInt("from", marketId)
            bundle.putBoolean("needRequestDataFirstly", needRequestDataFirstly)
            bundle.putBoolean("isAll", isAll)
            bundle.putBoolean("flag", isShowFooter)
            mFragment.arguments = bundle

            return mFragment
        }
    }

    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        bundle?.let {
            // With no arguments, the list is the ZFB type for market 1, with a pageCount of 0.
            type = it.getInt("arg6", INDEX_STOCK_ZFB)
            pageCount = it.getInt("arg_two", 0)
            marketId = it.getInt("from", 1)
            needRequestDataFirstly = it.getBoolean("needRequestDataFirstly", false)
            isAll = it.getBoolean("isAll", false)
            isShowFooter = it.getBoolean("flag", false)
        }
    }

    override fun getTitleStringArrayId(): Int {
        return if (type == INDEX_STOCK_HSB) R.array.index_stock_titles_hsb else R.array.index_stock_titles
    }

    override fun getHeadTag(): String {
        return if (type == INDEX_STOCK_HSB) "TAG_HS_RANKING_HSB" else "TAG_HS_RANKING"
    }

    override fun setListViewHeight(listView: ListView, count: Int) {
        if (!isAll) {
            val itemHeight = getItemHeight()
            // Example: with an item height of 150 px, a divider of 1 px, 20 rows and a 120 px
            // header, the height is (150 + 1) * 20 + 120 = 3140 px. It is applied only when
            // layoutParams exists.
            val height = (itemHeight + listView.dividerHeight) * count + headerLayout.height
            val params = listView.layoutParams
            if (params != null) params.height = height
        } else {
            super.setListViewHeight(listView, count)
        }
    }

    override fun initChildData() {
        super.initChildData()

        removeRefreshView()

        // Emissions are posted before they reach the adapter; null or empty lists are ignored, so
        // the rows already shown stay as they are.
        this.hsViewModel.updateStocks.observe(this) {
            post {
                if (it != null && !it.isNullOrEmpty()) {
                    LogUtils.DEBUG.i("个股排行定时列表数据更新数量：" + it.size)
                    mAdapter.updateList(it, false)
                }
            }
        }

        // A null list reports error code -221216. An empty list shows the empty state and ends
        // loading. Any other list goes to onUpdateDataList with 0.
        this.hsViewModel.hsRankings.observe(this) {
            post {
                if (it == null) {
                    onUpdateError(-221216, "list is null")
                } else if (it.isEmpty()) {
                    onUpdateEmptyList("list is empty")
                    setLoadingEnd()
                } else {
                    onUpdateDataList(it, 0, "success")
                }
            }
        }

        // 按榜单类型确定默认排序字段
        sortParams =
            SortParams(
                begin = 0,
                count = requestCount,
                sortField = if (type == INDEX_STOCK_ZFB || type == INDEX_STOCK_DFB) {
                    // mSortType is set inside each branch so the highlighted title column matches
                    // the field that is sent. ZFB and DFB use code 21, the three-minute lists use
                    // 43 and any other type uses 13.
                    mSortType = 21
                    SortType.DhSortUtil.getDhFieldSortType(21)
                } else if (type == INDEX_STOCK_THREE_MINUTE_DF || type == INDEX_STOCK_THREE_MINUTE_ZF) {
                    mSortType = 43
                    SortType.DhSortUtil.getDhFieldSortType(43)
                } else {
                    mSortType = 13
                    SortType.DhSortUtil.getDhFieldSortType(13)
                }
            )

        sortParams?.apply {
            // Only ZFB, HSB and THREE_MINUTE_ZF sort descending. For example, DFB sorts ascending
            // on code 21.
            desc = type == INDEX_STOCK_ZFB || type == INDEX_STOCK_HSB || type == INDEX_STOCK_THREE_MINUTE_ZF
        }
        // The title cell receives 1 for descending and 0 for ascending.
        setTitleCellBySortType(
            mSortType, if (sortParams != null && sortParams!!.desc) 1 else 0
        )
    }

    override fun onFinalUpdateInvoked(thisCells: MutableList<Quotation>?, isLoadMore: Boolean) {
        thisCells?.apply {
            // Moves the next page's begin forward by the batch size; a null batch leaves the
            // offset unchanged. Clearing isRequesting lets the next onLoadMore fire.
            hsViewModel.hsSize += size
        }
        this.isRequesting = false
    }

    override fun getKey(t: Quotation?): String {
        // A null quotation or a null key both yield an empty key, so such rows share one key.
        var skey = ""
        if (t != null) {
            skey = t.key ?: ""
        }
        return skey
    }

    fun request() {
        // Market 1 also queries 1001 in the same request.
        if (marketId == 1) {
            hsViewModel.requestSymbolRankingByMarket(intArrayOf(marketId, 1001), sortParams!!)
        } else {
            hsViewModel.requestSymbolRankingByMarket(intArrayOf(marketId), sortParams!!)
        }
    }

    /**
     * Left empty; paging goes through onLoadMore, which calls the no-argument request().
     */
    override fun request(begin: Int, count: Int) {

    }

    private fun releaseAll() {
        LogUtils.DEBUG.i("个股排行定时列表数据：AdapterList:" + list.size)
        // Sends a copy of the adapter's current rows so the request isn't affected by later list
        // changes.
        val relateList = ArrayList(list)
        hsViewModel.requestSymbolRanking(relateList, sortParams!!)
    }

    override fun setAllNoneState() {
    }

    override fun onLoadMore() {
        // Stops overlapping page loads; the flag is cleared in onFinalUpdateInvoked.
        if (!isRequesting) {
            isRequesting = true
            setGettingMore(true)
            sortParams?.apply {
                // Example: after two pages of 20 rows, hsSize is 40, so the request asks for begin
                // 40 and count 20.
                begin = hsViewModel.hsSize
                count = requestCount
            }
            this.request()
            LogUtils.DEBUG.d(
                "全部排行数据请求", "begin = " + sortParams?.begin + ", count = " + sortParams?.count + ", requestCount = " + requestCount
            )
        }
    }

    override fun onFragmentShown(isInitDone: Boolean) {
        super.onFragmentShown(isInitDone)
        // If initialisation isn't done yet, it retries through onFragmentShown() after 500 ms.
        if (isInitDone) {
            request()
        } else {
            post({ onFragmentShown() }, 500)
        }
    }

    override fun handleConvertQuoteCell(
        cell: ViewCell?,
        data: Quotation,
        row: Int,
        position: Int,
        title: String?,
        targetDataCell: DataCell,
        sortType: Int
    ) {
        // Position -1 is the name column; it stores the quotation in extra and shows the market
        // mark icon. Every other column is filled by handleOtherColumnDataCell.
        if (position == -1) {
            targetDataCell.extra = data
            targetDataCell.markBackground = BUtils.getMarkIcon(Stocks.getMarkString(data.marketId))
        } else {
            handleOtherColumnDataCell(targetDataCell, title, data)
        }
    }

    override fun onSort(titleQuoteTitleCell: QuoteTitleCell, sortValue: String, sortType: Int) {
        super.onSort(titleQuoteTitleCell, sortValue, sortType)
        // A new sort restarts from the first page, so begin and hsSize are both reset. "A" sets
        // ascending and "D" sets descending; any other value keeps the previous direction.
        sortParams?.sortField = SortType.DhSortUtil.getDhFieldSortType(sortType)
        sortParams?.begin = 0
        hsViewModel.hsSize = 0
        sortParams?.count = this.requestCount
        if ("A" == sortValue) {
            sortParams?.desc = false
        } else if ("D" == sortValue) {
            sortParams?.desc = true
        }
        request()
    }

    override fun onScheduled() {
        super.onScheduled()
        // The visible rows are refreshed only while the fragment is attached, initialised and
        // shown.
        if (isAdded && isInitDone && isFragmentShown) {
            releaseAll()
        }
    }

    override fun getItemHeight(): Int {
        return BUtils.dp2px(50)
    }

    /**
     * Page size, used both for the first load and for each load-more.
     */
    override val requestCount: Int get() {
        return 20
    }

    override fun createFirstTitle(context: Context?, title: String?, sortType: Int): ViewCell {
        val viewCell = DhQuoteFirstTitleViewCell(
            setListener = { view ->
                view.setOnClickListener(object : AvoidDoubleClickListener() {
                    public override fun onAvoidDoubleClick(v: View?) {
                        // A click opens the edit view only when the permission check for "hq_btsz"
                        // returns true; AvoidDoubleClickListener filters out repeated clicks.
                        if (AppUsePermissionsManager.showCommonPermissionsWindow(
                                AppUsePermissionsManager.getFunPermission(getContext(), "hq_btsz"), getContext()
                            )
                        ) run { getEditViewOnClick() }
                    }
                })
            },
            name = title ?: "",
            index = 0,
            sortTYpe = 0,
            isVisibleSortView()
        )
        viewCell.createCellView(getContext())
        return viewCell
    }

    override fun getIsStartFun(): Boolean {
        return true
    }

    override fun isAlwaysShowingFooter(): Boolean {
        // Taken from the isShowFooter argument passed to create.
        return isShowFooter
    }

    override fun needRefreshView(): Boolean {
        return false
    }

}
