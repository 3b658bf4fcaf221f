/*
 * Shows limit-up stocks like its parent list, but uses its own first-column and other-column cell
 * types and logs how long rows take to convert. beginTime is reset when the child data initialises
 * and when row 0 is converted. Converting the row at lineCount - 1 logs the milliseconds since
 * then. The height and data-update overrides only delegate to the parent.
 */
package com.cyvivio.app.main.market.dh.ui

import android.content.Context
import android.graphics.Rect
import android.widget.ListView
import com.cyvivio.app.main.api.entity.LimitUpQueueStock
import net.valvarex.quote.list.QuoteRow
import net.valvarex.quote.list.ViewCell
import net.valvarex.quote.list.ViewCellProxy
import net.valvarex.toolkit.log.LogUtils.DEBUG

class DhFirstlyLimitUpListFragment() : DhLimitUpListFragment() {
    /**
     * Both timestamps start at construction and are overwritten by the hooks below.
     */
    private var beginTime = System.currentTimeMillis()
    private var endTime = System.currentTimeMillis()
    override fun setListViewHeight(listView: ListView, itemCount: Int) {
        super.setListViewHeight(listView, itemCount)
    }

    override fun initChildData() {
        super.initChildData()
        DEBUG.d("涨停全景", "一板")
        beginTime = System.currentTimeMillis()
    }

    override fun onUpdateDataList(
        list: List<LimitUpQueueStock>,
        rankNum: Int,
        rankDate: String?
    ) {
        super.onUpdateDataList(list, rankNum, rankDate)
    }

    override fun handleRowConvertQuoteCell(
        rl: QuoteRow?,
        t: LimitUpQueueStock,
        position: Int
    ) {
        super.handleRowConvertQuoteCell(rl, t, position)
        DEBUG.d("涨停全景", "一板，行=$position")
        if (position == 0) {
            beginTime = System.currentTimeMillis()
        }
        // For example, with lineCount 20, converting row 19 logs the time elapsed since row 0 was
        // converted; scrolling back to row 0 resets the start.
        if (position == lineCount - 1) {
            endTime = System.currentTimeMillis()
            DEBUG.d("涨停全景", "一板，加载耗时：${endTime - beginTime}ms")
        }
    }

    override fun createFirstColumnDataViewCell(context: Context): ViewCell {
        return ViewCellProxy(context, DhQuoteFirstViewCell(context, null))
    }

    override fun createOtherColumnDataViewCell(rect: Rect, position: Int): ViewCell {
        // Every non-first column gets the same cell type, whatever its rect or position, and each
        // cell is wrapped in a ViewCellProxy.
        return ViewCellProxy(getContext(), DhQuoteOtherViewCell(getContext(), null))
    }
}
