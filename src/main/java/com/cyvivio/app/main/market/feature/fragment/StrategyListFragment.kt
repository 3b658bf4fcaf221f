/*
 * Shows a list of strategy stocks as a quote list of CommodityMoneyFlow rows that is refreshed on
 * a schedule. The parent fragment must implement StrategyProvider. It supplies the strategy type,
 * the monitor types and the time window for each request, and it decides the index cache type.
 * Requests go through StrategyModel, and initData routes its LiveData result to update,
 * onUpdateDataList, onUpdateError or onUpdateEmptyList. The sort state lives in sortType and desc:
 * onSort changes them, request turns sortType into the server's code, and onQuoteTitleCellInit
 * draws the arrow on the matching column.
 */
package com.cyvivio.app.main.market.feature.fragment

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.AbsListView

import androidx.lifecycle.ViewModelProvider

import com.cyvivio.R
import com.cyvivio.app.main.index.manager.IndexCacheType
import com.cyvivio.app.main.market.dh.ui.AbsBasicListStockQuoteFragment
import com.cyvivio.app.main.market.dh.ui.DataCellHelper
import com.cyvivio.app.main.market.dh.util.setMaxAutoSize
import com.cyvivio.app.main.market.feature.entity.CommodityMoneyFlow
import com.cyvivio.app.main.market.feature.viewmodel.StrategyModel
import com.cyvivio.app.main.market.util.TransferUtils
import com.cyvivio.databinding.ItemStrategyFirstTitleContentBinding

import net.valvarex.quote.list.DataCell
import net.valvarex.quote.list.QuoteTitleCell
import net.valvarex.quote.list.ViewCell
import net.valvarex.quote.list.ViewCellProxy
import net.valvarex.toolkit.UIUtils

class StrategyListFragment : AbsBasicListStockQuoteFragment<CommodityMoneyFlow>() {

    companion object {
        /**
         * Key read in readBundle; Bundle.getBoolean gives false when the key is missing, so the
         * list then asks for a single strategy type.
         */
        private const val KEY_MONITOR_TAG = "arg_two"
    }

    // 是否是监控列表
    private var isMonitorList : Boolean = false

    /**
     * Column key of the active sort, set by onSort and converted by getStrategySortType before
     * each request; the starting value 1 converts to server code 2.
     */
    private var sortType: Int = 1

    // 1：从大到小；0：从小到大；2：不排序
    private var desc: Int = 1

    /**
     * Scoped to this fragment through ViewModelProvider(this) and created on first access.
     */
    private val strategyModel: StrategyModel by lazy {
        ViewModelProvider(this)[StrategyModel::class.java]
    }

    override fun readBundle(params: Bundle?) {
        super.readBundle(params)
        // A null bundle leaves isMonitorList at false.
        params?.let {
            isMonitorList = it.getBoolean(KEY_MONITOR_TAG)
        }
    }

    override fun initLayout(view: View) {
        // Copies the sort direction into the base field before the base layout setup runs.
        mDesc = desc
        super.initLayout(view)
        mListView.mFooterCell.hideFooterContentView()
        mLoadingHelper.setErrorViewText(R.string.commodity_money_float_error_tip)
    }

    override fun initData() {
        super.initData()
        // Branch order matters: a refresh result always replaces the list, even when it is empty.
        // A non-refresh result with data is shown whatever its code. An error code is reported
        // only for an empty list, and an empty list with code 0 shows the empty state.
        strategyModel.commodityMoneyFlowList.observe(this) {
            when {
                it.isRefresh -> {
                    update(it.dataList.toMutableList(), false, null)
                }
                it.dataList.isNotEmpty() -> { onUpdateDataList(it.dataList, 0, "") }
                it.code != 0 -> { onUpdateError(it.code, it.message) }
                else -> { onUpdateEmptyList(it.message) }
            }
        }
    }

    /**
     * The header starts marked on column key 21 with direction 1, while the sortType field stays 1
     * until onSort runs; both values convert to server code 2.
     */
    override fun initChildData() {
        super.initChildData()
        // 设置初始的排序
        setTitleCellBySortType(21, 1)
    }

