/*
 * Draws buy (B), sell (S) and trade (T) markers on a chart canvas and, after a tap on a marker, a
 * tooltip box with its times and prices. The caller loads items with setBuySellPriceData, then
 * calls drawMarks for each item with a value-to-y mapper; drawMarks paints the label and stores a
 * PointF on the item. onActionDown hit-tests those stored points, keeps the tapped item and
 * toggles isShowTips, and drawBSTTips then draws the tooltip for that item. The three paints are
 * shared between markers and tooltips and are recoloured before each use. setCoordinateWidth and
 * setCoordinateHeight must be called before tooltips can be positioned within the chart area.
 */
package com.cyvivio.app.main.market.chart.signal

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.Typeface
import android.view.MotionEvent
import com.cyvivio.R
import com.cyvivio.app.main.market.chart.entity.StrategySignalBean
import com.cyvivio.common.BUtils
import net.valvarex.toolkit.DateTimeUtils
import net.valvarex.toolkit.UIUtils

class BSTSignal(private val context: Context) {

    /**
     * Created once in init and shared by markers and tooltips; each draw sets the colour it needs
     * first, so a colour set by one draw stays until the next draw overwrites it.
     */
    private var mBSTPaint: Paint? = null
    private var mBSTDeltaPaint: Paint? = null
    private var mBSTTextPaint: Paint? = null
    /**
     * Filled by setBuySellPriceData; drawMarks writes pointF into these same objects, and
     * getClickedBuySellData searches this list in order.
     */
    private var mBSTDataList: MutableList<BuySellData> = mutableListOf()

    var isTrend = false     //是否是分时页面
    var isShowTips = false  //是否显示买入卖出的tips
    var isShowBSTSignal = false //是否显示买入卖出信号

    private var coordinateWidth = 0f    //当k线、走势支持多指标时,可能会有多坐标,所以需要动态设置
    private var coordinateHeight = 0f   //当k线、走势支持多指标时,可能会有多坐标,所以需要动态设置

    var mBSTWidth = 0
    var mBSTHeight = 0
    /**
     * Kept in raw pixels, unlike the dp-converted sizes below; used for the triangle's width and
     * height and for the gap between the triangle tip and the label box.
     */
    private var mBSTDeltaLineWidth = 0  //标记的三角形往下偏移
    /**
     * Multiplied by BuySellData.tier in getTotalTierHeight to push a tooltip further down the
     * chart.
     */
    var tierHeight = 0  //每个阶数的高度(单位PX)
    var leftCoordinatesTextWidth  = 0f  //左边刻度宽度

    private var mBuyTipsTextColor = 0
    private var mSellTipsTextColor = 0
    private var mExitTextColor = 0

    /**
     * Pattern used to parse the incoming time strings before they are re-formatted with outPattern
     * for the tooltip lines.
     */
    private var inPattern = "yyyy-MM-dd HH:mm:ss"
    var outPattern = "yyyyMMdd HH:mm"

    var defaultHeight = 0

    /**
     * Set by onActionDown to the tapped item, or to null when the tap hits no marker.
     */
    private var onClickBuySellBean: BuySellData? = null

    init {
        mBSTWidth = UIUtils.dp2px(context, 16f)
        mBSTHeight = UIUtils.dp2px(context, 16f)
        mBSTDeltaLineWidth = 20     //px
        mBuyTipsTextColor = Color.parseColor("#E85555")
        mSellTipsTextColor = Color.parseColor("#2CC097")
        mExitTextColor = Color.parseColor("#212121")
        defaultHeight = BUtils.dp2px(26)
        initPaint()
    }

    private fun initPaint() {
        mBSTPaint = createBSTPaint()
        mBSTDeltaPaint = createBSTDeltaPaint()
        mBSTTextPaint = createBSTTextPaint()
    }

