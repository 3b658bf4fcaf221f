/*
 * Draws a diamond icon for each selected-stock signal and, after a tap on an icon, a rounded popup
 * next to it with a bold title, price, time and highest rise. onActionDown toggles the popup: it
 * hit-tests the tap against each bean's pointF, which drawIcon stored during the icon pass,
 * shifted by that bean's tier height, and remembers the tapped bean. While the popup is on, draw
 * rebuilds the text lines, then drawBackground sizes the window from the widest line, and drawText
 * lays the lines inside it using the same right, left or centred placement. drawIcon also collects
 * x positions into drawIndexList, which handlerDrawIconData empties before every icon pass.
 */
package com.cyvivio.app.main.market.chart.widget.render

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.Typeface
import android.view.MotionEvent
import com.cyvivio.R
import com.cyvivio.app.main.market.chart.entity.ViewSelectedMasterBean
import net.valvarex.toolkit.QuoteUtils
import net.valvarex.toolkit.UIUtils

/**
 * @see com.cyvivio.app.main.market.chart.entity.ViewSelectedMasterBean
 */
open class SelectedMasterStockSignalRender : AbsIconSignalRender<ViewSelectedMasterBean>,
    WindowTextRender {
    companion object {
        const val TAG = "SelectedMasterStockSignalRender"
    }

    /**
     * 是否显示详情tips
     */
    private var isShowTips: Boolean = false

    /**
     * 根据当前展示的数据 计算最长 text字段长度
     */
    private var longestTextWidth: Float = 0f

    /**
     * 当前点击的实体
     */
    private var onClickBean: ViewSelectedMasterBean? = null

    /**
     * Both paints are replaced in initPaint, so these initial instances are only placeholders
     * until the constructor runs it.
     */
    private var textPaint: Paint = Paint()
    private var bgPaint: Paint = Paint()

    /**
     * 原始展示文本集合
     * @see SelectedMasterStockSignalRender.drawText
     */
    private val drawTextList: MutableList<String> = mutableListOf()

    /**
     * 弹窗宽度边距
     */
    private var windowWidthSpace: Int = 0

    /**
     * 弹窗高度边距
     */
    private var windowHeightSpace: Int = 0

    /**
     * Pixel x of the data point under each drawn icon, except when that point is the last one in
     * the data; rebuilt on every icon pass and handed out through getDrawIndexList.
     */
    private val drawIndexList: MutableList<Float> = mutableListOf()

    /**
     * The paddings are converted from dp once, before initPaint runs.
     */
    constructor(context: Context) : super(context) {
        windowWidthSpace = UIUtils.dp2px(context, 8f)
        windowHeightSpace = UIUtils.dp2px(context, 5f)
        initPaint()
    }

    /**
     * super.draw runs first, so the popup is painted over the icons; the popup text is rebuilt on
     * every frame from onClickBean.
     */
    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        if (!isShow) {
            return
        }
        if (isShowTips) {
            handlerDrawTextData()
            drawTips(canvas)
        }
    }

    final override fun initPaint() {
        super.initPaint()
        bgPaint = Paint().apply {
            color = UIUtils.getColorByAttr(
                context,
                R.attr.hotspot_change_index_window_bg
            )
            // 178 of 255 gives the popup background about 70% opacity.
            alpha = 178
            isAntiAlias = true
        }
        textPaint = Paint().apply {
            color = UIUtils.getColorByAttr(context, R.attr.hotspot_change_index_text_bg)
            textSize = UIUtils.sp2px(context, 12f).toFloat()
            textAlign = Paint.Align.LEFT
            isAntiAlias = true
        }
    }

    /**
     * 按当前点击的bean生成弹窗中各行文字
     * @see SelectedMasterStockSignalRender.drawText
     */
    override fun handlerDrawTextData() {
        // With no tapped bean this returns before clearing, so the old lines stay; drawText
        // returns early in that case too.
        val bean = onClickBean ?: return
        drawTextList.clear()
        val firstLine = getFirstLineText()
        val priceText = context.getString(R.string.selected_price_title) +
                QuoteUtils.getPrice(bean.price ?: Double.NaN, 2)
        // A missing date is shown as "--".
        val timeText = context.getString(R.string.selected_time) + "：" + (bean.date ?: "--")
        val maxRiseText = context.getString(R.string.selected_highest_increase_title) +
                QuoteUtils.getPercentWithoutSign(bean.maxRise ?: Double.NaN, 2)

        // Order matters: drawText bolds index 0, so the title has to stay first.
        drawTextList.add(firstLine)
        drawTextList.add(priceText)
        drawTextList.add(timeText)
        drawTextList.add(maxRiseText)
    }

    /**
     * longestTextWidth is set here before any getWindowWidth call, because the width is that value
     * plus two paddings; drawTips runs this before drawText, so drawText reuses the same width.
     */
    override fun drawBackground(canvas: Canvas) {
        val bean = onClickBean ?: return
        longestTextWidth = calculateLongestWidth()
        val iconX = bean.pointF.x
        val iconY = bean.pointF.y

        val width = getWindowWidth()
        val height = getWindowHeight()

        // isDrawRight is tested first, so it wins when both tests hold. For example, with a window
        // width of 200 and an icon at x=60, 60-100 is below 0, so the window spans 60 to 260.
        val left = if (isDrawRight(iconX)) {
            iconX
        } else if (isDrawLeft(iconX)) {
            iconX - width + windowWidthSpace
        } else {
            // Otherwise the window is centred on the icon.
            iconX - width / 2
        }

        val right = if (isDrawRight(iconX)) {
            iconX + width
        } else if (isDrawLeft(iconX)) {
            iconX
        } else {
            iconX + width / 2
        }

        // The tier offset is the same one getClickedByData adds, so the popup lines up with where
        // the icon is hit-tested.
        val totalTierHeight = getTotalTierHeight(bean)
        // The popup goes below the icon when it still fits above newCoordinateHeight; otherwise it
        // goes above, one padding clear of the icon.
        val top = (if (isDrawBottom(bean.pointF.y)) {
            iconY + windowHeightSpace + iconHeight / 2
        } else {
            iconY - windowHeightSpace - height
        }) + totalTierHeight

        drawBackground(
            canvas,
            left,
            top,
            right,
            top + height,
            UIUtils.dp2px(context, 5f).toFloat()
        )
    }

    /**
     * drawIcon appends one entry per icon, so the list is cleared before the base class draws the
     * icons.
     */
    override fun handlerDrawIconData(canvas: Canvas) {
        drawIndexList.clear()
        super.handlerDrawIconData(canvas)
    }

    override fun setShowTips(isShow: Boolean) {
        this.isShowTips = isShow
    }

    /**
     * @see SelectedMasterStockSignalRender.handlerDrawIconData
     * @see SelectedMasterStockSignalRender.drawIcon
     */
    override fun drawIcon(
        canvas: Canvas,
        center: Float,
        tierHeight: Float,
        bean: ViewSelectedMasterBean
    ) {
        super.drawIcon(canvas, center, tierHeight, bean)

        addSelectedX(center)
        // Stores the icon's centre, with tierHeight taken as its top; getClickedByData and the
        // popup placement both read this point.
        bean.pointF = PointF(center, tierHeight + iconHeight / 2)

    }

    override val iconWidth: Int
        get() {
            return UIUtils.dp2px(context, 15f)
        }

    override val iconHeight: Int
        get() {
            return UIUtils.dp2px(context, 15f)
        }

    private fun drawTips(canvas: Canvas) {
        drawBackground(canvas)
        drawText(canvas)
    }

    /**
     * Maps the pixel x to a data index (calculateDrawIndex plus drawPointIndex), then records the
     * x of that index. For example, drawX 3 with drawPointIndex 100 gives index 103, which is
     * skipped when dataSize is 104.
     */
    private fun addSelectedX(x: Float) {
        val line = getLine()
        if (line.dataSize == 0) {
            return
        }
        val dataSize = line.dataSize
        val drawX = line.calculateDrawIndex(x)
        val index = drawX + line.drawPointIndex
        if (index == dataSize - 1) {
            return
        }
        val drawIndex = line.calculateXByDrawIndex(index)
        drawIndexList.add(drawIndex)
    }

    /**
     * 将传入数据逐个复制为ViewSelectedMasterBean后替换当前数据
     */
    override fun setDataList(list: List<*>) {
        // Every item must implement ViewSelectedRenderProvider, or the cast throws
        // ClassCastException; the old contents are replaced only after all items are copied.
        val beanList = list.map {
            ViewSelectedMasterBean().copyBean(it as ViewSelectedRenderProvider)
        }
        dateList.clear()
        dateList.addAll(beanList)
    }

    /**
     * 在弹窗中显示详情文字
     * 一行 一段
     * 弹窗大小 会根据 最长一行自动调整
     * @see SelectedMasterStockSignalRender.longestTextWidth
     * @see SelectedMasterStockSignalRender.drawBackground
     */
    override fun drawText(canvas: Canvas) {
        val bean = onClickBean ?: return
        if (drawTextList.isEmpty()) {
            return
        }
        //计算x 起点
        val startX = if (isDrawRight(bean.pointF.x)) {
            // In each placement the text starts about half a padding inside the window's left
            // edge, as drawBackground computed it.
            bean.pointF.x + windowWidthSpace / 2
        } else if (isDrawLeft(bean.pointF.x)) {
            bean.pointF.x - getWindowWidth() + windowWidthSpace * 3 / 2
        } else {
            bean.pointF.x - getWindowWidth() / 2 + windowWidthSpace
        }
        //计算y ,icon 绘制点为中点 故tier需要往下移 以弹窗 为icon圆点底部的 baseline
        val totalTierHeight = getTotalTierHeight(bean)
        // The division is integer maths: with iconHeight 45 px, iconHeight / 3 * 4 gives 60.
        var baseHeight = if (isDrawBottom(bean.pointF.y)) {
            bean.pointF.y + iconHeight / 3 * 4 + windowHeightSpace * 2 + totalTierHeight
        } else {
            bean.pointF.y - getWindowHeight() + windowHeightSpace * 2 + totalTierHeight
        }
        // The line height is measured once; every line uses the same text size.
        val lineHeight = calculateLineHeight()
        drawTextList.forEachIndexed { index, text ->
            //加粗第一行
            textPaint.typeface = if (index == 0) {
                Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
            } else {
                Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
            }
            drawText(canvas, startX, baseHeight, text)
            //baseline 下移一行
            baseHeight += lineHeight
        }
    }

    /**
     * For example, a widest line of 180 px with windowWidthSpace 24 gives 228.
     */
    override fun getWindowWidth(): Float {
        return longestTextWidth + windowWidthSpace * 2
    }

    /**
     * For example, four lines of 40 px with windowHeightSpace 15 give 190.
     */
    override fun getWindowHeight(): Float {
        return calculateLineTotalHeight() + windowHeightSpace * 2
    }

    override fun getWindowWidthSpace(): Int {
        return windowWidthSpace
    }

    override fun getWindowHeightSpace(): Int {
        return windowHeightSpace
    }

    override fun getTextPaint(): Paint {
        return textPaint
    }

    override fun getBgPaint(): Paint {
        return bgPaint
    }

    override fun getDrawTextList(): MutableList<String> {
        return drawTextList
    }

    /**
     * Any tap while the popup is showing only hides it and consumes the event, even a tap on
     * another icon. Otherwise a tap on an icon opens the popup, and a miss returns false so the
     * event is not consumed.
     */
    override fun onActionDown(event: MotionEvent): Boolean {
        if (isShowTips) {
            isShowTips = false
        } else {
            onClickBean = getClickedByData(PointF(event.x, event.y))
            if (onClickBean == null) {
                return false
            }
            isShowTips = true
        }
        return true
    }

    /**
     * Icons are tested in dateList order, so the first match wins where icons overlap.
     */
    private fun getClickedByData(clickedPointF: PointF): ViewSelectedMasterBean? {

        val iconWidth = this.iconWidth
        val iconHeight = this.iconHeight

        dateList.forEach {
            val pointF = it.pointF
            val totalTierHeight = getTotalTierHeight(it)

            val showRect = RectF(
                pointF.x - iconWidth / 2,
                pointF.y - iconHeight / 2 + totalTierHeight,
                pointF.x + iconWidth / 2,
                pointF.y + iconHeight / 2 + totalTierHeight
            )
            if (showRect.contains(clickedPointF.x, clickedPointF.y)) {
                return it
            }
        }
        return null
    }

    /**
     * Opens leftwards when the right half of a centred window would pass newCoordinateWidth.
     */
    override fun isDrawLeft(x: Float): Boolean {
        return x + getWindowWidth() / 2 > getLine().newCoordinateWidth
    }

    /**
     * Opens rightwards when the left half of a centred window would cross x=0.
     */
    private fun isDrawRight(x: Float): Boolean {
        return x - getWindowWidth() / 2 < 0f
    }

    /**
     * Below when the whole window fits between y and the bottom of the chart area.
     */
    override fun isDrawBottom(y: Float): Boolean {
        return y + getWindowHeight() < getLine().newCoordinateHeight
    }

    /**
     * Returns the live list, which is refilled on every icon pass.
     */
    fun getDrawIndexList(): MutableList<Float> {
        return drawIndexList
    }

    /**
     * Title hook for subclasses; it becomes the bold first line of the popup.
     */
    protected open fun getFirstLineText(): String {
        return context.getString(R.string.dh_home_menu_dsxg)
    }

    override val drawIconResId: Int
        get() {
            return R.mipmap.icon_red_diamond
        }
}
