/*
 * Draws a draggable highlighted range over a candle chart layer and reports statistics for the
 * candles inside it. The range is held as two screen x bounds, allLeftX and allRightX, each
 * sitting one drag-icon width outside the first and last candle. Handle drags change these bounds
 * directly, while pans and zooms rebuild them from the stored data indices dataStartIndex and
 * dataEndIndex, so the range stays on the same candles. Each change ends in onCalculation, which
 * asks the CandleLine for the candles between the bounds, runs IntervalStatisticsCalculation and
 * passes the result to the listener. bindKline sets the container that getLine reads and places
 * the first bounds.
 */
package com.cyvivio.app.main.market.chart.widget.render

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.view.MotionEvent
import android.view.View

import com.cyvivio.R
import com.cyvivio.app.base.OnResultListener
import com.cyvivio.app.main.market.chart.entity.IntervalStatisticsResult
import com.cyvivio.app.main.market.chart.helper.IntervalStatisticsCalculation
import com.cyvivio.app.main.market.chart.widget.widget.ChartType
import com.cyvivio.app.main.market.chart.widget.widget.OnCanvasRenderTouchListener

import net.valvarex.quote.chart.layer.CandleLine
import net.valvarex.quote.chart.view.AbsBindContainer
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.log.LogUtils

import kotlin.math.abs

/**
 * 区间统计绘制层，可以进行拖动操作
 */
