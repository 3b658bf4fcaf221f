/*
 * Shows a bar chart with one RecyclerView column per entry: a red bar for lim_up_count and a green
 * bar for lim_down_count. initData attaches an observer to the HSViewModel LiveData and sends the
 * first request, and getRunnable repeats that request, so every response goes through the same
 * observer. The observer rebuilds distributionItemList and maxNumber. setLevelView then creates
 * the adapter once, passes it the list, frame and scale through notifyAdapter, and writes the
 * y-axis labels. Each bar's height is its count divided by the largest count in the batch.
 */
package com.cyvivio.app.main.market.fragment

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.cyvivio.R
import com.cyvivio.app.base.TimerFragment
import com.cyvivio.app.main.api.entity.HsBlockLimitUpDown
import com.cyvivio.app.main.market.dh.entity.DistributionThreeItem
import com.cyvivio.app.main.market.fragment.viewmodel.HSViewModel
import net.valvarex.toolkit.DateTimeUtils
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.log.LogUtils
import kotlin.math.max

class HSRecentlyRiseFallNewFragment : TimerFragment() {


    override fun getLayoutResource(): Int {
        return R.layout.fragment_hs_recently_rise_fall_new
    }

    override fun initLayout(view: View) {
    }

    private val riseFallStopAnalysisViewModel by lazy {
        ViewModelProvider(this).get(HSViewModel::class.java)
    }
    /**
     * Largest single count, up or down, in the latest batch; it scales both the bar heights and
     * the axis labels, and stays 0 when every count is 0.
     */
    private var maxNumber = 0.0
    /**
     * Kept so the adapter can read trade_day at the same position as distributionItemList, since
     * both are built from one list in one order.
     */
    private var hsBlockLimitupDowns: List<HsBlockLimitUpDown>? = null

