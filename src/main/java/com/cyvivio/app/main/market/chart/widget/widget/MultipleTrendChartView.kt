/*
 * Draws several price curves on one shared chart, one line layer per color, all scaled to one
 * common minimum and maximum. setCurveColors must run before setData: it builds the color-keyed
 * layers, and setData pairs each layer with the TrendHelper stored under the same color key.
 * setData folds every curve's extremes into one range, may widen and round it, then pushes that
 * range to every layer and builds the left-scale labels and a scale adapter. Bottom times come
 * from the first curve's timestamps when isDrawNumberFix is false, and from fixed clock labels per
 * market otherwise. onClickChart adds a tap detector to the chart with a 10-pixel movement limit.
 */
package com.cyvivio.app.main.market.chart.widget.widget

import android.content.Context
import android.graphics.DashPathEffect
import android.util.AttributeSet
import android.view.MotionEvent
import com.cyvivio.R
import com.cyvivio.app.main.market.chart.adapter.BigChartOneDayScaleAdapter
import com.cyvivio.app.main.market.chart.helper.TrendHelper
import com.cyvivio.app.main.market.chart.utils.ChartUtils
import com.cyvivio.app.main.market.quotation.MarketUtils
import com.cyvivio.util.toRate
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.abs
import net.valvarex.quote.chart.layer.BrokenLine
import net.valvarex.quote.chart.view.ChartViewItem
import net.valvarex.quote.sdk.MarketBlock
import net.valvarex.toolkit.DateTimeUtils
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.log.LogUtils

class MultipleTrendChartView : ChartViewItem {


    /**
     * Touch state kept between events by the listener in onClickChart; downX and downY hold the
     * raw screen position of the last ACTION_DOWN.
     */
    private var isChartClickDown: Boolean = false
    private var downX: Float = 0f
    private var downY: Float = 0f

    /**
     * 分别刻画的折线图
     */
    private val curveColorMap: MutableMap<Int, BrokenLine>

    /**
     * 是否是比例尺上显示百分比，而不是实际的数值
     */
    var isLeftScaleShowPercent  = false

    init {
        // Insertion order matters: the first color's data sets the x-axis coordinate list, and the
        // last color triggers the range widening in setData.
        curveColorMap = LinkedHashMap()
    }

    constructor(cn: Context) : super(cn) {
        setNoTitleView()
    }

    constructor(cn: Context, attributeSet: AttributeSet) : super(cn, attributeSet, 0) {
        setNoTitleView()
    }

    constructor(cn: Context, attributeSet: AttributeSet,defStyle: Int) : super(cn, attributeSet,
            defStyle) {
        setNoTitleView()
    }

    fun setCurveColors(curveColors: List<Int>) {
        // Layers are rebuilt from scratch, and a repeated color overwrites its earlier entry, so
        // two equal colors give only one curve.
        curveColorMap.clear()
        curveColors.forEach {
            val brokenLine = BrokenLine()
            brokenLine.setFill(false)
            brokenLine.setLineColor(it)
            // Layers do not compute their own extremes, because setData hands every layer the same
            // shared range.
            brokenLine.setCalculateDataExtremum(false)
            brokenLine.setLineStrokeWidth(3.5f)
            brokenLine.setShow(true)
            curveColorMap[it] = brokenLine
        }
    }

    fun setCoordinateLinePath() {
        // Grid lines and the right-scale line share the same 5-on, 5-off dash, and the zero line
        // is drawn transparent.
        val rightYScaleLineDashPathEffect = DashPathEffect(floatArrayOf(5f, 5f), 0f)
        val gridLineDashPathEffect = DashPathEffect(floatArrayOf(5f, 5f), 0f)
        val zeroLineColor = UIUtils.getColor(context, R.color.transparent)
        mChartViewImp.setNonAxisLineEffect(gridLineDashPathEffect, zeroLineColor,
                rightYScaleLineDashPathEffect, -1)
    }

