/*
 * Shows an index's constituent stocks as quote rows, fed by a StocksViewModel. The factory methods
 * pack the market id, code, paging and flags into arguments, which readBundle unpacks.
 * initChildData then observes the view model's indexStocks, builds the SortParams and sends the
 * first request unless told not to. Requests go through request(sortField, sortParams) to the view
 * model, and results return through the observer to loadDataList, which clears or appends
 * depending on the paging start. Sorting, load-more and the scheduled refresh all change the
 * shared sortParams before requesting again.
 */
package com.cyvivio.app.main.market.fragment.page

import android.os.Bundle
import android.widget.ListView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.cyvivio.R
import com.cyvivio.app.main.market.dh.ui.AbsBasicListStockQuoteFragment
import com.cyvivio.app.main.market.fragment.viewmodel.StocksViewModel
import com.cyvivio.app.main.market.quotation.Stocks
import com.cyvivio.app.widget.quote.SortType
import com.cyvivio.common.BUtils
import net.valvarex.quote.list.DataCell
import net.valvarex.quote.list.QuoteTitleCell
import net.valvarex.quote.list.ViewCell
import net.valvarex.quote.sdk.Field
import net.valvarex.quote.sdk.SimpleStock
import net.valvarex.quote.sdk.SortParams
import net.valvarex.quote.sdk.Utils
import net.valvarex.quote.sdk.entity.Quotation
import net.valvarex.toolkit.listener.KeyMark
import net.valvarex.toolkit.log.LogUtils

open class DhNewIndexStocksListFragment(): AbsBasicListStockQuoteFragment<Quotation>() {

    companion object {
        /**
         * Builds a paging instance: load-more is on by default and the first request is sent
         * during setup. When load-more is allowed, arg_three is set, so the footer is always
         * shown.
         */
        fun create(marketId: Int, code: String, canLoadMore: Boolean = true): DhNewIndexStocksListFragment {
            return DhNewIndexStocksListFragment().apply {
                val bundle = Bundle().apply {
                    putInt("from", marketId)
                    putString("arg_four", code)
                    putBoolean("loadMore", canLoadMore)
                    putBoolean("need_request_data", true)
                    if (canLoadMore){
                        putBoolean("arg_three", true)
                    }
                }
                arguments = bundle
            }
        }

        /**
         * Builds a fixed-size instance: each request asks for pageCount rows, load-more is off,
         * and initChildOtherData sends no request during setup.
         */
        fun create(marketId: Int, code: String, pageCount: Int): DhNewIndexStocksListFragment {
            return DhNewIndexStocksListFragment().apply {
                val bundle = Bundle().apply {
                    putString("arg_four", code)
                    putInt("arg_two", pageCount)
                    putInt("from", marketId)
                    putBoolean("loadMore", false)
                    putBoolean("need_request_data", false)
                }
                arguments = bundle
            }
        }
    }

    /**
     * Reset by request() and cleared by the first observer result after it. It decides whether an
     * empty result shows the empty state and whether a fixed-size list is loaded in two halves.
     */
    private var isFirstLoad = true

    var marketId = 1
    var code = ""

    /**
     * Field name sent with every request; onSort replaces it.
     */
    private var sortField: String = Field.priceRiseRate.field
    /**
     * Shared paging and order state. onLoadMore sets begin to lineCount, while sorting and the
     * refresh reset it to 0. loadDataList clears the rows only when begin is 0.
     */
    var sortParams: SortParams? = null

    private var loadMoreEnabled = true

    private var needRequestData = true

    private var isAlwaysShowFooter = false

    /**
     * 0 means paging with requestCount rows per request. A positive value becomes the request
     * count, and results are passed to update with false.
     */
    private var pageCount = 0