    override fun onQuoteTitleCellInit(viewCell: ViewCell?, isFirst: Boolean) {
        super.onQuoteTitleCellInit(viewCell, isFirst)
        if (viewCell is QuoteTitleCell) {
            // The first column never shows a sort arrow; any other column shows desc only when its
            // key equals the current sortType.
            if (isFirst) {
                viewCell.mSortView?.visibility = View.GONE
            } else {
                if (sortType == viewCell.sortType) {
                    viewCell.setSortUpDown(desc)
                }
            }
        }
    }

    /**
     * Paging calls from the base class are non-refresh; onScheduled is the caller that passes
     * true.
     */
    override fun request(begin: Int, count: Int) {
        request(begin = begin, count = count, isRefresh = false)
    }

    private fun request(begin: Int, count: Int, isRefresh: Boolean) {
        // Without a StrategyProvider parent, no request is made at all.
        val pf = parentFragment

        if (pf is StrategyProvider) {
            val strategyType = pf.getType()
            // A monitor list asks for all monitor types at once; otherwise the current type alone
            // is wrapped in an array.
            val types = if (isMonitorList) pf.getMonitorTypes() else arrayOf(strategyType)
            val timeSeconds = pf.getTimeSeconds()

            // An empty type array skips the request, so the list keeps what it already shows.
            if (types.isNotEmpty()) {
                strategyModel.requestGddAiStrategyStockList(
                    type = types,
                    timeSecond = timeSeconds,
                    sortType = getStrategySortType(),
                    desc = desc,
                    begin = begin,
                    count = count,
                    isRefresh = isRefresh
                )
            }
        }
    }

    // 将列表的排序字段转换为接口的排序类型
    private fun getStrategySortType(): Int {
        // Example: sorting on key 11 sends 6 and key 13 sends 7; any other key, including 21 and
        // 1, sends 2.
        return when (sortType) {
            20 -> 1
            11 -> 6
            13 -> 7
            else -> 2
        }
    }

    override fun handleConvertQuoteCell(
        cell: ViewCell?,
        data: CommodityMoneyFlow,
        row: Int,
        position: Int,
        title: String?,
        targetDataCell: DataCell,
        sortType: Int
    ) {
        // For position -1 the cell keeps the whole item and a 1-based row number (row 0 stores 1)
        // instead of a formatted value.
        if (position == -1) {
            targetDataCell.extra = data
            targetDataCell.extraParams = row + 1
        } else {
            // Other positions are formatted by the column key from getSortKeyByPosition; unmapped
            // positions pass -1.
            DataCellHelper.handleStrategyQuotation(
                context,
                getSortKeyByPosition(position),
                targetDataCell,
                data
            )
        }

    }

    override fun getFirstTitleWidth(): Int {
        // The first column takes 40% of the screen width, e.g. 432 px on a 1080 px wide screen.
        return (UIUtils.getScreenRect(context).width() * 0.4f).toInt()
    }

    override fun onSort(titleCell: QuoteTitleCell, sortValue: String, sortType: Int) {
        this.sortType = sortType
        // "D" gives 1 (descending), "A" gives 0 (ascending), and any other value gives 2 (no
        // sort), matching the codes noted on desc.
        desc = if ("D" == sortValue) {
            1
        } else if ("A" == sortValue) {
            0
        } else {
            2
        }
        // State is set before super.onSort, so a request issued from the base class already uses
        // the new sort.
        super.onSort(titleCell, sortValue, sortType)
    }

    override fun getErrorDrawable(): Drawable {
        return UIUtils.getDrawableByAttr(context, R.attr.gdd_strategy_stocks_list_error)
    }

    override fun getIndexCacheType(): IndexCacheType {
        // Without a StrategyProvider parent, the default cache type is used.
        val parent = parentFragment
        if (parent !is StrategyProvider) {
            return IndexCacheType.DEFAULT
        }
        // Several strategy type values share one cache type; any type not listed falls back to
        // DEFAULT.
        return when (parent.getType()) {
            2251799813685248L,
            35184372088832L,
            70368744177664L,
            140737488355328L,
            18014398509481984L,
            36028797018963968L,
            72057594037927936L -> {
                IndexCacheType.STRATEGY_LTQD
            }
            144115188075855872L,
            8796093022208L -> {
                IndexCacheType.STRATEGY_LTZS
            }
            2199023255552L -> {
                IndexCacheType.STRATEGY_LTEB
            }
            4398046511104L -> {
                IndexCacheType.STRATEGY_LTJY
            }
            17592186044416L -> {
                IndexCacheType.STRATEGY_QSLT
            }

            else -> IndexCacheType.DEFAULT
        }
    }

