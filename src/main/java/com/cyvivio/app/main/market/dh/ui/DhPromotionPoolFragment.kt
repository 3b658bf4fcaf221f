/*
 * Hosts a live-market header and a paged pool list, loading either the yesterday limit-up pool or
 * the continuous-promotion pool for the date held in the activity's BigMarketLiveViewModel. Every
 * load goes through request, which needs that date and a SortParams. The list fragment drives
 * sorting, paging and refresh through the Interaction callbacks, and the timer runnable reloads
 * the rows already shown. The isMore flag, set before each request, tells the shared result
 * handling whether rows are appended (1) or replace the list (0).
 */
package com.cyvivio.app.main.market.dh.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.cyvivio.R
import com.cyvivio.app.base.TimerFragment
import com.cyvivio.app.main.api.model.SortParams
import com.cyvivio.app.main.market.bigmarketlive.fragment.DhBigMarketLiveFragment
import com.cyvivio.app.main.market.bigmarketlive.viewmodel.BigMarketLiveViewModel
import com.cyvivio.app.main.market.dh.viewmodel.PromotionPoolViewModel
import com.cyvivio.app.widget.quote.SortType
import com.cyvivio.app.widget.quote.TitleCell

class DhPromotionPoolFragment : TimerFragment(), DhUpPromotionPoolListFragment.Interaction{
    private var tvNoData:View ?=null

    private var fragment: DhUpPromotionPoolListFragment? = null
    private val liveViewModel: BigMarketLiveViewModel by lazy {
        ViewModelProvider(requireActivity()).get(BigMarketLiveViewModel::class.java)
    }
    private val viewModel: PromotionPoolViewModel by lazy {
        ViewModelProvider(this).get(PromotionPoolViewModel::class.java)
    }
    private var pageCount = 30
    /**
     * Any value other than POOL_UP_LIMIT selects the continuous-promotion request.
     */
    private var type = POOL_UP_LIMIT

    private var mSortParams: SortParams? = null
    private var isMore = false

    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        if (bundle != null) {
            type = bundle.getInt("arg", POOL_UP_LIMIT)
        }
    }

    override fun getRunnable(): Runnable {
        return Runnable {
            // If no sort params exist yet, these steps change nothing and request builds the
            // default params with one page.
            mSortParams?.begin = 0
            // Reloads from the top with at least one page but never fewer rows than are loaded: 75
            // rows shown asks for 75, while 10 rows shown asks for 30.
            var size: Int = fragment?.getCount() ?: 0
            if (size < pageCount) {
                size = pageCount
            }
            mSortParams?.count = size
            isMore = false
            request()
        }
    }

    override fun initLayout(root: View?) {
        tvNoData =root?.findViewById(com.dhuo.zgzbzn.R.id.tv_no_data)
        fragment = DhUpPromotionPoolListFragment.create(type, pageCount)
        childFragmentManager
            .beginTransaction()
            .add(R.id.frame_big_market_live, DhBigMarketLiveFragment.create(true, true))
            .add(R.id.frame_page, fragment!!)
            .commitAllowingStateLoss()
    }

    override fun initData() {
        mActivity.setCenterTitle(when(type){
            POOL_UP_LIMIT->getString(R.string.up_limit_last_night_pool)
            POOL_LAST_NIGHT->getString(R.string.rise_in_rank_last_night_pool)
            else->getString(R.string.up_limit_last_night_pool)
        })
        // Each new date triggers a load treated as a replacement, reusing the current sort params.
        liveViewModel.date.observe(this,{
            isMore = false
            request()
        })

        // Both pool observers follow the same rule: data updates the list; an empty result while
        // paging sends an empty append and leaves the no-data view alone; an empty first load
        // clears the list and shows the no-data view.
        viewModel.yesterdayLimitUpPool.observe(this,{ pool ->
            post {
                if (pool != null && !pool.dataList.isNullOrEmpty()) {
                    tvNoData?.visibility =View.GONE
                    fragment?.onUpdateDataList(
                        pool.dataList.toMutableList(),
                        if (isMore) 1 else 0,
                        ""
                    )
                } else {
                    if(isMore){
                        fragment?.onUpdateDataList(
                            mutableListOf(),
                            1,
                            ""
                        )
                    }else{
                        fragment?.onUpdateEmptyList("")
                        tvNoData?.visibility =View.VISIBLE
                    }
                }
            }
        })

        viewModel.yesterdayBlockPool.observe(this,{ pool ->
            post {
                if (pool != null && !pool.dataList.isNullOrEmpty()) {
                    tvNoData?.visibility =View.GONE
                    fragment?.onUpdateDataList(
                        pool.dataList.toMutableList(),
                        if (isMore) 1 else 0,
                        ""
                    )
                } else {
                    if(isMore){
                        fragment?.onUpdateDataList(
                            mutableListOf(),
                            1,
                            ""
                        )
                    }else{
                        fragment?.onUpdateEmptyList("")
                        tvNoData?.visibility =View.VISIBLE
                    }
                }
            }
        })
    }

    private fun request() {
        val date = liveViewModel.date.value
        // Without a date nothing is requested, so no result arrives until the date LiveData holds
        // a value.
        if (date != null) {
            if (mSortParams == null) {
                // The default sort is built only when no params exist, that is on first load or
                // after onListRefresh.
                val sortType: String = SortType.DhSortUtil.getDhSortType(29)
                mSortParams = SortParams(sortType, count = pageCount)
            }
            if(type == POOL_UP_LIMIT){
                viewModel.requestYesterdayLimitUp(date, mSortParams)
            } else {
                viewModel.requestYesterdayContinuousPromotionPool(date, mSortParams)
            }
        }
    }

    override fun onSort(titleCell: TitleCell?, desc: Boolean, sortValue: String) {
        // A new sort always restarts at offset 0 with one page.
        mSortParams = SortParams(sortValue, 0, pageCount, desc)
        isMore = false
        request()
    }

    override fun onMore(begin: Int) {
        isMore = true
        // Only begin changes; the count from the last request carries over, so after a timer
        // reload the next page asks for that larger count.
        mSortParams?.begin = begin
        request()
    }

    override fun onListRefresh() {
        isMore = false
        // Dropping the params makes request rebuild the default sort, discarding any column sort.
        mSortParams = null
        request()
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_dh_promotion_pool
    }

    companion object {
        const val POOL_UP_LIMIT = 0
        const val POOL_LAST_NIGHT = 1
    }

}
