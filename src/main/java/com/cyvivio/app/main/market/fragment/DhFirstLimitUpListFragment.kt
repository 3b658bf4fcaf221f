/*
 * Extends DhLimitUpListFragment and passes each of its four scroll events on to one optional
 * outside listener after the parent's own handling. Loading more and the list height adjustment
 * are switched off, and the footer is always shown.
 */
package com.cyvivio.app.main.market.fragment

import android.widget.AbsListView
import android.widget.ListView
import com.cyvivio.app.main.market.dh.ui.DhLimitUpListFragment
import net.valvarex.quote.list.QuoteListView

/**
 * 新-A股市场-今日首板列表
 */
class DhFirstLimitUpListFragment : DhLimitUpListFragment() {

    /**
     * Holds at most one listener: each setOnNewScrollListener call replaces the last one. With
     * none set, the events stop at the parent.
     */
    private var mOnNewScrollListener: QuoteListView.OnNewScrollListener? = null
    /**
     * The last first-visible row reported to onScrollChangedForChild, stored after the listener
     * has been called.
     */
    private var firstVisibleItem = 0

    fun setOnNewScrollListener(onQuoteScrollListener: QuoteListView.OnNewScrollListener) {
        mOnNewScrollListener = onQuoteScrollListener
    }

    /**
     * Each of the four overrides calls the parent first and the listener second, passing the same
     * arguments.
     */
    override fun onScrollTopForChild(view: AbsListView?, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
        super.onScrollTopForChild(view, firstVisibleItem, visibleItemCount, totalItemCount)
        if (mOnNewScrollListener != null) {
            mOnNewScrollListener!!.onScrollTop(view, firstVisibleItem, visibleItemCount, totalItemCount)
        }
    }

    override fun onScrollChangedForChild(l: Int, t: Int, firstVisibleItem: Int) {
        super.onScrollChangedForChild(l, t, firstVisibleItem)
        if (mOnNewScrollListener != null) {
            mOnNewScrollListener!!.onScrollChanged(l, t, firstVisibleItem)
        }
        this.firstVisibleItem = firstVisibleItem
    }

    override fun onScrollStopForChild(view: AbsListView?, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
        super.onScrollStopForChild(view, firstVisibleItem, visibleItemCount, totalItemCount)
        if (mOnNewScrollListener != null) {
            mOnNewScrollListener!!.onScrollStop(view, firstVisibleItem, visibleItemCount, totalItemCount)
        }
    }

    override fun onScrollBottomForChild(view: AbsListView?, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
        super.onScrollBottomForChild(view, firstVisibleItem, visibleItemCount, totalItemCount)
        if (mOnNewScrollListener != null) {
            mOnNewScrollListener!!.onScrollBottom(view, firstVisibleItem, visibleItemCount, totalItemCount)
        }
    }

    /**
     * Empty, so no further page is loaded here.
     */
    override fun onLoadMore() {

    }

    /**
     * Empty, so the list view's height is left as it is.
     */
    override fun setListViewHeight(listView: ListView, count: Int) {

    }

    override fun isAlwaysShowingFooter(): Boolean {
        return true
    }

}
