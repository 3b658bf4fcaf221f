/*
 * Draws a row of page-indicator dots for a pager inside the view's measured area. Page count,
 * selected index, radius and colors come from XML or from the fill and checked calls, which store
 * the values and post a redraw; onDraw computes every position from these fields alone. In
 * RECT_CYCLE mode the selected page is a pill five radii wide and the dots after it shift right to
 * make room; in CYCLE_ONLY every page is a circle and the selected one only changes color. Nothing
 * is drawn when there is at most one page.
 */
package com.cyvivio.app.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.cyvivio.R
import net.valvarex.toolkit.UIUtils

class CirclePagerGuideView : View {
    private var mCheckedPosition = 0
    /**
     * With a count of 1 or less onDraw draws nothing.
     */
    private var mCount = 1
    private val paint = Paint()
    private var mDefaultColor = Color.parseColor("#999999")
    private var mCheckedColor = Color.parseColor("#D8D8D8")
    private var pageType = RECT_CYCLE
    /**
     * Radius in pixels: 3dp when XML omits it, 2dp when the view is built without attributes.
     */
    private var mRadius = 5f

    constructor(context: Context) : super(context) {
        initView(context, null)
    }

    constructor(context: Context, attributes: AttributeSet) : super(context, attributes) {
        initView(context, attributes)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        var defaultColor = mDefaultColor
        var checkedColor = mCheckedColor
        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, R.styleable.CirclePagerGuideView)
            mDefaultColor = array.getColor(R.styleable.CirclePagerGuideView_cpv_stroke_color, defaultColor)
            mCheckedColor = array.getColor(R.styleable.CirclePagerGuideView_cpv_fill_color, checkedColor)
            // Position and count from XML are stored as given, without the checks that checked and
            // fill apply.
            mCheckedPosition = array.getInt(R.styleable.CirclePagerGuideView_cpv_current_page, 0)
            mCount = array.getInt(R.styleable.CirclePagerGuideView_cpv_page_count, 1)
            mRadius = array.getDimensionPixelSize(R.styleable.CirclePagerGuideView_cpv_radius, UIUtils.dp2px(context, 3f)).toFloat()
            array.recycle()
        } else {
            mDefaultColor = defaultColor
            mCheckedColor = checkedColor
            mRadius = UIUtils.dp2px(context, 2f).toFloat()
            mCheckedPosition = 0
            mCount = 1
        }
        paint.isAntiAlias = true
        paint.color = mDefaultColor
        paint.style = Paint.Style.FILL
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        checkWidthHeight(w, h)
    }

    /**
     * Only non-null colors are changed and no redraw is requested, so they show on the next draw.
     */
    fun setColors(defaultColor: Int?, checkedColor: Int?) {
        defaultColor?.let {
            mDefaultColor = it
        }
        checkedColor?.let {
            mCheckedColor = it
        }
    }

    /**
     * Raises each dimension to the minimum the dots need and stores it as the measured size;
     * onDraw positions the dots from these measured values.
     */
    private fun checkWidthHeight(w: Int, h: Int) {
        val minWidth = this.minWidth
        val minHeight = this.minHeight
        var width = w
        var height = h
        if (w < minWidth) {
            width = minWidth
        }
        if (h < minHeight) {
            height = minHeight
        }
        setMeasuredDimension(width, height)
    }

    override fun onDraw(canvas: Canvas?) {

        if (mCount <= 1) {
            super.onDraw(canvas)
            return
        }

        val minWidth = this.minWidth
        val minHeight = this.minHeight
        val w = measuredWidth
        val h = measuredHeight

        // Centers the minimum box in the measured area: measured width 100 and minWidth 60 give
        // left 20. A negative result falls back to the padding.
        var left = (w - minWidth) / 2
        var top = (h - minHeight) / 2

        if (left < 0) {
            left = paddingStart
        }
        if (top < 0) {
            top = paddingTop
        }

        when (pageType) {

            RECT_CYCLE -> {
                var offset = 0f

                for (index in 0 until mCount) {

                    // Slots are 4 radii apart, with centers at left + r, 5r, 9r and so on; after
                    // the selected pill, which is 5r wide instead of 2r, offset adds 3r to later
                    // dots. Example with r 3, three pages, page 1 selected: dot 0 is centered at
                    // left + 3, the pill spans left + 12 to left + 27, dot 2 is centered at left +
                    // 36, so every gap stays 2r.
                    val x = left.toFloat() + (index * 4 + 1).toFloat() * mRadius + offset

                    if(index == mCheckedPosition) {
                        val rectLeft = x - mRadius
                        offset = 3f * mRadius

                        paint.color = mCheckedColor
                        canvas?.drawRoundRect(rectLeft, top.toFloat(), rectLeft + 5f * mRadius, top + 2f * mRadius, mRadius, mRadius, paint)

                    } else {

                        // Dots are centered one radius below top, filling the 2r height that
                        // minHeight allows for.
                        val y = (top + mRadius).toFloat()
                        paint.color = mDefaultColor
                        canvas?.drawCircle(x, y, mRadius, paint)

                    }
                }
            }

            else -> {
                for (index in 0 until mCount) {
                    paint.color = if (index == mCheckedPosition) {
                        mCheckedColor
                    } else {
                        mDefaultColor
                    }
                    // Centers are 3 radii apart, leaving one radius of space between circles.
                    val x = left.toFloat() + (index * 3 + 1).toFloat() * mRadius
                    val y = (top + mRadius).toFloat()
                    canvas?.drawCircle(x, y, mRadius, paint)
                }
            }
        }
    }

    fun fill(count: Int, checkedPosition: Int, radius: Float = 0f, defaultColor: Int? = null, checkedColor: Int? = null) {
        // Only a positive radius is applied. Zero, the default, or a negative value keeps the
        // current radius.
        if (radius > 0) {
            mRadius = radius
        }

        defaultColor?.let {
            mDefaultColor = it
        }

        checkedColor?.let {
            mCheckedColor = it
        }

        fill(count, checkedPosition)
    }

    fun fill(count: Int, checkedPosition: Int) {
        // The count is applied first, so the position is checked against it. It is ignored if it
        // falls outside that range.
        fill(count)
        checked(checkedPosition)
    }

    /**
     * A zero or negative count keeps the old one. The selected index is left as it is, so if it
     * now lies past the last page no page is drawn as selected.
     */
    fun fill(count: Int) {
        if (count > 0) {
            mCount = count
        }

        checkWidthHeight(width, height)
        postInvalidate()
    }

    /**
     * An index outside 0 until the count keeps the old selection, but a redraw is still posted.
     */
    fun checked(checkedPosition: Int) {
        if (checkedPosition in 0 until mCount) {
            this.mCheckedPosition = checkedPosition
        }
        postInvalidate()
    }

    /**
     * Width in radii: RECT_CYCLE needs 4 per page plus 1, CYCLE_ONLY 3 per page minus 1; for
     * example 3 pages in RECT_CYCLE need 13 radii, plus the horizontal padding.
     */
    private val minWidth: Int
        get() = (paddingStart.toFloat() + mRadius * (if (pageType == RECT_CYCLE) (mCount - 1) * 4 + 5 else (mCount - 1) * 3 + 2).toFloat() + paddingEnd.toFloat()).toInt()

    private val minHeight: Int
        get() = (paddingTop.toFloat() + 2 * mRadius + paddingBottom.toFloat()).toInt()

    /**
     * Any value other than the two constants selects CYCLE_ONLY.
     */
    @Suppress("unused")
    fun setPageType(type: Int) {
        pageType = CYCLE_ONLY
        when (type) {
            CYCLE_ONLY, RECT_CYCLE -> {
                pageType = type
            }
        }

        postInvalidate()
    }

    companion object {
        const val CYCLE_ONLY = 0

        /**选中指示器为矩形，其余为圆形指示器**/
        const val RECT_CYCLE = 1
    }

}