    override fun onScheduled() {
        // Each scheduled tick reloads from index 0 with lineCount rows as a refresh, so the list
        // is replaced rather than appended.
        request(0, lineCount, true)
    }

    override fun onScrollBottomForChild(
        view: AbsListView?,
        firstVisibleItem: Int,
        visibleItemCount: Int,
        totalItemCount: Int
    ) {
        // 不支持加载更多
    }

    override fun copyData(input: List<CommodityMoneyFlow>): Boolean {
        // Input items are keyed through TransferUtils.newCopyPush. Each current row whose key is
        // present takes the pushed values, and it also copies the full item when the push is a
        // CommodityMoneyFlow. Rows absent from the input stay unchanged, new input items are not
        // added, and the result is true in every case.
        val pushMap = TransferUtils.newCopyPush(input)
        getList().forEach { item ->
            pushMap[item.key]?.let { push ->
                item.copyPush(push)
                (push as? CommodityMoneyFlow)?.let { flow ->
                    item.copy(flow)
                }
            }
        }
        return true
    }

    override fun createFirstTitle(context: Context?, title: String?, position: Int): ViewCell {
        return ViewCellProxy(
            this@StrategyListFragment.context,
            object : ViewCell {

                // Stays null until createCellView gets a non-null context, so getCellView can
                // return null.
                private var binding: ItemStrategyFirstTitleContentBinding? = null

                override fun createCellView(context: Context?) {
                    if (context != null) {
                        binding =
                            ItemStrategyFirstTitleContentBinding.inflate(LayoutInflater.from(context))
                                .apply {
                                    // Both texts auto-fit between sizes 11 and 15.
                                    tvTitle?.setMaxAutoSize(11, 15)
                                    tvValue?.setMaxAutoSize(11, 15)
                                }
                    }
                }

                override fun getCellView() = binding?.root

                // Incoming data cells are ignored by this header cell.
                override fun handlerCell(dataCells: List<DataCell>?) {
                }
            })
    }

    override fun createOtherTitle(context: Context?, title: String?, index: Int): ViewCell {
        val cell = super.createOtherTitle(context, title, index)
        // Left-aligns the title text and centers it vertically.
        val quoteTitle = (cell as? QuoteTitleCell)?.apply {
            this.mTitleLayout?.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        }
        // If the base returns something other than a QuoteTitleCell, a new empty QuoteTitleCell
        // takes its place.
        return quoteTitle ?: QuoteTitleCell()
    }

    /**
     * Maps a column position to the sort key tested in getStrategySortType and
     * onQuoteTitleCellInit; e.g. position 3 gives 11, which the request sends as 6.
     */
    private fun getSortKeyByPosition(position: Int): Int {
        return when (position) {
            0 -> 21
            1 -> 20
            2 -> 75
            3 -> 11
            4 -> 13
            5 -> 76
            6 -> 77
            7 -> 43
            8 -> 12
            9 -> 6
            else ->  {
                -1
            }
        }
    }


    override fun getHeadTag(): String {
        return "TAG_STRATEGY"
    }

    override fun getTitleStringArrayId(): Int {
        return R.array.strategy_list_titles
    }

    override fun getIntervalTime(): Long {
        return 6000
    }

    override fun getIsStartFun(): Boolean {
        return true
    }

    override fun isVisibleSortView(): Boolean {
        return false
    }

    override fun isAlwaysShowingFooter(): Boolean {
        return true
    }

    override fun needRefreshView(): Boolean {
        return false
    }

    /**
     * Overridden with an empty body, so the base loading-state behavior does not run for this
     * list.
     */
    override fun setLoadingState() {

    }

}
