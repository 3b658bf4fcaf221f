/*
 * Shows a stock pool from MasterStockViewModel in a quote list that neither pages nor refreshes.
 * Each emission of masterStockList goes through the subclass's handlerNeedUpdateData, off the main
 * thread. The result is cut to getExpandMaxShowCount rows unless isExpand is set, then applied on
 * the main thread by updateHasData or updateNoData. dataList keeps every row of the latest result
 * and is sorted locally for column codes 51, 52 and 54. Other columns change sortParams and
 * request the ranking again. A parent fragment that implements Interaction is told the row counts
 * or the empty state for its typeId.
 */
package com.cyvivio.app.main.market.master.fragment

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.cyvivio.R
import com.cyvivio.app.main.ViewModelFactory
import com.cyvivio.app.main.index.manager.IndexCacheType
import com.cyvivio.app.main.market.dh.ui.AbsBasicListStockQuoteFragment
import com.cyvivio.app.main.market.dh.ui.DataCellHelper
import com.cyvivio.app.main.market.dh.ui.QuoteListTitleHandler
import com.cyvivio.app.main.market.master.entity.MasterQuotationBean
import com.cyvivio.app.main.market.master.viewmodel.MasterStockViewModel
import com.cyvivio.app.widget.quote.SortType
import com.cyvivio.common.BUtils
import com.cyvivio.util.SortUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.valvarex.quote.list.DataCell
import net.valvarex.quote.list.QuoteTitleCell
import net.valvarex.quote.list.ViewCell
import net.valvarex.quote.sdk.SortParams
import net.valvarex.toolkit.DateTimeUtils
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.log.LogUtils

/**
 * 描述：牛股选股池
 */
abstract class AbsMasterStockListFragment : AbsBasicListStockQuoteFragment<MasterQuotationBean>() {
    /**
     * Set in onAttach only when the parent fragment implements Interaction; otherwise it stays
     * null and the callbacks are skipped.
     */
    private var interaction: Interaction? = null
    protected val masterStockViewModel: MasterStockViewModel by viewModels {
        ViewModelFactory()
    }
    var isExpand = false
    var isSwitchingDate = false
    var typeId: Int? = -1

    /**
     * A single request of up to 1000 rows replaces paging, matching requestCount.
     */
    protected var sortParams: SortParams = SortParams(begin = 0, count = 1000)
    var itemCount = 0

    /**
     * Holds all rows of the latest result, before the collapsed cut. setDataList replaces it,
     * special sorts reorder it, and requestQuotation passes it to the view model.
     */
    private val dataList: MutableList<MasterQuotationBean> = mutableListOf()
    protected var isFirstLoadingData = true
    /**
     * -1 means the server sorts. Any other value is the last special column code, so updateHasData
     * sorts fresh data locally again by that column.
     */
    private var specialSortType = -1
    protected var selectedDate = ""

    /**
     * Refresh and load-more are both turned off, so rows arrive only through the masterStockList
     * observer set up in processMasterStockPools.
     */
    override fun initChildData() {
        super.initChildData()
        //不显示刷新
        removeRefreshView()
        //不开启上拉加载更多
        setGettingMore(false)
        mLoadingHelper.setEmptyViewText(R.string.no_stock_selected)
        processMasterStockPools()
        masterStockViewModel.error.observe(this, Observer {
            toast(it)
        })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        interaction = parentFragment as? Interaction
    }

    /**
     * Paging requests do nothing; data is loaded through requestQuotation with sortParams instead.
     */
    override fun request(begin: Int, count: Int) {}

    override fun getEmptyDrawable(): Drawable = UIUtils.getDrawable(context, R.mipmap.icon_big_no_data)

    protected fun requestQuotation() {
        // Results come back through masterStockList, which processMasterStockPools observes.
        masterStockViewModel.requestSymbolRanking(dataList, sortParams)
    }

    override fun isAlwaysShowingFooter(): Boolean = false

    /**
     * 不显示正在加载布局
     */
    override fun setLoadingState() {}

    /**
     * 不进行分页请求
     */
    override fun onRefresh() {}

