/*
 * Shows AI stock-selection rows in a quote list that never requests data itself: rows arrive
 * through update, are sorted locally on an IO coroutine for a few sort types, then handed to the
 * base list on the main thread. Tapping a sortable title records the direction and field in
 * sortParams and reports them to the parent fragment via Interaction. currentIndexCode picks which
 * index cache type the base class uses.
 */
package com.cyvivio.app.main.market.corehotspot.fragment

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.lifecycle.lifecycleScope
import com.cyvivio.R
import com.cyvivio.app.main.api.entity.AiStockSelection
import com.cyvivio.app.main.api.model.SortParams
import com.cyvivio.app.main.index.manager.IndexCacheType
import com.cyvivio.app.main.market.dh.ui.AbsBasicListStockQuoteFragment
import com.cyvivio.app.main.market.dh.ui.DataCellHelper
import com.cyvivio.app.main.market.dh.ui.QuoteListTitleHandler
import com.cyvivio.app.main.market.quotation.Stocks
import com.cyvivio.app.widget.quote.SortType
import com.cyvivio.common.BUtils
import com.cyvivio.util.SortUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.valvarex.quote.list.DataCell
import net.valvarex.quote.list.QuoteTitleCell
import net.valvarex.quote.list.ViewCell
import net.valvarex.toolkit.UIUtils

/**
 * AI选股
 */
open class AiStockSelectionQuoteListFragment : AbsBasicListStockQuoteFragment<AiStockSelection>() {

    companion object {
        const val ZTJJ = "ztjj"
        const val QSEB = "qseb"
        const val CDFT  = "cdft"

    }


    private var mInteraction: Interaction? = null
    /**
     * Starts on sort type 21 with an unbounded count, matching the title cell set up in
     * initChildData.
     */
    val sortParams: SortParams = SortParams(SortType.DhSortUtil.getCoreHotspotAiStockSelectSortType(21), count = Int.MAX_VALUE)

    /**
     * 当前选股的编码
     */
    var currentIndexCode: String? = null

    /**
     * Paging is off because the whole list is pushed in through update.
     */
    override fun initChildData() {
        super.initChildData()
        setGettingMore(false)
        setTitleCellBySortType(21, 1)
        mLoadingHelper.setEmptyViewText(R.string.no_stock_selected)
    }


    override fun getEmptyDrawable(): Drawable {
        return UIUtils.getDrawable(context, R.mipmap.icon_big_no_data)
    }

