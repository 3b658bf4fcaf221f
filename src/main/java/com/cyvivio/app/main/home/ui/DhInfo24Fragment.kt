/*
 * Displays a paged feed of 24-hour news items in a RecyclerView, with a date bar that follows the
 * first visible item and a checkbox that limits the list to items carrying stocks. The page to
 * load is held in pageNum: `request` increments it, `refresh` resets it to 1, and each call passes
 * it to `requestInfo24News`. The observer on `newsData` then replaces the list for page 1 and
 * appends for later pages. The view model keeps every loaded item in `newsList` and the
 * stock-bearing ones in `importantNewsList`, so the checkbox can swap between them without a new
 * request. Items the user has tapped are remembered per account through AccountUtil and drawn in
 * gray.
 */
package com.cyvivio.app.main.home.ui

import android.graphics.Color
import android.graphics.Typeface
import android.util.DisplayMetrics
import android.view.View
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.cyvivio.R
import com.cyvivio.app.base.BaseDataFragment
import com.cyvivio.app.base.NestedScrollingChild
import com.cyvivio.app.base.recycler.AbsRecyclerAdapterKt
import com.cyvivio.app.base.recycler.EndlessRecyclerOnScrollListener
import com.cyvivio.app.entity.BaseStock
import com.cyvivio.app.entity.Info24ClickedBean
import com.cyvivio.app.main.ViewModelFactory
import com.cyvivio.app.main.home.viewmodel.DhInfo24ViewModel
import com.cyvivio.app.main.info.bean.HyNewsContentBean
import com.cyvivio.app.main.market.activity.StockDetailActivity
import com.cyvivio.common.AccountUtil
import com.cyvivio.common.ThemeUtil
import com.cyvivio.databinding.FragmentDhInfo24Binding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.valvarex.toolkit.QuoteUtils
import net.valvarex.toolkit.UIUtils

class DhInfo24Fragment : BaseDataFragment<FragmentDhInfo24Binding>(), NestedScrollingChild {

    /**
     * Built in initNewsRecyclerView; it stays null until initView reaches that call.
     */
    private var newsAdapter: AbsRecyclerAdapterKt<HyNewsContentBean>? = null
    private var smoothScroller: LinearSmoothScroller? = null
    /**
     * 1-based page counter; the observer reads it to decide between replacing and appending, so it
     * must already hold the requested page when the response arrives.
     */
    var pageNum: Int = 1
    /**
     * Text colors for news that has been tapped: the first is for items without stocks, the second
     * for items with stocks.
     */
    private var normalGrayColor = Color.parseColor("#666666")
    private var importGrayColor = Color.parseColor("#E5A2AB")
    private val viewModel: DhInfo24ViewModel by viewModels {
        ViewModelFactory()
    }
    override fun getLayoutId(): Int {
        return R.layout.fragment_dh_info_24
    }

    override fun initView() {
        binding.info24viewModel = viewModel
        newsAdapter?.setCanLoadMoreMinCount(20)
        smoothScroller = object : LinearSmoothScroller(context) {
            override fun getVerticalSnapPreference(): Int {
                return SNAP_TO_START
            }

            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics?): Float {
                // Speed is milliseconds per pixel: at 480 dpi this gives 10 / 480 ≈ 0.02 ms per
                // pixel. If no metrics are passed, it divides by 1.
                return MILLISECONDS_PER_INCH / (displayMetrics?.densityDpi ?: 1)
            }
        }

