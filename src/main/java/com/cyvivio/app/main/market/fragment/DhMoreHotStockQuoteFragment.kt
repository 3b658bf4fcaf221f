/*
 * Lists BlockSort entries with column titles taken from a string array and fills each cell through
 * DataCellHelper. A row tap opens StockDetailActivity over every listed entry. Its paging request
 * is empty.
 */
package com.cyvivio.app.main.market.fragment

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import com.cyvivio.R
import com.cyvivio.app.entity.BaseStock
import com.cyvivio.app.main.market.activity.StockDetailActivity
import com.cyvivio.app.main.market.dh.ui.AbsBasicListStockQuoteFragment
import com.cyvivio.app.main.market.dh.ui.DataCellHelper
import net.valvarex.quote.list.DataCell
import net.valvarex.quote.list.ViewCell
import net.valvarex.quote.sdk.entity.BlockSort

open class DhMoreHotStockQuoteFragment : AbsBasicListStockQuoteFragment<BlockSort>() {

    override fun getTitleStringArrayId(): Int = R.array.dh_hot_titles

    override fun getHeadTag(): String ="TAG_HS_ALL_BLOCK"

    /**
     * Joins code and market as text, so a null entry gives "nullnull".
     */
    override fun getKey(g: BlockSort?): String = "${g?.blockCode}${g?.blockMarket}"

    override fun request(begin: Int, count: Int) {

    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Only taps for which avoidDoubleDelayInterval.beyond() is true open the detail page.
        if (avoidDoubleDelayInterval.beyond()) {
            val list = mutableListOf<BaseStock>()
            for (stock in getList()) {
                val s = BaseStock(stock.blockMarket, stock.blockCode?:"").apply {
                    name = stock.blockName?:""
                }
                list.add(s)
            }
            // Positions above 0 are shifted down by one: a tap at 3 opens entry 2, while 0 stays
            // 0.
            val index = if (position > 0) position - 1 else position
            StockDetailActivity.start(getContext(), Bundle(), list, index, "")
        }
    }

    override fun handleConvertQuoteCell(cell: ViewCell?, data: BlockSort, row: Int, position: Int, title: String?, targetDataCell: DataCell, sortType: Int) {
        // Position -1 stores the whole BlockSort in the cell's extra. Any other position fills the
        // cell by the title's column index.
        if (position == -1) {
            targetDataCell.extra = data
        } else {
            DataCellHelper.handleHotStockDataCell(context, getIndexByTitle(title), targetDataCell, data)
        }
    }

    override fun isAlwaysShowingFooter(): Boolean {
        return true
    }

    override fun setLoadingState() {

    }
}
