/*
 * Shows a money-losing summary: three count labels and a two-column grid of losing stocks, each
 * with its percent change and an optional flag label. initLayout builds the grid and its adapter
 * once, starting from an empty list. initData then observes lossEffect on a view model shared at
 * activity scope, so any fragment of the same activity that updates it refreshes this one. On each
 * emission the counts, the no-data hint and the grid are redrawn, and the list field is swapped so
 * that item clicks read the same rows the adapter shows.
 */
package com.cyvivio.app.main.market.dh.ui

import android.view.View
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.cyvivio.R
import com.cyvivio.app.base.BaseFragment
import com.cyvivio.app.base.recycler.SpaceItemDecoration
import com.cyvivio.app.entity.BaseStock
import com.cyvivio.app.main.ViewModelFactory
import com.cyvivio.app.main.api.entity.LossStock
import com.cyvivio.app.main.market.activity.StockDetailActivity
import com.cyvivio.app.main.market.dh.viewmodel.EmotionalCycleViewModel
import com.cyvivio.common.BUtils
import com.cyvivio.util.getStringValue
import kotlinx.android.synthetic.main.fragment_dh_momey_losing_effect.*
import net.valvarex.toolkit.QuoteUtils
import net.valvarex.widget.recyclerview.AbsRecyclerAdapterKt

class DhMoneyLosingEffectFragment : BaseFragment() {
    /**
     * Scoped to the hosting activity, so this fragment reads the same lossEffect instance as its
     * sibling fragments.
     */
    private val emotionalViewModel: EmotionalCycleViewModel by activityViewModels { ViewModelFactory() }

    private var adapter: AbsRecyclerAdapterKt<LossStock>? = null
    /**
     * Mirrors the adapter's rows; it must be replaced together with adapter.list, because the
     * click listener indexes into this field, not into the adapter.
     */
    private var list: List<LossStock> = arrayListOf()

    override fun getLayoutResource(): Int {
        return R.layout.fragment_dh_momey_losing_effect
    }

    override fun initLayout(view: View?) {
        // Two columns, and vertical scrolling is turned off so the grid never scrolls by itself.
        val layoutManager = object : GridLayoutManager(context, 2) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }

        rv_losing.layoutManager = layoutManager
        val decoration = SpaceItemDecoration(
            0,
            15,
            50,
            0,
        )
        rv_losing.addItemDecoration(decoration)

        adapter = AbsRecyclerAdapterKt(
            context,
            R.layout.item_losing_stock,
            list.toMutableList()
        ) { item, bean, _ ->
            val tvName = item.findViewById<TextView>(R.id.tv_losing_stock_name)
            val tvValue = item.findViewById<TextView>(R.id.tv_losing_stock_value)
            val tvFlag = item.findViewById<TextView>(R.id.tv_high_level_broken)

            // A missing rate becomes NaN rather than null, so the percent text and the colour
            // helper always receive a Double.
            val value = bean.price_rise_rate ?: Double.NaN

            tvName.text = bean.name
            tvValue.text = QuoteUtils.getPercentWithSign(value, 2)
            tvValue.setTextColor(BUtils.getColor(context, value))

            if (bean.fall_label_type != null){ //fall_label_type 为空时按 fall_label_type1 判定是否显示标签
                tvFlag.visibility = if (bean.fall_label_type == true) View.VISIBLE else View.GONE
            } else {
                tvFlag.visibility = if (bean.fall_label_type1 == 1) View.VISIBLE else View.GONE
            }
        }

        rv_losing.adapter = adapter
        // pos indexes this.list, which matches the adapter only because both are set from the same
        // value in initData.
        adapter?.setOnItemClickListener { _, _, pos, _ ->
            val bean: LossStock = this.list[pos]
            StockDetailActivity.start(context, BaseStock(bean.market_id ?: 0, bean.code ?: ""))
        }
    }

    override fun initData() {
        emotionalViewModel.lossEffect.observe(this){
            // The UI update is deferred through post instead of running inside the observer
            // callback.
            post {
                // A null emission shows the "none" string in all three counts instead of keeping
                // the old numbers.
                it?.let {
                    tv_fall_over_count.text = it.fall_r_over_5p_c.getStringValue()
                    tv_lim_down_broken_count.text = it.lim_down_broken_c.getStringValue()
                    tv_lim_down_fixed_count.text = it.lim_down_count.getStringValue()
                } ?: let {
                    tv_fall_over_count.text = getString(R.string.none)
                    tv_lim_down_broken_count.text = getString(R.string.none)
                    tv_lim_down_fixed_count.text = getString(R.string.none)
                }

                // True only when the emission and its data are both non-null and data has at least
                // one row; for example, data = [] gives false, so the hint shows and the grid is
                // cleared.
                val needHideNoData = it?.let{
                    it.data?.isNotEmpty() == true
                } ?: false

                tv_losing_no_data.visibility = if (needHideNoData) View.GONE else View.VISIBLE

                list = if (needHideNoData) {
                    it?.data ?: arrayListOf()
                } else {
                    arrayListOf()
                }

                adapter?.list = list
            }
        }
    }
}
