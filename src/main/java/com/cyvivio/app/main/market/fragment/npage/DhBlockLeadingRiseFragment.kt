/*
 * Shows a horizontal list of sectors linked to one stock, with each sector's rise, its leading
 * stock's rise and its marks, and refreshes that list on a timer. readBundle builds the
 * SimpleStock from the arguments, and initLayout binds the list and its adapter. initData observes
 * viewModel.sectorBlockQuotations, then replaces the adapter data, hides the root layout when the
 * data is empty and passes flagged items to listener. Every request goes through
 * requestCoreHotspotBlocks: from the timer runnable, from onFragmentShown while the list is empty,
 * and, after a 200 ms delay, from setSelectedKLineData with the chosen candle's day.
 */
package com.cyvivio.app.main.market.fragment.npage

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.cyvivio.R
import com.cyvivio.app.base.TimerFragment
import com.cyvivio.app.base.recycler.SpaceItemDecoration
import com.cyvivio.app.entity.BaseStock
import com.cyvivio.app.main.ViewModelFactory
import com.cyvivio.app.main.market.activity.StockDetailActivity
import com.cyvivio.app.main.market.chart.entity.CandleLineSet
import com.cyvivio.app.main.market.corehotspot.entity.BlockCoreHotspotBean
import com.cyvivio.app.main.market.corehotspot.viewmodel.CoreHotspotViewModel
import com.cyvivio.app.main.market.quotation.SimpleStock
import com.cyvivio.common.BUtils
import com.cyvivio.databinding.FragmentDhBlockLeadingRiseBinding
import net.valvarex.toolkit.QuoteUtils
import net.valvarex.toolkit.UIUtils
import net.valvarex.widget.recyclerview.AbsRecyclerAdapterKt

class DhBlockLeadingRiseFragment : TimerFragment() {

    companion object {
        const val TAG = "DhBlockLeadingRiseFragment"

        /**
         * Puts eid under "arg" and code under "arg_two"; readBundle reads the same keys, so a
         * change to one side must be made on both.
         */
        fun start(eid: Int, code: String): DhBlockLeadingRiseFragment {
            val fragment = DhBlockLeadingRiseFragment()
            val bundle = Bundle()
            bundle.putInt("arg", eid)
            bundle.putString("arg_two", code)
            fragment.arguments = bundle

            return fragment
        }
    }

    private var stock: SimpleStock? = null

    private var binding: FragmentDhBlockLeadingRiseBinding? = null
    private var adapter: AbsRecyclerAdapterKt<BlockCoreHotspotBean>? = null

    // K线选中的那条数据时间
    private var candleLineSet: CandleLineSet? = null

    private val viewModel: CoreHotspotViewModel by viewModels {
        ViewModelFactory()
    }

