package com.cyvivio.app.main.market.dh.ui

import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.activityViewModels

import com.cyvivio.R
import com.cyvivio.app.base.BaseFragment
import com.cyvivio.app.main.ViewModelFactory
import com.cyvivio.app.main.market.dh.viewmodel.EmotionalCycleViewModel
import com.cyvivio.app.widget.RoundedBarChart
import com.cyvivio.common.BUtils
import com.cyvivio.databinding.FragmentDhCapacityMarketBinding
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.ValueFormatter

import net.valvarex.quote.chart.layer.CandleLine
import net.valvarex.toolkit.DateTimeUtils
import net.valvarex.toolkit.QuoteUtils
import net.valvarex.toolkit.UIUtils

/**
 * Shows a turnover count for each of three markets and a bar chart for the selected one; tab
 * clicks change the selection and send a request, and the LiveData observers in initData update
 * the counts and redraw the chart.
 */
class DhCapacityMarketFragment : BaseFragment() {

    private var binding: FragmentDhCapacityMarketBinding? = null
    /**
     * Scoped to the activity, so every fragment in that activity that uses this delegate gets the
     * same view model and the same three LiveData streams.
     */
    private val emotionalViewModel: EmotionalCycleViewModel by activityViewModels { ViewModelFactory() }
    private var roundedBarChart: RoundedBarChart? = null

    /**
     * Holds one of "hs", "sh" or "cy". The same key goes to requestCapacityMarket and decides
     * which observer may redraw the chart and toggle its visibility.
     */
    private var currentMarket = "hs"

    override fun getLayoutResource(): Int {
        return R.layout.fragment_dh_capacity_market
    }

    // Resources are only available once the fragment is attached
    private val units by lazy { resources.getStringArray(R.array.number_unit) }

    override fun initLayout(view: View?) {
        // If initLayout receives a null view, the binding falls back to the fragment's own root
        // view.
        binding = FragmentDhCapacityMarketBinding.bind(view ?: requireView())
        // The chart is built in code rather than in the layout, so it must exist before any
        // observer calls initBarChart or showChart.
        roundedBarChart = createRoundedBarChart()
        // Each tab handler highlights its own tab, dims the other two, then sets currentMarket
        // before request(). The request sends the new key, and the observer that receives the
        // response sees itself as selected.
        binding?.clMarketHs?.setOnClickListener {
            onSelected(binding?.clMarketHs,binding?.tvMarketHs)
            unSelected(binding?.clMarketSh,binding?.tvMarketSh)
            unSelected(binding?.clMarketCy,binding?.tvMarketCy)
            currentMarket = "hs"
            request()
        }
        binding?.clMarketSh?.setOnClickListener {
            onSelected(binding?.clMarketSh,binding?.tvMarketSh)
            unSelected(binding?.clMarketHs,binding?.tvMarketHs)
            unSelected(binding?.clMarketCy,binding?.tvMarketCy)
            currentMarket = "sh"
            request()
        }
        binding?.clMarketCy?.setOnClickListener {
            onSelected(binding?.clMarketCy,binding?.tvMarketCy)
            unSelected(binding?.clMarketSh,binding?.tvMarketSh)
            unSelected(binding?.clMarketHs,binding?.tvMarketHs)
            currentMarket = "cy"
            request()
        }
    }

    private fun createRoundedBarChart(): RoundedBarChart {
        val roundedBarChart = RoundedBarChart(BUtils.getApp())
        // Index 0 places the chart ahead of any children already inside clChart.
        binding?.clChart?.addView(roundedBarChart, 0)
        // -1 is MATCH_PARENT, so the chart fills the width at a fixed 170dp height.
        roundedBarChart.layoutParams = LinearLayout.LayoutParams(-1, UIUtils.dp2px(context, 170f))
        return roundedBarChart
    }

    private fun onSelected(bgView: View?, marketView: TextView?) {
        bgView?.setBackgroundResource(R.drawable.bg_board_market_selected)
        marketView?.setTextColor(UIUtils.getColorByAttr(context, R.attr.up_color))
    }

