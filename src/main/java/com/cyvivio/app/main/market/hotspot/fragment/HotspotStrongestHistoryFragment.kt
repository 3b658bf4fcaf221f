/*
 * Shows a paged list of past strongest hotspot blocks, and each row can expand to show a nested
 * list of the stocks recommended under that block. initData subscribes to the view model's
 * hotspotHistory and requests page 1. Each emitted page goes through loadData, which replaces the
 * list when pageNum is 1 and appends to it otherwise. The scroll listener raises pageNum and
 * requests the next page until loadEnd clears isMore. Row binding reads each bean's isChecked
 * flag: tapping the expand area flips that flag and rebinds the row, which shows or hides the
 * nested list and creates its adapter on first use.
 */
package com.cyvivio.app.main.market.hotspot.fragment

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.cyvivio.R
import com.cyvivio.app.base.AbsListFragment
import com.cyvivio.app.base.recycler.AbsRecyclerAdapterKt
import com.cyvivio.app.base.recycler.EndlessRecyclerOnScrollListener
import com.cyvivio.app.base.recycler.SpaceItemDecoration
import com.cyvivio.app.entity.BaseStock
import com.cyvivio.app.main.ViewModelFactory
import com.cyvivio.app.main.market.activity.StockDetailActivity
import com.cyvivio.app.main.market.hotspot.entity.HotspotHistoricalBean
import com.cyvivio.app.main.market.hotspot.viewmodel.HotspotViewModel
import com.cyvivio.common.BUtils
import com.cyvivio.databinding.ItemHotspotStrongestHistoricalStockBinding
import com.cyvivio.databinding.ItemHotspotStrongestHistoryBinding
import net.valvarex.toolkit.DateTimeUtils
import net.valvarex.toolkit.QuoteUtils
import net.valvarex.toolkit.UIUtils
import java.util.ArrayList

class HotspotStrongestHistoryFragment : AbsListFragment<HotspotStrongestHistoryFragment.HotspotStrongestHistoryBean>() {

    private val viewModel: HotspotViewModel by viewModels { ViewModelFactory() }
    /**
     * Page counter sent with each request; loadData uses the value 1 to decide between replacing
     * and appending, so it must change before a later page is requested.
     */
    private var pageNum = 1
    /**
     * A page counts as full only when it holds exactly pageSize items; for example, 7 items on
     * page 1 means there is no further page and loading ends.
     */
    private var pageSize = 10

    /**
     * Cleared by loadEnd; nothing shown here sets it back, so once paging ends no further pages
     * are requested.
     */
    private var isMore = true


    override fun initLayout(view: View?) {
        super.initLayout(view)
        binding?.layout?.setBackgroundColor(Color.TRANSPARENT)
    }

    override fun initData() {
        // Every emission is routed by the current pageNum, so the observer must be registered
        // before the first request result arrives.
        viewModel.hotspotHistory.observe(this) { loadData(it) }
        request()
    }

    override fun initRecyclerView() {
        val dp4 = UIUtils.dp2px(context, 4f)
        binding?.rvContent?.apply {
            adapter = adapterKt
            addItemDecoration(SpaceItemDecoration(0,dp4,0,dp4))
            addOnScrollListener(object : EndlessRecyclerOnScrollListener() {
                override fun onLoadMore(currentPage: View?) {
                    if (isMore) {
                        // Incremented before request() so the view model receives the next page
                        // number and loadData treats the result as a later page.
                        pageNum++
                        adapterKt.setLoadingMore()
                        request()
                    }
                }
            })
        }
        adapterKt.apply {
            setLoadMoreEnable(true)
            addFooterOtherView(createFooterRemindView())
            setCanLoadMoreMinCount(0,false)
        }
    }

    override fun createAdapter(): AbsRecyclerAdapterKt<HotspotStrongestHistoryBean> {
        return AbsRecyclerAdapterKt(
            requireContext(),
            R.layout.item_hotspot_strongest_history,
            arrayListOf()
        ) { view: View, bean: HotspotStrongestHistoryBean, index: Int ->
            listBind(view, bean, index)
        }
    }