    protected val stocksViewModel: StocksViewModel by lazy {
        ViewModelProvider(this).get(StocksViewModel::class.java)
    }

    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)

        bundle?.let {
            // Missing keys fall back to pageCount 0, marketId 1, an empty code, load-more off,
            // footer hidden and data requested.
            pageCount = it.getInt("arg_two", 0)
            marketId = it.getInt("from", 1)
            code = it.getString("arg_four", "")
            loadMoreEnabled = it.getBoolean("loadMore")
            isAlwaysShowFooter = it.getBoolean("arg_three", false)
            needRequestData = it.getBoolean("need_request_data", true)
        }
    }

    override val requestCount: Int get() {
        return 20
    }

    /**
     * Column -1 is the row's key cell. It keeps the quotation as extra and takes a mark background
     * chosen from the quote's market id. Every other column goes to handleOtherColumnDataCell.
     */
    override fun handleConvertQuoteCell(cell: ViewCell?, data: Quotation, row: Int, column: Int, title: String?, targetCell: DataCell, sortType: Int) {
        if (column == -1) {
            targetCell.extra = data
            targetCell.markBackground = BUtils.getMarkIcon(Stocks.getMarkString(data.marketId))
        } else {
            handleOtherColumnDataCell(targetCell, title, data)
        }
    }

    override fun getItemHeight(): Int {
        return BUtils.dp2px(50)
    }

    override fun getTitleStringArrayId(): Int {
        return R.array.index_stock_titles
    }

    override fun needTagSticky(): Boolean {
        return true
    }

    override fun setListViewHeight(listView: ListView, lineCount: Int) {
        if (!loadMoreEnabled) {
            // Without load-more, the list is sized to hold every row. For example, 150px items,
            // 1px dividers, 10 lines and a 100px header give (150+1)*10+100 = 1610px.
            val height = (getItemHeight() + listView.dividerHeight) * lineCount + headerLayout.height
            listView.layoutParams?.height = height
        }
    }

    override fun isAlwaysShowingFooter(): Boolean {
        return isAlwaysShowFooter
    }

    override fun onLoadMore() {
        setListViewFooterText(getString(R.string.loading_more))
        // The next page starts after the rows already shown. For example, 20 rows give begin 20,
        // so loadDataList appends instead of clearing.
        sortParams?.begin = lineCount
        request(sortField, sortParams!!)
    }

    override fun onSort(titleCell: QuoteTitleCell, titleName: String, sortType: Int) {
        super.onSort(titleCell, titleName, sortType)

        // Title name "D" sets descending and "A" sets ascending; any other name keeps the current
        // direction. Setting begin to 0 makes the result replace the list.
        sortField = SortType.DhSortUtil.getDhFieldStringSortType(sortType)
        sortParams?.begin = 0
        if ("D" == titleName) {
            sortParams?.desc = true
        } else if ("A" == titleName) {
            sortParams?.desc = false
        }
        request()
    }

    override fun getKey(g: Quotation?): String {
        // Quotations that are not KeyMark get an empty key.
        return if (g is KeyMark) {
            (g as KeyMark).getKey()
        } else {
            ""
        }
    }

    override fun getHeadTag(): String {
        return "TAG_HS_RANKING"
    }

    override fun getIsStartFun(): Boolean {
        return true
    }

    override fun isNestedScrollingEnabled(): Boolean {
        return true
    }

    override fun initChildData() {
        super.initChildData()

        removeRefreshView()

        stocksViewModel.indexStocks.observe(this, Observer {
            // listOf(it)[0] is it itself, so size is the result's size, or 0 for null.
            val size = listOf(it)[0]?.size ?: 0
            // For a fixed-size list, the first result is loaded after 300ms if it is empty, or in
            // two halves otherwise. For a paging list, an empty first result clears the rows and
            // shows the empty state. All later results go straight to loadDataList.
            if (!loadMoreEnabled && isFirstLoad) {
                isFirstLoad = false
                if (it.isNullOrEmpty()) {
                    post(
                        Runnable { loadDataList(it) },
                        300
                    )
                } else {
                    loadDataListTwice(it, size)
                }
            } else {
                if (isFirstLoad) {
                    isFirstLoad = false
                    if (it.isNullOrEmpty()) {
                        clear()
                        setEmptyState()
                    } else {
                        loadDataList(it)
                    }
                } else {
                    loadDataList(it)
                }
            }
            LogUtils.DEBUG.e(getTag(), "成分股更新线程=" + Thread.currentThread().getName())
        })

        // The observer is registered before sortParams exists and before the first request. The
        // default order is sort type 21 descending, and the title cell is marked to match.
        sortParams = createSortParams()
        setTitleCellBySortType(21, 1)
        initChildOtherData()
    }

    private fun createSortParams(): SortParams {
        // For example, pageCount 0 gives a count of 20 (requestCount), and pageCount 5 gives a
        // count of 5.
        val count = if (pageCount <= 0) {
            requestCount
        } else {
            pageCount
        }
        val params = SortParams(null, false, 0, count)
        params.sortField = SortType.DhSortUtil.getDhFieldSortType(21)
        params.desc = true
        return params
    }

    /**
     * Open so subclasses can change or skip the first request.
     */
    protected open fun initChildOtherData() {
        if (needRequestData) {
            request()
        }
    }

    // Loads the first half of the list, then appends the second half after a delay.
    private fun loadDataListTwice(it: List<Quotation>?, size: Int) {
        // For example, with size 7, size/2 is 3: rows 0 to 2 go to list1 and rows 3 to 6 go to
        // list2. list1 is loaded at 500ms and list2 is appended at 1000ms.
        val list1 = mutableListOf<Quotation>()
        val list2 = mutableListOf<Quotation>()
        var index = 0
        it?.forEach {
            index++
            if ((index - 1) < size / 2) {
                list1.add(it)
            } else {
                list2.add(it)
            }
        }
        post(
            Runnable { loadDataList(list1) },
            500
        )
        post(
            Runnable { update(list2, true, null) },
            1000
        )
    }

    private fun loadDataList(it: List<Quotation>?) {
        if (it != null) {
            // In paging mode the rows are cleared only on a begin-0 response, then the new rows
            // are appended. The footer shows "loading more" only when a full page of requestCount
            // rows arrived; otherwise it shows the end. Fixed-size mode sets the success state and
            // calls update with false.
            if (pageCount == 0) {
                if (sortParams != null && sortParams!!.begin == 0) {
                    clear()
                }
                update(it, true, null)
                finishLoadingMore()

                if (loadMoreEnabled) {
                    if (it.size >= requestCount) {
                        setListViewFooterText(getString(R.string.loading_more))
                    } else {
                        setLoadingEnd()
                    }
                }
            } else {
                setSuccessState()
                update(it, false, null)
            }
        } else {
            // A null result empties the list.
            clear()
        }
    }

    /**
     * Left empty; every request goes through request(sortField, sortParams).
     */
    override fun request(begin: Int, count: Int) {

    }

    fun request() {
        // The next observer result is handled as a first load, and sortParams is rebuilt if it is
        // still null.
        isFirstLoad = true
        if (sortParams == null) {
            sortParams = createSortParams()
        }
        request(sortField, sortParams!!)
    }

    override fun onScheduled() {
        super.onScheduled()

        if (isFragmentShown && !isVerticalScrolling() && !isHorizontalScrolling()) {
            // The periodic refresh re-requests every row currently shown, from row 0. It uses its
            // own SortParams and resets the paging start in sortParams to 0 so the result replaces
            // the rows shown. The refresh is skipped while the fragment is hidden or the list is
            // scrolling.
            val params = SortParams(null, sortParams?.desc ?: true, 0, lineCount)
            sortParams?.begin = 0
            request(sortField, params)
        }
    }

    /**
     * Open so subclasses can send the request elsewhere. The stock is built from marketId, the
     * exchange id derived from it, and code.
     */
    protected open fun request(sortField: String, sortParams: SortParams) {
        stocksViewModel.requestConstituentStockRanking(
            SimpleStock(
                Utils.getExchangeIdBy(marketId),
                marketId, code
            ), sortField, sortParams
        )
    }

    fun getMarketType(): Int {
        // 0 maps to 7 and 1000 maps to 1008. 999, 1 and every other id map to 1.
        when (marketId) {
            0 -> {
                return 7
            }

            999, 1 -> {
                return 1
            }

            1000 -> {
                return 1008
            }
            else -> {
                return 1
            }
        }
    }
}