    private fun unSelected(bgView: View?, marketView: TextView?) {
        bgView?.setBackgroundResource(R.drawable.bg_board_market_unselected)
        marketView?.setTextColor(UIUtils.getColorByAttr(context, R.attr.dh_emotional_cycle_title_color))
    }

    /**
     * The three observers work the same way and differ only in their LiveData, count view and
     * market key.
     */
    override fun initData() {
        val kLineDataSetHS = emotionalViewModel.kLineDataSetHS
        kLineDataSetHS.observe(this) {
            // Both the list of candle lines and the klines of its last entry must be non-empty.
            // Otherwise the count shows the "none" string and the chart is not rebuilt.
            if (!it.isNullOrEmpty() && !it.last().klines.isNullOrEmpty()) {
                val candleLine = it.last()
                val candleLineBean = candleLine.klines.last()

                // The count is the amount of the last bar, which is the latest kline of the last
                // candle line, shown with 2 decimals and the unit names from the number_unit
                // array.
                binding?.tvMarketHsCount?.text =
                    QuoteUtils.getAmount(candleLineBean.amount.toDouble(), 2, false, units)

                // When data for a market that is not selected arrives, only its count changes and
                // the chart stays on the selected market.
                if (currentMarket == "hs") {
                    initBarChart(it.last().klines)
                }
            } else {
                binding?.tvMarketHsCount?.text = getString(R.string.none)
            }
            // Chart visibility follows only the selected market, so another market's empty list
            // leaves the chart as it is.
            if (currentMarket == "hs") showChart(!it.isNullOrEmpty())

        }

        val kLineDataSetSH = emotionalViewModel.kLineDataSetSH
        kLineDataSetSH.observe(this) {
            if (!it.isNullOrEmpty() && !it.last().klines.isNullOrEmpty()) {
                val candleLine = it.last()
                val candleLineBean = candleLine.klines.last()
                binding?.tvMarketShCount?.text =
                    QuoteUtils.getAmount(candleLineBean.amount.toDouble(), 2, false, units)
                if (currentMarket == "sh") {
                    initBarChart(it.last().klines)
                }
            } else {
                binding?.tvMarketShCount?.text = getString(R.string.none)
            }
            if (currentMarket == "sh") showChart(!it.isNullOrEmpty())
        }

        val kLineDataSetCY = emotionalViewModel.kLineDataSetCY
        kLineDataSetCY.observe(this) {
            if (!it.isNullOrEmpty() && !it.last().klines.isNullOrEmpty()) {
                val candleLine = it.last()
                val candleLineBean = candleLine.klines.last()
                binding?.tvMarketCyCount?.text =
                    QuoteUtils.getAmount(candleLineBean.amount.toDouble(), 2, false, units)
                if (currentMarket == "cy") {
                    initBarChart(it.last().klines)
                }
            } else {
                binding?.tvMarketCyCount?.text = getString(R.string.none)
            }
            if (currentMarket == "cy") showChart(!it.isNullOrEmpty())
        }
    }

    private fun request() {
        emotionalViewModel.requestCapacityMarket(currentMarket)
    }

    /**
     * The chart and the no-data text are always shown as opposites: one is visible and the other
     * is gone.
     */
    private fun showChart(hasData: Boolean) {
        roundedBarChart?.visibility = if (hasData) View.VISIBLE else View.GONE
        binding?.tvNoData?.visibility = if (hasData) View.GONE else View.VISIBLE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The chart is released and the binding cleared after super, so later observer callbacks
        // find a null binding and their binding?. calls do nothing.
        roundedBarChart?.onDestroy()
        binding = null
    }

