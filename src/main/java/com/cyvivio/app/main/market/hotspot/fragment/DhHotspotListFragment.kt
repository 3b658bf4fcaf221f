/*
 * Shows hotspot rows as quote cells, but its own request, load-more and several state hooks are
 * empty, so rows only appear when a caller pushes them in through the list update methods. When
 * the parent fragment implements Interaction, refresh and column sorting are passed up to that
 * parent so it can fetch and push new data. The page size is read back from the "arg" bundle entry
 * that create writes, and is reported as requestCount. A tapped row is mapped back to its Hotspot
 * and opens the stock detail screen.
 */
package com.cyvivio.app.main.market.hotspot.fragment

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.TextView
import com.cyvivio.R
import com.cyvivio.app.base.Interaction
import com.cyvivio.app.entity.BaseStock
import com.cyvivio.app.main.api.entity.Hotspot
import com.cyvivio.app.main.market.activity.StockDetailActivity
import com.cyvivio.app.main.market.dh.ui.AbsBasicListStockQuoteFragment
import com.cyvivio.app.main.market.dh.ui.DataCellHelper
import com.cyvivio.app.widget.quote.SortType
import com.cyvivio.common.BUtils
import net.valvarex.quote.list.DataCell
import net.valvarex.quote.list.QuoteTitleCell
import net.valvarex.quote.list.ViewCell
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.listener.IUpdatable
import net.valvarex.toolkit.log.LogUtils

/**
 * <pre>
 *     @description:强势板块列表
 * </pre>
 */
open class DhHotspotListFragment : AbsBasicListStockQuoteFragment<Hotspot>(), IUpdatable<Hotspot> {

    /**
     * Page size reported as requestCount; readBundle overwrites it with the value passed to
     * create.
     */
    private var pageCount: Int = 40
    private var mInteraction: Interaction? = null

    /**
     * Joins block id and stock code with no separator, e.g. "B1" and "600000" give "B1600000"; a
     * null Hotspot or field becomes the text "null" in the key.
     */
    override fun getKey(g: Hotspot?): String {
        return "${g?.block_id}${g?.stock_code}"
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stays null when the parent is not an Interaction, and then refresh and sort are no
        // longer forwarded.
        mInteraction = parentFragment as? Interaction
    }

    override val requestCount get() = pageCount

    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        // A missing "arg" falls back to 40; a null bundle keeps the current value.
        bundle?.let { pageCount = it.getInt("arg", 40) }
    }

    override fun onRefresh() {
        super.onRefresh()
        // Clears the getting-more flag before the parent reloads, so the reload is not handled as
        // an appended page.
        setGettingMore(false)
        mInteraction?.onListRefresh()
    }

    override fun request(begin: Int, count: Int) {}

    override fun onLoadMore() {
    }

    override fun setLoadingState() {
    }

    override fun handleMoreEmptyList(msg: String?, isGettingMore: Boolean) {
    }

    override fun setAllNoneState() {
    }

    override fun setEmptyState() {
        // Before init is done nothing changes; after it, an empty result shows the helper's
        // all-none state, not this class's empty setAllNoneState.
        if (isInitDone) {
            mLoadingHelper.setAllNoneState()
        }
    }

    override fun setErrorState() {
        if (isInitDone) {
            mLoadingHelper.setAllNoneState()
        }
    }

    override fun onSort(titleCell: QuoteTitleCell, sortValue: String, sortType: Int) {
        super.onSort(titleCell, sortValue, sortType)
        // A blank mapped type falls back to "block_name"; sortValue "D" is sent as descending.
        var type = SortType.DhSortUtil.getDhSortType(sortType)
        if (type.isNullOrBlank()) {
            type = "block_name"
        }
        mInteraction?.onSort("D" == sortValue, type, sortType)
    }

    override fun getFirstTitleWidth(): Int {
        // First column takes 32% of the width, e.g. 1080 px gives 345.
        return (BUtils.getWidth() * 0.32f).toInt()
    }

    override fun getHeadTag(): String {
        return "TAG_STRONGEST_HOTSPOT"
    }

    override fun getTitleStringArrayId(): Int {
        return R.array.strongest_hotspot_titles
    }

    override fun initChildData() {
        super.initChildData()
        //initLoadMoreRemindView
        val remindView: TextView = TextView(context)
        remindView.textSize = 11F
        remindView.setTextColor(Color.parseColor("#999999"))
        remindView.text = remindView.context.getString(R.string.stock_remind)
        val padding = UIUtils.dp2px(remindView.context, 4F)
        remindView.setPadding(padding, padding, padding, padding)
        remindView.setBackgroundColor(Color.parseColor("#F3F3F3"))
        val remindLayout = mListView.mFooterCell.getFooterLayout()
        remindLayout?.addView(remindView)
        (remindView.layoutParams as LinearLayout.LayoutParams).setMargins(0, 0, 0, UIUtils.dp2px(context, 20F))
    }

    override fun handleConvertQuoteCell(
        itemViewCell: ViewCell?,
        data: Hotspot,
        dataRow: Int,
        i: Int,
        title: String?,
        targetDataCell: DataCell,
        sortType: Int
    ) {
        // Column -1 stores the whole Hotspot as the cell's extra; other columns are filled by
        // DataCellHelper using the title's index.
        if (i == -1) {
            targetDataCell.extra = data
        } else {
            DataCellHelper.handleHotspotDataCell(
                context,
                getIndexByTitle(title),
                targetDataCell,
                data
            )
        }
    }

    override fun onItemClick(adapterView: AdapterView<*>?, convertView: View?, dataRow: Int,
                             itemId: Long) {
        // Ignores taps that come too soon after the previous one.
        if (avoidDoubleDelayInterval.beyond()) {
            try {
                var position = dataRow
                // Rows above 0 shift down by one, so row 3 reads index 2, and rows 0 and 1 both
                // read index 0; an out-of-range index is caught and logged.
                if (dataRow > 0) {
                    position -= 1
                }
                val data = getList()[position] as Hotspot
                // A missing mid becomes 0 and a missing code becomes "".
                val stockId = data.stock_mid ?: 0
                val code = data.stock_code ?: ""
                StockDetailActivity.start(context, BaseStock(stockId, code))
            } catch (e: IndexOutOfBoundsException) {
                LogUtils.DEBUG.e("DhHotspotListFragment", e)
            }
        }
    }

    companion object {

        /**
         * 创建
         */
        fun create(pageCount: Int): DhHotspotListFragment {
            val fragment = DhHotspotListFragment()
            val bundle = Bundle()
            // Written under the same "arg" key that readBundle reads.
            bundle.putInt("arg", pageCount)
            fragment.arguments = bundle
            return fragment
        }
    }

}
