/*
 * Shows four market panels (a market style value, a position-configuration gauge turned by a
 * rotation animation, a market-feature background picked from theme attributes, and a main-focus
 * pie chart) that a host fills through the public setters. initData builds the date pattern,
 * resets the gauge and posts permission checks. Those checks show cover images over locked panels,
 * and the style and position setters then skip their updates. Picking a day range for the chart
 * goes through a popup; the choice is stored, shown on the checkbox and title, and passed to
 * Callback so the host can supply new chart data.
 */
package com.cyvivio.app.main.market.indexcapturedragon.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.graphics.Color
import android.view.View
import android.widget.CheckBox
import androidx.lifecycle.lifecycleScope
import com.cyvivio.R
import com.cyvivio.app.base.APIConfig
import com.cyvivio.app.base.BaseFragment
import com.cyvivio.app.main.api.entity.MasterFocusBean
import com.cyvivio.common.database.entity.MarketFeatureEntity
import com.cyvivio.common.database.entity.MarketStyleEntity
import com.cyvivio.common.database.entity.PositionConfigEntity
import com.cyvivio.databinding.FragmentIndexCaptureDragonOtherBinding
import com.cyvivio.util.AppUsePermissionsManager
import com.cyvivio.util.NewDialogManager
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import java.util.Arrays
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.valvarex.toolkit.DateTimeUtils
import net.valvarex.toolkit.QuoteUtils
import net.valvarex.toolkit.UIUtils

class IndexCaptureDragonOtherFragment : BaseFragment() {
    override fun getLayoutResource() = R.layout.fragment_index_capture_dragon_other

    private var binding: FragmentIndexCaptureDragonOtherBinding? = null
    private var callback: Callback? = null
    /**
     * Day range shown on the checkbox; a value of 1 also switches the chart title to the
     * price-rise wording.
     */
    private var selectedDay = 5
    /**
     * Stays empty until initData builds it, and setPositionConfigDate formats dates with it.
     */
    private var positionPattern = ""