    /**
     * Returns the existing paint when one has already been created, so calling it again does not
     * replace the colour or other settings.
     */
    private fun createBSTPaint(): Paint? {
        if (mBSTPaint == null) {
            mBSTPaint = Paint()
            mBSTPaint?.isAntiAlias = true
            mBSTPaint?.style = Paint.Style.FILL
            mBSTPaint?.strokeWidth = UIUtils.dp2px(context, 20f).toFloat()
        }
        return mBSTPaint
    }

    private fun createBSTDeltaPaint(): Paint? {
        if (mBSTDeltaPaint == null) {
            mBSTDeltaPaint = Paint()
            mBSTDeltaPaint?.isAntiAlias = true
            mBSTDeltaPaint?.style = Paint.Style.FILL
        }
        return mBSTDeltaPaint
    }

    private fun createBSTTextPaint(): Paint? {
        if (mBSTTextPaint == null) {
            mBSTTextPaint = Paint()
            mBSTTextPaint?.apply {
                isAntiAlias = true
                strokeWidth = 1.5f
                fontMetricsInt.top -= 10f.toInt()
                fontMetricsInt.bottom += 10f.toInt()
                fontMetricsInt.ascent -= 10f.toInt()
                fontMetricsInt.descent += 10f.toInt()
                fontMetricsInt.leading =
                    ((fontMetricsInt.bottom - fontMetricsInt.top) * (1.2f - 1)).toInt()
            }
        }
        return mBSTTextPaint
    }

    /**
     * White, bold, 13sp label style applied before each marker letter; tooltip measuring later
     * overwrites textSize and typeface on the same paint.
     */
    private fun setBSTStyle(paint: Paint) {
        paint.color = Color.parseColor("#FFFFFF")
        paint.textSize = UIUtils.sp2px(context, 13f).toFloat()
        paint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
    }

    /**
     * 画出买入卖出SP的提示信息
     */
    fun drawBSTTips(canvas: Canvas?) {
        // Draws nothing unless onActionDown has both selected an item and set isShowTips.
        if (isShowTips) {
            onClickBuySellBean?.apply {
                drawToolTips(this, canvas)
            }
        }
    }

    /**
     * @param calculateY 根据值计算出y轴的点的位置
     */
    fun drawMarks(
        x: Float,
        data: BuySellData,
        canvas: Canvas?,
        calculateY: (Float) -> Float
    ) {
        // Buy labels hang below the low (or the last price on the trend page) and sell labels sit
        // above the high. Trade labels always use maxPrice. The stored pointF is shifted half a
        // label height toward the label. Example with mBSTHeight 48 and a buy at y 200: pointF.y
        // is 224, so the tap box spans 200 to 248 and the drawn label spans 210 to 258.
        when (data.type) {
            B -> {
                val price = if (isTrend) data.lastPrice else data.minPrice
                // Only null falls back to 0f. The NaN defaults of BuySellData pass through
                // unchanged into calculateY.
                val y = calculateY(price?:0f)
                // mBSTHeight / 2 is integer division, so an odd height loses half a pixel.
                val newY = y + mBSTHeight / 2
                drawBuyMark(x, y, canvas)
                data.pointF = PointF(x, newY)
            }
            S -> {
                val price = if (isTrend) data.lastPrice else data.maxPrice
                val y = calculateY(price?:0f)
                val newY = y - mBSTHeight / 2
                drawSellMark(x, y, canvas)
                data.pointF = PointF(x, newY)
            }
            T -> {
                val price = data.maxPrice
                val y = calculateY(price?:0f)
                val newY = y - mBSTHeight / 2
                drawTradeMark(x, y, canvas)
                data.pointF = PointF(x, newY)     //用于是否点击了BuySellData
            }
        }
    }

    private fun drawSellMark(x: Float, y: Float, canvas: Canvas?) {
        setBSTPaintColor(Color.parseColor("#50B765"))
        drawMark(x, y, "S", canvas)
    }

    private fun drawBuyMark(x: Float, y: Float, canvas: Canvas?) {
        setBSTPaintColor(Color.parseColor("#E85555"))
        // isUp false puts the box below y, with the triangle tip at y pointing up toward the
        // price.
        drawMark(x, y, "B", canvas, false)
    }