    private fun listBind(view: View, bean: HotspotStrongestHistoryBean, index: Int) {
        val historyBinding = ItemHotspotStrongestHistoryBinding.bind(view)//还原绑定
        // A null rate is passed as NaN, so the colour helper always receives a Double.
        historyBinding.tvRate.setTextColor(BUtils.getColor(view.context, bean.maxRate ?: Double.NaN))
        // The selector state mirrors isChecked, and the expand click handler reads it back to
        // compute the toggled value.
        historyBinding.cbMore.isSelected = bean.isChecked
        setStockListVisible(
            historyBinding.constraintList,
            historyBinding.rvContent,
            bean,
            bean.isChecked
        )
        setText(historyBinding, bean)
        setOnClickListener(historyBinding, bean, index)
    }

    private fun setText(
        binding: ItemHotspotStrongestHistoryBinding,
        bean: HotspotStrongestHistoryBean
    ) {
        // A rate of exactly 0.0 shows "--"; a null rate goes to the formatter as NaN.
        val rate = if (bean.maxRate == 0.0) "--"
        else QuoteUtils.getPercentWithoutSign(bean.maxRate ?: Double.NaN, 2)
        // A null count becomes -1, which is still formatted into the count text and also selects
        // the plain recommended-date label below.
        val firstMonthRecommendedTimes = bean.recommendedTimes ?: -1
        val recommendedTimes = getFirstMonthRecommendedTimes(firstMonthRecommendedTimes)
        // With more than one recommendation, the first recommended date is shown when present and
        // the latest date otherwise; for example, times=3 with an empty firstDateTime falls back
        // to recommended_date plus recommendedDate.
        val dateString = if (firstMonthRecommendedTimes > 1) {
            if(bean.firstDateTime.isNullOrEmpty()){
                getString(R.string.recommended_date) + (bean.recommendedDate ?: "")
            }else{
                getString(R.string.first_recommended_date) + (bean.firstDateTime ?: "")
            }
        } else {
            getString(R.string.recommended_date) + (bean.recommendedDate ?: "")
        }
        binding.tvTitle.text = bean.blockName ?: ""
        binding.tvRate.text = rate
        binding.tvRecommendTimes.text = recommendedTimes
        binding.tvRecommendDate.text = dateString
    }

    private fun setOnClickListener(
        binding: ItemHotspotStrongestHistoryBinding,
        bean: HotspotStrongestHistoryBean,
        index: Int
    ) {
        binding.frameMore.setOnClickListener {
            // The new state is the inverse of the selector state set during bind; the rebind then
            // updates both the selector and the nested list's visibility.
            bean.isChecked = !binding.cbMore.isSelected
            // Deferred through post, and uses the adapter position captured when this row was
            // bound.
            post { adapterKt.notifyItemChanged(index) }
        }
        binding.topLayout.setOnClickListener {
            // Opens the block's detail screen only when both the market id and the code are
            // present.
            if (bean.blockMarketId == null || bean.blockCode.isNullOrEmpty()) return@setOnClickListener
            StockDetailActivity.start(
                context,
                BaseStock(bean.blockMarketId!!, bean.blockCode)
            )
        }
    }