    /**
     * Read by setData: maxMinScale above 1 widens the range, coordinateValScale sets the rounding
     * step (10 times its value) and divides non-percent labels, isNeedCalculateMaxMin turns
     * rounding on, and isDrawNumberFix selects the market's fixed point count and fixed times over
     * data-driven ones.
     */
    var maxMinScale = 1.0
    var coordinateValScale = 1.0
    var isNeedCalculateMaxMin  = false
    var isDrawNumberFix = true
    fun setData(curveDataMap: Map<Int, TrendHelper>,//key:curveColors[index]
                longitudeNum: Int = 5,//经线数量
                latitudeNum: Int = 7,//纬线数量
                market: Int = 0,
                paddingBottom: Int = 0,
                leftScaleWidth: Int = 0) {

        // Removing old layers first keeps repeated calls from stacking curves.
        mChartViewImp.removeAllChildren()
        mChartViewImp.setMargin(leftScaleWidth, 0, 0, paddingBottom)

        val timeList = mutableListOf<String>()
        var i = 0;
        // Ends as the size of the last color's list, or 0 if it has none; used as the x point
        // count when isDrawNumberFix is false.
        var count = 0; //绘制的点的数目
        var maxPrice = 0.0;
        // Starts at the largest double so the first curve sets it; with no colors it stays there
        // and the labels come out blank.
        var minPrice = Double.MAX_VALUE

        for (curveColor in curveColorMap.keys) {

            val brokenLine = curveColorMap[curveColor];
            val data = curveDataMap[curveColor];
            val dataList = data?.parseTimeSharingPrice()

            count = dataList?.size ?: 0;

            // i counts every color, so if the first color has no data the coordinate list is not
            // set on this pass.
            if (dataList != null) {
                brokenLine?.setDataList(dataList);
                brokenLine?.setDrawPointIndex(0);
                mChartViewImp.addChild(brokenLine);

                if (i == 0) {//设置横坐标上各个点的值
                    mChartViewImp.setCoordinateDataList(dataList)
                }
            }

            // A color with no TrendHelper contributes 0.0 to both bounds.
            maxPrice = maxPrice.coerceAtLeast(data?.maxPrice ?: 0.0);
            minPrice = minPrice.coerceAtMost(data?.minPrice ?: 0.0);

            // Labels come from the first curve whose timestamps are non-empty; each is shifted by
            // the market's zone in hours (3,600,000 ms per hour, e.g. zone 8 adds 28,800,000)
            // before formatting.
            if (!isDrawNumberFix && timeList.isEmpty()) {//设置底部时间刻度
                val marketZone = MarketUtils.getTimeZone(context, market);//时区

                data?.parseTimeSharingTimeMills()?.forEach {
                    val timeStr = DateTimeUtils.formatDate(DateTimeUtils.getTime(it+ marketZone*3600*1000) , "yyyy-M-d H:m:s" , "HH:mm");
                    timeList.add(timeStr)
                    LogUtils.DEBUG.i("南向资金刻度时间：${timeStr}");
                }
            }

            /**
             * 最大值和最小值的重新设置
             */
            if (maxMinScale > 1.0 && i == curveColorMap.size - 1) {
                // Widens the range about its midpoint, e.g. max 110, min 90, scale 1.2 gives 112
                // and 88; done once, on the last curve, after every curve has joined the range.
                val avg = (maxPrice + minPrice) / 2
                val tmpMax = (maxPrice - minPrice) / 2
                maxPrice = tmpMax * maxMinScale + avg
                minPrice = avg - tmpMax * maxMinScale
                LogUtils.DEBUG.e("north_flow_in", "重新计算的最大最小值=[max=${maxPrice}, min=${minPrice}]")
            }

            ++i;
        }


        /**
         * 纵坐标间距
         */
        var intervalNum = (maxPrice - minPrice)/(latitudeNum.toDouble());



        /*
         * 根据坐标轴值的大小动态调整min和max
         */
        if (isNeedCalculateMaxMin) {
            //取整
            intervalNum = Math.ceil(intervalNum / (10 * coordinateValScale)) * (10 * coordinateValScale)
            // Example with coordinateValScale 1 and latitudeNum 7: range 0 to 65 gives interval
            // 9.29, rounded up to 10, min 0, max 70. The minimum is rounded down to a whole 10
            // units, e.g. 95 to 90, so it never sits above the data.
            minPrice = (Math.floor(minPrice / (10 * coordinateValScale))) * (10 * coordinateValScale)
            // Recomputed so the range spans exactly latitudeNum intervals above the rounded
            // minimum.
            maxPrice  = minPrice+ (latitudeNum.toDouble())*intervalNum
        }

        val marketInfo = MarketUtils.get(market);
        // Falls back to 240 points when MarketUtils.get returns null for the market.
        val lineCount = marketInfo?.lineCount ?: 240;

        for (curveColor in curveColorMap.keys) {
            curveColorMap[curveColor]?.setMarginRightScale(0)
            // Fixed mode passes the market's line count; data mode passes count from the last
            // curve.
            curveColorMap[curveColor]?.setAllMaxMinValue(maxPrice.toFloat(), minPrice.toFloat(), if (isDrawNumberFix) lineCount else count)
        }

        val leftScaleList = mutableListOf<String>()
        // Gives latitudeNum labels from the minimum upward, so the maximum itself is not labelled:
        // min 0, spacing 10 and 7 latitudes give 0 through 60.
        for (item in 0 until latitudeNum) {//纵坐标的刻度数值的列表
            val cVal = minPrice + intervalNum * item;
            LogUtils.DEBUG.e("north_flow_in", "cVal=${cVal}");

            val valStr = if (cVal.isInfinite() || cVal.isNaN() ||cVal == Double.MAX_VALUE ||cVal == Double.MIN_VALUE) ""
            else getScaleVal(cVal);
            leftScaleList.add(valStr)
        }

        LogUtils.DEBUG.e("north_flow_in", "leftScaleList=${leftScaleList}");

        val scaleAdapter = object : BigChartOneDayScaleAdapter(market,0, 2) {
            override fun getTime(first: Boolean): String {
                // Only the last label is replaced in data mode; the first one always comes from
                // the superclass.
                return if (!first && !isDrawNumberFix) {
                    // Blank when no curve returned times, e.g. before data loads.
                    timeList.lastOrNull() ?: ""
                }else{
                    super.getTime(first)
                }
            }

            override fun getOtherIndexTime(scaleIndex: Int): String {

                if (!isDrawNumberFix) {
                    var scaleTime = "";
                    val count = timeList.size//当天的K线总数
                    // E.g. 240 times and longitudeNum 5 give 60, so indexes 1 to 3 pick times 60,
                    // 120 and 180. With longitudeNum 1 or less the share is 0 and every index
                    // picks the first time.
                    val partCount = if (longitudeNum > 1) (count/(longitudeNum -1)) else 0//每份的数量

                    // Only indexes 1 to 3 get a label, whatever longitudeNum is; any other index
                    // stays blank.
                    if (scaleIndex == 1 || scaleIndex == 2 || scaleIndex == 3) {

                        val idx = scaleIndex*partCount
                        if (idx < count) {
                            scaleTime = timeList[idx]
                        }
                    }

                    return scaleTime;
                }

                // Fixed mode: the HK main board market gets 11:00, 13:30 and 14:30, and every
                // other market gets 10:30, 11:30 and 14:00.
                val hongKongClock = market == MarketBlock.HK_MAIN_BOARD_MARKET.marketId
                return when (scaleIndex) {
                    1 -> if (hongKongClock) "11:00" else "10:30"
                    2 -> if (hongKongClock) "13:30" else "11:30"
                    3 -> if (hongKongClock) "14:30" else "14:00"
                    else -> ""
                }
            }
        }
        scaleAdapter.setLeft(leftScaleList)

        mChartViewImp.needChangeYLeftScaleColor(false)
        mChartViewImp.setCoordinateLongitudeNum(longitudeNum)
        mChartViewImp.setCoordinateLatitudeNum(latitudeNum)
        mChartViewImp.setCoordinateScaleAdapter(scaleAdapter)
        mChartViewImp.setCoordinateLineColor(
            ChartUtils.getColorByAttr(
                mChartViewImp.context,
                R.attr.market_stock_detail_chart_coordinate
            )
        )
    }

