/*
 * Draws a horizontal row of equal filled circles as a page indicator, with one circle painted in a
 * separate checked colour. Every constructor goes through initView, which reads colours, count,
 * selection, radius and gap from XML attributes or uses fixed defaults, and sets up the single
 * shared Paint. The fill overloads and checked change that state, re-apply the measured size
 * through checkWidthHeight where the count may have changed, and post a redraw. onDraw then
 * centres the row inside the measured bounds. checkWidthHeight raises the measured size to at
 * least what the circles, gaps and padding need.
 */
package net.valvarex.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import net.valvarex.toolkit.UIUtils

class CirclePagerGuideView : View {
    /**
     * These defaults are overwritten by initView in every constructor; mRadius and mPadding are
     * pixel values.
     */
    private var mDefaultColor: Int = Color.parseColor("#D8D8D8")
    private var mCheckedColor: Int = Color.parseColor("#999999")
    private var mRadius: Float = 10F
    private var mCheckedPosition: Int = 0
    private var mCount: Int = 1
    private var mPadding: Float = 10F
    /**
     * One Paint is reused for every circle, so onDraw must set its colour before each drawCircle.
     */
    private val paint: Paint = Paint()

    constructor(context: Context) : super(context) {
        initView(context, null)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initView(context, attributeSet)
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyle: Int) : super(context, attributeSet, defStyle) {
        initView(context, attributeSet)
    }

    /**
     * 统一验证宽高格式
     *
     * @param width
     * @param height
     */
    private fun checkWidthHeight(width: Int, height: Int) {
        // Each dimension is only raised, never lowered: a width of 50 with a minimum of 80 becomes
        // 80, while 120 stays 120.
        val mw: Int = getMinWidth()
        val mh: Int = getMinHeight()
        val w: Int = if (width < mw) mw else width
        val h: Int = if (height < mh) mh else height
        setMeasuredDimension(w, h)
    }

    /**
     * 最小高度
     *
     * @return height
     */
    private fun getMinHeight(): Int {
        // One diameter plus vertical padding, e.g. radius 10 and no padding gives 20.
        return (paddingTop + mRadius * 2 + paddingBottom).toInt()
    }

    /**
     * 最小宽度
     *
     * @return width
     */
    private fun getMinWidth(): Int {
        // Count diameters plus count-1 gaps: count 3, radius 10, gap 10 and no padding gives 3*20
        // + 10*2 = 80.
        return (paddingStart + mCount * mRadius * 2 + mPadding * (mCount - 1) + paddingEnd).toInt()
    }

    /**
     * initAttrs
     */
    private fun initView(
            context: Context,
            attributeSet: AttributeSet?
    ) {
        val dColor: Int = Color.parseColor("#D8D8D8")
        val fColor: Int = Color.parseColor("#999999")
        // Without attributes, as from the one-argument constructor, the gap is set equal to the
        // radius and a single circle is configured.
        if (null != attributeSet) {
            val typedArray =
                    context.obtainStyledAttributes(attributeSet, R.styleable.CirclePagerGuideView)
            mDefaultColor =
                    typedArray.getColor(R.styleable.CirclePagerGuideView_defaultColor, dColor)
            mCheckedColor =
                    typedArray.getColor(R.styleable.CirclePagerGuideView_checkedColor, fColor)
            mCheckedPosition = typedArray.getInt(R.styleable.CirclePagerGuideView_checked, 0)
            mCount = typedArray.getInt(R.styleable.CirclePagerGuideView_count, 1)
            mRadius = typedArray.getDimensionPixelSize(
                    R.styleable.CirclePagerGuideView_pagerRadius, UIUtils.dp2px(context, 3f)
            )
                    .toFloat()
            mPadding = typedArray.getDimensionPixelSize(
                    R.styleable.CirclePagerGuideView_indicatorPadding, UIUtils.dp2px(context, 3f)
            )
                    .toFloat()
            // The TypedArray is recycled once all values are read, as the framework requires.
            typedArray.recycle()
        } else {
            mDefaultColor = dColor
            mCheckedColor = fColor
            mRadius = UIUtils.dp2px(context, 3f).toFloat()
            mPadding = mRadius
            mCheckedPosition = 0
            mCount = 1
        }
        paint.isAntiAlias = true
        paint.color = mDefaultColor
        paint.style = Paint.Style.FILL
    }

    /**
     * 设置选中指示器
     *
     * @param checked
     */
    fun checked(checked: Int) {
        // An index outside 0..mCount-1 is ignored and the old selection kept, but a redraw is
        // still posted.
        if (checked in 0 until mCount) mCheckedPosition = checked
        this.postInvalidate()
    }

    /**
     * 设置指示器数量
     *
     * @param count
     */
    fun fill(count: Int) {
        // A non-positive count keeps the old one; the minimum width depends on mCount, so the
        // measured size is re-checked against the current size.
        if (count > 0) mCount = count
        checkWidthHeight(width, height)
        this.postInvalidate()
    }

    /**
     * 设置指示器与选中的指示器
     *
     * @param count 总数
     * @param select 选中
     */
    fun fill(count: Int, select: Int) {
        // The count is applied first, so the selection is checked against the new count.
        fill(count)
        checked(select)
    }

    /**
     * 设置参数
     *
     * @param count
     * @param select
     */
    fun fill(
            count: Int,
            select: Int,
            radius: Float = 0f,
            defaultColor: Int? = null,
            selectColor: Int? = null
    ) {
        // Only a positive radius is applied; the default 0f keeps the current radius.
        if (radius > 0f) this.mRadius = radius
        if (defaultColor != null) this.mDefaultColor = defaultColor
        if (selectColor != null) this.mCheckedColor = selectColor
        fill(count, select)
    }

    override fun onDraw(canvas: Canvas?) {
        // With one circle or none, only the base View drawing runs and no indicator appears.
        if (mCount <= 1) {
            super.onDraw(canvas)
            return
        }
        val minWidth: Int = getMinWidth()
        val minHeight: Int = getMinHeight()
        val width: Int = measuredWidth
        val height: Int = measuredHeight
        // The row is centred: width 120 with minimum 80 gives left 20; if the centring offset is
        // negative, the start padding is used instead.
        val left = if ((width - minWidth) / 2 >= 0) (width - minWidth) / 2 else paddingStart
        val top = if ((height - minHeight) / 2 >= 0) (height - minHeight) / 2 else paddingTop
        (0 until mCount).map {
            if (it == mCheckedPosition) {
                paint.color = mCheckedColor
            } else {
                paint.color = mDefaultColor
            }
            // Each step is one diameter plus one gap; the first center sits one radius in from left.
            val cx: Float =
                    left + mRadius * (2 * it + 1) + mPadding * it.toFloat()  //  X轴坐标
            // All centres share one line, one radius below the top offset.
            val cy: Float = top + mRadius //  Y轴坐标
            canvas?.drawCircle(cx, cy, mRadius, paint)//  圆心坐标(cx,cy) 半径  画笔
        }
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        // After each size change the measured size is raised again to fit the circles.
        checkWidthHeight(width, height)
    }

    /**
     * 设置颜色
     * @param defaultColor
     * @param selectColor
     */
    fun setColors(defaultColor: Int?, selectColor: Int?) {
        // Only non-null colours replace the current ones; they are picked up by the next onDraw.
        if (defaultColor != null) this.mDefaultColor = defaultColor
        if (selectColor != null) this.mCheckedColor = selectColor
    }

}