class IntervalStatisticsRender(
    private val context: Context
) : AbsBindContainer(), OnCanvasRenderTouchListener {

    companion object {
        const val TAG = "IntervalStatisticsRender"
    }

    /**
     * Passed to IntervalStatisticsCalculation on every recalculation; bindKline replaces it.
     */
    private var chartType: ChartType = ChartType.ONE_DAY

    /**
     * 关闭按钮的点击监听事件
     */
    private var closeListener: View.OnClickListener? = null
    /**
     * onCalculationByX calls this on every recalculation, including ones where the bounds did not
     * move.
     */
    private var onResultListener: OnResultListener<IntervalStatisticsResult>? = null

    /**
     * 拖动图标的宽度
     */
    private val dragIconWidth = UIUtils.dp2px(context, 16f)

    /**
     * 关闭图标的高度
     */
    private val closeIconHeight = UIUtils.dp2px(context, 18.7f)

    /**
     * 关闭图标的宽度
     */
    private val closeIconWidth = UIUtils.dp2px(context, 22f)

    /**
     * 关闭图标距边距
     */
    private val closeMargin = UIUtils.dp2px(context, 5f)

    /**
     * 拖动图标中间X的位置
     */
    private var allLeftX = 0f
    /**
     * allRightX is the outer right edge of the right handle; the last candle in the range is the
     * one under allRightX minus dragIconWidth. initXCalculate overwrites both bounds, so these
     * start values only matter before bindKline.
     */
    private var allRightX = 100f
    /**
     * Recomputed on each draw to centre the handle bitmaps vertically; the hit test in
     * isOnClickedDrag uses the full layer height instead.
     */
    private var dragTopY = 0f
    private var dragBottomY = 0f

    /**
     * 拖动图标的高度
     */
    private val dragIconHeight = UIUtils.dp2px(context, 58f)

    /**
     * 是否点击了关闭按钮
     */
    private var isOnClickClose = false
    /**
     * Set on ACTION_DOWN when a handle is hit; while true, onMove moves a handle, and move and the
     * zoom callbacks leave the bounds alone.
     */
    private var isOnClickDrag = false

    /**
     * true代表点击的左侧拖动，false代表点击的右侧拖动
     */
    private var isLeftDrag = true

    /**
     * 区间最少包含的K线数量
     */
    private var minKlineCount = 2
    /**
     * This is the touch point of the last applied pan step. A pan shifts the interval only after
     * the finger moves 5px or more from it.
     */
    private val moveDownPointF = PointF()

    private lateinit var iconPaint: Paint
    private lateinit var bgPaint: Paint

    /**
     * 底层计算模块
     */
    private var calculation = IntervalStatisticsCalculation()

    /**
     * 初始化画笔
     */
    private fun initPaint() {
        iconPaint = Paint()
        iconPaint.isAntiAlias = true// 设置画笔的锯齿效果

        bgPaint = Paint()
        bgPaint.color = Color.parseColor("#8DBAFF")
        // Alpha 41 out of 255 keeps the candles visible through the range fill.
        bgPaint.alpha = 41
        bgPaint.isAntiAlias = true// 设置画笔的锯齿效果
    }

    init {
        initPaint()
    }

    override fun draw(canvas: Canvas) {
        if (isShow())
            drawImpl(canvas)
    }

    /**
     * Both zoom directions share zoomImpl and ignore scale, because the bounds are rebuilt from
     * the stored data indices after the line has rescaled.
     */
    override fun zoomIn(scale: Int) {
        val line = getLine()
        if (!isOnClickDrag && line.isZooming)
            zoomImpl(line)
    }

    override fun zoomOut(scale: Int) {
        val line = getLine()
        if (!isOnClickDrag && line.isZooming)
            zoomImpl(line)
    }

    override fun move(event: MotionEvent?) {
        val line = getLine()
        // Panning shifts the range only when no handle is held and no zoom is in progress.
        if (!isOnClickDrag && !line.isZooming) {
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    moveDownPointF.x = event.x
                    moveDownPointF.y = event.y
                }
                MotionEvent.ACTION_MOVE -> {
                    // A move smaller than 5px horizontally is ignored and the point is kept, so
                    // slow drags add up until they reach 5px.
                    if (abs(moveDownPointF.x - event.x) >= 5f) {
                        moveImpl(line)
                        moveDownPointF.x = event.x
                        moveDownPointF.y = event.y
                    }
                }
            }
        }
    }

    /**
     * 绘制实现
     */
    private fun drawImpl(canvas: Canvas) {
        drawBackground(canvas)
        drawDragIcon(canvas)
        drawCloseIcon(canvas)
    }

    /**
     * 绘制背景颜色
     */
    private fun drawBackground(canvas: Canvas) {
        val line = getLine()
        // The fill runs from the first candle's x to the last candle's x. The end index is capped
        // at the last real data index, so the fill never reaches empty slots on the right.
        val start = getLineXByX(allLeftX + dragIconWidth, line)
        val end = line.calculateX(
            getMaxDrawIndex(
                line, line.calculateDrawIndex(allRightX - dragIconWidth)
            ) { it })

        val rect = RectF(start, 0f, end, container.newCoordinateHeight.toFloat())
        canvas.drawRect(rect, bgPaint)
    }

    /**
     * 绘制拖动bitmap
     */
    private fun drawDragIcon(canvas: Canvas) {
        dragTopY = (container.newCoordinateHeight.toFloat() - dragIconHeight) / 2
        dragBottomY = dragTopY + dragIconHeight

        val line = getLine()
        // The left handle sits one icon width left of the first candle's x, so its right edge
        // touches that candle.
        var x = getLineXByX(allLeftX + dragIconWidth, line) - dragIconWidth
        // 左侧拖动区域
        val leftBitmap =
            (UIUtils.getDrawable(
                context,
                R.mipmap.icon_section_drag_left
            ) as BitmapDrawable).bitmap
        canvas.drawBitmap(leftBitmap, x, dragTopY, iconPaint)

        // 右侧拖动区域
        x = line.calculateX(
            getMaxDrawIndex(
                line, line.calculateDrawIndex(allRightX - dragIconWidth)
            ) { it })
        val rightBitmap =
            (UIUtils.getDrawable(
                context,
                R.mipmap.icon_section_drag_right
            ) as BitmapDrawable).bitmap
        // The right bitmap starts at the last candle's x, mirroring the left handle.
        canvas.drawBitmap(rightBitmap, x, dragTopY, iconPaint)
    }

    /**
     * 绘制删除按钮
     */
    private fun drawCloseIcon(canvas: Canvas) {
        // 关闭按钮区域
        val x = allRightX - dragIconWidth - closeMargin - closeIconWidth
        // The close icon sits closeMargin from the top and from the right handle; isOnClickedClose
        // tests exactly this rectangle.
        val y = closeMargin.toFloat()
        val rightBitmap =
            (UIUtils.getDrawable(
                context,
                R.mipmap.icon_section_close
            ) as BitmapDrawable).bitmap
        canvas.drawBitmap(rightBitmap, x, y, iconPaint)
    }

    fun getOnTouchListener(): OnCanvasRenderTouchListener {
        return this
    }

    /**
     * ACTION_DOWN returns true when a handle or the close icon is hit, claiming the gesture.
     * ACTION_UP returns true only for a close tap, and other actions return false.
     */
    override fun isDrawerClicked(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y
        return when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                isOnClickHasEvent(x, y)
            }
            MotionEvent.ACTION_UP -> {
                onEventUp()
            }
            else -> {
                false
            }
        }
    }

    override fun onMove(event: MotionEvent, view: View): Boolean {
        // Only ACTION_MOVE events during a handle drag are consumed.
        return if (event.action == MotionEvent.ACTION_MOVE && isOnClickDrag) {
            onDrag(event.x, view)
        } else false
    }

    /**
     * 判断是否点击了拖动区域，点击在左侧还是右侧的区域，以左右拖动的位置为中线，向左向右扩展出拖动按钮的，
     * 因为按钮原始的位置就在拖动按钮中，可以理解点到什么地方进行了拖动，一目了然
     */
    private fun isOnClickedDrag(x: Float, y: Float): Boolean {
        val yArea = 0f..newCoordinateHeight
        // Each hit zone spans one icon width outside its bound and one and a half widths inside
        // it. For example, with dragIconWidth 40 and allLeftX 100, touches from 60 to 160 grab the
        // left handle. The left zone is tested first, so where the zones overlap on a narrow range
        // the left handle wins.
        val lArea = (allLeftX - dragIconWidth)..(allLeftX + dragIconWidth * 1.5f)
        val rArea = (allRightX - dragIconWidth * 1.5f)..(allRightX + dragIconWidth)
        return when {
            yArea.contains(y) && lArea.contains(x) -> {
                isLeftDrag = true
                LogUtils.DEBUG.d(TAG, "左侧拖动了 x = $x")
                true
            }
            yArea.contains(y) && rArea.contains(x) -> {
                isLeftDrag = false
                LogUtils.DEBUG.d(TAG, "右侧拖动了 x = $x")
                true
            }
            else -> false
        }
    }

    /**
     * 判断是否点击了关闭按钮
     */
    private fun isOnClickedClose(x: Float, y: Float): Boolean {
        val yArea = closeMargin.toFloat()..(closeMargin + closeIconHeight).toFloat()
        val xArea =
            (allRightX - closeMargin - dragIconWidth - closeIconWidth)..(allRightX - closeMargin - dragIconWidth)

        return if (xArea.contains(x) && yArea.contains(y)) {
            isOnClickClose = true
            LogUtils.DEBUG.d(TAG, "点击了关闭按钮 x = $x; y = $y   关闭会在抬起的时候触发")
            true
        } else false
    }

    private fun isOnClickHasEvent(x: Float, y: Float): Boolean {
        // The drag test runs first and sets isLeftDrag and isOnClickDrag. The close test still
        // runs on every down, so one touch can set both flags.
        this.isOnClickDrag = isOnClickedDrag(x, y)
        return isOnClickedClose(x, y) || isOnClickDrag
    }

    private fun onEventUp(): Boolean {
        // The close listener fires on release rather than on press. The flag is cleared so a later
        // up does not fire it again.
        if (isOnClickClose) {
            closeListener?.onClick(null)
            isOnClickClose = false
            return true
        }
        return false
    }

    private fun onDrag(touchX: Float, view: View?): Boolean {
        var x = touchX
        val line = getLine()
        if (isLeftDrag) {
            // A left drag is accepted only while at least minKlineCount candles stay between the
            // handles, and an accepted x is clamped at 0. Otherwise the bound snaps to
            // getLeftMaxX, the tightest allowed position.
            x = if (
                calculateIsMoreThanMin(
                    x + dragIconWidth, allRightX - dragIconWidth, line, minKlineCount - 1
                )
            ) {
                if (x > 0) {
                    x
                } else {
                    0f
                }
            } else {
                getLeftMaxX(line)
            }
            allLeftX = x
        } else {
            // The right drag mirrors this: if it is too narrow it snaps to getRightMinX, otherwise
            // x is capped at getRightMaxX.
            val result = calculateIsMoreThanMin(
                allLeftX + dragIconWidth, x - dragIconWidth, line, minKlineCount - 1
            )

            val maxRightX = getRightMaxX(line)
            x = if (result) {
                if (x > maxRightX) maxRightX else x
            } else {
                getRightMinX(line)
            }
            allRightX = x
        }

        // onCalculation also refreshes dataStartIndex and dataEndIndex, which later pans and zooms
        // rebuild the bounds from.
        view?.postInvalidate()
        onCalculation(line)
        return true
    }

    private fun calculateIsMoreThanMin(
        xStart: Float, xEnd: Float,
        line: CandleLine, size: Int
    ): Boolean {
        // Compares draw indices, not pixels. With size 1, start 10 and end 11 pass (two candles),
        // while both at 10 fail.
        val start = line.calculateDrawIndex(xStart)
        val end = line.calculateDrawIndex(xEnd)
        return (end - start) >= size
    }

    /**
     * AllRightX 进行变化
     */
    private fun getLeftMaxX(line: CandleLine): Float {
        // With minKlineCount 2 and the right candle at draw index 20, the first candle becomes
        // index 19 and the bound becomes its x minus dragIconWidth.
        val i = line.calculateDrawIndex(allRightX - dragIconWidth) - minKlineCount + 1
        return line.calculateX(i) - dragIconWidth
    }

    /**
     * AllLeftX 进行变化
     */
    private fun getRightMinX(line: CandleLine): Float {
        // Mirror of getLeftMaxX: with the left candle at index 5 and minKlineCount 2, the bound
        // becomes the x of index 6 plus dragIconWidth.
        val i = line.calculateDrawIndex(allLeftX + dragIconWidth) + minKlineCount - 1

        return line.calculateX(i) + dragIconWidth
    }

    /**
     * 获得右侧最大的X位置，原始层的X
     */
    private fun getRightMaxX(line: CandleLine): Float {
        var calculateDrawIndex = line.calculateDrawIndex(line.newCoordinateWidth)
        // result is the last real data point as a draw index. When the screen edge lies past it,
        // the index is pushed out by marginRightScale, so the comparison below sees the overshoot.
        val result = line.dataSize - 1 - line.drawPointIndex
        calculateDrawIndex = if (calculateDrawIndex > result) {
            result + line.marginRightScale
        } else {
            calculateDrawIndex
        }

        val x = line.calculateX(calculateDrawIndex)
        val y = line.calculateX(result)
        // Past the data, the bound is the last candle's x plus dragIconWidth, so allRightX minus
        // the icon maps back to that candle. Past the layer width, the bound steps back one index.
        return when {
            x > y -> {
                // 说明超出了真实数据，以最后一个为中线，进行扩展
                y + dragIconWidth
            }
            x > line.newCoordinateWidth -> {
                // 说明超出了显示数据的边沿
                line.calculateX(calculateDrawIndex - 1)
            }
            else -> {
                x
            }
        }
    }

    /**
     * 获得不超过最大数据的下标，使用图层下标进行计算
     */
    private fun getMaxDrawIndex(
        line: CandleLine, drawIndex: Int,
        calculateMax: (Int) -> Int
    ): Int {
        // Callers pass an identity lambda, so an index beyond the data becomes the last data
        // index.
        val result = line.dataSize - 1 - line.drawPointIndex
        return if (drawIndex > result) {
            calculateMax(result)
        } else drawIndex
    }

    /**
     * 获取K线层
     */
    private fun getLine(): CandleLine {
        // Falls back to a new CandleLine when the container is not one, so the callers need no
        // null check.
        return if (container is CandleLine) container as CandleLine else CandleLine()
    }

    private fun getLineXByX(x: Float, line: CandleLine): Float {
        // Snaps an x to the x of its draw index, which keeps bounds aligned with candles.
        return line.calculateX(line.calculateDrawIndex(x))
    }

    /**
     * 设置关闭的时候监听事件
     */
    fun setOnClickCloseListener(listener: View.OnClickListener) {
        closeListener = listener
    }

    /**
     * 绑定K线层，并初始化区间位置
     */
    fun bindKline(
        line: CandleLine, selectedDrawIndexList: List<Float>,
        chartType: ChartType = ChartType.ONE_DAY
    ) {
        // 绑定
        setViewContainer(line)

        // 有点击则进入计算区间，否则以整体为中线进行计算，中间1/2的点
        this.chartType = chartType
        initXCalculate(line, selectedDrawIndexList)
    }

    fun setOnResultListener(listener: OnResultListener<IntervalStatisticsResult>) {
        onResultListener = listener
    }

    private fun initXCalculate(line: CandleLine, selectedDrawIndexList: List<Float>) {
        // With a selection, the left bound uses the draw index of the first selected x less one
        // icon width, minus 1. Without one, getInitLeftX starts at mid-screen. The right bound
        // always starts at getRightMaxX.
        allLeftX = if (selectedDrawIndexList.isNotEmpty()) {
            // 暂时是根据第一个的长按点进行,注意这个位置多加算了1，所以需要上一个
            line.calculateX(
                line.calculateDrawIndex(
                    selectedDrawIndexList.first() - dragIconWidth
                ) - 1
            )
        } else {
            getInitLeftX(line)
        }
        allRightX = getRightMaxX(line)
        onCalculation(line)
    }

    private fun getInitLeftX(line: CandleLine): Float {
        // When the data fills the screen, the middle of the visible points is used; for example,
        // showPointNums 60 and marginRightScale 4 give index 28. Otherwise half of
        // lastLineXByLessThanScreen is used.
        return if (line.dataSize >= line.showPointNums) {
            line.calculateX((line.showPointNums - line.marginRightScale) / 2) -
                    dragIconWidth
        } else {
            getLineXByX(line.lastLineXByLessThanScreen / 2 - dragIconWidth, line)
        }
    }

    /**
     * 开始位置和结束位置进行移动，移动中距离基准点的位置不改变，该部分边界需要计算
     */
    private fun moveImpl(line: CandleLine) {
        // Data indices become draw indices for the panned line, widened by the icon's width in
        // indices. For example, dataEndIndex 50, drawPointIndex 30 and one index per icon give
        // draw index 21.
        val xEnd = line.calculateX(dataEndIndex - line.drawPointIndex + getDrawIndexByDragWidth(line))
        var xEndWhole = getRightMaxX(line)
        val end = if (xEnd < xEndWhole)
            xEnd
        else
            xEndWhole

        val xStart = line.calculateX(dataStartIndex - line.drawPointIndex - getDrawIndexByDragWidth(line))
        var xStartWhole = 0f
        val start = if (xStart > xStartWhole)
            xStart
        else
            xStartWhole

        // If clamping leaves fewer than minKlineCount candles, the bounds are kept and only a
        // recalculation runs. Otherwise the bounds are stored, and the statistics are recomputed
        // only when a clamp changed them, since an unclamped pan covers the same candles.
        if (calculateIsMoreThanMin(
                start + dragIconWidth, end - dragIconWidth, line, minKlineCount - 1
            )
        ) {
            allLeftX = start
            allRightX = end
            if (start != xStart || xEnd != end) {
                onCalculation(line)
            }
        } else {
            // 滑动到最小边界，处理手指进行移动，区间未变化，但是要显示进行一次回调
            onCalculation(line)
        }
    }

    /**
     * 缩放的时候区间绘制层进行变化,区间起始和终止不发生变化
     * XEnd，XStart表示区间的开始和结束，Start，End表示左侧拖动条，右侧拖动条的位置
     */
    private fun zoomImpl(line: CandleLine) {
        LogUtils.DEBUG.d(TAG, "进行缩放了 起始位置：$dataStartIndex 结束位置：$dataEndIndex")
        // Same rebuild as moveImpl, run after the line has rescaled, so the range keeps its
        // candles at the new candle width.
        val xEnd = line.calculateX(dataEndIndex - line.drawPointIndex + getDrawIndexByDragWidth(line))
        var xEndWhole = getRightMaxX(line)
        val end = if (xEnd < xEndWhole)
            xEnd
        else
            xEndWhole

        val xStart = line.calculateX(dataStartIndex - line.drawPointIndex - getDrawIndexByDragWidth(line))
        var xStartWhole = 0f
        val start = if (xStart > xStartWhole)
            xStart
        else
            xStartWhole

        if (calculateIsMoreThanMin(
                start + dragIconWidth, end - dragIconWidth, line, minKlineCount - 1
            )
        ) {
            allLeftX = start
            allRightX = end
            if (start != xStart || xEnd != end) {
                onCalculation(line)
            }
        } else {
            // 滑动到最小边界，处理手指进行移动，区间未变化，但是要显示进行一次回调
            onCalculation(line)
        }
    }

    /**
     * 拖动图标宽度所占的图层下标数
     */
    private fun getDrawIndexByDragWidth(line: CandleLine): Int {
        // Number of draw indices one icon width covers at the current zoom.
        return line.calculateDrawIndex(dragIconWidth.toFloat())
    }

    /**
     * 对数据进行计算，只要拖动就对数据进行重新计算，结果交给onResult进行回调
     */
    private fun onCalculation(line: CandleLine) {
        // The query span runs from the left edge of the first candle body to the right edge of the
        // last one.
        onCalculationByX(getLeftIntervalX(line), getRightIntervalX(line), line)
    }

    /**
     * 根据X进行计算，getLineIntervalByX  第一个是选中区间的起始点，第二个是选中区间的中止点，
     * 计算区间使用^^^直接向两边扩散,包获得区间内的顶点和底点
     * 第一个是起始点 第二个是末尾点 第三个数据，进行了处理的，是提供给图层进行显示的，包括最大值，最小值
     */
    private var dataStartIndex = 0
    /**
     * Range start and end as data indices, each one less than the value getDataListByStartEndX
     * returns.
     */
    private var dataEndIndex = 0

    private fun onCalculationByX(
        xStart: Float, xEnd: Float,
        line: CandleLine
    ) {
        val dataListByStartEndX = line.getDataListByStartEndX(xStart, xEnd)
        calculation.calculate(dataListByStartEndX.third, chartType)

        onResultListener?.onResult(calculation.result)

        // 获得实际的起始和截止数据是在第几位
        dataStartIndex = dataListByStartEndX.first.toInt() - 1
        dataEndIndex = dataListByStartEndX.second.toInt() - 1
        LogUtils.DEBUG.d(TAG, "计算的起始位置：$xStart" + " 计算的结束位置:$xEnd")
    }

    /**
     * 获得起始区间的X位置
     */
    private fun getLeftIntervalX(line: CandleLine): Float {
        return getLineXByX(allLeftX + dragIconWidth, line) - line.candleHalfWidth
    }

    /**
     * 获得截止区间的X位置
     */
    private fun getRightIntervalX(line: CandleLine): Float {
        return getLineXByX(allRightX - dragIconWidth, line) + line.candleHalfWidth
    }
}