    /**
     * Decimal places for non-percent scale labels.
     */
    private var dec = 2;
    private fun getScaleVal(cVal: Double): String {
        if (cVal.isInfinite() || cVal.isNaN()) {
            return ""
        }
        // Percent mode passes the raw value to toRate; otherwise the value is divided by
        // coordinateValScale (1 when it is 0) and rounded half-up, e.g. 12500 with scale 1000
        // gives "12.50".
        val scaleVal = if (isLeftScaleShowPercent) cVal.toRate()
        else (BigDecimal(cVal/(if (coordinateValScale == 0.0) 1.0 else coordinateValScale)).setScale(dec, RoundingMode.HALF_UP)).toString();
        return scaleVal;
    }

    fun onClickChart(click: () -> Unit) {
        // The listener returns true only on ACTION_UP, consuming it; down and move events return
        // false, so other handling still sees them.
        mChartViewImp.setOnTouchListener { _, event ->
            when(event.action) {
                MotionEvent.ACTION_DOWN -> {
                    isChartClickDown = true
                    downX = event.rawX
                    downY = event.rawY
                }
                MotionEvent.ACTION_UP -> {
                    // A click needs a prior down and less than 10 pixels of travel on both axes.
                    if (isChartClickDown && abs(downX - event.rawX) < 10 && abs(downY - event.rawY) < 10) {
                        click()
                        isChartClickDown = false
                    }
                    return@setOnTouchListener true
                }
                else -> {
                    // Movement of 10 pixels or more on either axis cancels the pending click.
                    if (abs(downX - event.rawX) >= 10 || abs(downY - event.rawY) >= 10) {
                        isChartClickDown = false
                    }
                }
            }
            false
        }
    }

}