    override fun handleConvertQuoteCell(cell: ViewCell?, data: AiStockSelection, row: Int, position: Int, title: String?, targetDataCell: DataCell, sortType: Int) {
        // Position -1 keeps the whole item as the cell's extra and draws the market mark. Other
        // positions fill the cell by the column index looked up from its title.
        if (position == -1) {
            targetDataCell.extra = data
            targetDataCell.markBackground = BUtils.getMarkIcon(Stocks.getMarkString(data.market ?: 0))
        } else {
            val index = getIndexByTitle(title)
            DataCellHelper.handleAiStockSelectDataCell(context, index, targetDataCell, data)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stays null if the parent does not implement Interaction, so sort and filter events are
        // then silently dropped.
        mInteraction = parentFragment as? Interaction
    }

    override fun onSort(titleCell: QuoteTitleCell, sortValue: String, sortType: Int) {
        super.onSort(titleCell, sortValue, sortType)
        val sortTypeCoreHotspot = SortType.DhSortUtil.getCoreHotspotAiStockSelectSortType(sortType)
        // Only "D" means descending. Any other value sorts ascending.
        val isDesc = "D" == sortValue
        sortParams.desc = isDesc
        sortParams.sort_field = sortTypeCoreHotspot
        mInteraction?.onSort(this::class.java.simpleName, isDesc, sortTypeCoreHotspot, sortType)
    }


    override fun getFirstTitleWidth(): Int {
        // First column takes 30% of the screen width minus 26dp, e.g. 1080px width and 78px (26dp
        // at density 3) gives (1002 × 0.3) → 300.
        return ((BUtils.getWidth() - UIUtils.dp2px(context, 26f)) * 0.3f).toInt()
    }


    override fun getItemWidth(position: Int): Int {
        // The remaining width is split evenly over the other columns, with 0.5 added before
        // truncating and 3dp added on top.
        return ((BUtils.getWidth() - getFirstTitleWidth()) / getOtherColumns() + 0.5f).toInt() + UIUtils.dp2px(context, 3f)
    }


    override fun createOtherTitle(cellContext: Context?, title: String?, column: Int): ViewCell {
        // the fragment's own context is used, not the one passed in
        val cell = super.createOtherTitle(context, title, column)
        // Column 6 gets the tap handler only while isNeedBlockSearch returns true. Tapping 6 opens
        // the parent's filter screen, and tapping 51 or 67 shows an explanatory dialog.
        if (column != 6 || isNeedBlockSearch()) {
            QuoteListTitleHandler.handleDefaultOtherTitle(context, column, cell.cellView) {
                if (it == 6) {
                    // 筛选
                    mInteraction?.showFilterActivity()
                } else if (it == 51) {
                    QuoteListTitleHandler.showDialog(context, getString(R.string.tip_zgzf_title), getString(R.string.tip_zgzf_subtitle), getString(R.string.ai_selected_tips_zgzf))
                } else if (it == 67) {
                    QuoteListTitleHandler.showDialog(context, context.getString(R.string.tip_core_hotspot_title), "", context.getString(R.string.tip_core_hotspot))
                }
            }
            return cell
        }
        return cell
    }

    fun update(list: List<AiStockSelection>?) {
        // Null or empty input is ignored, so the rows already shown stay on screen.
        if (list == null || list.isEmpty()) {
            return
        }
        // Sorting runs off the main thread; the list update is switched back to Main.
        lifecycleScope.launch(Dispatchers.IO) {
            val sortList = handlerSpecialSort(list, sortParams.desc)
            withContext(Dispatchers.Main) {
                update(sortList, false) { title, _, celIndex ->
               }
            }

        }
    }

    private fun handlerSpecialSort(list: List<AiStockSelection>, desc: Boolean): List<AiStockSelection> {
        if (list.isEmpty()) {
            return list
        }
        // Only sort types 12, 13 and 21 are re-sorted here. Other types keep the incoming order.
        // Missing values are compared as NaN.
        return when(mSortType) {
            12 -> SortUtils.sortDouble(list, desc) { it.getCircValue() ?: Double.NaN }
            13 -> SortUtils.sortDouble(list, desc) { it.getTradeRate() ?: Double.NaN }
            21 -> SortUtils.sortDouble(list, desc) { it.rate ?: Double.NaN }
            else -> list
        }
    }

    /**
     * Intentionally empty: data comes only from update.
     */
    override fun request(begin: Int, count: Int) {
    }



    override fun getIndexCacheType(): IndexCacheType {
        return getIndexCacheType(currentIndexCode)
    }

    /**
     * A null or unrecognised code falls back to DEFAULT.
     */
    private fun getIndexCacheType(currentIndexCode: String?): IndexCacheType {
        return when(currentIndexCode) {
            ZTJJ -> IndexCacheType.AI_SELECTED_2
            QSEB -> IndexCacheType.AI_SELECTED_3
            CDFT -> IndexCacheType.AI_SELECTED_4
            else -> IndexCacheType.DEFAULT
        }
    }

    /**
     * Subclasses return false to leave column 6 without the tap handler.
     */
    protected open fun isNeedBlockSearch(): Boolean = true


    override fun getHeadTag(): String = "TAG_CORE_HOTSPOT_AI_STOCK_SELECTION"

    override fun isAlwaysShowingFooter(): Boolean = false

    override fun getTitleStringArrayId(): Int = R.array.ai_stock_selection_titles

    override fun needRefreshView(): Boolean = false

    override fun isNestedScrollingEnabled(): Boolean = true


    /**
     * Implemented by the parent fragment to receive sort changes and filter requests.
     */
    interface Interaction {
        fun onSort(name: String, desc: Boolean, sortValue: String, sortType: Int)

        fun  showFilterActivity()
    }
}
