/*
 * Shows a market breadth panel fed by chart data from a view model shared with the activity. Each
 * emission rebuilds eleven labelled count buckets and their maximum, then setLevelView binds them
 * as bars scaled against that maximum. The same emission fills a rise/fall/even proportion bar and
 * several limit-up counters. A null emission hides the bar chart and writes the "none" string into
 * every counter. Two rows open a rank screen, passing type 0 or 1.
 */
package com.cyvivio.app.main.market.dh.ui

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.cyvivio.R
import com.cyvivio.app.base.BaseFragment
import com.cyvivio.app.base.BaseFragmentActivity
import com.cyvivio.app.base.recycler.AbsRecyclerAdapterKt
import com.cyvivio.app.main.market.bigmarketlive.viewmodel.BigMarketLiveViewModel
import com.cyvivio.app.main.market.dh.entity.DistributionItem
import com.cyvivio.app.widget.ProportionView
import com.cyvivio.common.BUtils
import com.cyvivio.util.getStringValue
import com.cyvivio.util.getValue
import net.valvarex.toolkit.QuoteUtils
import net.valvarex.toolkit.UIUtils

class DhRiseFallRatioFragment : BaseFragment() {

    /**
     * The single list that holds the bucket data. Each emission clears and refills this same
     * object, and every adapter built by setLevelView is given this same object.
     */
    var distributionItemList: MutableList<DistributionItem> = mutableListOf()
    /**
     * The largest bucket count in the current emission. It is reset to 0 before each rebuild, and
     * every bar height is a count divided by this value.
     */
    var maxNumber = 0.0
    var riseFallAdapter: AbsRecyclerAdapterKt<DistributionItem>? = null
    /**
     * Obtained through requireActivity, so the fragment shares the instance that the activity
     * holds. It is created lazily on first use, which must come after the fragment is attached.
     */
    private val viewModel: BigMarketLiveViewModel by lazy {
        ViewModelProvider(requireActivity()).get(BigMarketLiveViewModel::class.java)
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_rise_fall_ratio
    }

    override fun initLayout(view: View) {
        // The last-night limit-up row opens the rank screen with type 0. The rise-in-rank row
        // below it uses type 1.
        requireView().findViewById<ConstraintLayout>(R.id.cl_up_limit_last_night).setOnClickListener {
            toRankPool(0)
        }
        requireView().findViewById<ConstraintLayout>(R.id.cl_rise_in_rank_last_night).setOnClickListener {
            toRankPool(1)
        }
    }