    private fun drawTradeMark(x: Float, y: Float, canvas: Canvas?) {
        setBSTPaintColor(Color.parseColor("#FF8325"))
        drawMark(x, y, "T", canvas)
    }

    private fun setBSTPaintColor(color: Int) {
        mBSTPaint?.color = color
        mBSTDeltaPaint?.color = color
    }

    /**
     * The rounded box is mBSTWidth wide and sits halfDeltaLineWidth away from y. The triangle's
     * tip is at y and its base is mBSTDeltaLineWidth + 2 px away, so it overlaps the box and the
     * two join. Example with isUp, y 300, mBSTHeight 48 and mBSTDeltaLineWidth 20: the box spans
     * 242 to 290, and the triangle base is at 278 and spans x ± 10.
     */
    private fun drawMark(
        x: Float,
        y: Float,
        text: String,
        canvas: Canvas?,
        isUp: Boolean = true //是否是向上
    ) {
        val triangleHalfWidth = mBSTWidth / 2
        val radius = UIUtils.dp2px(context, 2f).toFloat()

        //画rect
        val halfDeltaLineWidth = mBSTDeltaLineWidth / 2
        val left = x - triangleHalfWidth.toFloat()
        val right = x + triangleHalfWidth.toFloat()
        val top = if (isUp) (y - mBSTHeight - halfDeltaLineWidth) else (y + mBSTHeight + halfDeltaLineWidth)
        val bottom = if (isUp) (y - halfDeltaLineWidth) else (y + halfDeltaLineWidth)
        // The fallback to a fresh Paint() only applies if initPaint did not run; a fresh paint has
        // none of the colour or style set here.
        canvas?.drawRoundRect(left, top, right, bottom, radius, radius, mBSTPaint ?: Paint())

        //画triangle
        val path = Path()
        val halfDeltaLineWidth2 = mBSTDeltaLineWidth / 2
        path.moveTo(x, y)
        val triangleLeft = x - halfDeltaLineWidth2
        val triangleRight = x + halfDeltaLineWidth2
        val triangleBottom = if (isUp) (y - mBSTDeltaLineWidth - 2) else (y + mBSTDeltaLineWidth + 2)
        path.lineTo(triangleLeft, triangleBottom)
        val newTriBot = if (isUp) (y - mBSTDeltaLineWidth - 2) else (y + mBSTDeltaLineWidth + 2)
        path.lineTo(triangleRight, newTriBot)
        path.close()
        canvas?.drawPath(path, mBSTDeltaPaint ?: Paint())

        //画text
        val textX = left + UIUtils.dp2px(context, 3.5f).toFloat()
        // When isUp is false, bottom holds the box's upper edge (y + halfDeltaLineWidth). The text
        // baseline is then 13dp below that edge instead of 3dp above the lower edge.
        val textOffset = if (isUp) 3f else 13f
        val textY = if (isUp) (bottom - UIUtils.dp2px(context, textOffset)) else (bottom + UIUtils.dp2px(context, textOffset))
        mBSTTextPaint?.apply {
            setBSTStyle(this)
        }
        canvas?.drawText(text, textX, textY, mBSTTextPaint ?: Paint())
    }

    /**
     * Sets a pale background per type on both paints; any other type keeps whatever colour the
     * paints last had.
     */
    private fun drawToolTips(data: BuySellData, canvas: Canvas?) {
        //设置样式
        when (data.type) {
            B -> {
                val backColor = Color.parseColor("#FFEEEE")
                mBSTPaint?.color = backColor
                mBSTDeltaPaint?.color = backColor
            }
            S -> {
                val backColor = Color.parseColor("#E8FFED")
                mBSTPaint?.color = backColor
                mBSTDeltaPaint?.color = backColor
            }
            T -> {
                val backColor = Color.parseColor("#FFF9EA")
                mBSTPaint?.color = backColor
                mBSTDeltaPaint?.color = backColor
            }
        }
        drawToolTipsImpl(data, canvas)
    }

