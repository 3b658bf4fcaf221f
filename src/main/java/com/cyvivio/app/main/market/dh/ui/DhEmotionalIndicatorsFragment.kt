/*
 * Shows the latest emotion-index reading as three header values and draws the whole series as a
 * combined chart, with profit_effect_1 as a line on the left axis and hs_amount as bars on the
 * right axis. initLayout wires the selection listener and the no-data text, and initData observes
 * the activity-scoped view model. On each non-empty list it fills the headers from the last
 * element, rebuilds the chart through showDataOnChart and then calls refreshCrossLine to put the
 * marker back. The selection listener, the left-axis label formatter and the reload path share
 * state through isShowCrossLineAndLastData, leftPointMax/leftPointMin and isFirstLoadingData.
 */
package com.cyvivio.app.main.market.dh.ui

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import com.cyvivio.app.base.BaseFragment
import com.cyvivio.app.main.ViewModelFactory
import com.cyvivio.app.main.api.entity.EmotionIndex
import com.cyvivio.app.main.market.dh.util.grading
import com.cyvivio.app.main.market.dh.viewmodel.EmotionalCycleViewModel
import com.cyvivio.app.widget.CustomCombinedChart
import com.cyvivio.app.widget.CustomMarkerView
import com.cyvivio.app.widget.CustomXAxisRenderer
import com.cyvivio.common.BUtils
import com.cyvivio.util.getStringValue
import com.dhuo.zgzbzn.R
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import net.valvarex.toolkit.QuoteUtils
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.log.LogUtils

class DhEmotionalIndicatorsFragment : BaseFragment() {

    /**
     * Scoped to the activity, so this fragment sees the same emotionIndex and date as any other
     * fragment of that activity using EmotionalCycleViewModel.
     */
    private val emotionalViewModel by activityViewModels<EmotionalCycleViewModel> { ViewModelFactory() }

    private var dataChart: CustomCombinedChart? = null
    /**
     * Holds the chart data just built; setAxisXBottom reads its xMax, so it must be assigned
     * before the axes are configured.
     */
    private var data: CombinedData? = null
    /**
     * True when the last selected entry is the rightmost point. Because the x axis ends at xMax +
     * 0.5, with 20 entries xMax is 19, the axis maximum is 19.5, and selecting x = 19 gives 19 +
     * 0.5 == 19.5.
     */
    private var isShowCrossLineAndLastData = false
    /**
     * Cleared after the first chart build and never set again, so only that build jumps to the
     * right end and caps the visible range, even if the view is later recreated.
     */
    private var isFirstLoadingData = true
    /**
     * Both start as NaN. coerceAtLeast and coerceAtMost return the receiver when compared with
     * NaN, so the first formatted left-axis label replaces NaN. They are never reset, so they span
     * every non-negative label formatted since the fragment was created.
     */
    private var leftPointMax = Float.NaN
    private var leftPointMin = Float.NaN

