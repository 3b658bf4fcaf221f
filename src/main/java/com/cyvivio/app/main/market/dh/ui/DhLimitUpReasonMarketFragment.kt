/*
 * Shows the market's limit-up and limit-down counts above a list of limit-up reason groups. Counts
 * and the date come from an activity-scoped view model shared with the host activity. The groups
 * come from this fragment's own view model. Both are requested for the current date when the
 * fragment is shown, and their observers redraw the screen. Tapping a group's button adds its
 * stocks to the user's watch list or removes them, through NewOptionalHelper.
 */
package com.cyvivio.app.main.market.dh.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.cyvivio.R
import com.cyvivio.app.base.BaseFragment
import com.cyvivio.app.base.BaseFragmentActivity
import com.cyvivio.app.base.recycler.SpaceItemDecoration
import com.cyvivio.app.main.api.entity.LimitUpReasonMarketLevel
import com.cyvivio.app.main.api.entity.LimitUpStock
import com.cyvivio.app.main.market.bigmarketlive.viewmodel.BigMarketLiveViewModel
import com.cyvivio.app.main.market.dh.adapter.BlockListAdapter
import com.cyvivio.app.main.market.dh.viewmodel.LimUpReasonViewModel
import com.cyvivio.app.main.optional.presenter.NewOptionalHelper
import com.cyvivio.app.main.user.activity.DhLoginActivity
import com.cyvivio.common.AccountUtil
import com.cyvivio.util.getStringValue

import net.valvarex.toolkit.QuoteUtils
import net.valvarex.toolkit.UIUtils
import net.valvarex.widget.recyclerview.AbsRecyclerAdapterKt

/**
 * 涨停原因集合
 */
class DhLimitUpReasonMarketFragment : BaseFragment() {

    /**
     * Created in initLayout. New result lists reach the screen through its list property.
     */
    private var adapter: AbsRecyclerAdapterKt<LimitUpReasonMarketLevel>? = null

    private val viewModel: LimUpReasonViewModel by lazy {
        ViewModelProvider(this).get(LimUpReasonViewModel::class.java)
    }
    /**
     * Scoped to the activity, so this instance is the one held by any other user of the same
     * activity's provider, including its date and market summary.
     */
    private val liveViewModel: BigMarketLiveViewModel by lazy {
        val activity = requireActivity()
        ViewModelProvider(activity).get(BigMarketLiveViewModel::class.java)
    }

    private var list: MutableList<LimitUpReasonMarketLevel> = mutableListOf()

    override fun getLayoutResource(): Int = R.layout.fragment_dh_limit_up_reason_market

