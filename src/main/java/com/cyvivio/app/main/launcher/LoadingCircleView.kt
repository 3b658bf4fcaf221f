/*
 * Draws three dots in a row and enlarges one of them in turn, forming a looping loading animation.
 * Each onDraw paints the dots and schedules run 200 ms later. run advances currentIndex and
 * invalidates the view, which triggers onDraw again, so the cycle continues while the view is
 * drawn. onDetachedFromWindow removes the pending callback, which ends the loop.
 */
package com.cyvivio.app.main.launcher

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import net.valvarex.toolkit.UIUtils
import kotlin.math.max

class LoadingCircleView : View, Runnable {

    companion object {
        const val CIRCLE_SIZE = 3
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)
    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int)
            : super(context, attributeSet, defStyleAttr)

    fun getColor(): Int {
        return color
    }

    fun setColor(color: Int) {
        this.color = color
        paint.color = color
    }

    private var color = Color.parseColor("#EA5514")
    private var currentIndex = 0
    private var viewWidth = 0
    private var viewHeight = 0
    private val paint = Paint()
    private var minRadius = 8f
    private var maxRadius = 12f
    private var animatorValue = 1f

    init {
        paint.isAntiAlias = true
        paint.color = color
        paint.style = Paint.Style.FILL
        paint.maskFilter = BlurMaskFilter(1f, BlurMaskFilter.Blur.SOLID)
        minRadius = UIUtils.dp2px(context, 4f).toFloat()
        maxRadius = UIUtils.dp2px(context, 6f).toFloat()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // The width fits the last dot, centred at 11 minRadius and drawn at maxRadius. With 4dp
        // and 6dp radii this needs 50dp, and 12 × 4dp + 4dp = 52dp plus padding covers it.
        val dw = minRadius * 12 +
                UIUtils.dp2px(context, 4f) +
                paddingStart + paddingEnd
        val dh = maxRadius * 2 + paddingTop + paddingBottom
        val newHeight = max(h, dh.toInt())
        val newWidth = max(w, dw.toInt())
        this.viewHeight = newHeight
        this.viewWidth = newWidth
        setMeasuredDimension(newWidth, newHeight)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        val y = viewHeight / 2f
        for (index in 0 until CIRCLE_SIZE) {
            // Centres fall at 1, 6 and 11 times minRadius after paddingStart, which gives 4, 24
            // and 44 dp at the default 4dp radius.
            val x = (index * 5 + 1) * minRadius + paddingStart
            if (index == currentIndex) {
                // 当前圆以放大后的半径绘制
                canvas?.drawCircle(x, y, maxRadius * animatorValue, paint)
            } else {
                canvas?.drawCircle(x, y, minRadius, paint)
            }
        }

        startDelayInvalidate()

    }


    override fun run() {
        currentIndex++
        if (currentIndex >= CIRCLE_SIZE) {
            currentIndex = 0
        }
        invalidate()
    }

    private fun startDelayInvalidate() {
        // Removing the callback first leaves only one pending run, even when onDraw fires several
        // times within the 200 ms.
        removeCallbacks(this)
        postDelayed(this, 200)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeCallbacks(this)
    }
}