    override fun onLoadMore() {}

    /**
     * 缓存key
     */
    override fun getIndexCacheType(): IndexCacheType {
        // 牛股选股池缓存
        return IndexCacheType.MASTER_SELECTED
    }

    /**
     * 不自动加载更多
     */
    override fun finishLoadingMore() {}

    override val requestCount: Int get() = 1000

    override fun getIntervalTime(): Long = 3000

    override fun getStartTime(): Long = 3000

    override fun getIsStartFun(): Boolean = true

    override fun getItemHeight() = BUtils.dp2px(60)

    override fun handleConvertQuoteCell(cell: ViewCell?, data: MasterQuotationBean, row: Int,
                                    position: Int, title: String?, targetDataCell: DataCell, sortType: Int) {
        if (position == -1) { // -1 时将数据挂在单元格上
            targetDataCell.extra = data
        } else {
            // Every other position draws a visible column, chosen by the index of the column
            // title.
            DataCellHelper.handleMasterStockDataCell(context, getIndexByTitle(title), targetDataCell, data)
        }
    }

    /**
     * 数据处理
     */
    private fun processMasterStockPools() {
        masterStockViewModel.masterStockList.observe(this) {
            // Filtering runs off the main thread, and the result is applied to the list on the main
            // thread. The observer has already returned by this point, so
            // isSwitchingDate is reset before this block finishes.
            lifecycleScope.launch(Dispatchers.Default) {
                val data = handlerNeedUpdateData(it)
                if (data.isNotEmpty()) {
                    //选股池没有展开状态时只保留最多显示的条数
                    val list = if (isExpand) {
                        data
                    } else {
                        try {
                            // Rows are removed from a copy, so data stays whole and is still
                            // passed to updateHasData as the raw list. Example: with a limit of 5
                            // and 8 rows, each row whose index is above 4 is removed, leaving 5.
                            val newData = ArrayList(data)
                            //最多显示的
                            val iterator = newData.iterator()
                            while (iterator.hasNext()) {
                                val iData = iterator.next()
                                val index = newData.indexOf(iData)
                                if (index > getExpandMaxShowCount() - 1) {
                                    iterator.remove()
                                }
                            }
                            newData
                        } catch (e: ArrayIndexOutOfBoundsException) {
                            data
                        }
                    }
                    // Both lists are passed on: data supplies the full cache and counts, and list
                    // is what gets shown.
                    withContext(Dispatchers.Main) { updateHasData(data, list) }
                } else {
                    withContext(Dispatchers.Main) { updateNoData() }
                }
                if (isFirstLoadingData) {
                    isFirstLoadingData = false
                }
            }
            isSwitchingDate = false
        }
    }

    internal fun updateHasData(rawData: List<MasterQuotationBean>,
                               filterData: List<MasterQuotationBean>) {
        // itemCount counts only the shown rows. onDataAvailable receives the full size together
        // with the limit.
        itemCount = filterData.size
        interaction?.onDataAvailable(typeId, rawData.size, getExpandMaxShowCount())
        setDataList(rawData)

        // After a special sort, the new rows are sorted locally and shown through shownList, so
        // filterData is not used.
        if (specialSortType != -1) {
            //特殊字段排序
            handlerSpecialSort(specialSortType, sortParams.desc)
        } else {
            switchData(filterData)
        }
        LogUtils.DEBUG.d("NewStockQuoteFrag", "选股池类别：$typeId, 数据量：${rawData.size}")
    }

    fun updateNoData() {
        // Clearing the cache means a later special sort has no old rows to reorder.
        dataList.clear()
        switchData(emptyList())
        interaction?.onNoData(typeId)
    }

    /**
     * 填充数据
     */
    protected open fun switchData(list: List<MasterQuotationBean>) {
        post {
            // An empty list clears the view; any other list replaces the shown rows.
            if (list.isNotEmpty()) {
                onUpdateDataList(list, 0, "")
            } else {
                clear()
            }
        }
    }

    /**
     * 子类自己处理需要展示的数据
     */
    abstract fun handlerNeedUpdateData(list: List<MasterQuotationBean>): List<MasterQuotationBean>

