/*
 * Shows a compact one-month summary of AI stock selections inside a pager supplied by the base
 * class. initData observes the view model's error and list streams and then calls request, which
 * asks for the first page over MONTH1. Results go to updateData, and each view made by
 * createSelectPager is filled by bindData with a coloured tip line that links to the stock's
 * detail page.
 */
package com.cyvivio.app.main.market.corehotspot.fragment

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.cyvivio.R
import com.cyvivio.app.entity.BaseStock
import com.cyvivio.app.main.ViewModelFactory
import com.cyvivio.app.main.api.entity.AiStockSelection
import com.cyvivio.app.main.market.activity.StockDetailActivity
import com.cyvivio.app.main.market.dh.util.setMaxAutoSize
import com.cyvivio.app.main.market.fragment.AbsHistoricalSelectionFragment
import com.cyvivio.app.main.market.viewmodel.HistoricalSelectionViewModel
import com.cyvivio.common.BUtils
import com.cyvivio.databinding.ItemNewAiStockHistoricalSelectionBinding
import com.cyvivio.util.AppManager
import net.valvarex.toolkit.QuoteUtils
import net.valvarex.toolkit.UIUtils

class AiStockHistoricalSelectionFragment : AbsHistoricalSelectionFragment<AiStockSelection>() {

    override fun getPagerHeight() = UIUtils.dp2px(context, 50f)

    override fun getTotalHeight(): Int {
        return UIUtils.dp2px(context, 69f)
    }

    override fun getMoreText(): String {
        return requireContext().getString(R.string.more)
    }

    override fun initLayout(view: View?) {
        super.initLayout(view)
        // The base header's title and subtitle are hidden, so each item's own title carries the
        // text.
        binding?.tvTitle?.visibility = View.GONE
        binding?.tvSubTitle?.visibility = View.GONE
    }

    override fun createSelectPager(parent: ViewGroup): View {
        return LayoutInflater.from(context).inflate(
            R.layout.item_new_ai_stock_historical_selection,
            parent,
            false
        )
    }

    override fun bindData(view: View, data: AiStockSelection, position: Int) {
        val binding = ItemNewAiStockHistoricalSelectionBinding.bind(view)
        val rate = data.maxRise ?: Double.NaN
        val color = BUtils.getColor(context, rate)
        // The string resource gets the stock name and the entry days, falling back to the none2
        // resource when enterDays is null.
        val tip = String.format(
            getString(R.string.tip_ai_stock_selection_history),
            data.isStockName, data.enterDays ?: getString(R.string.none2)
        )
        val ssb = SpannableString(tip + QuoteUtils.getPercentWithoutSign(rate, 2))
        // Only the appended percentage is coloured, because the span runs from tip.length to the
        // end. For example, a 20-character tip followed by a 5-character percentage colours
        // indices 20 to 25.
        ssb.setSpan(ForegroundColorSpan(color), tip.length, ssb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.tvTitle.text = ssb
        binding.tvTitle.setMaxAutoSize(9, 14)
        binding.tvTitle.setOnClickListener {
            // A missing market or code falls back to 0 or an empty string, so the detail page
            // still opens.
            StockDetailActivity.start(context, BaseStock(data.market ?: 0, data.code ?: ""))
        }
        binding.tvMore.setOnClickListener {
            // The more button navigates here directly, so the empty onClickMore is not involved.
            AppManager.toPage(requireContext(), 8800)
        }
    }

    override fun getStockFromPage(): String {
        return ""
    }

    override fun onClickMore() {

    }

    override fun onClickItem(data: AiStockSelection, position: Int) {
        //ignore
    }

    override fun onRefresh() {
        // A refresh repeats the same first-page, one-month request.
        request()
    }

    override fun request() {
        // No time range is passed, unlike the detail fragment's request.
        viewModel.requestAiStockHistoricalSelection(1, HistoricalSelectionViewModel.HistoricalRequestType.MONTH1)
    }

    /**
     * This view model is scoped to the fragment and built lazily by ViewModelFactory on first use
     * in initData.
     */
    private val viewModel by viewModels<HistoricalSelectionViewModel> {
        ViewModelFactory()
    }

    override fun initData() {
        viewModel.error.observe(this) { s -> toast(s) }
        // Results go to the base class's updateData rather than to a setList override.
        viewModel.aiStockHistoricalSelectionList.observe(this) { list -> updateData(list) }
        request()
    }
}
