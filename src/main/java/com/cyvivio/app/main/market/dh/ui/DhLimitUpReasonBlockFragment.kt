/*
 * Shows limit-up stocks grouped by block for the date held in an activity-scoped view model. When
 * the fragment is first shown it observes that date and requests the block list; the block
 * observer fills a three-column tab grid and selects the first tab, whose block id drives a second
 * request for that block's stock groups. The stock observer fills a vertical list whose rows
 * expand to show per-level sub lists and per-stock reasons. blockList and blockStockList are
 * replaced on every result and handed to their adapters, while stockLevelAdapter tracks the
 * sub-list adapter last tapped so addOptions can refresh that row.
 */
package com.cyvivio.app.main.market.dh.ui

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvivio.R
import com.cyvivio.app.base.BaseFragment
import com.cyvivio.app.base.recycler.SpaceItemDecoration
import com.cyvivio.app.entity.BaseStock
import com.cyvivio.app.main.api.LimitUpState
import com.cyvivio.app.main.api.entity.Block
import com.cyvivio.app.main.api.entity.LimitUpBlock
import com.cyvivio.app.main.api.entity.LimitUpReasonMarketLevel
import com.cyvivio.app.main.api.entity.LimitUpStock
import com.cyvivio.app.main.market.activity.StockDetailActivity
import com.cyvivio.app.main.market.bigmarketlive.viewmodel.BigMarketLiveViewModel
import com.cyvivio.app.main.market.dh.adapter.BlockListAdapter
import com.cyvivio.app.main.market.dh.util.highLightNumber
import com.cyvivio.app.main.market.dh.viewmodel.LimUpReasonViewModel
import com.cyvivio.app.main.optional.presenter.NewOptionalHelper
import com.cyvivio.app.main.user.activity.DhLoginActivity
import com.cyvivio.common.AccountUtil
import kotlinx.android.synthetic.main.fragment_dh_limit_up_reason_block.view.*
import net.valvarex.toolkit.DateTimeUtils
import net.valvarex.toolkit.UIUtils
import net.valvarex.widget.recyclerview.AbsRecyclerAdapterKt

class DhLimitUpReasonBlockFragment : BaseFragment() {
    /**
     * Tab items; replaced on every block result, and isCheck on each entry marks the single
     * selected tab that onClick maintains.
     */
    private var blockList = mutableListOf<Block>()
    /**
     * Expandable stock groups for the selected tab; each entry's isCheck means expanded here, not
     * selected.
     */
    private var blockStockList = mutableListOf<LimitUpBlock>()

    private var adapter: AbsRecyclerAdapterKt<Block>? = null

    private var blockStockAdapter: AbsRecyclerAdapterKt<LimitUpBlock>? = null

    /**
     * Used with toPattern to reduce each stock's lim_up_time to hour and minute in the reason
     * rows.
     */
    val fromPattern = "yyyy-MM-dd HH:mm:ss"

    val toPattern = "HH:mm"

    /**
     * Overwritten by every group bind, then repointed on tap, so it only reliably refers to the
     * adapter of the group being acted on inside its click handler.
     */
    private var stockLevelAdapter: BlockListAdapter? = null

    /**
     * Activity-scoped, so the selected date is shared with other fragments of the same activity.
     */
    private val liveViewModel: BigMarketLiveViewModel by lazy {
        ViewModelProvider(requireActivity()).get(BigMarketLiveViewModel::class.java)
    }

    /**
     * Fragment-scoped; holds both request results observed in initData.
     */
    private val viewModel: LimUpReasonViewModel by lazy {
        ViewModelProvider(this).get(LimUpReasonViewModel::class.java)
    }

    override fun getLayoutResource() = R.layout.fragment_dh_limit_up_reason_block

    override fun initLayout(view: View) {
        // Block tabs are laid out in a fixed three-column grid that does not scroll on its own
        requireView().rv_block_tab.layoutManager = object : GridLayoutManager(context, 3) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }

        requireView().rv_block_tab.addItemDecoration(SpaceItemDecoration(15, 15, 0, 0))
        adapter = this.getBlockTabAdapter()
        requireView().rv_block_tab.adapter = adapter

        requireView().rv_block.layoutManager = LinearLayoutManager(context)
        requireView().rv_block.addItemDecoration(SpaceItemDecoration(0, UIUtils.dp2px(context, 20f), 0, 0))
        blockStockAdapter = this.getBlockStockAdapter()
        requireView().rv_block.adapter = blockStockAdapter

        this.setListener()
    }

    private fun setListener() {
        // Refresh starts disabled and is re-enabled by the scroll listener or by an empty block
        // result.
        requireView().srl_reason_block.isEnabled = false
        requireView().srl_reason_block.setColorSchemeColors(
            UIUtils.getColorByAttr(context, R.attr.swipe_refresh_color)
        )
        // The spinner is cleared at once; new data only arrives later through the observers.
        requireView().srl_reason_block.setOnRefreshListener {
            requireView().srl_reason_block?.isRefreshing = false
            this.request()
        }

        adapter?.setOnItemClickListener { _, _, position, _ ->
            this.onClick(position)
        }

        // Pull-to-refresh is only allowed while the list is at its top
        requireView().rv_block.addOnScrollListener(object: RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Uses the first laid-out child's top as the offset, with 0 for an empty list;
                // after scrolling up by 30 px that top is -30, so refresh is disabled until it is
                // back at 0 or more.
                val scrollY = if (recyclerView.childCount == 0) 0 else recyclerView.getChildAt(0).top
                requireView().srl_reason_block.isEnabled = scrollY >=0
            }
        })
    }

    override fun initData() {
        // A null result or null/empty dataList shows the no-data text and enables refresh so the
        // user can retry.
        this.viewModel.limitUpReasonBlock.observe(this, Observer {
            val list: MutableList<Block>
            if (it != null && !it.dataList.isNullOrEmpty()) {
                requireView().tv_no_data.visibility = View.GONE
                requireView().rv_block.visibility = View.VISIBLE
                list = it.dataList!!.toMutableList()
            } else {
                requireView().tv_no_data.visibility = View.VISIBLE
                requireView().rv_block.visibility = View.GONE
                requireView().srl_reason_block.isEnabled = true
                list = mutableListOf()
            }
            // The field and the adapter get the same list so indexes passed to onClick match the
            // tabs on screen.
            blockList = list
            adapter?.list = list

            // Auto-selecting the first tab is what triggers the stock request for a fresh block
            // list.
            if (blockList.isNotEmpty()) {
                this.onClick(0)
            }
        })

        // An empty result only shows the no-data text; rv_block keeps its visibility and is
        // emptied through the adapter.
        this.viewModel.limitUpReasonStock.observe(this, Observer { data ->
            val list: MutableList<LimitUpBlock>
            if (data?.blocks != null && data.blocks!!.isNotEmpty()) {
                requireView().tv_no_data.visibility = View.GONE
                list = data.blocks!!.toMutableList()
            } else {
                requireView().tv_no_data.visibility = View.VISIBLE
                list = mutableListOf()
            }
            blockStockList = list
            blockStockAdapter?.list = list
        })
    }

    private fun getBlockTabAdapter(): AbsRecyclerAdapterKt<Block> {
        // Each tab renders as name(count), with selected styling only when isCheck is exactly
        // true.
        return AbsRecyclerAdapterKt(requireContext(), R.layout.item_lim_up_block, blockList) { view, item, _ ->
            val tv = view as TextView
            tv.text = "${item.block_name}(${item.lim_up_count})"
            if (item.isCheck == true) {
                tv.setBackground(UIUtils.getDrawable(context, R.drawable.bg_lim_up_block_selected))
                tv.setTextColor(UIUtils.getColor(context, R.color.white))
            } else {
                tv.setBackground(UIUtils.getDrawable(context, R.drawable.bg_lim_up_block_unselected))
                tv.setTextColor(UIUtils.getColorByAttr(context, R.attr.limit_up_block_unselect_color))
            }
        }
    }

    private fun getBlockStockAdapter(): AbsRecyclerAdapterKt<LimitUpBlock> {
        // Binds one group row: a header with the toggle, plus a collapsible area holding the level
        // list and the reason list.
        return AbsRecyclerAdapterKt(requireContext(), R.layout.item_reason_block_list, blockStockList) { view, item, index ->
            val tvBlockName = view.findViewById<TextView>(R.id.tv_block_name)
            val tvBlockReason = view.findViewById<TextView>(R.id.tv_block_reason)
            val tvBtn = view.findViewById<TextView>(R.id.tv_switch)
            val contentLayout = view.findViewById<LinearLayoutCompat>(R.id.ll_content)
            val rvBlockStock = view.findViewById<RecyclerView>(R.id.rv_block_stock)
            val rvReason = view.findViewById<RecyclerView>(R.id.rv_reason)
            // Null name and count fall back to "" and 0, giving "(0)" for a fully empty header.
            tvBlockName.text = "${item.block_name?: ""}(${item.lim_up_count?: 0})"
            tvBlockName.highLightNumber()
            tvBlockReason.visibility = View.GONE
            tvBtn.setOnClickListener {
                // A null isCheck counts as collapsed, so the first tap expands; only this row is
                // rebound.
                item.isCheck = !(item.isCheck?: false)
                blockStockAdapter?.notifyItemChanged(index)
            }

            contentLayout.visibility = if (item.isCheck == true) View.VISIBLE else View.GONE

            if (item.isCheck == true) {
                tvBtn.text = getString(R.string.list_close)
                tvBtn.setCompoundDrawablesWithIntrinsicBounds(
                    null, null, UIUtils.getDrawable(
                        context,
                        R.mipmap.icon_arrow_open
                    ), null
                )
            } else {
                tvBtn.text = getString(R.string.list_open)
                tvBtn.setCompoundDrawablesWithIntrinsicBounds(
                    null, null, UIUtils.getDrawable(
                        context,
                        R.mipmap.icon_arrow_close
                    ), null
                )
            }

            val dataList = item.dataList
            // Both sub lists are only rebuilt when the group has a dataList.
            if (dataList != null) {
                val list = viewModel.splitBlock(dataList)
                rvBlockStock.layoutManager = LinearLayoutManager(context)
                // Row views are recycled, so the spacing is added only once to avoid stacking
                // decorations on every bind.
                if (rvBlockStock.itemDecorationCount == 0) {
                    rvBlockStock.addItemDecoration(SpaceItemDecoration(0, 10, 0, 0))
                }
                // stockLevelAdapter is pointed at the tapped group's adapter before addOptions,
                // which refreshes rows through this reference.
                stockLevelAdapter = BlockListAdapter(requireContext(), R.layout.item_lim_up_level, list) { position, stockLevel, stocks ->
                    if (stocks != null) {
                        // Later binds overwrite the field, so it is repointed to the adapter
                        // attached to this row before addOptions reads it.
                        stockLevelAdapter = rvBlockStock.adapter as? BlockListAdapter
                        this@DhLimitUpReasonBlockFragment.addOptions(position, stockLevel, stocks)
                    }
                }
                rvBlockStock.adapter = stockLevelAdapter

                rvReason.layoutManager = LinearLayoutManager(context)
                // The reason list gets its own copy of dataList, separate from what splitBlock
                // receives.
                rvReason.adapter = AbsRecyclerAdapterKt(requireContext(), R.layout.item_lim_up_reason, dataList.toMutableList()) { view, stock, _ ->
                    val tvStock = view.findViewById<TextView>(R.id.tv_stock)
                    val tvTag = view.findViewById<TextView>(R.id.tv_tag)
                    val tvTime = view.findViewById<TextView>(R.id.tv_time)
                    val tvBlock = view.findViewById<TextView>(R.id.tv_block)
                    val tvContent = view.findViewById<TextView>(R.id.tv_content)

                    tvStock.text = "${stock.code} ${stock.name}"
                    tvStock.setOnClickListener {
                        StockDetailActivity.start(context,
                            BaseStock(stock.market_id?: 0, stock.code?: ""))
                    }
                    // A missing state is passed as 0.
                    tvTag.text = LimitUpState(stock.lim_up_state_show?: 0).getContinuousTag()
                    tvTime.text = DateTimeUtils.formatDateWithGMT(stock.lim_up_time?:"",fromPattern,toPattern)
                    // A null cause makes the safe call yield null, and null != false is true, so
                    // null and blank causes both hide the label; only non-blank text shows it.
                    if (stock.lim_up_cause?.isNullOrBlank() != false) {
                        tvBlock.visibility = View.GONE
                    } else {
                        tvBlock.visibility = View.VISIBLE
                        tvBlock.text = stock.lim_up_cause
                    }
                    tvBlock.setOnClickListener {
                        val marketId = stock.market_id ?: 0
                        val code = stock.code ?: ""
                        // Missing market id or code are passed as 0 and "".
                        DhBlockListActivity.start(requireContext(), marketId, code)
                    }
                    // The literal text "null" is treated like a missing reason.
                    if (stock.lim_up_reason != null && stock.lim_up_reason!!.isNotEmpty() && stock.lim_up_reason != "null") {
                        tvContent.visibility = View.VISIBLE
                        tvContent.text = stock.lim_up_reason ?: ""
                    } else {
                        tvContent.visibility = View.GONE
                    }
                }
                rvReason.visibility = View.VISIBLE
            }
        }
    }

    private fun request() {
        // With no date selected yet nothing is requested.
        liveViewModel.date.value?.let { viewModel.requestBlock(it) }
    }

    /**
     * Marks only the tapped tab as checked; position must be a valid index into blockList.
     */
    private fun onClick(position: Int) {
        for (index in blockList.indices) {
            blockList[index].isCheck = index == position
        }
        adapter?.notifyDataSetChanged()
        val blockId = blockList[position].block_id
        // A null block id still updates the tab styling but sends no request, so the previous
        // stock groups stay shown.
        if (blockId != null) {
            liveViewModel.date.value?.let { viewModel.requestLimitUpReasonStock(it, blockId) }
        }
    }

    /**
     * On the first ready show the date observer is registered once, guarded by isInitData;
     * LiveData delivers the current date on registration, so that request also loads the first
     * page. Later shows request directly, and a not-yet-ready show retries after 500 ms with
     * isInitDone.
     */
    override fun onFragmentShown(isInit: Boolean) {
        super.onFragmentShown(isInit)
        if (isInit) {
            if (!this.isInitData) {
                this.isInitData = true
                liveViewModel.date.observe(this) {
                    this.request()
                }
            } else {
                this.request()
            }
        } else {
            post({
                this.onFragmentShown(this.isInitDone)
            }, 500L)
        }
    }

    /**
     * Guests are sent to login; others toggle the level's watchlist state based on isAddOption.
     */
    fun addOptions(position: Int, stockLevel: LimitUpReasonMarketLevel, stockList: List<LimitUpStock>) {
        if (AccountUtil.isGuest(context)) {
            DhLoginActivity.startActivity(requireContext())
        } else {
            // Captured now so the async callback refreshes the adapter that was tapped even if a
            // later bind reassigns the field.
            val levelAdapter = this.stockLevelAdapter
            if (stockLevel.isAddOption) {
                NewOptionalHelper().removeOptionByLimitUpStocks(requireContext(), stockList) { error, msg ->
                    if (error == 0) {
                        stockLevel.isAddOption = false
                        post {
                            levelAdapter?.notifyItemChanged(position)
                        }
                    }
                }
            } else {
                NewOptionalHelper().addOptionByLimitUpStocks(requireContext(), stockList) { error, msg ->
                    if (error == 0) {
                        stockLevel.isAddOption = true
                        post {
                            levelAdapter?.notifyItemChanged(position)
                        }
                    }
                }
            }
        }
    }
}