    override fun initLayout(view: View?) {
        requireView().findViewById<RecyclerView>(R.id.rv_market).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rv_market).addItemDecoration(
            SpaceItemDecoration(0, 10, 0, 0))
        // The click callback runs addOptions only when the group's stock list is non-null.
        adapter = BlockListAdapter(requireContext(),R.layout.item_lim_up_level, list) { position, stockLevel, limitUpStocks ->
            limitUpStocks?.also { addOptions(position, stockLevel, limitUpStocks) }
        }
        requireView().findViewById<RecyclerView>(R.id.rv_market).adapter = adapter
        // The up/down contrast block is shown and the rise-in-rank row is hidden. The click
        // listener set on the hidden row in addListener stays attached.
        requireView().findViewById<ConstraintLayout>(R.id.cl_up_down_contrast).visibility = View.VISIBLE
        requireView().findViewById<ConstraintLayout>(R.id.cl_rise_in_rank_last_night).visibility = View.GONE
        addListener()
    }

    private fun addListener() {

        requireView().findViewById<ConstraintLayout>(R.id.cl_up_limit_last_night).setOnClickListener { toRankPool(0) }
        requireView().findViewById<ConstraintLayout>(R.id.cl_rise_in_rank_last_night).setOnClickListener { toRankPool(1) }
        //下拉刷新禁用
        requireView().findViewById<SwipeRefreshLayout>(R.id.srl_reason_market).isEnabled = false
        //设置下拉刷新框颜色
        requireView().findViewById<SwipeRefreshLayout>(R.id.srl_reason_market).setColorSchemeColors(
                UIUtils.getColorByAttr(context, R.attr.swipe_refresh_color)
        )
        // The spinner is cleared at once and never waits for the response. Results arrive through
        // the observers in initData.
        requireView().findViewById<SwipeRefreshLayout>(R.id.srl_reason_market).setOnRefreshListener {
            requireView().findViewById<SwipeRefreshLayout>(R.id.srl_reason_market).isRefreshing = false
            request()
        }
        requireView().findViewById<RecyclerView>(R.id.rv_market).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                //设置RecyclerView滚动到最顶部开启下拉
                val firstVisiblePosition: Int = if (recyclerView.childCount == 0) 0 else {
                    recyclerView.getChildAt(0).top
                }
                // Pull-to-refresh is enabled only while that top edge is not above the list's top.
                // For example, a top of -30 disables it and a top of 0 enables it.
                requireView().findViewById<SwipeRefreshLayout>(R.id.srl_reason_market).isEnabled = firstVisiblePosition >= 0
            }
        })
    }

    override fun initData() {
        // Each update is posted so the views change on a later pass. A null summary puts the
        // "none" string in all six fields.
        liveViewModel.marketLiveChart.observe(this, {
            post {
                if (it != null) {

                    requireView().findViewById<TextView>(R.id.tv_up).text = it.lim_up_count.getStringValue()
                    requireView().findViewById<TextView>(R.id.tv_down).text = it.lim_down_count.getStringValue()
                    requireView().findViewById<TextView>(R.id.tv_up_count).text = it.rise_count.getStringValue()
                    requireView().findViewById<TextView>(R.id.tv_down_count).text = it.fall_count.getStringValue()

                    //昨日涨停集合
                    requireView().findViewById<TextView>(R.id.tv_up_limit_last_night_count).text = QuoteUtils.getPercentWithSign(it.prev_lim_up_pp_rate ?: Double.NaN, 2)
                    // A missing rate is passed as NaN, so the formatter receives a value instead
                    // of null.
                    requireView().findViewById<TextView>(R.id.tv_rise_in_rank_last_night_count).text = QuoteUtils.getPercentWithSign(it.prev_lim_up_conds_pp ?: Double.NaN, 2)
                } else {
                    requireView().findViewById<TextView>(R.id.tv_up).text = getString(R.string.none)
                    requireView().findViewById<TextView>(R.id.tv_down).text = getString(R.string.none)
                    requireView().findViewById<TextView>(R.id.tv_up_count).text = getString(R.string.none)
                    requireView().findViewById<TextView>(R.id.tv_down_count).text = getString(R.string.none)
                    requireView().findViewById<TextView>(R.id.tv_up_limit_last_night_count).text = getString(R.string.none)
                    requireView().findViewById<TextView>(R.id.tv_rise_in_rank_last_night_count).text = getString(R.string.none)

                }
            }
        })
        viewModel.limitUpReasonMarket.observe(this, {
            post {
                val limUpReasonMarketLevels : MutableList<LimitUpReasonMarketLevel>
                when {
                    // A null response and a null or empty dataList are handled alike. Both clear
                    // the list and show the no-data text.
                    it?.dataList == null || it.dataList.isNullOrEmpty()-> {
                        limUpReasonMarketLevels = mutableListOf()
                        requireView().findViewById<TextView>(R.id.tv_up_limit_no_data).visibility = View.VISIBLE
                    }
                    else -> {
                        limUpReasonMarketLevels = it.dataList?.toMutableList()?: mutableListOf()
                        requireView().findViewById<TextView>(R.id.tv_up_limit_no_data).visibility = View.GONE
                    }
                }
                // The field and the adapter are given the same new list instance.
                list = limUpReasonMarketLevels
                adapter?.list = limUpReasonMarketLevels
            }
        })

    }

    /**
     * Nothing is requested until the shared date has a value. Both view models are then refreshed
     * for that date.
     */
    private fun request(){
        liveViewModel.date.value?.let {
            viewModel.requestLimitUpReasonMarket(it)
            liveViewModel.requestLiveBean(it, true)
        }
    }

    /**
     * 加入自选
     */
    private fun addOptions(position: Int, stockLevel: LimitUpReasonMarketLevel, limitUpStocks: List<LimitUpStock>) {
        when {
            // Guests are sent to login and the row is not changed.
            AccountUtil.isGuest(context) -> DhLoginActivity.startActivity(requireContext())
            stockLevel.isAddOption -> {
                //删除自选
                NewOptionalHelper().removeOptionByLimitUpStocks(requireContext(), limitUpStocks) { code, _ ->
                    if (code == 0) {
                        // The flag changes only when the helper reports code 0. Only then is that
                        // one row redrawn. Any other code leaves the row as it was.
                        stockLevel.isAddOption = false
                        adapter?.notifyItemChanged(position)
                    }
                }
            }
            else -> {
                //添加自选
                NewOptionalHelper().addOptionByLimitUpStocks(requireContext(), limitUpStocks) { code, _ ->
                    if (code == 0) {
                        // Mirrors the removal branch. A new helper is made on each tap.
                        stockLevel.isAddOption = true
                        adapter?.notifyItemChanged(position)
                    }
                }
            }
        }
    }

    /**
     * 跳转涨停池
     */
    private fun toRankPool(type: Int) {
        val bundle = Bundle()
        // The caller's type goes under "arg": 0 comes from the last-night limit-up row and 1 from
        // the rise-in-rank row.
        bundle.putInt("arg",type)
        BaseFragmentActivity.start(requireContext(),77000,bundle)
    }

    /**
     * The first shown call after init observes the date once, guarded by isInitData. Because
     * LiveData delivers its current value to a new active observer, this requests at once if a
     * date is already set, and again on every date change. Later shows request directly.
     */
    override fun onFragmentShown(isInitDone: Boolean) {
        super.onFragmentShown(isInitDone)
        if (isInitDone) {
            if (!isInitData) {
                isInitData = true
                liveViewModel.date.observe(this, {
                    request()
                })
            } else {
                request()
            }
        } else {
            // While init is unfinished, the check is retried every 500 ms until isInitDone()
            // returns true.
            post({ onFragmentShown(this.isInitDone()) }, 500)
        }
    }

}
