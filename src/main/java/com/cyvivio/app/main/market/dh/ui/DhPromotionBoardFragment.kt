/*
 * Shows the continuous-promotion stocks from the activity-scoped EmotionalCycleViewModel as a
 * three-column grid and opens a stock's detail page on tap. initLayout builds the grid and its
 * adapter, and initData observes continuousPromotion and swaps each emission into both the adapter
 * and the list field. The click handler reads from that list field, so the two must be replaced
 * together. A null or empty emission shows the no-data view and empties the grid.
 */
package com.cyvivio.app.main.market.dh.ui

import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvivio.R
import com.cyvivio.app.base.BaseFragment
import com.cyvivio.app.base.recycler.SpaceItemDecoration
import com.cyvivio.app.entity.BaseStock
import com.cyvivio.app.main.ViewModelFactory
import com.cyvivio.app.main.api.LimitUpState
import com.cyvivio.app.main.api.entity.PromotionStock
import com.cyvivio.app.main.market.activity.StockDetailActivity
import com.cyvivio.app.main.market.dh.viewmodel.EmotionalCycleViewModel
import net.valvarex.toolkit.QuoteUtils
import net.valvarex.toolkit.UIUtils
import net.valvarex.widget.recyclerview.AbsRecyclerAdapterKt

class DhPromotionBoardFragment : BaseFragment(){
    private val emotionalViewModel: EmotionalCycleViewModel by activityViewModels {
        ViewModelFactory()
    }
    private var rvPromotionBoard: RecyclerView? = null
    private var adapter: AbsRecyclerAdapterKt<PromotionStock>? = null
    private var list: MutableList<PromotionStock> = ArrayList()
    private  var tvNotData:View ?=null
    override fun initData() {
        emotionalViewModel.continuousPromotion.observe(this) { promotion ->
            post {
                val dataList = if (promotion != null && !promotion.dataList.isNullOrEmpty()) {
                    tvNotData?.visibility = View.GONE
                    promotion.dataList
                } else {
                    tvNotData?.visibility = View.VISIBLE
                    mutableListOf()
                }
                // The list field gets its own copy for click lookups while the adapter gets
                // dataList itself, so positions match only because both come from the same
                // emission.
                list = dataList.toMutableList()
                adapter?.list = dataList
            }
        }
    }

    override fun initLayout(root: View?) {
        rvPromotionBoard = root?.findViewById(R.id.rv_promotion_board)
        tvNotData = root?.findViewById(com.dhuo.zgzbzn.R.id.tv_no_data)
        // The grid refuses vertical scrolling, so its rows do not scroll inside this view.
        rvPromotionBoard?.layoutManager = object : GridLayoutManager(context, 3) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }

        val decoration = SpaceItemDecoration(0, 10, 10, 0)
        rvPromotionBoard?.addItemDecoration(decoration)

        // Starts on the empty list field; the observer later replaces the adapter's list.
        adapter = AbsRecyclerAdapterKt(context,
            layoutId = R.layout.item_promotion_board,
            items = list,
            init = { holder, data, _ ->
                val tvName = holder.findViewById<TextView>(R.id.tv_promotion_board_name)
                val tvValue = holder.findViewById<TextView>(R.id.tv_promotion_board_value)
                val tvPromotionBoard = holder.findViewById<TextView>(R.id.tv_promotion_board)

                tvName.text = data.name
                UIUtils.autoFitTextSize(tvName)

                tvValue.text =
                    QuoteUtils.getPercentWithoutZero(data.price_rise_rate ?: Double.NaN, 2)
                if ((data.price_rise_rate ?: 0.0) >= 0) {
                    tvValue.setTextColor(UIUtils.getColorByAttr(context, R.attr.up_color))
                } else {
                    tvValue.setTextColor(UIUtils.getColorByAttr(context, R.attr.down_color))
                }
                val stockStatus = LimitUpState(data.lim_up_state_show ?: 0)
                val limitup = stockStatus.getTag()
                if (limitup!=null) {
                    tvPromotionBoard.visibility = View.VISIBLE
                    tvPromotionBoard.text = limitup
                } else {
                    tvPromotionBoard.visibility = View.INVISIBLE
                }
            })
        rvPromotionBoard?.adapter = adapter

        adapter?.setOnItemClickListener(AdapterView.OnItemClickListener { _, _, position, _ ->
            val stock = list[position]
            StockDetailActivity.start(context, BaseStock(stock.market_id ?: 0, stock.code ?: ""))
        })
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_dh_promotion_board
    }


}