    override fun initData() {
        riseFallStopAnalysisViewModel.hsLimitDown10Days.observe(this) { hsBlockLimitupDowns ->
            if (hsBlockLimitupDowns == null || hsBlockLimitupDowns.isEmpty()) {
                // On null or empty data the chart is hidden and the no-data text shown; the
                // previous list, maxNumber and adapter are left as they were.
                view!!.findViewById<LinearLayout>(R.id.ll_barChart).visibility = View.GONE
                view!!.findViewById<TextView>(R.id.tv_no_data).visibility = View.VISIBLE
                return@observe
            }
            this.hsBlockLimitupDowns = hsBlockLimitupDowns
            view!!.findViewById<LinearLayout>(R.id.ll_barChart).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.tv_no_data).visibility = View.GONE

            // Reset before scanning so that a smaller batch does not keep an older, larger
            // maximum.
            maxNumber = 0.0
            distributionItemList.clear()
            hsBlockLimitupDowns?.forEach { it ->
                val top1Number: Int = it.lim_up_count ?: 0
                val top2Number: Int = it.lim_down_count ?: 0
                maxNumber = max(maxNumber, max(top1Number.toDouble(), top2Number.toDouble()))

                distributionItemList.add(
                    DistributionThreeItem(
                        top1Number,
                        top2Number,
                        0,
                        it.block_name ?: ""
                    )
                )
            }
            // The adapter is built once on the first non-empty result; every result refreshes it
            // and the axis labels, so both follow the newest maxNumber.
            setLevelView()

        }
        // The observer is attached first, so this initial response is handled the same way as the
        // polled ones.
        riseFallStopAnalysisViewModel.requestHsLimitDown10Days()
    }

    /**
     * 轮询任务, 刷新接口
     * @return Runnable
     */
    override fun getRunnable(): Runnable {
        return Runnable {
            riseFallStopAnalysisViewModel.requestHsLimitDown10Days()
        }
    }


    /**
     * 第二步： 构建adapter
     */
    private var distributionItemList: MutableList<DistributionThreeItem> = mutableListOf()
    private var newRiseFallAdapter: RiseFallAdapter? = null

    /**
     * Must run after maxNumber is final; the axis labels are quarters of it truncated toward zero,
     * e.g. maxNumber 37 gives 37, 27, 18, 9 and a fixed 0.
     */
    private fun setLevelView() {
        if (newRiseFallAdapter == null) {
            newRiseFallAdapter = RiseFallAdapter(context!!)
            view!!.findViewById<RecyclerView>(R.id.rvDistribution).adapter = newRiseFallAdapter
            // With no item animator, range-change refreshes redraw the bars in place without
            // change animations.
            view!!.findViewById<RecyclerView>(R.id.rvDistribution).itemAnimator = null
        }
        notifyAdapter()
        view!!.findViewById<TextView>(R.id.tv1_id)?.apply {
            text = maxNumber.toInt().toString()
        }
        view!!.findViewById<TextView>(R.id.tv2_id)?.apply {
            text = (maxNumber * 3 / 4).toInt().toString()
        }
        view!!.findViewById<TextView>(R.id.tv3_id)?.apply {
            text = (maxNumber * 2 / 4).toInt().toString()
        }
        view!!.findViewById<TextView>(R.id.tv4_id)?.apply {
            text = (maxNumber / 4).toInt().toString()
        }
        view!!.findViewById<TextView>(R.id.tv5_id)?.apply {
            text = "0"
        }
    }


    /**
     * 第三步： 刷新adapter
     */
    private fun notifyAdapter() {
        // Passes the fragment's own MutableList reference with no copy, so the adapter reads
        // whatever the observer cleared and refilled.
        newRiseFallAdapter?.distributionItemList = distributionItemList
        // Re-set on every refresh so the adapter's defaultHeight follows the chart frame's current
        // measuredHeight.
        newRiseFallAdapter?.setDistributionLayoutId(
            view!!.findViewById<FrameLayout>(R.id.distributionLayoutId)
        )
        newRiseFallAdapter?.maxNumber = maxNumber
        newRiseFallAdapter?.hsBlockLimitupDowns = hsBlockLimitupDowns
        newRiseFallAdapter?.notifyItemRangeChanged(0, newRiseFallAdapter?.distributionItemList?.size ?: 0)
    }

    /**
     * Draws one column per DistributionThreeItem; notifyAdapter fills its public fields and calls
     * setDistributionLayoutId before notifying, and onBindViewHolder reads all of them.
     */
    class RiseFallAdapter(val context: Context) :
        RecyclerView.Adapter<RiseFallAdapter.RiseFallViewHolder>() {

        var distributionItemList: List<DistributionThreeItem> = mutableListOf()
        var hsBlockLimitupDowns: List<HsBlockLimitUpDown>? = null
        var maxNumber: Double = 0.0
        private var distributionLayoutId: FrameLayout? = null

        private var defaultHeight: Int = 0


        fun setDistributionLayoutId(layout: FrameLayout) {
            this.distributionLayoutId = layout
            // Bar area is the frame height minus 45dp (15dp × 3); onBindViewHolder applies it
            // first as a starting height, then replaces it with the per-item value.
            defaultHeight =
                layout.measuredHeight - UIUtils.dp2px(context, (15 * 3).toFloat())
        }

        class RiseFallViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val layoutView: LinearLayout = itemView.findViewById<LinearLayout>(R.id.layout_id)
            val topNumber1View: TextView = itemView.findViewById<TextView>(R.id.topNumber1Id)
            val topNumber2View: TextView = itemView.findViewById<TextView>(R.id.topNumber2Id)
            val center1View: TextView = itemView.findViewById<TextView>(R.id.centerView1Id)
            val center2View: TextView = itemView.findViewById<TextView>(R.id.centerView2Id)
            val bottomStringView: TextView = itemView.findViewById<TextView>(R.id.bottomStringId)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RiseFallViewHolder {
            val liveListView: View =
                LayoutInflater.from(context).inflate(R.layout.item_recently_rise_fall, parent, false)
            return RiseFallViewHolder(liveListView)
        }

        override fun onBindViewHolder(holder: RiseFallViewHolder, position: Int) {
            holder.center1View.layoutParams.height = defaultHeight
            holder.center2View.layoutParams.height = defaultHeight
            val item = distributionItemList[position]
            holder.topNumber1View.text = item.top1Number.toString()
            holder.topNumber2View.text = item.top2Number.toString()
            // The label comes from hsBlockLimitupDowns at the same position: trade_day is turned
            // into text, read as yyyyMMdd and shown as MM/dd.
            holder.bottomStringView.text = DateTimeUtils.formatDate(
                hsBlockLimitupDowns?.get(position)?.trade_day.toString(), "yyyyMMdd", "MM/dd"
            )

            //这里计算高度显示的bfb
            val mDefaultHeight = distributionLayoutId?.measuredHeight ?: 0
            // Same 45dp deduction as the field, recomputed from the frame's measuredHeight at bind
            // time.
            val defaultHeight = mDefaultHeight - UIUtils.dp2px(context, 45f)
            // Share of the batch maximum; e.g. a 400px frame with 45dp = 90px on a 2x screen
            // leaves 310px, and a count of 20 with maxNumber 40 gives 0.5, i.e. 50 percent, so a
            // 155px bar.
            val calculationBfb1 = item.top1Number / maxNumber
            val calculationBfb2 = item.top2Number / maxNumber

            val calculationMaxNumberBfb1 = calculationBfb1 * 100
            val calculationMaxNumberBfb2 = calculationBfb2 * 100
            LogUtils.DEBUG.e("calculationMaxNumberBfb", "1=$calculationMaxNumberBfb1;2=$calculationMaxNumberBfb2")
            //高度不为0才去更新视图
            if (item.top1Number != 0) {
                holder.center1View.layoutParams.height =
                    (defaultHeight * calculationMaxNumberBfb1 / 100).toInt()
            } else {
                holder.center1View.layoutParams.height = 1
            }
            // requestLayout makes the changed layoutParams height take effect on a recycled
            // holder.
            holder.center1View.requestLayout()
            holder.center1View.setBackgroundColor(Color.parseColor("#E36767"))

            if (item.top2Number != 0) {
                holder.center2View.layoutParams.height =
                    (defaultHeight * calculationMaxNumberBfb2 / 100).toInt()
            } else {
                holder.center2View.layoutParams.height = 1
            }
            holder.center2View.requestLayout()
            holder.center2View.setBackgroundColor(Color.parseColor("#50C3A3"))

        }

        override fun getItemCount() = distributionItemList.size

    }
}
