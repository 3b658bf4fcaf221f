/*
 * Shows the full master stock pool as a compact list with sorting switched off and rows ordered by
 * maxRise. request loads the pool for the given date, or for today formatted with the view model's
 * pattern, and records it as selectedDate. onScheduled repeats that for selectedDate unless a
 * first load or a date switch is running. switchData defers to the parent and, on the first update
 * only, also calls requestQuotation.
 */
package com.cyvivio.app.main.market.master.fragment

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.cyvivio.R
import com.cyvivio.app.main.market.master.entity.MasterQuotationBean
import com.cyvivio.common.BUtils
import com.cyvivio.util.SortUtils
import net.valvarex.quote.list.QuoteTitleCell
import net.valvarex.quote.list.ViewCell
import net.valvarex.toolkit.DateTimeUtils
import net.valvarex.toolkit.UIUtils

open class MasterTotalStockListFragment : AbsMasterStockListFragment() {
    companion object {
        const val TAG = "MasterTotalStockListFragment"
    }
    override fun getTitleStringArrayId(): Int {
        return R.array.master_pool_stock_titles
    }

    override fun initChildData() {
        super.initChildData()

        // Pulls the root layout 6dp to the left through a negative left margin; nothing changes if
        // its layout params carry no margins.
        val left = -UIUtils.dp2px(this.context, 6f)
        //修改父控件中的样式
        val lp = mRootLayout.layoutParams
        if (lp is ViewGroup.MarginLayoutParams) {
            lp.setMargins(left, 0, 0, 0)
        }
    }

    /**
     * E.g. width 1080px: 1080 × 0.26 = 280.8 → 280, plus 10dp (30px at 3× density) = 310.
     */
    override fun getFirstTitleWidth(): Int {
        return (BUtils.getWidth() * 0.26f).toInt() + UIUtils.dp2px(context, 10f)
    }

    /**
     * Adds 0.5, truncates, then subtracts 10dp; with width 1080, a first column of 310 and 2 other
     * columns: 770 / 2 + 0.5 = 385.5 → 385, minus 30 = 355.
     */
    override fun getItemWidth(position: Int): Int {
        return ((BUtils.getWidth() - firstTitleWidth) / otherColumns + 0.5F).toInt() -
                UIUtils.dp2px(context, 10f)
    }

    override fun getTitleTextSizeSp(): Float {
        return 12f
    }

    override fun getSortDown(): Int {
        return 0
    }

    override fun getSortUp(): Int {
        return 0
    }

    override fun getSortNone(): Int {
        return 0
    }

    override fun getExpandMaxShowCount(): Int {
        return 3
    }

    override fun getTitleLayoutBackground(): Int {
        return UIUtils.getColorByAttr(context, R.attr.quote_list_item_divide)
    }

    override fun isVisibleSortView(): Boolean {
        return false
    }

    override fun createOtherTitle(ctx: Context?, title: String?, index: Int): ViewCell {
        val viewCell = super.createOtherTitle(ctx, title, index)
        viewCell.cellView.findViewById<View>(R.id.sort_id)?.visibility = View.GONE
        return viewCell
    }

    override fun getItemBackground(): Int {
        return UIUtils.getColor(context, R.color.transparent)
    }
    fun request(date: String?) {
        if (date.isNullOrEmpty()) {
            val ztDate = DateTimeUtils.getTime(System.currentTimeMillis(), masterStockViewModel.fromPattern)
            selectedDate = ztDate
            masterStockViewModel.requestTotalMaster(ztDate)
        } else {
            selectedDate = date
            masterStockViewModel.requestTotalMaster(date)
        }
    }

    /**
     * getSortNone returns 0 here, so the parent sort is never reached and onSort does nothing; row
     * order comes only from handlerNeedUpdateData.
     */
    override fun onSort(
        titleCell: QuoteTitleCell,
        sortValue: String,
        sortType: Int
    ) {
        if (getSortNone() != 0) {
            super.onSort(titleCell, sortValue, sortType)
        }
    }

    override fun handlerNeedUpdateData(list: List<MasterQuotationBean>):
            List<MasterQuotationBean> {
        // A missing maxRise is handed to the sorter as NaN rather than dropped from the list.
        return SortUtils.sortDouble(list, true) { t -> t.maxRise ?: Double.NaN }
    }

    /**
     * Makes requestQuotation run only after the first list arrives, not on later refreshes.
     */
    private var isFirstUpdate = true
    override fun switchData(list: List<MasterQuotationBean>) {
        super.switchData(list)
        if (isFirstUpdate) {
            requestQuotation()
            isFirstUpdate = false
        }
    }

    override fun onScheduled() {
        if (isFirstLoadingData || isSwitchingDate) {
            return
        }

        request(selectedDate)
    }
}
