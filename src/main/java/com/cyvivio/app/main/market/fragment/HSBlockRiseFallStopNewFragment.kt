/*
 * Shows per-block limit-up, limit-down and broken-limit-up counts as a horizontally scrolling
 * grouped bar chart. initData observes hsBlockLimitUpDowns on HSViewModel and makes the first
 * request, and each run of getRunnable requests again, with every result arriving through the same
 * observer. A non-empty result is copied into distributionItemList, with nulls turned into 0 or an
 * empty name, while maxNumber tracks the largest count. Only after that does setLevelView build a
 * fresh adapter and the axis labels from this shared state. A null or empty result hides the chart
 * and shows the no-data text.
 */
package com.cyvivio.app.main.market.fragment

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cyvivio.R
import com.cyvivio.app.base.TimerFragment
import com.cyvivio.app.base.recycler.AbsRecyclerAdapterKt
import com.cyvivio.app.main.api.entity.HsBlockLimitUpDown
import com.cyvivio.app.main.market.dh.entity.DistributionThreeItem
import com.cyvivio.app.main.market.fragment.viewmodel.HSViewModel
import com.cyvivio.app.widget.VerticalParentView

import net.valvarex.toolkit.UIUtils

import android.graphics.Color

class HSBlockRiseFallStopNewFragment : TimerFragment() {

    /**
     * Latest non-empty list from the view model; the empty branch leaves the previous list in
     * place.
     */
    private var hsBlockLimitUpDowns: List<HsBlockLimitUpDown>? = null

    /**
     * Largest single count among all three counts of all entries, reset to 0 before each rebuild;
     * it is both the bar scale and the top axis label, and stays 0 when every count is 0.
     */
    var maxNumber : Double = 0.0

    private val riseFallStopAnalysisViewModel by lazy {
        ViewModelProvider(this).get(
            HSViewModel::class.java
        )
    }

    var riseFallAdapter: AbsRecyclerAdapterKt<DistributionThreeItem>? = null
    /**
     * Backing list shared by reference with the adapter; initData clears and refills it in place
     * before setLevelView makes a new adapter over it.
     */
    var distributionItemList = mutableListOf<DistributionThreeItem>()

    //柱状图
    private fun setLevelView() {
        // A new adapter is created on each call, so bindings read the current maxNumber and list.
        riseFallAdapter =
            object : AbsRecyclerAdapterKt<DistributionThreeItem>(context, R.layout.item_rise_fall_ratio, distributionItemList,
                { holder, bean, position ->
                    val layoutId = holder.findViewById<LinearLayout>(R.id.layout_id)
                    // The last column drops the padding of layout_id.
                    if (position == distributionItemList.size - 1) {
                        layoutId.setPadding(0, 0, 0, 0)
                    }
                    val params = holder.layoutParams as ViewGroup.LayoutParams
                    // Six columns fit across the screen after 40 dp is taken off; for example,
                    // 1080 px wide at 3 px per dp gives (1080 - 120) / 6 = 160 px, and further
                    // entries scroll sideways.
                    params.width = (UIUtils.getScreenRect(context).width() - UIUtils.dp2px(context,
                        40f))/6
                    holder.layoutParams = params
                    val view1 = holder.findViewById<TextView>(R.id.topNumber1Id)
                    val view2 = holder.findViewById<TextView>(R.id.topNumber2Id)
                    val view3 = holder.findViewById<TextView>(R.id.topNumber3Id)
                    val centerView1 = holder.findViewById<TextView>(R.id.centerView1Id)
                    val centerView2 = holder.findViewById<TextView>(R.id.centerView2Id)
                    val centerView3 = holder.findViewById<TextView>(R.id.centerView3Id)
                    val bottomString = holder.findViewById<TextView>(R.id.bottomStringId)
                    val parent = requireView().findViewById<VerticalParentView>(R.id.distributionLayoutId)
                    val parentHeight = parent.measuredHeight//柱状图的高度
                    view1.text = bean.top1Number.toString()
                    view2.text = bean.top2Number.toString()
                    view3.text = bean.top3Number.toString()
                    bottomString.text = bean.bottomString
                    // Bars share the measured height of distributionLayoutId less 45 dp, read at
                    // bind time.
                    val middleParentHeight = parentHeight - UIUtils.dp2px(context, 45f)
                    // Each bar is scaled against the largest count in the whole list. For example,
                    // maxNumber 20, top1Number 5 and middleParentHeight 400 px give 25 %, so the
                    // bar is 100 px.
                    val top1 = (bean.top1Number / maxNumber * 100)
                    val top2 = (bean.top2Number / maxNumber * 100)
                    val top3 = (bean.top3Number / maxNumber * 100)
                    // A bar with a zero count gets the layout's 1 dp height.
                    if(bean.top1Number != 0){
                        centerView1.layoutParams.height = ((middleParentHeight * top1) / 100).toInt()
                    } else {
                        centerView1.layoutParams.height = UIUtils.dp2px(context, 1f)
                    }
                    centerView1.setBackgroundColor(Color.parseColor("#E36767"))

                    if(bean.top2Number != 0){
                        centerView2.layoutParams.height = ((middleParentHeight * top2) / 100).toInt()
                    } else {
                        centerView2.layoutParams.height = UIUtils.dp2px(context, 1f)
                    }
                    centerView2.setBackgroundColor(Color.parseColor("#50C3A3"))
                    if(bean.top3Number != 0){
                        centerView3.layoutParams.height = ((middleParentHeight * top3) / 100).toInt()
                    } else {
                        centerView3.layoutParams.height = UIUtils.dp2px(context, 1f)
                    }

                    centerView3.setBackgroundColor(Color.parseColor("#FFB958"))
                }){}
        requireView().findViewById<RecyclerView>(R.id.rvDistribution).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false).apply {
                canScrollHorizontally()
            }
        requireView().findViewById<RecyclerView>(R.id.rvDistribution).adapter =
            riseFallAdapter