    override fun initData() {
        // The observer is tied to the fragment's lifecycle. All work runs inside post, so every
        // requireView call depends on the view still existing when that work runs.
        viewModel.marketLiveChart.observe(this, {
            post {
                if (it != null) {
                    // Resets the maximum so the previous emission's peak cannot shrink this
                    // emission's bars.
                    maxNumber = 0.0
                    // Holds the flat-bucket count handed to the proportion bar as its even value.
                    // It stays 0 unless at least 11 levels arrive.
                    var error = 0
                    // If rr_level is null, this whole block is skipped. The old list, chart
                    // visibility and adapter stay as they were, while the counters below are still
                    // updated.
                    it.rr_level?.let { rr_level ->
                        distributionItemList.clear()
                        // With fewer than 11 levels, the cleared list stays empty, yet the chart
                        // is still shown and given an adapter with no items. Levels past index 10
                        // are ignored.
                        if ((rr_level.size) >= 11) {
                            // The order matters to the bind colours: indices 0–4 run from limit-up
                            // down to 2–0%, index 5 is flat, and indices 6–10 run down to
                            // limit-down.
                            distributionItemList.add(
                                DistributionItem(
                                    getValue(rr_level[0].c),
                                    "涨停"
                                )
                            )
                            distributionItemList.add(
                                DistributionItem(
                                    getValue(rr_level[1].c),
                                    ">8%"
                                )
                            )
                            distributionItemList.add(
                                DistributionItem(
                                    getValue(rr_level[2].c),
                                    "8-5%"
                                )
                            )
                            distributionItemList.add(
                                DistributionItem(
                                    getValue(rr_level[3].c),
                                    "5-2%"
                                )
                            )
                            distributionItemList.add(
                                DistributionItem(
                                    getValue(rr_level[4].c),
                                    "2-0%"
                                )
                            )
                            distributionItemList.add(
                                DistributionItem(
                                    getValue(rr_level[5].c),
                                    "0%"
                                )
                            )
                            distributionItemList.add(
                                DistributionItem(
                                    getValue(rr_level[6].c),
                                    "0-2%"
                                )
                            )
                            distributionItemList.add(
                                DistributionItem(
                                    getValue(rr_level[7].c),
                                    "2-5%"
                                )
                            )
                            distributionItemList.add(
                                DistributionItem(
                                    getValue(rr_level[8].c),
                                    "5-8%"
                                )
                            )
                            distributionItemList.add(
                                DistributionItem(
                                    getValue(rr_level[9].c),
                                    ">8%"
                                )
                            )
                            distributionItemList.add(
                                DistributionItem(
                                    getValue(rr_level[10].c),
                                    "跌停"
                                )
                            )
                            // The flat bucket (index 5) also serves as the even segment of the
                            // proportion bar.
                            error = getValue(rr_level[5].c)
                        }
                        // Finds the peak count. For example, with counts 12, 40, 95 and 30,
                        // maxNumber becomes 95.0.
                        distributionItemList.forEach { item ->
                            if (item.topNumber > maxNumber) {
                                maxNumber = item.topNumber.toDouble();
                            }
                        }
                        // Made visible before setLevelView, because the bind step reads this
                        // layout's measuredHeight.
                        requireView().findViewById<FrameLayout>(R.id.distributionLayoutId)
                            .visibility = View.VISIBLE
                        setLevelView()
                    }
                    // Passes the rise and fall totals with the flat count. When rr_level is
                    // missing or short, the flat count is 0.
                    setUpDownEven(getValue(it.rise_count), getValue(it.fall_count), error)
                    requireView().findViewById<TextView>(R.id.tv_up).text = getStringValue(it.lim_up_count)
                    requireView().findViewById<TextView>(R.id.tv_down).text = getStringValue(it.lim_down_count)
                    // Missing rates are passed to QuoteUtils.getPercent as NaN rather than null,
                    // formatted to 2 decimals.
                    requireView().findViewById<TextView>(R.id.tv_up_limit_last_night_count).text =
                        QuoteUtils.getPercent(it.prev_lim_up_pp_rate ?: Double.NaN, 2)
                    requireView().findViewById<TextView>(R.id.tv_rise_in_rank_last_night_count).text =
                        QuoteUtils.getPercent(it.prev_lim_up_conds_pp ?: Double.NaN, 2)
                    requireView().findViewById<TextView>(R.id.tv_board1_count).text = getStringValue(it.lim_up_1_c)
                    requireView().findViewById<TextView>(R.id.tv_board2_count).text = getStringValue(it.lim_up_2_c)
                    requireView().findViewById<TextView>(R.id.tv_board3_count).text = getStringValue(it.lim_up_3_c)
                    requireView().findViewById<TextView>(R.id.tv_board4_count).text = getStringValue(it.lim_up_4_c)
                    requireView().findViewById<TextView>(R.id.tv_board_high_count).text = getStringValue(it.lim_up_top_c)
                    requireView().findViewById<TextView>(R.id.tv_board_explode_count).text = getStringValue(it.lim_up_broken_c)


                } else {
                    requireView().findViewById<FrameLayout>(R.id.distributionLayoutId).visibility =
                        View.GONE
                    setUpDownEven(0, 0, 0)
                    requireView().findViewById<TextView>(R.id.tv_up).text = getString(R.string.none)
                    requireView().findViewById<TextView>(R.id.tv_down).text = getString(R.string.none)
                    requireView().findViewById<TextView>(R.id.tv_up_limit_last_night_count).text = getString(R.string.none)
                    requireView().findViewById<TextView>(R.id.tv_rise_in_rank_last_night_count).text = getString(R.string.none)
                    requireView().findViewById<TextView>(R.id.tv_board1_count).text = getString(R.string.none)
                    requireView().findViewById<TextView>(R.id.tv_board2_count).text = getString(R.string.none)
                    requireView().findViewById<TextView>(R.id.tv_board3_count).text = getString(R.string.none)
                    requireView().findViewById<TextView>(R.id.tv_board4_count).text = getString(R.string.none)
                    requireView().findViewById<TextView>(R.id.tv_board_high_count).text = getString(R.string.none)
                    requireView().findViewById<TextView>(R.id.tv_board_explode_count).text = getString(R.string.none)
                }
                // Runs for both null and non-null data. With no data, 0.0 is used to pick the
                // colour together with the even_color attribute.
                requireView().findViewById<TextView>(R.id.tv_rise_in_rank_last_night_count).setTextColor(
                    BUtils.getColor(
                        context,
                        (it?.prev_lim_up_conds_pp ?: 0.0), R.attr.even_color
                    )
                )
            }
        })
    }

