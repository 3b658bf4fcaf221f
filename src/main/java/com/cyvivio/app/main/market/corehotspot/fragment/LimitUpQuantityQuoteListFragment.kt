/*
 * Builds a limit-up volume stock quote list on AbsBasicListStockQuoteFragment. Column widths come
 * from the screen width, and DataCellHelper fills each cell by its title index. Data arrives only
 * through onUpdateDataList(), which hands the whole list to update(). Refresh, load-more and paged
 * requests are empty bodies, so the list never fetches data itself. Sort events are acted on only
 * when sortType is 1, and are then also reported to an Interaction set by the host.
 */
package com.cyvivio.app.main.market.corehotspot.fragment

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.cyvivio.R
import com.cyvivio.app.base.Interaction
import com.cyvivio.app.main.market.corehotspot.entity.LimitUpQuantityStockBean
import com.cyvivio.app.main.market.dh.ui.AbsBasicListStockQuoteFragment
import com.cyvivio.app.main.market.dh.ui.DataCellHelper
import com.cyvivio.app.widget.quote.SortType
import com.cyvivio.common.BUtils
import net.valvarex.quote.list.DataCell
import net.valvarex.quote.list.QuoteTitleCell
import net.valvarex.quote.list.ViewCell
import net.valvarex.toolkit.UIUtils

/**
 * 涨跌停量能-涨停
 *
 */
class LimitUpQuantityQuoteListFragment : AbsBasicListStockQuoteFragment<LimitUpQuantityStockBean>() {

    /**
     * Set by the host; while it is null, onSort() still applies the sort locally but reports
     * nothing.
     */
    var interaction: Interaction? = null

    override fun initChildData() {
        super.initChildData()
        (mLoadingHelper.mEmptyView.layoutParams as FrameLayout.LayoutParams).apply {
            gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            setMargins(0, UIUtils.dp2px(context, 40f), 0, 0)
        }
        // Hides the sort indicators of the first three title cells and narrows the fourth cell's
        // indicator to 10 dp.
        mTitleRow.firstQuoteCell.cellView.findViewById<View>(R.id.sort_id)?.visibility = View.GONE
        mTitleRow.getOtherQuoteCellByIndex(0).cellView.findViewById<View>(R.id.sort_id)?.visibility =
            View.GONE
        mTitleRow.getOtherQuoteCellByIndex(1).cellView.findViewById<View>(R.id.sort_id)?.visibility =
            View.GONE
        mTitleRow.getOtherQuoteCellByIndex(2).cellView.findViewById<View>(R.id.sort_id)
            ?.layoutParams?.width = UIUtils.dp2px(context, 10f)
        setTitleCellBySortType(1, 1)
        removeRefreshView()
        mLoadingHelper.setEmptyViewText(R.string.no_stock_selected)
    }

    override fun handleConvertQuoteCell(
        cell: ViewCell?, data: LimitUpQuantityStockBean, row: Int, position: Int, title: String?,
        targetDataCell: DataCell, sortType: Int
    ) {
        // Position -1 stores the whole bean on the cell as extra; every other position is
        // formatted by its column's title index.
        if (position == -1) {
            targetDataCell.extra = data
        } else {
            val titleIndex = getIndexByTitle(title)
            DataCellHelper.handleLimitUpQuantityDataCell(context, titleIndex, targetDataCell, data)
        }
    }

    /**
     * Example: on a 1080 px screen at density 3, padding is 165 px, so the first column is (1080 -
     * 165) / 4 + 15 = 243 px.
     */
    override fun getFirstTitleWidth(): Int {
        return ((UIUtils.getDisplayMetrics(context).widthPixels - totalWidthPadding
                ) / 4 + UIUtils.dp2px(context, 5f))
    }

    override fun getItemWidth(position: Int): Int {
        // Continuing that example, each of the three other columns is (1080 - 243 - 15 - 165) / 3
        // = 219 px; the integer division drops the remainder.
        return ((UIUtils.getDisplayMetrics(context).widthPixels - firstTitleWidth
                - UIUtils.dp2px(context, 5f) - totalWidthPadding) / 3)
    }

    private val totalWidthPadding: Int
        get() = UIUtils.dp2px(context, 55f)

    override fun getItemHeight(): Int {
        return BUtils.dp2px(40)
    }

    override fun onSort(titleCell: QuoteTitleCell, sortValue: String, sortType: Int) {
        // Other sortType values are ignored, leaving the list and the title state unchanged.
        if (sortType == 1) {
            super.onSort(titleCell, sortValue, sortType)
            val value = SortType.DhSortUtil.getDhSortType(sortType)
            if (interaction != null) {
                // The first argument is true when sortValue is "D"; the second is the sort type
                // that DhSortUtil maps from sortType.
                interaction?.onSort("D" == sortValue, value, sortType)
            }
        }
    }

    override fun getTitleStringArrayId(): Int {
        return R.array.limit_up_quantity_stock_titles
    }

    override fun getTitleTextSizeSp(): Float {
        return 13f
    }

    override fun isAlwaysShowingFooter(): Boolean {
        return true
    }

    override fun onUpdateDataList(list: List<LimitUpQuantityStockBean>, code: Int, msg: String?) {
        // code and msg are ignored, and the full list is passed to update().
        update(list, false, null)
    }

    override fun isVisibleSortView(): Boolean {
        return false
    }

    /**
     * Empty bodies: paging and refresh are left to whoever calls onUpdateDataList().
     */
    override fun onLoadMore() {}
    override fun onRefresh() {}
    override fun request(begin: Int, count: Int) {}
}