    /**
     * 画出买入卖出的tips信息
     */
    private fun drawToolTipsImpl(
        data: BuySellData,
        canvas: Canvas?
    ) {
        // The anchor is the pointF stored by drawMarks; if drawMarks never ran for this item, the
        // tooltip is anchored at 0,0.
        val x = data.pointF?.x ?: 0f
        val y = data.pointF?.y ?: 0f
        val width = mBSTWidth / 2
        //准备文字
        val items = getToolTipsText(data)
        //准备Rect
        val contentMaxTextWidth = items.maxOfOrNull { item ->
            mBSTTextPaint?.run {
                textSize = item.textSize
                typeface = item.typeface
                measureText(item.text)
            } ?: 0f
        } ?: 0f
        val marketingMaxTextWidth = if (data.isShowWord()) {
            mBSTTextPaint?.measureText(data.marketingWord) ?: 0f
        } else {
            0f
        }
        // An empty item list (a type other than B, S or T) gives a width of 0, and textHeight
        // becomes -space.
        val maxTextWidth = contentMaxTextWidth.coerceAtLeast(marketingMaxTextWidth)
        val lineHeight = mBSTTextPaint?.run {
            descent() - ascent()
        } ?: 0f
        val space = (mBSTTextPaint?.fontSpacing ?: 0f) / 2
        // Example: with 2 items, lineHeight = 30 and space = 15, textHeight = 30*2 + 15 = 75.
        val textHeight = lineHeight * items.size + space * (items.size - 1)
        val paddingWidth = 20f
        // rectWidth and rectHeight only feed calculateX and calculateY; the box that is drawn is
        // maxTextWidth plus rectPadding on each side.
        val rectWidth = maxTextWidth + paddingWidth
        val rectHeight = paddingWidth + textHeight

        val wordPaddingHeight = if (data.isShowWord()) 5 else 0   //marketingWord和content之间的间隔
        //marketingWord描述高度
        val wordHeight =
            if (data.isShowWord()) (lineHeight + 10) else 0f
        val newX = calculateX(x, rectWidth, width)
        // Tier 0 adds nothing. Each higher tier moves the tooltip down by another tierHeight
        // pixels after clamping, so the result can end up outside the range calculateY chose.
        val newY = calculateY(y, rectHeight + wordHeight + wordPaddingHeight) + getTotalTierHeight(data)

        val rectPadding = 10
        val content = RectF(
            newX - rectPadding,
            newY - rectPadding,
            newX + maxTextWidth + rectPadding,
            newY + (textHeight + rectPadding)
        ).let { content ->
            //如果已经超越坐标范围,则换向
            if (content.bottom > coordinateHeight) {
                // Moves the box up by textHeight only, not by its full height including padding. A
                // box that overflows by more than textHeight still extends past coordinateHeight.
                content.offset(0f, -textHeight)
            }
            content
        }
        //离屏幕边缘的空隙
        val gap = UIUtils.dp2px(context, 5f).toFloat()
        //画tips的边框
        canvas?.drawRoundRect(content, gap, gap, mBSTPaint ?: Paint())

        //画文字
        var tipsY = content.top + rectPadding.toFloat()
        mBSTTextPaint?.apply {
            items.forEach { item ->
                color = item.color
                measureText(item.text)
                val textX = newX
                // ascent() is negative, so subtracting it places the tops of the glyphs at tipsY;
                // each following line moves down by lineHeight plus space.
                val textY = tipsY - ascent()
                canvas?.drawText(item.text, textX, textY, this)
                tipsY += (lineHeight + space)
            }
        }

        //画自媒体话术
        if (data.isShowWord()) {
            // The strip ends rectPadding above the box. Example with lineHeight 30 and content.top
            // 100: wordTop is 55 and wordBottom is 90.
            val wordTop = content.top - lineHeight - wordPaddingHeight - rectPadding
            val wordBottom = wordTop + lineHeight - wordPaddingHeight + rectPadding
            val wordRect = RectF(content.left, wordTop, content.right, wordBottom)
            val wordRound = UIUtils.dp2px(context, 3f).toFloat()
            val wordX = newX
            val wordY = if (mBSTTextPaint != null) (wordTop - mBSTTextPaint!!.ascent() + wordPaddingHeight) else 0f
            drawToolTipsWord(wordX, wordY, wordRect, wordRound, data.marketingWord, canvas)
        }
    }