        initOnClick()
        initNewsRecyclerView()
    }

    override fun initData() {
        viewModel?.let {
            it.userId = AccountUtil.getAccount(context)
            // Loads the ids this account has already tapped, falling back to an empty mutable list
            // so later taps can be added to it.
            it.clickedList = AccountUtil.getClickedNews(context, it.userId?:"")?.toMutableList() ?: mutableListOf()
        }
        viewModel?.newsData?.observe(this) {
            binding.loadingBar.visibility = View.GONE
            it.list?.let { dataList ->
                val baseList = dataList.map { newsContentBean ->
                    newsContentBean.apply {
                        showDate = newsContentBean.getShowDate(context)
                        // Marks an item as read when its id matches any stored clicked id; this
                        // drives set24Content's gray styling.
                        isClicked = viewModel?.clickedList?.any { idBean ->
                            idBean.id == newsContentBean.id
                        }
                    }
                }
                if (pageNum > 1) {
                    appendNewsList(baseList)

                } else {
                    // The first page rebuilds both view-model lists from scratch; the items are
                    // added back below, together with later pages.
                    viewModel?.newsList?.clear()
                    viewModel?.importantNewsList?.clear()
                    newsAdapter?.setList(baseList)
                    val firstData = baseList.firstOrNull()
                    binding.tvCalendarInfo24.text = firstData?.getShowDate(context)
                    viewModel?.calendarDate?.postValue(firstData?.getShowDate(context) ?: "")
                    binding.run {
                        tvNoData.visibility = if (baseList.isEmpty()) View.VISIBLE else View.GONE
                        calenderRootId.visibility = if (baseList.isNotEmpty()) View.VISIBLE else View.GONE
                        rvInfo24.visibility = if (baseList.isNotEmpty()) View.VISIBLE else View.GONE
                    }

                }
                // newsList collects items from every page, while importantNewsList keeps only
                // those whose stocks list is non-empty.
                viewModel?.newsList?.addAll(baseList)
                baseList.forEach { newsContentBean ->
                    if (!newsContentBean.stocks.isNullOrEmpty()) {
                        viewModel?.importantNewsList?.add(newsContentBean)
                    }
                }

            } ?: let {
                // A missing list shows the empty view only on the first page; a missing later page
                // leaves the current list as it is.
                if (pageNum == 1) {
                    binding.tvNoData.visibility = View.VISIBLE
                }
            }

        }
        // Hides the list behind the loading bar until the first response; the observer hides the
        // bar and shows the list if data arrived.
        binding.rvInfo24.visibility = View.GONE
        binding.loadingBar.visibility = View.VISIBLE
        viewModel.requestInfo24News(pageNum)
    }

    private fun initNewsRecyclerView() {
        binding.rvInfo24.apply {
            isNestedScrollingEnabled = true
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            newsAdapter = createNewsAdapter()
            newsAdapter?.setFooterText(this.context.getString(R.string.loading_more_continue1))
            newsAdapter?.loadMoreEnable = true
            newsAdapter?.setOnFooterClickListener {
                request()
            }
            addOnScrollListener(object : EndlessRecyclerOnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Skips header updates while the adapter is empty, so getItem is never called
                    // on an empty list.
                    if (newsAdapter?.dataCount == 0) return
                    val curDate = newsAdapter?.getItem(firstVisibleItemPosition)?.showDate
                    // Updates the date bar and calendarDate only when the first visible item's
                    // date differs from the current one.
                    if (curDate != viewModel?.calendarDate?.value) {
                        val dateData = newsAdapter?.getItem(firstVisibleItemPosition)
                        viewModel?.calendarDate?.postValue(dateData?.showDate ?: "")
                        binding.tvCalendarInfo24.text =
                            ((dateData?.getShowDate(context)) ?: "")
                    }

                }

                // Called by the endless-scroll listener near the list end, in addition to the
                // footer click.
                override fun onLoadMore(view: View?) {
                    onLoadMoreData()
                }

            })

            layoutManager = LinearLayoutManager(context)
            adapter = newsAdapter

        }
    }

    private fun onLoadMoreData() {
        // Asks for the next page only when the adapter allows more loading and already holds
        // items.
        if (newsAdapter!!.canLoadMore() && newsAdapter!!.dataCount > 0) {
            request()
        }


    }

    fun request() {
        // Increments first, so a footer click or scroll load on page 1 requests page 2.
        pageNum++
        viewModel.requestInfo24News(pageNum)
    }

    fun refresh() {
        // The binding and view model are only usable while the fragment is attached.
        if (!isAdded) return
        lifecycleScope.launch(Dispatchers.Main) {
            // Unchecking first fires the checkbox listener, which puts back the full list and the
            // minimum count of 20 before page 1 is requested again.
            binding.cbImportantInfo24.isChecked = false
            withContext(Dispatchers.IO) {
                pageNum = 1
                viewModel.requestInfo24News(pageNum)
            }
        }
    }

    private fun createNewsAdapter(): AbsRecyclerAdapterKt<HyNewsContentBean> {
        return AbsRecyclerAdapterKt(context, R.layout.item_dh_info24, mutableListOf()) {
            holder, data, _ ->
            val tvTime = holder.findViewById<TextView>(R.id.tv_time)
            val tvNews = holder.findViewById<TextView>(R.id.tv_content)
            val recyclerView = holder.findViewById<RecyclerView>(R.id.rv_stock)
            tvTime.text = data.showTime
            // Sets color, weight and line limit before the text, using the item's clicked state
            // and stocks.
            set24Content(tvNews, data)
            tvNews.text = data.content?.let {
                // Drops the first two characters when the content is longer than 2: "abcdef"
                // becomes "cdef", while "ab" is shown as it is.
                if (it.length > 2) {
                    it.removeRange(0, 2).toString()
                } else {
                    it
                }
            } ?: ""
            tvNews.setOnClickListener {
                // Each tap toggles between 3 lines and unlimited lines.
                tvNews.maxLines =
                    if (tvNews.maxLines == 3) Int.MAX_VALUE else 3
                tvNews.setTextColor(if (data.stocks.isNullOrEmpty()) normalGrayColor else importGrayColor)
                data.isClicked = true
                // Stores the id, or 0 when it is missing, with a timestamp. The whole list is
                // saved under the current user so the gray state survives reloads.
                viewModel?.clickedList?.add(Info24ClickedBean(data.id ?: 0L, System.currentTimeMillis()))
                AccountUtil.saveClickedNews(tvNews.context, viewModel?.clickedList, viewModel?.userId?:"")
                tvNews.typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
            }
            tvNews.setLineSpacing(UIUtils.sp2px(tvNews.context, 9f).toFloat(), 1f)
            // A nested adapter per news row lists its stocksQuote entries; tapping one opens the
            // stock detail screen using its marketId and code, or an empty code.
            val stockAdapter = createStockAdapter(data.stocksQuote?.toMutableList() ?: mutableListOf())
            stockAdapter.setOnItemClickListener { _, _, pos, _ ->
                stockAdapter.getItem(pos)?.run {
                    StockDetailActivity.start(recyclerView.context, BaseStock(this.marketId, this.code ?: ""))
                }
            }
            recyclerView.adapter = stockAdapter
        }

    }

    private fun set24Content(tvNews: TextView, data: HyNewsContentBean) {
        // Read items are gray and fully expanded. Unread items with stocks are bold in the
        // highlight color, other unread items are normal weight in the warning color, and unread
        // items are clamped to 3 lines.
        if (data.isClicked == true) {
            tvNews.setTextColor(if (data.stocks.isNullOrEmpty()) normalGrayColor else importGrayColor)
            tvNews.maxLines = Int.MAX_VALUE
        } else {
            if (!data.stocks.isNullOrEmpty()) {
                tvNews.setTextColor(UIUtils.getColorByAttr(tvNews.context, R.attr.dh_home_live_tab_select_bk))
                tvNews.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
            } else {
                tvNews.setTextColor(UIUtils.getColorByAttr(tvNews.context, R.attr.home_warn_text))
                tvNews.typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
            }
            tvNews.maxLines = 3
        }
    }

    private fun createStockAdapter(stocks: MutableList<BaseStock>): AbsRecyclerAdapterKt<BaseStock> {
        return AbsRecyclerAdapterKt(context, R.layout.item_dh_info24_stock, stocks) {
            holder, data, _ ->
            val nameTextView = holder.findViewById<TextView>(R.id.tv_info24_stock_name)
            val pricePercentTextView = holder.findViewById<TextView>(R.id.tv_info24_stock_price)
            // language config 6 shows the traditional Chinese name
            nameTextView.text = if (ThemeUtil
                    .getLanguageConfig(context) == 6
            ) data.twName else data.name
            UIUtils.autoFitTextSize(nameTextView)
            UIUtils.autoFitTextSize(pricePercentTextView)
            // Shows the change with its sign and 2 decimals. Only a value above 0 gets up_color,
            // so a change of exactly 0 gets down_color.
            pricePercentTextView.text = QuoteUtils.getPercentWithSign(data.getChangePct(), 2)
            pricePercentTextView.setTextColor(
                UIUtils.getColorByAttr(
                    context,
                    if (data.getChangePct() > 0) R.attr.up_color else R.attr.down_color
                )
            )
        }
    }

    private fun appendNewsList(baseList: List<HyNewsContentBean>) {
        // While the checkbox is checked, new pages append only their stock-bearing items so the
        // shown list stays filtered; the full page still goes into newsList.
        if (binding.cbImportantInfo24.isChecked) {
            val importantList = mutableListOf<HyNewsContentBean>()
            baseList.forEach {
                if (!it.stocks.isNullOrEmpty()) {
                    importantList.add(it)
                }
            }
            newsAdapter?.appendList(importantList)
        } else {
            newsAdapter?.appendList(baseList)
        }
    }

    private fun initOnClick() {
        // The timestamps live in this closure and are shared by every click on the date bar.
        var lastTime = 0L
        var curTime = 0L
        binding.run {
            // a double tap on the calendar bar scrolls the list back to the top
            calenderRootId.setOnClickListener {
                lastTime = curTime
                curTime = System.currentTimeMillis()
                // Taps at 1000 ms and 1300 ms differ by 300, under 500, so the list scrolls back
                // to position 0. The first tap compares against 0 and never scrolls.
                if (curTime - lastTime < 500) {
                    smoothScroller?.targetPosition = 0
                    rvInfo24.layoutManager?.startSmoothScroll(smoothScroller)
                }
            }
            cbImportantInfo24.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    // The filtered list comes from memory, passing 0 and false as the load-more
                    // minimum; unchecking restores the minimum of 20 and the full list.
                    newsAdapter?.setCanLoadMoreMinCount(0, false)
                    newsAdapter?.setList(viewModel?.importantNewsList ?: listOf())
                } else {
                    newsAdapter?.setCanLoadMoreMinCount(20)
                    newsAdapter?.setList(viewModel?.newsList ?: listOf())
                }
            }
        }

    }

    override fun onFragmentShown(isInitDone: Boolean) {
        super.onFragmentShown(isInitDone)
        // Reloads page 1 each time the fragment is shown after its first setup.
        if (isInitDone) {
            refresh()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding once the views are destroyed, so no view references outlive them.
        binding = null
    }

    override fun setNestedScrollingEnabled(enabled: Boolean) {
        // Forwards the parent's nested-scrolling switch to the news list.
        binding.rvInfo24.isNestedScrollingEnabled = enabled
    }

    companion object {
        /**
         * Used by the smooth scroller's speed formula; a smaller value makes the scroll to the top
         * faster.
         */
        const val MILLISECONDS_PER_INCH = 10f
    }

}