    override fun initLayout(view: View?) {
        dataChart = view?.findViewById(R.id.manager_chart)
        dataChart?.let {
            it.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
                override fun onValueSelected(e: Entry?, h: Highlight?) {
                    dataChart?.setDrawMarkersData(e, h)
                    // The cast relies on markerView being the CustomMarkerView installed in
                    // showDataOnChart.
                    val mvMarkerView = dataChart?.markerView as CustomMarkerView
                    mvMarkerView.refreshContent(e, h)
                    this@DhEmotionalIndicatorsFragment.isShowCrossLineAndLastData =
                        e?.x?.plus(0.5f) == dataChart?.xChartMax
                }

                override fun onNothingSelected() {
                }
            })
        }

        dataChart?.legend?.let {
            it.horizontalAlignment = Legend.LegendHorizontalAlignment.CENTER
            it.verticalAlignment = Legend.LegendVerticalAlignment.TOP
            it.isEnabled = false
        }

        dataChart?.setNoDataText(requireContext().getString(R.string.no_data_in_today))
        dataChart?.setNoDataTextColor(
            UIUtils.getColorByAttr(
                context,
                R.attr.big_dragon_position_common_text_color
            )
        )
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_dh_emotional_indicators
    }

    override fun initData() {
        emotionalViewModel.emotionIndex.observe(this) {
            // All view access runs inside post and uses requireView, which throws if the fragment
            // has no view at that moment.
            post {
                if (!it.isNullOrEmpty()) {
                    // Only the last element of the list feeds the three header values; the whole
                    // list feeds the chart.
                    val data = it.last()

                    requireView().findViewById<TextView>(R.id.tv_emotional_indicators_count).text = QuoteUtils.getPrice(
                        data.profit_effect_1 ?: 0.0,
                        2,
                        true
                    )
                    requireView().findViewById<TextView>(R.id.tv_emotional_indicators_count).setTextColor(BUtils.getColor(context, data.profit_effect_1?: 0.0, R.attr.strategy_ai_list_other_text))
                    requireView().findViewById<TextView>(R.id.tv_emotional_indicators_count).grading()

                    requireView().findViewById<TextView>(R.id.tv_highest_board_count).text = data.lim_up_top_depth.getStringValue()
                    // A null fixed rate is passed on as NaN rather than skipped.
                    requireView().findViewById<TextView>(R.id.tv_sealing_rate_count).text = QuoteUtils.getPercentWithoutZero(data.lim_up_fixed_rate
                        ?: Double.NaN, 0)

                    showDataOnChart(it)

                    requireView().findViewById<CustomCombinedChart>(R.id.manager_chart).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tv_no_data).visibility = View.GONE

                    // Runs after the chart is rebuilt, so a marker that sat on the last point is
                    // shown again against the new data.
                    refreshCrossLine(it)
                } else {
                    requireView().findViewById<TextView>(R.id.tv_emotional_indicators_count).text = getString(R.string.none)
                    requireView().findViewById<TextView>(R.id.tv_highest_board_count).text = getString(R.string.none)
                    requireView().findViewById<TextView>(R.id.tv_sealing_rate_count).text = getString(R.string.none)

                    requireView().findViewById<CustomCombinedChart>(R.id.manager_chart).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.tv_no_data).visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * A fresh CombinedData is built on every update. Setting it on the chart before the axis setup
     * lets setAxisXBottom read xMax and lets setAxisYLeft read the axis maximum the chart computed
     * from the data.
     */
    private fun showDataOnChart(list: List<EmotionIndex>) {
        data = CombinedData()
        data!!.setData(getLineData(list))
        data!!.setData(getBarData(list))
        dataChart!!.data = data

        setAxisXBottom(list)
        setAxisYRight()
        setAxisYLeft()

        val mv = CustomMarkerView(context, R.layout.item_markview_hightline, list, dataChart)
        dataChart?.let {
            it.markerView = mv

            it.isScaleEnabled = true
            it.setTouchEnabled(true)
            it.isDragEnabled = true

            it.description.isEnabled = false
            it.setDrawGridBackground(false)
            it.setDrawBarShadow(false)
            it.isHighlightFullBarEnabled = false
            it.animateX(0)

            it.setXAxisRenderer(
                CustomXAxisRenderer(
                    dataChart!!.viewPortHandler, dataChart!!.xAxis,
                    dataChart!!.getTransformer(YAxis.AxisDependency.RIGHT)
                )
            )
            it.extraBottomOffset = 24f

            it.isDoubleTapToZoomEnabled = false

            // Later reloads skip this, so the user's scroll and zoom survive data refreshes.
            if (isFirstLoadingData) {
                it.moveViewToX(it.xChartMax)
                it.setVisibleXRangeMaximum(30f)
            }
        }
        isFirstLoadingData = false
    }

    private fun setAxisXBottom(list: List<EmotionIndex>) {
        val mXVals: ArrayList<String> = ArrayList()
        list.forEach {
            // Labels are added for every list item, including those whose values are skipped as
            // entries. Label index i therefore always matches x = i of the line and bars.
            val sbIndex = StringBuffer(it.trade_day.orEmpty())
            // This puts the first four characters of trade_day on one line and the rest below. A
            // trade_day shorter than four characters, which includes a null day turned into an
            // empty string, stays on one line.
            if (sbIndex.length >= 4) sbIndex.insert(4, "\n")
            mXVals.add(sbIndex.toString())
        }
        val xAxis = dataChart?.xAxis
        xAxis?.position = XAxis.XAxisPosition.BOTTOM
        xAxis?.valueFormatter = IndexAxisValueFormatter(mXVals)
        xAxis?.textSize = 12f
        xAxis?.textColor = Color.parseColor("#212121")

        // Half a unit of padding on each side keeps the first and last bars (width 0.3) and points
        // inside the plot.
        xAxis?.axisMinimum = -0.5f
        xAxis?.axisMaximum = data!!.xMax + 0.5f
        xAxis?.setLabelCount(4, false)
        xAxis?.setAvoidFirstLastClipping(false)
        xAxis?.setDrawGridLines(false)
        xAxis?.axisLineColor = Color.parseColor("#F2F2F5")
        xAxis?.axisLineWidth = 1f
    }

    /**
     * 设置右侧柱形图的刻度显示和边界
     */
    private fun setAxisYRight() {
        dataChart?.axisRight?.let {
            it.valueFormatter = object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    return value.toString()
                }
            }

            it.setDrawGridLines(false)
            it.spaceBottom = 0f
            // The right axis is hidden but still scales the bars, using the minimum and maximum
            // set in getBarData.
            it.isEnabled = false
            it.setLabelCount(3, true)
        }
    }

    /**
     * 设置左侧线形图的刻度边界和样式
     */
    private fun setAxisYLeft() {
        val mAxisLeft = dataChart?.axisLeft ?: return
        mAxisLeft.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                // Negative tick values get an empty label, so only the upper half of the mirrored
                // axis is labelled. Only labels that are actually formatted widen
                // leftPointMax/leftPointMin.
                return if (value >= 0) {
                    leftPointMax = value.coerceAtLeast(leftPointMax)
                    leftPointMin = value.coerceAtMost(leftPointMin)
                    QuoteUtils.getPrice(value.toDouble(), 2)
                } else {
                    ""
                }
            }
        }
        // Mirrors the computed maximum, making zero the vertical centre. For example, a maximum of
        // 4 with five forced labels gives ticks -4, -2, 0, 2, 4, of which only 0, 2 and 4 show
        // text.
        mAxisLeft.axisMinimum = -mAxisLeft.axisMaximum

        mAxisLeft.setDrawGridLines(true)
        mAxisLeft.gridColor = Color.parseColor("#F2F2F5")
        mAxisLeft.axisLineColor = Color.parseColor("#F2F2F5")
        mAxisLeft.setLabelCount(5, true)
        mAxisLeft.axisLineWidth = 1f
        mAxisLeft.gridLineWidth = 1f

        // Two fixed dashed reference lines at 0.5 and 2.5 on the left (profit_effect_1) scale.
        val limitLine1 = LimitLine(0.5f, "0.5")
        val limitLine2 = LimitLine(2.5f, "2.5")
        limitLine1.lineColor = Color.parseColor("#FF5E5E")
        limitLine2.lineColor = Color.parseColor("#FF5E5E")
        limitLine1.textColor = Color.parseColor("#E90000")
        limitLine2.textColor = Color.parseColor("#E90000")
        limitLine1.enableDashedLine(10f, 10f, 0F)
        limitLine2.enableDashedLine(10f, 10f, 0F)
        limitLine1.labelPosition = LimitLine.LimitLabelPosition.LEFT_TOP
        limitLine2.labelPosition = LimitLine.LimitLabelPosition.LEFT_TOP
        mAxisLeft.addLimitLine(limitLine1)
        mAxisLeft.addLimitLine(limitLine2)
    }

    /**
     * 线形数据
     */
    private fun getLineData(list: List<EmotionIndex>): LineData {
        val d = LineData()
        val entries = ArrayList<Entry>()
        for ((index, value) in list.withIndex()) {
            // Items with a null profit_effect_1 add no point, but later points keep their list
            // index as x, so the line has gaps instead of shifting.
            value.profit_effect_1?.let {
                // The last item gets a different drawable, which marks the newest point. The
                // trailing true is stored as the entry's data object.
                if (index == list.size - 1) {
                    entries.add(
                        Entry(
                            index.toFloat(),
                            QuoteUtils.getPrice(it, 2, false).toFloat(),
                            UIUtils.getDrawable(context, R.drawable.bg_dh_emo_indic_circle),
                            true
                        )
                    )
                } else {
                    entries.add(
                        Entry(
                            index.toFloat(),
                            QuoteUtils.getPrice(it, 2, false).toFloat(),
                            UIUtils.getDrawable(context, R.drawable.bg_dh_emo_indic_circle_normal),
                            true
                        )
                    )
                }
            }
        }
        val set = LineDataSet(entries, "")
        set.axisDependency = YAxis.AxisDependency.LEFT
        set.color = Color.parseColor("#FFE3BD")
        set.setCircleColor(Color.parseColor("#F7AE4E"))
        set.setDrawCircleHole(false)
        set.circleRadius = 5f
        set.lineWidth = 1f
        set.valueTextSize = 12f
        set.valueTextColor = Color.TRANSPARENT
        d.addDataSet(set)
        set.highLightColor = Color.parseColor("#A8A8B1")

        return d
    }

    /**
     * 柱形数据
     */
    private fun getBarData(list: List<EmotionIndex>): BarData {
        val d = BarData()
        val entries = ArrayList<BarEntry>()
        list.forEachIndexed { index, emotionIndex ->
            emotionIndex.hs_amount?.let {
                entries.add(BarEntry(index.toFloat(), it.toFloat(), false))
            }
        }
        val set = BarDataSet(entries, "")
        set.axisDependency = YAxis.AxisDependency.RIGHT
        set.color = Color.parseColor("#CF5A5A")
        set.valueTextSize = 10f
        set.valueTextColor = Color.TRANSPARENT
        set.highLightColor = Color.parseColor("#CF5A5A")

        d.addDataSet(set)
        d.barWidth = 0.3f

        val right = dataChart?.axisRight
        var total = 0f
        for ((_, value) in list.withIndex()) {
            val amount = value.hs_amount ?: continue
            total += amount.toFloat()
        }
        // The divisor is a fixed 14, whatever the list length. For example, 28 days of 100 each
        // give a total of 2800 and a maximum of 200, so each bar reaches half the height.
        val average = total / 14f
        // 总量为0时不设置最大值
        if (total != 0f) {
            right?.axisMaximum = average
        }
        // An empty bar list gives 0, so the minimum becomes 0. A smallest bar of 400 gives 400 -
        // 20 = 380, which leaves a small stub visible for the lowest bar.
        val minValue = entries.minByOrNull { it.y }?.y ?: 0f
        LogUtils.DEBUG.e("minByOrNull", minValue.toString())
        right?.axisMinimum = minValue - minValue / 20

        return d
    }

    /**
     * 刷新指示线
     */
    private fun refreshCrossLine(list: List<EmotionIndex>) {
        val mvMarkerView = dataChart?.markerView as? CustomMarkerView
        try {
            LogUtils.DEBUG.e("refreshCrossLine", "isShowCrossLine=${isShowCrossLineAndLastData}")
            if (isShowCrossLineAndLastData) {
                val mEntry: Entry? = dataChart?.mEntry
                val mHighlight: Highlight? = dataChart?.mHighlight

                val entryY = mEntry?.y ?: Float.NaN
                // Re-shows the marker only when the stored y lies at least 1 inside the formatted
                // label range. With labels 0 to 4, y must be between 1 and 3. A NaN y or NaN
                // bounds fail both comparisons, so nothing is shown.
                if (entryY <= leftPointMax - 1 && leftPointMin + 1 <= entryY) {
                    mvMarkerView?.let {
                        showCrossLineXY(mvMarkerView, list, mEntry, mHighlight)
                    }
                }
            }
        } catch (e: IndexOutOfBoundsException) {
            // An IndexOutOfBoundsException from this path is only logged; the chart stays as
            // rebuilt, without the marker.
            LogUtils.DEBUG.e("refreshCrossLine", e)
        }
    }

    /**
     * 查找选中的值
     */
    private fun showCrossLineXY(
        markerView: CustomMarkerView,
        list: List<EmotionIndex>,
        e: Entry?,
        h: Highlight?
    ) {
        // highLightX is the entry itself, and only when both the entry and the highlight are
        // present.
        val highLightX = if (e == null) {
            null
        } else {
            if (h == null) null else e
        }

        if (highLightX != null) {
            // Looks up the item whose trade_day equals the view model's date and returns without
            // refreshing when none matches.
            val tempData = list.firstOrNull { it.trade_day == emotionalViewModel.date } ?: return
            val value = BUtils.formatVolumeToHk(2, "${tempData.profit_effect_1}")
            // Overwrites the stored entry's y in place with that item's profit_effect_1 as
            // formatted by BUtils.formatVolumeToHk, then redraws the marker content.
            highLightX.y = value.toFloat()
            markerView.refreshContent(e, h)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Clears the listener and the chart reference so nothing holds the destroyed view. The
        // fields other than dataChart keep their values for the next view.
        dataChart?.setOnChartValueSelectedListener(null)
        dataChart?.onDestroy()
        dataChart = null
    }
}