    /**
     * Rebuilds the whole chart from one list: each kline becomes a bar at x equal to its index,
     * with the kline's amount as its height. Callers pass only non-empty lists.
     */
    private fun initBarChart(list: List<CandleLine.CandleLineBean>) {
        roundedBarChart?.apply {
            setPinchZoom(false)
            setScaleEnabled(true)
            setDrawMarkers(true)
            setHighlightPerDragEnabled(true)
            isTouchEnabled = true
            isDoubleTapToZoomEnabled = false
            xAxis.setDrawGridLines(false)
            description.isEnabled = false
            legend.isEnabled = false
            animateXY(0, 0)

            setNoDataText(requireContext().getString(R.string.no_data_in_today))

            setNoDataTextColor(
                UIUtils.getColorByAttr(this@DhCapacityMarketFragment.context, R.attr.big_dragon_position_common_text_color)
            )
            //X轴
            val xAxis = xAxis
            xAxis.position = XAxis.XAxisPosition.BOTTOM
            xAxis.textColor = Color.parseColor("#999999")
            xAxis.textSize = 12f
            xAxis.setAvoidFirstLastClipping(true)
            xAxis.setLabelCount(5, true)
            // Bars are 0.3 wide and centred on their x value, so the first bar spans -0.15 to
            // 0.15. A minimum of -0.2 keeps a 0.05 margin before it.
            xAxis.axisMinimum = -0.2f
            xAxis.valueFormatter = object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    // Positions at or past the last index get no label. Other positions are
                    // truncated to an index, so 3.7 labels the fourth bar, and its yyyyMMdd time
                    // is shown as MM/dd.
                    if (value >= list.size) {
                        return ""
                    }
                    val index = value.toInt() % list.size
                    val candleLineBean = list[index]
                    val dateStr = candleLineBean.getTime("yyyyMMdd");
                    return DateTimeUtils.formatDate(dateStr, "yyyyMMdd", "MM/dd")
                }
            }
            xAxis.yOffset = 0f
            //右边Y轴
            axisRight.run {
                isEnabled = true
                gridColor = Color.parseColor("#F2F2F5")
                textColor = Color.parseColor("#999999")
                axisLineColor = Color.parseColor("#F2F2F5")
                axisLineWidth = 1f
                gridLineWidth = 1f
                valueFormatter = object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        return ""
                    }
                }

            }
            val axisLeft = axisLeft
            // Draws a dashed line on the left axis at the fixed value 1000000000000 with an empty
            // label.
            val ll1 = LimitLine(1000000000000f, "")
            ll1.enableDashedLine(10f, 10f, 0f)
            ll1.lineColor = Color.parseColor("#F8B75E")
            axisLeft.addLimitLine(ll1)
            // The left axis starts at 0, so bar heights are measured from zero.
            axisLeft.axisMinimum = 0f
            axisLeft.textSize = 12f

            axisLeft.yOffset = -5f
            axisLeft.axisLineColor = Color.parseColor("#F2F2F5")
            axisLeft.gridColor = Color.parseColor("#F2F2F5")
            axisLeft.textColor = Color.parseColor("#999999")
            axisLeft.axisLineWidth = 1f
            axisLeft.gridLineWidth = 1f

            axisLeft.valueFormatter = object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    // Each left-axis value is passed to BUtils.formatVolumeToHk as a string, with
                    // 0 as the first argument.
                    return BUtils.formatVolumeToHk(0, value.toString())
                }
            }

            // true forces exactly 5 evenly spaced labels between the axis minimum and maximum.
            axisLeft.setLabelCount(5, true)

            val values = ArrayList<BarEntry>()

            for ((index, dailyYK) in list.withIndex()) {
                values.add(BarEntry(index.toFloat(), dailyYK.amount.toFloat()))
            }

            val set1: BarDataSet
            set1 = BarDataSet(values, "")
            // A colour of 0 is fully transparent, so the values above the bars are not visible.
            set1.setValueTextColor(0)
            set1.valueTextSize = 15f

            set1.color = Color.parseColor("#CF5A5A")

            set1.setHighLightColor(Color.parseColor("#CF5A5A"))


            // create a data object with the data sets
            val data = BarData(set1)
            data.barWidth = 0.3f

            // set data
            setData(data)

            // At least 10 and at most 80 bars fit in the view at once, so a list longer than 80
            // has to be scrolled.
            setVisibleXRangeMinimum(10f)
            setVisibleXRangeMaximum(80f)

            // The marker receives the same list and this chart, so it can show the kline under the
            // highlighted bar.
            marker = MyMarkerView(
                mActivity,
                R.layout.item_markview_hightline,
                list,
                this
            )

            postInvalidate()

            // Scrolls to the last entry's x, so the newest bar is in view; with 100 bars it moves
            // to x = 99.
            moveViewToX((data.entryCount - 1).toFloat())

        }
    }
}