        // Axis labels run from maxNumber down to 0 in quarters, truncated by toInt; maxNumber 10
        // gives 10, 7, 5, 2 and 0.
        requireView().findViewById<TextView>(R.id.tv1_id)?.text="${maxNumber.toInt()}"
        requireView().findViewById<TextView>(R.id.tv2_id)?.text= "${(maxNumber*3/4).toInt()}"
        requireView().findViewById<TextView>(R.id.tv3_id)?.text="${(maxNumber*2/4).toInt()}"
        requireView().findViewById<TextView>(R.id.tv4_id)?.text="${(maxNumber/4).toInt()}"
        requireView().findViewById<TextView>(R.id.tv5_id)?.text="0"
    }

    /**
     * 初始化各板块涨跌停情况
     */
    override fun initData() {
        // The observer is tied to this fragment's lifecycle, not to its view's.
        riseFallStopAnalysisViewModel.hsBlockLimitUpDowns.observe(this) {
            if (it?.isNotEmpty() == true) {
                hsBlockLimitUpDowns = it
                requireView().findViewById<LinearLayout>(R.id.ll_chart).visibility= View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_no_data).visibility= View.GONE

                // Resetting here stops a higher maximum from an earlier result from shrinking the
                // new bars.
                maxNumber = 0.0
                distributionItemList.clear()
                hsBlockLimitUpDowns?.forEach { distributionEntry ->
                    distributionItemList.add(
                        DistributionThreeItem(
                            distributionEntry.lim_up_count ?: 0,
                            distributionEntry.lim_down_count ?: 0,
                            distributionEntry.lim_up_broken_c ?: 0,
                            distributionEntry.block_name ?: ""
                        )
                    )
                    val flag1 = distributionEntry.lim_up_count ?:0
                    val flag2 = distributionEntry.lim_down_count ?:0
                    val flag3 = distributionEntry.lim_up_broken_c ?:0
                    if (flag1 > maxNumber) {
                        maxNumber = flag1.toDouble()
                    }
                    if (flag2 > maxNumber) {
                        maxNumber = flag2.toDouble()
                    }
                    if (flag3 > maxNumber) {
                        maxNumber = flag3.toDouble()
                    }
                }
                // Made visible again before setLevelView, because the empty branch sets it to
                // GONE.
                requireView().findViewById<VerticalParentView>(R.id.distributionLayoutId).visibility =
                    View.VISIBLE
                setLevelView()
            } else {
                requireView().findViewById<LinearLayout>(R.id.ll_chart).visibility= View.GONE
                requireView().findViewById<TextView>(R.id.tv_no_data).visibility= View.VISIBLE
                requireView().findViewById<VerticalParentView>(R.id.distributionLayoutId).visibility =
                    View.GONE
            }
        }
        // First request; the data arrive through the observer above.
        riseFallStopAnalysisViewModel.requestHsBlockLimitUpDown()
    }
    override fun getRunnable(): Runnable {
        return Runnable {
            // Repeats the request made in initData, so each run refreshes the chart through the
            // same observer.
            riseFallStopAnalysisViewModel.requestHsBlockLimitUpDown()
        }
    }
    override fun getLayoutResource(): Int {
        return R.layout.fragment_hs_block_rise_fall_stop_new
    }

    override fun initLayout(view: View) {
    }
}
