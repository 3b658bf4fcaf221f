/*
 * Hosts a date-range selector and a profit-effect table as child fragments, and turns date
 * changes, sort taps, load-more, pull-to-refresh and timer ticks into requests on
 * ProfitEffectViewModel. Each trigger sets isMore and the paging fields of mSortParams before
 * calling request. A single result observer reads isMore to choose between appending a page,
 * replacing the rows, or showing the no-data view.
 */
package com.cyvivio.app.main.market.dh.ui

import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.cyvivio.R
import com.cyvivio.app.base.TimerFragment
import com.cyvivio.app.main.api.model.SortParams
import com.cyvivio.app.main.market.dh.viewmodel.ProfitEffectViewModel
import com.cyvivio.app.main.market.dh.viewmodel.TimeIntervalSelectionViewModel
import com.cyvivio.app.main.search.activity.SearchActivity
import com.cyvivio.app.widget.quote.TitleCell

class DhProfitEffectFragment : TimerFragment(), DhProfitEffectListFragment.Interaction {

    /**
     * Scoped to the activity, so the selected date range is shared with any fragment that gets
     * this view model from the same activity.
     */
    private val timeIntervalViewModel: TimeIntervalSelectionViewModel by lazy {
        ViewModelProvider(requireActivity()).get(TimeIntervalSelectionViewModel::class.java)
    }

    private val viewModel: ProfitEffectViewModel by lazy {
        ViewModelProvider(this).get(ProfitEffectViewModel::class.java)
    }

    private var tvNoData: View? = null

    /**
     * True only while the pending request is a load-more page; the result observer uses it to
     * append rather than replace.
     */
    private var isMore = false
    private var mSortParams: SortParams? = null
    private var pageCount = 30

    private var fragment: DhProfitEffectListFragment? = null

    override fun getPageTitle(): String {
        return getString(R.string.moneymaking_effect)
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_dh_profit_effect
    }

    override fun initLayout(view: View?) {
        tvNoData = view?.findViewById(com.dhuo.zgzbzn.R.id.tv_no_data)

        fragment = DhProfitEffectListFragment.create(pageCount)

        childFragmentManager
            .beginTransaction()
            .add(R.id.frame_date_selector, DhTimeIntervalSelectionFragment())
            .add(R.id.frame_profit_effect, fragment!!)
            .commitAllowingStateLoss()

        mActivity.setBtnRightImg(R.attr.search_icon) {
            SearchActivity.start(context)
        }
    }

    override fun initData() {
        // A new date range restarts paging at row 0; if mSortParams is still null, request creates
        // it.
        timeIntervalViewModel.date.observe(this, Observer {
            isMore = false
            mSortParams?.begin = 0
            request()
        })

        viewModel.getProfitEffectBean().observe(this, Observer {
            if (it.isNullOrEmpty()) {
                // An empty load-more page is still sent with code 1 so the list leaves its
                // loading-more state and keeps its rows, while an empty first page shows the
                // no-data view and clears the list.
                if (isMore) {
                    fragment?.onUpdateDataList(ArrayList(), 1, "")
                } else {
                    tvNoData?.visibility = View.VISIBLE
                    fragment?.onUpdateEmptyList("")
                }
            } else {
                tvNoData?.visibility = View.GONE
                fragment?.run {
                    onUpdateDataList(it.toMutableList(), if (isMore) 1 else 0, "")
                }
            }
        })
    }

    private fun request() {
        // Does nothing until a date range has been chosen; the value is read as a (start, end)
        // pair of strings.
        val (start, end) = timeIntervalViewModel.date.value as Pair<String, String>? ?: return
        if (mSortParams == null) {
            mSortParams = SortParams(count = pageCount)
        }
        viewModel.requestProfitEffect(start, end, mSortParams)
    }

    override fun getRunnable(): Runnable {
        return Runnable {
            mSortParams?.begin = 0
            val count = fragment?.getCount() ?: 0
            // Reloads every row already shown rather than one page: with 90 rows loaded count
            // becomes 90, and with 12 it stays at 30.
            mSortParams?.count = if (count < pageCount) pageCount else count
            isMore = false
            request()
        }
    }

    override fun onSort(titleCell: TitleCell?, desc: Boolean, sortValue: String) {
        mSortParams = SortParams(sortValue, 0, pageCount, desc)
        isMore = false
        request()
    }

    override fun onMore(begin: Int) {
        isMore = true
        mSortParams?.begin = begin
        request()
    }

    override fun onListRefresh() {
        isMore = false
        // Dropping the params makes request rebuild them from pageCount alone, which discards any
        // chosen sort.
        mSortParams = null
        request()
    }

}