    /**
     * 增加特殊排序
     */
    @Suppress("UNCHECKED_CAST")
    override fun onSort(titleCell: QuoteTitleCell, sortValue: String, sortType: Int) {
        super.onSort(titleCell, sortValue, sortType)
        // Only the value "D" means descending; every other value sorts ascending.
        val desc = sortValue == "D"
        // handlerSpecialSort has already stored sortType as specialSortType, even for codes it
        // does not handle, so it is reset to -1 here before the server sort.
        if (!handlerSpecialSort(sortType, desc)) {//普通排序
            specialSortType = -1
            // Maps the title's sort code to the field code that the ranking request expects.
            val newSortType = SortType.DhSortUtil.getDhFieldSortType(sortType)
            sortParams.desc = desc
            sortParams.sortField = newSortType
            requestQuotation()
        }
    }

    /**
     * 特殊排序处理
     * true:支持特殊字段的排序
     * false：非特殊字段，使用正常的排序
     */
    private fun handlerSpecialSort(sortType: Int, desc: Boolean): Boolean {
        var handled = false
        // desc is stored first so that a later re-sort in updateHasData keeps the same direction.
        sortParams.desc = desc
        specialSortType = sortType
        //获取涨幅、股价、异动时间处理
        when (sortType) {
            51 -> {
                // Rows with a null maxRise are sorted as 0.0.
                setDataList(SortUtils.sortDouble(dataList, desc) { it.maxRise ?: 0.0 })
                // This sorts every cached row, then shows only as many as the collapsed limit allows.
                switchData(shownList())
                handled = true
            }
            52 -> {
                // Rows with a null price are sorted as 0.0.
                setDataList(SortUtils.sortDouble(dataList, desc) { it.getPrice() ?: 0.0 })
                switchData(shownList())
                handled = true
            }
            54 -> {
                val pattern = "yyyy-MM-dd HH:mm:ss"
                // Times are parsed with this pattern into long values for sorting. A null time is
                // passed as an empty string.
                setDataList(SortUtils.sortLong(dataList, desc) { DateTimeUtils.getDate(it.time ?: "", pattern) })
                switchData(shownList())
                handled = true
            }
        }
        return handled
    }

    private fun setDataList(list: List<MasterQuotationBean>?) {
        dataList.clear()
        // A null or empty list leaves the cache empty.
        if (!list.isNullOrEmpty()) {
            dataList.addAll(list)
        }
    }

    /**
     * When expanded, returns a copy of every row. When collapsed, returns the first
     * getExpandMaxShowCount rows, or all rows if there are fewer.
     */
    private fun shownList(): List<MasterQuotationBean> =
        if (isExpand) dataList.toList() else dataList.take(getExpandMaxShowCount())

    /**
     * 最大显示条数
     */
    abstract fun getExpandMaxShowCount(): Int

    /**
     * code and msg are not used here; only the list is applied.
     */
    override fun onUpdateDataList(list: List<MasterQuotationBean>, code: Int, msg: String?) {
        post {
            update(list, false, null)
        }
    }

    override fun createOtherTitle(context: Context?, content: String?, sortType: Int): ViewCell {
        val cell = super.createOtherTitle(context, content, sortType)

        // Only code 51 opens a dialog, built from three string resources. Other codes get no
        // dialog from this lambda.
        QuoteListTitleHandler.handleDefaultOtherTitle(this.context, sortType, cell.cellView, {
            if (it == 51) {
                val title = requireContext().getString(R.string.tip_zgzf_title)
                val subtitle = requireContext().getString(R.string.tip_zgzf_subtitle)
                val tip = requireContext().getString(R.string.tip_zgzf)
                QuoteListTitleHandler.showDialog(this.context, title, subtitle, tip)
            }
        })
        return cell
    }

    /**
     * The parent fragment implements this to receive results per pool, with typeId naming the
     * pool.
     */
    interface Interaction {
        fun onDataAvailable(typeId: Int?, size: Int, expandMaxShowCount: Int)
        fun onNoData(typeId: Int?)
    }
}
