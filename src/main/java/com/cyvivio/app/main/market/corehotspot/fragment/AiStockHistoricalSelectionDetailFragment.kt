/*
 * Shows one full, non-paged list of AI stock selections. initData subscribes to the view model's
 * error and list streams, then calls request. The result arrives in setList, which fills the rows
 * built by createAdapter and ends the footer's loading state.
 */
package com.cyvivio.app.main.market.corehotspot.fragment

import com.cyvivio.R
import com.cyvivio.app.base.recycler.AbsRecyclerAdapterKt
import com.cyvivio.app.main.api.entity.AiStockSelection
import com.cyvivio.app.main.market.fragment.AbsHistoricalSelectionDetailFragment
import com.cyvivio.common.BUtils
import com.cyvivio.databinding.ItemAiStockHistoricalSelectionBinding
import java.util.ArrayList
import net.valvarex.toolkit.QuoteUtils

class AiStockHistoricalSelectionDetailFragment : AbsHistoricalSelectionDetailFragment<AiStockSelection>() {

    override fun initData() {
        super.initData()
        viewModel.error.observe(this) { s -> toast(s) }
        viewModel.aiStockHistoricalSelectionList.observe(this) { list -> setList(list) }
        // This is called only after both observers are attached, so the response and any error
        // reach this fragment.
        request()
    }

    override fun getStockFromPage(): String {
        return ""
    }

    override fun request(timePair: Pair<String, String>?) {
        // The first argument is null here, while the summary fragment passes 1. The type and the
        // optional time range come from the inherited state.
        viewModel.requestAiStockHistoricalSelection(null, type, timePair)
    }

    override fun hasLoadMore() = false

    override fun createAdapter(): AbsRecyclerAdapterKt<AiStockSelection> {
        return AbsRecyclerAdapterKt(
            requireContext(),
            R.layout.item_ai_stock_historical_selection,
            ArrayList()
        ) { view, data: AiStockSelection, _ ->
            val binding = ItemAiStockHistoricalSelectionBinding.bind(view)
            // A missing maxRise becomes NaN, so the formatting and colour helpers still receive a
            // Double.
            val rate: Double = data.maxRise ?: Double.NaN
            binding.tvName.text = data.isStockName
            binding.tvCode.text = data.iStockCode
            binding.tvTime.text = data.lastDate
            binding.tvRate.text = QuoteUtils.getPercentWithoutSign(rate, 2)
            binding.tvRate.setTextColor(BUtils.getColor(context, rate))
        }
    }

    override fun setList(list: List<AiStockSelection>) {
        val isEmpty = list.isNullOrEmpty()
        isShowNullData(isEmpty)
        val adapter = adapterKt
        if (!isEmpty) {
            // The non-null assertion is backed by the isEmpty check above.
            adapter.setList(list!!)
            updateStockList(list, false)
        }
        // This runs for empty results too, so the footer always stops loading and shows the
        // no-data text; hasLoadMore returns false, so no further page is asked for.
        adapter.setLoadingEnd()
        adapter.setFooterText(getNotDataText())
    }
}