    /**
     * Returns early on a null or empty word. Otherwise it leaves mBSTPaint orange and the text
     * paint white until the next draw recolours them.
     */
    private fun drawToolTipsWord(
        textX: Float,
        textY: Float,
        rect: RectF,
        round: Float,
        word: String?,
        canvas: Canvas?
    ) {
        if (word.isNullOrEmpty()) {
            return
        }

        mBSTPaint?.apply {
                color = Color.parseColor("#FF5C2F")

                canvas?.drawRoundRect(rect, round, round, this)
            }

        mBSTTextPaint?.apply {
            color = Color.parseColor("#FFFFFF")
            canvas?.drawText(word, textX, textY, this)
        }
    }

    //获取提示的文字
    private fun getToolTipsText(data: BuySellData): List<ShowTextStyle> {
        // B and S each give a time line and a price line; T gives all four lines, and its prices
        // use the buy and sell colours instead of the dark colour.
        val resultArray = mutableListOf<ShowTextStyle>()
        when (data.type) {
            B -> {
                resultArray.add(getToolTipsBuyText(data))
                resultArray.add(getToolTipsEntryText(data.buyPrice?:0f, mExitTextColor))
            }
            S -> {
                resultArray.add(getToolTipsSellText(data))
                resultArray.add(getToolTipsExitText(data.sellPrice?:0f, mExitTextColor))
            }
            T -> {
                resultArray.add(getToolTipsBuyText(data))
                resultArray.add(getToolTipsEntryText(data.buyPrice?:0f, mBuyTipsTextColor))
                resultArray.add(getToolTipsSellText(data))
                resultArray.add(getToolTipsExitText(data.sellPrice?:0f, mSellTipsTextColor))
            }
        }
        return resultArray
    }

    //数据 买入卖出时间
    private fun getToolTipsBuyText(data: BuySellData): ShowTextStyle {
        // T items read buyTime and other types read time. A null or empty value leaves the date as
        // "", which is still passed to the format.
        var buySellDate = ""
        if (data.type == T) {
            data.buyTime?.run {
                if (isNotEmpty()) {
                    buySellDate = DateTimeUtils.formatDate(data.buyTime, inPattern, outPattern)
                }
            }
        } else {
            data.time?.run {
                if (isNotEmpty()) {
                    buySellDate = DateTimeUtils.formatDate(data.time, inPattern, outPattern)
                }
            }
        }
        return ShowTextStyle().also {
            // The resource string is used as a format pattern, with the formatted date as its
            // single argument.
            val buyText = UIUtils.getString(context, R.string.buy_tips).format(buySellDate)
            it.text = buyText
            it.color = mBuyTipsTextColor
            it.textSize = UIUtils.sp2px(context, 11f).toFloat()
            it.typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
        }
    }

    private fun getToolTipsSellText(data: BuySellData): ShowTextStyle {
        var buySellDate = ""
        if (data.type == T) {
            data.sellTime?.run {
                if (isNotEmpty()) {
                    buySellDate = DateTimeUtils.formatDate(data.sellTime, inPattern, outPattern)
                }
            }
        } else {
            data.time?.run {
                if (isNotEmpty()) {
                    buySellDate = DateTimeUtils.formatDate(data.time, inPattern, outPattern)
                }
            }
        }
        return ShowTextStyle().also {
            val buyText = UIUtils.getString(context, R.string.sell_tips).format(buySellDate)
            it.text = buyText
            it.color = mSellTipsTextColor
            it.textSize = UIUtils.sp2px(context, 11f).toFloat()
            it.typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
        }
    }