    /**
     * Builds a fresh adapter on every call, over the shared list. The bind function reads
     * maxNumber and the list size when each row is bound.
     */
    private fun setLevelView() {
        val bindItem =
            object : Function3<View, DistributionItem, Int, Unit> {
                override fun invoke(
                    itemView: View,
                    bean: DistributionItem,
                    i: Int
                ) {
                    val layoutParams = itemView.getLayoutParams()
                    // Splits the screen width minus 40dp into 11 equal columns using integer
                    // division. For example, a 1080px screen at density 3 gives (1080 − 120) / 11
                    // = 87px per column.
                    layoutParams.width = (UIUtils.getScreenRect(context).width() - UIUtils.dp2px(context, 40F)) / 11
                    itemView.layoutParams = layoutParams
                    val topNumberView = itemView.findViewById<TextView>(R.id.topNumberId)
                    val centerView = itemView.findViewById<TextView>(R.id.centerViewId)
                    val bottomView = itemView.findViewById<TextView>(R.id.bottomStringId)
                    // Read at bind time, so it relies on the chart layout having been measured.
                    // 35dp is taken off to give the maximum bar height.
                    val distributionLayoutHeight =
                        requireView().findViewById<FrameLayout>(R.id.distributionLayoutId).measuredHeight
                    val centerViewHeight =
                        distributionLayoutHeight - UIUtils.dp2px(context, 35F)
                    topNumberView.text = bean.topNumber.toString()
                    bottomView.text = bean.bottomString
                    // The bar's percentage of the peak. For example, count 40 with max 95 gives
                    // about 42.1, which on a 300px bar area makes a 126px bar.
                    val proportion = bean.topNumber / maxNumber * 100
                    val color: Int

                    // Items before the middle are rising ranges, the middle one is flat, the rest are falling.
                    if (i >= 0 && i < distributionItemList.size / 2) {
                        // With 11 items, size / 2 is 5, so indices 0–4 take the up colour, 5 the
                        // even colour and 6–10 the down colour. The !! throws if the theme lacks
                        // the attribute.
                        color = UIUtils.getColorByAttr(context, R.attr.market_hk_proportion_view_up)!!
                    } else if (i == distributionItemList.size / 2) {
                        color =
                            UIUtils.getColorByAttr(context, R.attr.market_hk_proportion_view_even)!!
                    } else {
                        color =
                            UIUtils.getColorByAttr(context, R.attr.market_hk_proportion_view_down)!!
                    }
                    val centerViewLayoutParams = centerView.getLayoutParams()
                    // Converts the percentage back to pixels, truncating toward zero. The params
                    // object is changed in place rather than reassigned.
                    centerViewLayoutParams.height = (proportion * centerViewHeight / 100).toInt()
                    centerView.setBackgroundColor(color)
                    topNumberView.setTextColor(color)
                }
            }
        // An anonymous subclass that ties the item layout, the shared list and bindItem together.
        riseFallAdapter = object : AbsRecyclerAdapterKt<DistributionItem>(
            requireContext(),
            R.layout.dz_quote_item_distribution, distributionItemList, bindItem
        ){}
        requireView().findViewById<RecyclerView>(R.id.rvDistribution).adapter = riseFallAdapter
    }

    /**
     * The type is stored under the "arg" key and sent with 77000 to BaseFragmentActivity.start, so
     * the opened screen receives 0 or 1.
     */
    private fun toRankPool(type: Int) {
        val arg = Bundle().apply {
            putInt("arg", type)
        }
        BaseFragmentActivity.start(requireContext(), 77000, arg)
    }

    /**
     * Looks up the proportion view for each of its three calls. It sets the three counts, an 8dp
     * minimum width for the even segment, and 4dp for each of the two setXWidthAndSpace values.
     */
    private fun setUpDownEven(up: Int, down: Int, even: Int) {
        requireView().findViewById<ProportionView>(R.id.hkProportionViewId)
            ?.setUpDownEven(up, down, even)
        requireView().findViewById<ProportionView>(R.id.hkProportionViewId)
            ?.setMinimumEvenWidth(UIUtils.dp2px(context, 8F))
        requireView().findViewById<ProportionView>(R.id.hkProportionViewId)
            ?.setXWidthAndSpace(UIUtils.dp2px(context, 4F).toFloat(), UIUtils.dp2px(context, 4F).toFloat())
    }
}
