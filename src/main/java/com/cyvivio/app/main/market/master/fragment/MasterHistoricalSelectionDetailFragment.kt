/*
 * Shows a paged, load-more list of historical selection entries for the selected tab and time
 * range. initData subscribes to the view model's list and error streams and then requests the
 * first page. Each list that arrives goes through setList, which replaces the adapter rows on page
 * 1, appends them on later pages, and ends load-more when a page comes back short. The fields
 * pageNum, pageSize and isMore are shared by onLoadMore, refresh and onTabClick, and the last two
 * reset paging to page 1 before delegating to the base class. A lazily built behavior timer is
 * started on attach and in initData, then finished and reported on detach.
 */
package com.cyvivio.app.main.market.master.fragment

import android.content.Context
import android.view.View
import com.cyvivio.R
import com.cyvivio.app.base.recycler.AbsRecyclerAdapterKt
import com.cyvivio.app.main.market.dh.entity.HistoricalSelectionBean
import com.cyvivio.app.main.market.fragment.AbsHistoricalSelectionDetailFragment
import com.cyvivio.app.main.stats.OnTimeCounterListener
import com.cyvivio.app.main.stats.UserBehavior
import com.cyvivio.app.main.stats.UserBehaviorFactory
import com.cyvivio.app.main.stats.UserBehaviorType
import com.cyvivio.app.main.stats.UserData
import com.cyvivio.common.BUtils
import com.cyvivio.databinding.ItemHistoricalSelectionBinding
import net.valvarex.toolkit.QuoteUtils
import net.valvarex.toolkit.UIUtils

class MasterHistoricalSelectionDetailFragment: AbsHistoricalSelectionDetailFragment<HistoricalSelectionBean>() {

    /**
     * pageNum is one-based, and isMore decides whether onLoadMore fetches another page.
     */
    private var pageNum = 1
    private var pageSize = 10
    private var isMore = true

    /**
     * Created on first access; the listener's onTimeCounted wraps the localized behavior label in
     * a UserData.
     */
    private val historyOptAllBehavior: UserBehavior
        by lazy {
            UserBehaviorFactory.create(
                context.applicationContext,
                UserBehaviorType.HISTORY_OPT_ALL_BEHAVIOR, object : OnTimeCounterListener {
                    override fun onTimeCounted(time: Long): UserData {
                        return UserData(
                            UIUtils.getString(context, R.string.history_opt_all_behavior)
                        )
                    }
                })
        }

    override fun initData() {
        super.initData()

        viewModel.historicalSelectionList.observe(this) {

            setList(it)
        }

        viewModel.error.observe(this) {
            // Rolls the page back so a failed load-more retries the same page: if loading page 3
            // fails, pageNum returns to 2 and the next onLoadMore asks for 3 again.
            if (pageNum > 1) pageNum--
            toast(it)
        }

        // This first request passes no type or time pair, unlike request().
        viewModel.requestHistoricalSelection(pageNum, pageSize)

        historyOptAllBehavior.start()
    }

    override fun createAdapter(): AbsRecyclerAdapterKt<HistoricalSelectionBean> {
        return AbsRecyclerAdapterKt(
            context,
            R.layout.item_historical_selection,
            ArrayList<HistoricalSelectionBean>(),
            { view, data, _ ->
                val binding = ItemHistoricalSelectionBinding.bind(view)


                val tvTitle = StringBuilder().append(data.stockName)
                    .append(" ").append(data.code).toString()

                val rate = QuoteUtils.getPrice(data.price ?: Double.NaN, 2)
                val price = QuoteUtils.getPercentWithoutSign(data.rate ?: Double.NaN, 2)

                binding.tvTitle.text = tvTitle
                binding.tvMark.text = handlerEmptyString(data.mark ?: "")
                binding.tvRate.text = price
                binding.tvPrice.text = rate
                binding.tvDate.text = handlerEmptyString(data.date ?: "--")
                binding.tvSource.text = handlerEmptyString(data.source ?: "")
                binding.tvRate.setTextColor(
                    BUtils.getColor(context, data.rate ?: 0.0)
                )
            }
        )
    }

    override fun setList(list: List<HistoricalSelectionBean>) {

        // An empty page leaves the existing rows untouched.
        if (!list.isNullOrEmpty()) {
            // Page 1 replaces the rows, as after a refresh or tab switch; later pages append, and
            // updateStockList gets the matching flag.
            if (pageNum == 1) {
                adapterKt.list = list
                updateStockList(list, false)
            } else {
                adapterKt.appendList(list)
                updateStockList(list, true)
            }
        }

        // A short page means nothing is left. With pageSize 10, a page of 7 ends paging and shows
        // the no-data footer, while a full page of 10 keeps load-more on, so one more request is
        // needed.
        if (list.isNullOrEmpty() || list.size < pageSize) {
            isMore = false

            adapterKt.setLoadingEnd()
            adapterKt.setFooterText(getNotDataText())
        }

        // The empty placeholder shows only when the first page is empty. An empty later page keeps
        // the rows already shown.
        isShowNullData(list.isNullOrEmpty() && pageNum == 1)
    }


    override fun getLayoutResource(): Int = R.layout.fragment_historical_selection_detail

    override fun hasLoadMore(): Boolean  = true

    override fun onTabClick(position: Int) {
        // Paging is reset before delegating, and load-more is then re-enabled because a short page
        // may have switched it off.
        isMore = true
        pageNum = 1
        super.onTabClick(position)
        adapterKt.setLoadMoreEnable(true)
    }

    override fun getStockFromPage(): String  = "历史优选"

    override fun request(timePair: Pair<String, String>?) {
        viewModel.requestHistoricalSelection(pageNum, pageSize, type, timePair)
    }

    override fun refresh(timePair: Pair<String, String>?) {
        pageNum = 1
        isMore = true
        super.refresh(timePair)
        adapterKt.setLoadMoreEnable(true)
    }

    override fun onLoadMore(view: View) {
        if (isMore) {
            // The page is advanced before the request; the error observer decrements it if the
            // request fails.
            pageNum++
            request(timePair)
            adapterKt.setLoadingMore()
        }
    }

    private fun handlerEmptyString(string: String?): String {
        // Null and empty text both become "--", so a missing mark or source shows the same
        // placeholder.
        return if(string.isNullOrEmpty()) "--" else string
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        historyOptAllBehavior.start()
    }

    /**
     * The timer is finished before statistics are sent with the localized header label.
     */
    override fun onDetach() {
        super.onDetach()

        val headerText = UIUtils.getString(context, R.string.history_opt_all_behavior)
        historyOptAllBehavior.finish()
        historyOptAllBehavior.statistics(UserData(headerText))
    }
}