    //买入价格 格式化
    private fun getToolTipsEntryText(price: Float, color: Int): ShowTextStyle {
        return ShowTextStyle().also {
            // The price is passed into the resource pattern as given, so a NaN price that was not
            // replaced with 0f reaches the formatter unchanged.
            val buyText = UIUtils.getString(context, R.string.entry_price).format(price)
            it.text = buyText
            it.color = color
            it.textSize = UIUtils.sp2px(context, 11f).toFloat()
            it.typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
        }
    }

    //卖出价格 格式化
    private fun getToolTipsExitText(price: Float, color: Int): ShowTextStyle {
        return ShowTextStyle().also {
            val buyText = UIUtils.getString(context, R.string.exit_price).format(price)
            it.text = buyText
            it.color = color
            it.textSize = UIUtils.sp2px(context, 11f).toFloat()
            it.typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
        }
    }

    /**
     * Keeps the same item objects instead of copies, so the pointF values that drawMarks later
     * sets are visible through this list.
     */
    fun setBuySellPriceData(list: List<BuySellData>) {
        mBSTDataList.clear()
        mBSTDataList.addAll(list)
    }

    /**
     * 实现 点击显示降介绍
     * 处理点击事件,判断是否点击的是买入卖出
     */
    fun onActionDown(event: MotionEvent): Boolean {
        // While a tip is showing, any tap only hides it and is consumed without hit-testing. The
        // next tap then selects again.
        return if (isShowTips) {
            isShowTips = false
            true
        } else {
            //判断是否点击了买入/卖出点
            val b = getClickedBuySellData(PointF(event.x, event.y))
            // Stored even when null, so a tap that misses every marker clears the earlier
            // selection and returns false.
            onClickBuySellBean = b
            if (b == null) {
                false
            } else {
                isShowTips = true
                true
            }
        }
    }

    /**
     * 判断是否点击了买入/卖出点
     * @param clickedPointF 点击的坐标位置
     */
    private fun getClickedBuySellData(clickedPointF: PointF): BuySellData? {
        // The first item in list order whose box contains the tap wins when boxes overlap; items
        // never drawn have no pointF and are skipped.
        mBSTDataList.forEach {
            val point = it.pointF ?: return@forEach
            val rectF = RectF(
                point.x - mBSTWidth / 2,
                point.y - mBSTHeight / 2,
                point.x + mBSTWidth / 2,
                point.y + mBSTHeight / 2
            )
            if (rectF.contains(clickedPointF.x, clickedPointF.y)) {
                return it
            }
        }
        return null
    }

    fun getBSTDataList(): List<BuySellData> {
        // Returns the internal list itself, not a snapshot.
        return mBSTDataList
    }

    //计算x的坐标
    private fun calculateX(
        x: Float, rectWidth: Float,
        triangleHalfWidth: Int
    ): Float {
        var newX: Float
        val left = x - rectWidth
        val right = x + rectWidth

        newX = if (left > leftCoordinatesTextWidth) {
            x - rectWidth - triangleHalfWidth
        } else {
            if (right < coordinateWidth) {
                x + 2 * triangleHalfWidth
            } else {
                x - (right - coordinateWidth)
            }
        }
        return newX
    }

    //计算y的坐标
    private fun calculateY(y: Float, rectHeight: Float): Float {
        var newY: Float

        val top = y - rectHeight
        val bottom = y + rectHeight

        newY = if (y < rectHeight) {
            y + rectHeight / 4
        } else if (bottom < coordinateHeight) {
            y
        } else if (top > 0f) {
            top + mBSTDeltaLineWidth * 3
        } else {
            y - (bottom - coordinateHeight)
        }

        return newY
    }

    fun getTotalTierHeight(bean: BuySellData): Int {
        return bean.tier * tierHeight
    }