    override fun initLayout(view: View?) {
        binding = FragmentIndexCaptureDragonOtherBinding.bind(view ?: requireView())
        binding?.cbQuoteMainFocusDaySelection?.let { checkBox ->
            updateCheckBoxText(checkBox, selectedDay)
            // Only the checked state opens the popup; both popup outcomes uncheck the box again,
            // so every tap re-opens it.
            checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    showDaySelection(checkBox)
                }
            }
        }
        initPieChart()
    }

    override fun initData() {
        initPermissionsLayout()
        positionPattern =
            "yyyy${getString(R.string.years)}MM${getString(R.string.month)}dd${getString(R.string.day)}${
                getString(
                    R.string.date_position
                )
            }"
        // Starts the gauge at zero with the none text until real position data arrives.
        handlePositionConfigNullData()
    }

    override fun onDestroyView() {
        // Clears any viewport jobs still queued on the chart before its view is torn down.
        binding?.quoteMainFocusChart?.clearAllViewportJobs()
        super.onDestroyView()
    }

    /**
     * 市场风格
     * */
    fun setMarketStyleData(entity: MarketStyleEntity?) {
        // A visible cover means the panel is locked; the cover is only shown once the posted
        // permission block has run.
        if (binding?.ivMarketStyleCover?.visibility == View.VISIBLE) return
        // A null entity gives a null indexValue here, so it shows the none text like an empty
        // value.
        entity?.indexValue.let {
            if (it.isNullOrEmpty()) {
                binding?.tvMarketStyleValue?.text = getNoneStr()
            } else {
                binding?.tvMarketStyleValue?.text = it
            }
        }
    }

    /**
     * 头寸配置
     * */
    fun setPositionConfigData(entity: PositionConfigEntity?, date: String) {
        // The subtitle date is set before the cover check, so it updates even when the panel is
        // locked.
        setPositionConfigDate(date)
        if (binding?.ivPositionConfigCover?.visibility == View.VISIBLE) return
        entity?.indexValue.let {
            if (it.isNullOrEmpty()) {
                handlePositionConfigNullData()

            } else {
                // For example, "35.5%" becomes "35.5", which parses to 35.5F; a value that does
                // not parse leaves the gauge at 0 while the text still shows the stripped string.
                val content = it.replace("%", "")
                var indexValueFloat = 0F
                try {
                    indexValueFloat = content.toFloat()
                } catch (e: NumberFormatException) {
                }
                onRotationPositionConfig(indexValueFloat)
                binding?.tvPositionConfiguration?.text = content
            }
        }
    }

    fun setPositionConfigDate(date: String) {
        binding?.tvPositionSubtitle?.text = DateTimeUtils.formatDate(
            date,
            "yyyy-MM-dd",
            positionPattern
        )
    }

    /**
     * 市场特征
     * */
    fun setMarketFeatureData(entity: MarketFeatureEntity?) {
        // Only these four labels map to an icon attribute; null or any other value gives null.
        val marketFeatureResStr: Int? = when (entity?.indexValue) {
            "主线" -> R.attr.market_feature_type1_icon
            "抱团" -> R.attr.market_feature_type2_icon
            "轮动" -> R.attr.market_feature_type3_icon
            "混沌" -> R.attr.market_feature_type4_icon
            else -> null
        }
        // With no matching label, the no-data text is shown and the background is removed.
        binding?.tvMarketFeatureNoData?.visibility =
            if (marketFeatureResStr == null) View.VISIBLE else View.GONE
        if (marketFeatureResStr == null) {
            binding?.marketFeatureLayout?.background = null
        } else {
            binding?.marketFeatureLayout?.setBackgroundResource(
                UIUtils.getResourceIdByAttr(
                    context,
                    marketFeatureResStr
                )
            )
        }
    }


    /**
     * 主线聚焦页 饼图
     * */
    fun setMainFocusData(list: List<MasterFocusBean>?, isOneDay: Boolean) {

        val lineChart: PieChart? = binding?.quoteMainFocusChart
        val noData = list.isNullOrEmpty()
        binding?.tvMainFocusNoData?.visibility = if (noData) View.VISIBLE else View.GONE
        if (noData) {
            lineChart?.data = null
            lineChart?.invalidate()
            return
        }

        // Total of absolute blockRr values, used below to turn each block into a share of 100.
        val percents: Double = list?.sumOf { Math.abs(it.blockRr ?: 0.0) } ?: 1.0
        val pieEntries: List<PieEntry> = list?.map {
            // One-day mode uses percentage shares: blockRr 0.2, -0.3 and 0.5 give a total of 1.0
            // and slices of 20, 30 and 50; otherwise the slice size is the block's count.
            val y: Float =
                if (isOneDay) (Math.abs(it.blockRr ?: 0.0) / percents * 100).toFloat() else (it.count
                    ?: 0.0F).toFloat()
            PieEntry(y, it.blockName ?: context.getString(R.string.none2)).apply {
                // The formatted blockRr percent is kept on the entry so the one-day label can show
                // it instead of the slice size.
                data = QuoteUtils.getPercentWithoutSign(it.blockRr ?: 0.0, 2)
            }
        } ?: emptyList()

        val dataSet = PieDataSet(pieEntries, "")
        dataSet.xValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE
        dataSet.yValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE
        dataSet.valueTextSize = 13f
        dataSet.valueTextColor = UIUtils.getColorByAttr(
            (context),
            R.attr.pie_chart_value_text_color
        )
        dataSet.valueLineColor = Color.TRANSPARENT
        // Only three colors are given; MPAndroidChart repeats them in order when there are more
        // slices.
        val colors: MutableList<Int> = Arrays.asList(
            Color.parseColor("#FFBC0F"),
            Color.parseColor("#1FB3FF"),
            Color.parseColor("#7368FF")
        )
        dataSet.colors = colors
        dataSet.valueFormatter = object : ValueFormatter() {
            override fun getPieLabel(value: Float, pieEntry: PieEntry?): String {
                // One-day labels show the stored percent string; other ranges show the count with
                // the mainstream suffix.
                return if (isOneDay) (pieEntry?.data as? String
                    ?: "") else "${value.toInt()}${context.getString(R.string.single_sub_mainstream)}"
            }
        }
        val data = PieData(dataSet)
        lineChart?.apply {
            // isEmpty holds when the chart has no data, so the animation runs on the first fill or
            // after a no-data reset.
            if (isEmpty) animateY(300)
            this.data = data
            invalidate()
        }
    }


    private fun initPieChart() {
        binding?.quoteMainFocusChart?.run {
            // Empty no-data text, because tvMainFocusNoData handles the empty state.
            setNoDataText("")
            val description = Description()
            description.text = ""
            setDescription(description)
            // Slice labels are hidden, and the legend names the blocks instead.
            setDrawEntryLabels(false)
            setTouchEnabled(false)
            setTransparentCircleAlpha(0)
            legend?.run {

                horizontalAlignment = Legend.LegendHorizontalAlignment.LEFT
                verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
                orientation = Legend.LegendOrientation.HORIZONTAL
                xEntrySpace = 12f
                formToTextSpace = 5f
                formSize = 15f
                textSize = 13f
                textColor = UIUtils.getColorByAttr(
                    (context),
                    R.attr.pie_chart_value_text_color
                )
            }
            // Chart logging follows APIConfig.isDebugType.
            setLogEnabled(APIConfig.isDebugType())

        }
    }

    private fun getNoneStr(): String {
        return getString(R.string.none2)
    }

    private fun handlePositionConfigNullData() {
        onRotationPositionConfig(0f)
        binding?.tvPositionConfiguration?.text = getNoneStr()
    }

    private fun onRotationPositionConfig(indexValueFloat: Float) {
        // The rotation value and animator are prepared and started on the main dispatcher; the
        // job is bound to the fragment's lifecycle.
        lifecycleScope.launch(Dispatchers.Main) {
            val view = binding?.ivPositionConfiguration
            // The value is scaled by 2.1 before normalizing, so 50 gives 105 degrees.
            val rotationTo = UIUtils.normalizeDegree((indexValueFloat * 2.1).toFloat())
            view?.setLayerType(View.LAYER_TYPE_NONE, null)
            // The animation starts from the view's current rotation, so each update continues from
            // the last position.
            val animator = ObjectAnimator.ofFloat(view, "rotation", view?.rotation ?: 0F, rotationTo)
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    view?.setLayerType(View.LAYER_TYPE_NONE, null)
                }
            })
            animator.duration = 300
            // Skips the animation when the gauge is already at the target.
            if (rotationTo != view?.rotation) {
                animator.start()
            }
        }

    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    private fun initPermissionsLayout() {
        post {
            // Reads the binding when the posted block runs, not when it is posted.
            val binding = binding

            // Without this permission key, the style value is covered by a cover image.
            if (AppUsePermissionsManager.getFunPermission(
                    context,
                    "zb1_scfgph"
                )
            ) {
                binding?.tvMarketStyleValue?.visibility = View.VISIBLE
                binding?.ivMarketStyleCover?.visibility = View.GONE
            } else {
                binding?.ivMarketStyleCover?.visibility = View.VISIBLE
                binding?.ivMarketStyleCover?.setImageResource(R.mipmap.icon_market_style_cover)
            }


            // This key controls the position-configuration panel the same way.
            if (AppUsePermissionsManager.getFunPermission(
                    context,
                    "zb1_cwpz"
                )
            ) {
                binding?.positionConfigurationLayout?.visibility = View.VISIBLE
                binding?.ivPositionConfigCover?.visibility = View.GONE
            } else {
                binding?.ivPositionConfigCover?.visibility = View.VISIBLE
                binding?.ivPositionConfigCover?.setImageResource(R.mipmap.icon_position_config_cover)
            }

        }


    }


    private fun updateCheckBoxText(cb: CheckBox, selectedDay: Int) {
        // The last_any_day string is formatted with the day count, for example 5.
        cb.text = String.format(context.getString(R.string.last_any_day), selectedDay)
        binding?.tvMainFocusTitle?.text =
            if (selectedDay == 1) context.getString(R.string.block_price_rise) else context.getString(
                R.string.block_selection_number
            )
    }

    private fun showDaySelection(cb: CheckBox) {
        // The popup is anchored to the checkbox with its current text; the first lambda handles a
        // chosen day and the second a dismissal.
        NewDialogManager.showDaySelectionWindow(
            cb,
            cb.text?.toString() ?: "",
            {
                // The host is told before the fragment updates its own selectedDay and text.
                callback?.onSelectMainFocusDay(it)
                this.selectedDay = it
                updateCheckBoxText(cb, selectedDay)
                cb.isChecked = false
            },
            {
                cb.isChecked = false
            }
        )
    }


    /**
     * Implemented by the host to react to a new main-focus day range.
     */
    interface Callback {
        fun onSelectMainFocusDay(day: Int)
    }
}
