/*
 * Shows the watchlist as a quote table whose loading, refresh and sorting are handed to the parent
 * fragment through Interaction; this fragment only renders rows and applies live pushes. Rows
 * arrive through onUpdateDataList and onUpdateEmptyList, which also show or hide the title row.
 * Push data is merged into the adapter's beans in place and then redrawn on a posted call. Pushes
 * are ignored while the list is scrolling: a scroll change sets the intercept flag and a scroll
 * stop clears it, so updatePushListImpl returns early between those two calls.
 */
package com.cyvivio.app.main.market.dh.ui

import android.content.Context
import android.view.View
import android.widget.AbsListView
import com.cyvivio.R
import com.cyvivio.app.base.Interaction
import com.cyvivio.app.main.market.quotation.entity.Symbol
import com.cyvivio.app.main.market.util.TransferUtils
import com.cyvivio.app.main.optional.entity.OptionalBean
import com.cyvivio.common.BUtils
import java.util.Collections
import net.valvarex.quote.list.DataCell
import net.valvarex.quote.list.QuoteTitleCell
import net.valvarex.quote.list.ViewCell
import net.valvarex.toolkit.listener.KeyMark
import net.valvarex.toolkit.log.LogUtils

class DhNewOptionalListFragment : AbsBasicListStockQuoteFragment<OptionalBean>() {
    private var interaction: Interaction? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Null when the parent fragment does not implement Interaction; every delegated call below
        // then does nothing.
        interaction = parentFragment as? Interaction
    }

    override fun onLoadMore() {
        // The loading-more state is set before asking the parent, passing the rows already loaded
        // as lineCount.
        setGettingMore(true)
        interaction?.onMore(lineCount)
    }

    override fun onRefresh() {
        interaction?.onListRefresh()
    }

    override fun isNeedResetOtherTitleCellSortState(): Boolean {
        return false
    }

    override fun onUpdateDataList(list: List<OptionalBean>, code: Int, msg: String?) {
        super.onUpdateDataList(list, code, msg)
        // The column titles are visible only while there are rows, and hidden for an empty list.
        mTitleRow.visibility = View.VISIBLE
    }

    override fun onUpdateEmptyList(msg: String?) {
        super.onUpdateEmptyList(msg)
        mTitleRow.visibility = View.GONE
    }

    override fun copyData(list: List<OptionalBean>): Boolean {
        return true
    }

    override fun handleConvertQuoteCell(
        cell: ViewCell?,
        data: OptionalBean,
        row: Int,
        position: Int,
        title: String?,
        targetDataCell: DataCell,
        sortType: Int
    ) {
        // The position -1 cell gets the whole quotation plus a mark background built from the
        // bean's mark; every other column is filled by title from the same quotation.
        if (position == -1) {
            targetDataCell.extra = data.getQuotation()
            targetDataCell.markBackground = BUtils.getMarkIcon(data.getMark())
        } else {
            handleOtherColumnDataCell(targetDataCell, title, data.quotation)
        }
    }

    override fun onSort(titleCell: QuoteTitleCell, sortValue: String, sortType: Int) {
        super.onSort(titleCell, sortValue, sortType)
        // The sort type is stored locally, but the actual reordering is requested from the parent;
        // the first argument is true only when sortValue is exactly "D".
        mSortType = sortType
        interaction?.onSort("D" == sortValue, sortValue, sortType)
    }

    override fun getHeadTag(): String {
        return "TAG_OPTION"
    }

    override fun updatePushListImpl(pushList: MutableList<Symbol>) {
        // Set between a scroll change and a scroll stop, so pushes that arrive mid-scroll are
        // dropped rather than queued.
        if (isNeedInterceptPush()) {
            return
        }
        // Only the KeyMark entries of the push are kept, and each bean looks up its match by
        // getKey(); beans with no match, or whose match is not a Symbol, are left untouched.
        val pMap =
            TransferUtils.transferListToMap<KeyMark>(pushList.filterIsInstance<KeyMark>())

        val list = mAdapter.list
        for (bean in list) {
            val target = pMap[bean.getKey()] as? Symbol ?: continue
            // Updates the bean already held by the adapter, so no new list is built before the
            // redraw.
            bean.copyPush(target)
        }

        // The redraw is posted, and any exception it throws is logged with the visible position
        // range instead of propagating.
        post {
            try {
                mAdapter.notifyDataSetChanged()
            } catch (e: Exception) {
                LogUtils.ERROR.e(
                    "NewStockQuoteFrag",
                    "[" + firstVisiblePosition + ", " + lastVisiblePosition + "]更新自选推送异常：" + e,
                    e
                )
            }
        }
    }


    override val requestCount: Int
        get() = 20

    override fun request(begin: Int, count: Int) {

    }

    override fun getTitleStringArrayId(): Int {
        return R.array.dh_optional_titles
    }

    override fun getItemHeight(): Int {
        // Every row is 50 dp high, converted to pixels for the device.
        return BUtils.dp2px(50)
    }

    override fun createFirstTitle(context: Context?, key: String?, id: Int): ViewCell {
        val cell = super.createFirstTitle(context, key, id)
        (cell as? QuoteTitleCell)?.let {
            it.setOnlyUpDown(false)
        }
        return cell
    }

    override fun createOtherTitle(context: Context?, key: String?, id: Int): ViewCell {
        val cell = super.createOtherTitle(context, key, id)
        (cell as? QuoteTitleCell)?.let {
            it.setOnlyUpDown(false)
        }
        return cell
    }

    override fun onScrollChangedForChild(
        x: Int,
        y: Int,
        oldX: Int
    ) {
        super.onScrollChangedForChild(
            x,
            y,
            oldX
        )
        // Starts the push intercept window that onScrollStopForChild closes.
        setNeedInterceptPush(true)
    }

    override fun onScrollStopForChild(
        view: AbsListView?,
        firstVisibleItem: Int,
        visibleItemCount: Int,
        totalItemCount: Int
    ) {
        super.onScrollStopForChild(
            view,
            firstVisibleItem,
            visibleItemCount,
            totalItemCount
        )
        // Ends the intercept, so the next push updates the rows again; pushes dropped while
        // scrolling are not replayed.
        setNeedInterceptPush(false)
    }


    override fun needRefreshView(): Boolean {
        return true
    }

    private fun sort(list: MutableList<OptionalBean>) {
        Collections.sort(list, getComparator(mSortType, mDesc))
    }

    private fun getComparator(sort: Int, desc: Int): Comparator<OptionalBean> {
        return Comparator { o1, o2 ->
            var p1 = o1.sortId.toDouble()
            var p2 = o2.sortId.toDouble()
            if (20 == sort) {
                p1 = if (o1.price.isNaN()) o1.lastClose else o1.price
                p2 = if (o2.price.isNaN()) o2.lastClose else o2.price
            } else if (21 == sort) {
                p1 = o1.changePct
                p2 = o2.changePct
            } else if (13 == sort) {
                p1 = o1.hsRate
                p2 = o2.hsRate
            } else if (sort == 0) {
                if (1 == desc) {
                    return@Comparator o2.code.compareTo(o1.code)
                } else if (0 == desc) {
                    return@Comparator o1.code.compareTo(o2.code)
                }
                return@Comparator (o1.sortId).compareTo(o2.sortId)
            }

            if (java.lang.Double.isNaN(p1)) {
                p1 = 0.000
            }
            if (java.lang.Double.isNaN(p2)) {
                p2 = 0.000
            }
            if (1 == desc) {
                return@Comparator (p2).compareTo(p1)
            } else if (0 == desc) {
                return@Comparator (p1).compareTo(p2)
            } else if (2 == desc) {
                return@Comparator (p1).compareTo(p2)
            }
            0
        }
    }

}