    fun setCoordinateWidth(width: Float) {
        coordinateWidth = width
    }

    fun setCoordinateHeight(height: Float) {
        // The stored limit is 11sp smaller than the given height; calculateY and the box-flip
        // check both compare against this reduced value.
        coordinateHeight = height - UIUtils.sp2px(context, 11f)
    }

    /**
     * type holds one of B, S or T. The max, min and last prices are not filled by the factory
     * methods below and stay NaN unless the caller sets them.
     */
    data class BuySellData(
        var type: Int? = -1,
        var time: String? = "",
        var buyPrice: Float? = Float.NaN,
        var sellPrice: Float? = Float.NaN,
        var marketingWord: String? = "",    //描述信息
        var pointF: PointF? = null,
        var maxPrice: Float? = Float.NaN,
        var minPrice: Float? = Float.NaN,
        var lastPrice: Float? = Float.NaN,
        var tier: Int = 0   //要显示的阶数,最小是0
    ) {
        /**
         * Filled only by createKlineDayData, and read only for T items by the tooltip time lines.
         */
        var buyTime: String? = ""
        var sellTime: String? = ""

        fun isShowWord(): Boolean {
            // Only buy and sell items (types 0 and 1) can show marketingWord; trade items never
            // do.
            return (type == 0 || type == 1) && !marketingWord.isNullOrEmpty()
        }

        /**
         * Re-parses time on every access instead of caching the result.
         */
        val trendDate: String
            get() = net.valvarex.toolkit.DateTimeUtils.formatDate(
                time, "yyyy-MM-dd HH:mm:ss",
                "MM/dd HH:mm"
            )

        val klineDate: String
            get() = net.valvarex.toolkit.DateTimeUtils.formatDate(
                time, "yyyy-MM-dd HH:mm:ss",
                "yyyy-MM-dd"
            )

        companion object {
            // Flattens every signal of every bean into one list, in bean order; null or empty
            // input returns an empty list.
            fun createTrendData(dataList: List<StrategySignalBean>?): List<BuySellData> {
                val buySellList = mutableListOf<BuySellData>()
                dataList?.run {
                    if (isNotEmpty()) {
                        forEach { strateBean ->
                            strateBean.signals?.forEach { sign ->
                                val buySellData = BuySellData()
                                buySellData.type = sign.trendType
                                buySellData.time = sign.time
                                buySellData.buyPrice = sign.trendBuyPrice
                                buySellData.sellPrice = sign.trendSellPrice
                                buySellData.marketingWord = sign.marketingWord
                                buySellList.add(buySellData)
                            }
                        }
                    }
                }
                return buySellList
            }

            // Makes exactly one item per bean, including buy and sell dates for trade tooltips;
            // null input returns an empty list.
            fun createKlineDayData(dataList: List<StrategySignalBean>?): List<BuySellData> {
                val buySellList = mutableListOf<BuySellData>()
                dataList?.forEach { sign ->
                    val buySellData = BuySellData()
                    buySellData.type = sign.klineDayType
                    buySellData.time = sign.kLineDayDate
                    buySellData.buyPrice = sign.kineDayBuyPrice
                    buySellData.sellPrice = sign.klineDaySellPrice
                    buySellData.marketingWord = sign.klineWord
                    buySellData.buyTime = sign.klineDayBuyDate
                    buySellData.sellTime = sign.klineDaySellDate
                    buySellList.add(buySellData)
                }
                return buySellList
            }
        }
    }

    /**
     * The default textSize of 11f is in raw units; the tooltip builders always replace it with
     * 11sp converted to pixels.
     */
    data class ShowTextStyle(
        var text: String = "",
        var color: Int = 0,
        var textSize: Float = 11f,
        var typeface: Typeface? = null
    )

    companion object {
        //type:买入B/卖出S/止盈止损T
        const val B = 0
        const val S = 1
        const val T = 2

        const val TAG = "BSTSignal"
    }
}