    /**
     * Only updateCoreHotspotListener calls this, passing just the items whose isTuyere is 1, and
     * it is not called when no item qualifies.
     */
    var listener: ((List<BlockCoreHotspotBean>) -> Unit)? = null

    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)

        // With no bundle, stock stays null and requests fall back to SimpleStock(0, ""); a missing
        // key gives eid 0 or code "".
        bundle?.let {
            val eid = bundle.getInt("arg", 0)
            val code = bundle.getString("arg_two", "")
            stock = SimpleStock(eid, code)
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_dh_block_leading_rise
    }

    override fun getRunnable(): Runnable {
        return Runnable {
            // The tick only sends a request while the fragment is shown; the reply still reaches
            // the screen through the observer set in initData.
            if (isFragmentShown) {
                requestCoreHotspotBlocks()
            }
        }
    }

    override fun initLayout(view: View?) {
        val rootView = view ?: requireView()

        binding = FragmentDhBlockLeadingRiseBinding.bind(rootView)

        // 核心热点列表
        val rvContent = binding!!.rvContent
        rvContent.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        val spaceSize = UIUtils.dp2px(context, 8f)
        rvContent.addItemDecoration(SpaceItemDecoration(0, 0, spaceSize, 0))

        adapter = AbsRecyclerAdapterKt(
            requireContext(),
            R.layout.item_stock_detail_block,
            mutableListOf<BlockCoreHotspotBean>()
        ) { view, item, _ ->
            val tvBlockName = view.findViewById<TextView>(R.id.tv_block_name)
            val tvBlockRise = view.findViewById<TextView>(R.id.tv_block_rise)
            val tvLeadStockName = view.findViewById<TextView>(R.id.tv_lead_stock_name)
            val tvLeadStockRise = view.findViewById<TextView>(R.id.tv_lead_stock_rise)
            val ivCoreTuyere = view.findViewById<ImageView>(R.id.iv_core_tuyere)
            val tvCoreHotspotMark = view.findViewById<TextView>(R.id.tv_core_hotspot_mark)
            val tvStageJudgmentMark = view.findViewById<TextView>(R.id.tv_stage_judgment_mark)

            // A null item or rate becomes NaN, and that value feeds both the colour lookup and the
            // percent text.
            val blockRr = item?.blockRr ?: Double.NaN
            val stockRr = item?.stockRr ?: Double.NaN
            // block rise color
            tvBlockRise.setTextColor(BUtils.getColor(context, blockRr))
            // lead stock rise color
            tvLeadStockRise.setTextColor(BUtils.getColor(context, stockRr))
            // core hotspot mark background
            tvCoreHotspotMark.setBackgroundResource(item?.getFlagBackgroundResId() ?: 0)

            // handlerEmptyString shows "--" for a null or empty name.
            tvBlockName.text = handlerEmptyString(item?.blockName)
            tvBlockRise.text = QuoteUtils.getPercentWithSign(blockRr, 2)
            tvLeadStockName.text = handlerEmptyString(item?.stockName)
            tvLeadStockRise.text = QuoteUtils.getPercentWithSign(stockRr, 2)
            tvCoreHotspotMark.text = item?.getFlagName(requireContext())
            // stage judgment mark
            tvStageJudgmentMark.text = item?.stageName ?: ""

            // 是否显示“核心风标”图标
            ivCoreTuyere.visibility = if (item?.isTuyere == 1) {
                View.VISIBLE
            } else {
                View.GONE
            }

            // 是否显示“核心热点”标识
            tvCoreHotspotMark.visibility = if (item?.isPrimary ?: 0 > 0) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        rvContent.adapter = adapter

        // The list handed to the detail screen holds every sector in the adapter, not just the
        // tapped one, so the screen opens at the tapped position within the full set.
        adapter?.setOnItemClickListener { _, _, position, _ ->
            val baseStocks = mutableListOf<BaseStock>()
            adapter?.list?.forEach {
                // A missing mid or code becomes 0 or "", so each row still yields one BaseStock
                // and positions stay aligned with the adapter.
                val blockMid = it?.blockMid ?: 0
                val blockCode = it?.blockCode ?: ""
                val baseStock = BaseStock(blockMid, blockCode)
                baseStock.name = it?.blockName ?: ""
                baseStocks.add(baseStock)
            }

            StockDetailActivity.start(context, Bundle(), baseStocks, position, "")
        }
    }

    override fun initData() {
        viewModel.sectorBlockQuotations.observe(this) { data ->

            binding?.dhBlockLeadingRiseRootLayoutId?.visibility =
                if (data.isNotEmpty()) View.VISIBLE else View.GONE

            // Each emission replaces the whole list rather than merging into it.
            adapter?.list = data

            updateCoreHotspotListener(data)
        }
    }

    override fun onFragmentShown(isInitDone: Boolean) {
        super.onFragmentShown(isInitDone)
        // A null adapter counts as zero items, so the first show triggers a request; once data
        // exists, refreshes are left to the timer.
        if (adapter?.getDataCount() ?: 0 == 0) {
            requestCoreHotspotBlocks()
        }
    }

    override fun getStartTime(): Long {
        // Both this start delay and the interval below return 10 * 1000 = 10000 ms.
        return 10 * 1000L
    }

    override fun getIntervalTime(): Long {
        return 10 * 1000L
    }

    override fun getIsAfterHoursFun(): Boolean {
        return true
    }

    fun requestCoreHotspotBlocks() {
        val simpleStock =
            stock ?: SimpleStock(0, "")
        // With no candle selected, day is "", so the request is made without a specific date.
        val day = candleLineSet?.mCandle?.getTime("yyyyMMdd") ?: ""
        viewModel.requestCoreHotspotBlocks(simpleStock, day)
    }

    private fun handlerEmptyString(str: String?): String? {
        return if (str.isNullOrEmpty()) "--" else str
    }

    private fun updateCoreHotspotListener(data: List<BlockCoreHotspotBean>) {
        // Keeps only items with isTuyere == 1, the same test that shows the core tuyere icon.
        val filter = data.filter { it?.isTuyere == 1 }

        if (filter.isNotEmpty()) {
            listener?.invoke(filter)
        }
    }

    fun setSelectedKLineData(lineSet: CandleLineSet?) {
        candleLineSet = lineSet
        // Clearing the handler before posting means several selections within 200 ms produce one
        // request, made with the last candle set.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({
            val day = candleLineSet?.mCandle?.getTime("yyyyMMdd") ?: ""
            // The cached result for the day is asked for first, then the full request with the
            // stock and day.
            viewModel.requestCoreHotspotBlocksCache(day)
            requestCoreHotspotBlocks()
        }, 200)
    }
}