    private fun setStockListVisible(
        view: View,
        rvContent: RecyclerView,
        bean: HotspotStrongestHistoryBean,
        isChecked: Boolean
    ) {
        // The nested area is visible whenever the row is checked. Its data is pushed only when
        // stockList is non-null; otherwise the area is shown with whatever the nested adapter
        // already holds.
        val isShow = if (isChecked) {
            if (bean.stockList != null) {
                // Recycled row views keep their nested adapter, so the adapter and its spacing
                // decoration are created once and later binds only swap the data.
                if (rvContent.adapter == null) {
                    initItemRecyclerView(rvContent, bean.stockList ?: listOf())
                } else {
                    (rvContent.adapter as AbsRecyclerAdapterKt<HistoryStockBean>)
                        .setList(bean.stockList ?: listOf())
                }
            }
            true
        } else false
        view.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * 1月内推荐次数
     */
    private fun getFirstMonthRecommendedTimes(times: Int): SpannableString {
        // The span colours the count, assuming the formatted text ends with the number followed by
        // two characters; for example, times=12 in a 20-character string gives start 20-2-2=16 and
        // exclusive end 18.
        val string = String.format(getString(R.string.recommended_times_in_the_month), times)
        val spannableStr = SpannableString(string)
        spannableStr.setSpan(
            ForegroundColorSpan(
                UIUtils.getColorByAttr(
                    context,
                    R.attr.colorAccent
                )
            ),
            spannableStr.length - times.toString().length - 2,
            spannableStr.length - 2,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannableStr
    }

    private fun initItemRecyclerView(rv: RecyclerView, list: List<HistoryStockBean>) {
        val itemAdapter = createItemAdapter()
        // The click passes every nested stock plus the tapped position to the detail screen, so it
        // can move between them; a null market id becomes 0.
        itemAdapter.setOnItemClickListener { _, _, position, _ ->
            val data = itemAdapter.list.map { BaseStock(it.marketId ?: 0, it.code)
                .apply { this.name = (it.stockName) } }.toList()
            val bundle = Bundle()
            StockDetailActivity.start(rv.context, bundle, ArrayList(data), position, "")
        }
        val dp6 = UIUtils.dp2px(rv.context, 6f)
        rv.adapter = itemAdapter
        // Runs only when the nested list has no adapter yet, so the decoration is never added
        // twice.
        rv.addItemDecoration(SpaceItemDecoration(0,dp6,0,dp6))
        itemAdapter.setList(list)
    }

    private fun createItemAdapter(): AbsRecyclerAdapterKt<HistoryStockBean> {
        return AbsRecyclerAdapterKt(
            requireContext(),
            R.layout.item_hotspot_strongest_historical_stock,
            mutableListOf()
        ) { view: View, bean: HistoryStockBean, _: Int ->
            itemListBind(view, bean)
        }
    }

    private fun itemListBind(view: View, bean: HistoryStockBean) {
        val binding = ItemHotspotStrongestHistoricalStockBinding.bind(view)
        val title = "${bean.stockName} ${bean.code}"
        // A null count is treated as 0, which picks the plain recommend label and hides the count
        // view.
        val firstRecommendedTimes = bean.recommendedTimes ?: 0
        val recommendedDate = if (firstRecommendedTimes > 1) {
            (bean.recommendedDate ?: "").toString() + getString(R.string.first_recommended)
        } else {
            (bean.recommendedDate ?: "").toString() + getString(R.string.recommend)
        }
        val rate = if (bean.maxRate == 0.0) "--"
        else QuoteUtils.getPercentWithoutSign(bean.maxRate ?: Double.NaN, 2)
        binding.tvTitle.text = title
        binding.tvRate.text = rate
        binding.tvRecommendDate.text = recommendedDate
        if (firstRecommendedTimes > 1) {
            binding.tvRecommendTimes.text =
                String.format(getString(R.string.recommended_times), bean.recommendedTimes)
            binding.tvRecommendTimes.visibility = View.VISIBLE
        } else {
            binding.tvRecommendTimes.visibility = View.GONE
        }
        binding.tvRate.setTextColor(BUtils.getColor(view.context, bean.maxRate ?: Double.NaN))
    }

    private fun request(){
        viewModel.requestHotspotHistory(pageNum, pageSize)
    }

    private fun createFooterRemindView(): TextView {
        return TextView(requireContext()).also {
            // Gives 4.5dp of vertical padding, with 12dp on the left and 4dp on the right.
            val dp6 = UIUtils.dp2px(context, 4.5f)
            val dp12 = UIUtils.dp2px(context, 12f)
            val dp4 = UIUtils.dp2px(context, 4f)
            val color = UIUtils.getColorByAttr(it.context, R.attr.hotspot_subtitle_color)
            it.setTextColor(color)
            it.text = getString(R.string.stock_remind)
            it.setBackgroundColor(Color.parseColor("#F3F3F3"))
            it.textSize = 11f
            it.setPadding(dp12, dp6, dp4, dp6)
        }
    }

    private fun loadData(list: List<HotspotStrongestHistoryBean>?) {
        // The page number at the time the result arrives decides whether the list is replaced or
        // extended.
        if (pageNum == 1) loadFirstPage(list) else loadOtherPage(list)
    }

    private fun loadFirstPage(list: List<HotspotStrongestHistoryBean>?) {
        val isDataNullOrEmpty = list.isNullOrEmpty()
        if (!isDataNullOrEmpty) {
            // A fresh first page opens with its first block expanded.
            val first = list?.first()
            first?.isChecked = true
            adapterKt.setList(list!!)
            // A first page shorter than pageSize ends paging right away, so the scroll listener
            // never asks for page 2.
            if (list.size < pageSize){
                loadEnd()
            }
        }

        // An empty or null first page shows the no-data view in place of the list.
        binding?.apply {
            tvNoData.visibility = if(isDataNullOrEmpty) View.VISIBLE else View.GONE
            rvContent.visibility = if (isDataNullOrEmpty) View.GONE else View.VISIBLE
        }
    }

    private fun loadOtherPage(list: List<HotspotStrongestHistoryBean>?) {
         // A later page that is empty, or not exactly pageSize long, marks the end of the data;
         // any items it has are still appended first.
         if(list.isNullOrEmpty()) {
             loadEnd()
         } else {
             adapterKt.appendList(list)
            if(pageSize != list.size) {
                loadEnd()
            }
        }
    }

    private fun loadEnd(){
        val adapter = adapterKt
        // Stops onLoadMore from issuing further requests and switches the footer to the all-loaded
        // text.
        isMore = false
        adapter.setLoadingEnd()
        adapter.setFooterText(getString(R.string.loading_all))
    }

    /**
     * 列表item主题
     * @property blockName 题材
     * @property blockCode 题材代码
     * @property blockMarketId 题材marketId
     * @property maxRate 最大rr
     * @property recommendedTimes 1月内推荐次数
     * @property recommendedDate 推荐日期
     * @property firstDateTime 首次推荐日期
     * @property stockList 历史推荐股票列表
     * @property isChecked 是否选中展开股票列表
     */
    data class HotspotStrongestHistoryBean (
        //主题
        var blockName: String? = "",
        var blockCode: String? = "",
        var blockMarketId: Int? = 0,
        var maxRate: Double? = Double.NaN,
        var recommendedTimes: Int? = -1,
        var recommendedDate: String? = "",
        var firstDateTime: String? = "",
        //历史推荐
        var stockList: List<HistoryStockBean>? = null,
        var isChecked: Boolean = false
    ){

        /**
         * Server timestamps in full date-time form are reduced to a slash-separated date for
         * display.
         */
        val fromPattern = "yyyy-MM-dd HH:mm:ss"
        val toPattern = "yyyy/MM/dd"

        /**
         * Copies the block fields from the server bean, but the rate comes from the separate
         * block1MonthTopRr argument and defaults to NaN.
         */
        fun copyHotspotAndHistoricalBean(bean: HotspotHistoricalBean,block1MonthTopRr: Double? = Double.NaN){
            this.blockName = bean.blockName
            this.blockCode = bean.blockCode
            this.blockMarketId = bean.blockMarket
            this.maxRate = block1MonthTopRr
            this.recommendedTimes = bean.recommendedNum
            //格式化日期
            this.recommendedDate = if(bean.recommendedTime.isNullOrEmpty()) ""
            else DateTimeUtils.formatDate(
                bean.recommendedTime,fromPattern,toPattern
            )
            this.firstDateTime = if(bean.firstDateTime.isNullOrEmpty()) ""
            else DateTimeUtils.formatDate(
                bean.firstDateTime,fromPattern,toPattern
            )

            //股票列表
            val stockList = bean.stockList
            // Each server stock is mapped to a HistoryStockBean; its date is formatted without the
            // empty check used for the block dates.
            val historyList = mutableListOf<HistoryStockBean>()
            stockList?.let {
                for ( i in it){
                    val historyStockBean = HistoryStockBean()
                    historyStockBean.stockName = i.stockName
                    historyStockBean.code = i.stockCode
                    historyStockBean.marketId = i.market
                    historyStockBean.maxRate = i.maxRate
                    historyStockBean.recommendedTimes = i.recommendedNum
                    historyStockBean.recommendedDate = DateTimeUtils.formatDate(
                        i.recommendedTime,fromPattern,toPattern
                    )
                    historyList.add(historyStockBean)
                }
            }
            // Always assigns a non-null list, which is empty when the source has no stocks, so
            // beans filled here always pass the stockList null check in setStockListVisible.
            this.stockList = historyList
        }
    }

    /**
     * 历史推荐列表
     * @property stockName 股票名称
     * @property code 股票code
     * @property marketId 股票marketId
     * @property maxRate 最大rr
     * @property recommendedDate 推荐日期
     * @property recommendedTimes 推荐次数
     */
    data class HistoryStockBean (
        var stockName: String? = "",
        var code: String? = "",
        var marketId: Int? = 0,
        var maxRate: Double? = Double.NaN,
        var recommendedDate: String? = "",
        var recommendedTimes: Int? = null
    )
}
