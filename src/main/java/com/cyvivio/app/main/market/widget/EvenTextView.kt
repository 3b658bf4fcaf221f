/*
 * Draws a horizontal bar of up to three filled shapes: a left-edge triangle in redColor, a
 * right-edge triangle in greenColor and a parallelogram between them in evenColor. Every slanted
 * edge has the same slope, xWidth across the full height, so each gap between shapes is parallel
 * and xSpace wide. The setters only store a value and schedule a redraw, and onDraw builds all of
 * the geometry from the current size.
 */
package com.cyvivio.app.main.market.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

class EvenTextView @JvmOverloads constructor(c: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : View(c, attrs, defStyle) {

    /**
     * A value of zero or less here, or in xSpace, means it is derived from the height on the next
     * draw.
     */
    private var xWidth = 0f
    private var xSpace = 0f
    private val path = Path()
    private val paint = Paint()
    private var redColor = Color.parseColor("#EF5A3C")
    private var greenColor = Color.parseColor("#029A01")
    private var evenColor = Color.parseColor("#FFFFFF")

    private var hasRed = true
    private var hasGreen = true

    init {
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        paint.color = evenColor
    }

    private var defaultMode = 1 //1，绘制涨跌平   0，只绘制平


    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.drawColor(0)
        if (defaultMode > 0) {
            val w = width.toFloat()
            val h = height.toFloat()
            // The defaults are written back into the fields, so they follow the height at the
            // first draw. With h = 20, xWidth becomes 21 and xSpace becomes 19, and later size
            // changes keep those values until a setter passes zero or less.
            if (xWidth <= 0) {
                xWidth = h + 1
            }
            if (xSpace <= 0) {
                xSpace = h - 1
            }
            if (hasRed) {
                paint.color = redColor
                path.reset()
                path.moveTo(0f, 0f)
                path.lineTo(xWidth, 0f)
                path.lineTo(0f, h)
                path.close()
                canvas?.drawPath(path, paint)
            }
            if (hasGreen) {
                path.reset()
                path.moveTo(w, 0f)
                path.lineTo(w - xWidth, h)
                path.lineTo(w, h)
                path.close()
                paint.color = greenColor
                canvas?.drawPath(path, paint)
            }
            // A hidden triangle also drops its gap, so the middle shape reaches that edge with a
            // vertical side. With both triangles shown, h = 20 and the defaults, the top edge runs
            // from x = 40 to w - 19 and the bottom edge from x = 19 to w - 40.
            val l1 = if (hasRed) xWidth else 0f
            val l2 = if (hasGreen) xWidth else 0f
            val r1 = if (hasRed) xSpace else 0f
            val r2 = if (hasGreen) xSpace else 0f
            path.reset()
            path.moveTo(l1 + r1, 0f)
            path.lineTo(r1, h)
            path.lineTo(w - l2 - r2, h)
            path.lineTo(w - r2, 0f)
            path.close()
            paint.color = evenColor
            canvas?.drawPath(path, paint)
        } else {
            canvas?.drawColor(evenColor)
        }
    }

    fun setHasRedGreen(hasRed: Boolean, hasGreen: Boolean) {
        this.hasGreen = hasGreen
        this.hasRed = hasRed
        // Unlike the other setters, this calls invalidate(), which must run on the UI thread;
        // postInvalidate() may be called from any thread.
        invalidate()
    }

    fun setColors(upColor: Int, downColor: Int, evenColor: Int) {
        redColor = upColor
        greenColor = downColor
        this.evenColor = evenColor
        postInvalidate()
    }

    fun setRedColor(upColor: Int) {
        redColor = upColor
        postInvalidate()
    }

    fun setGreenColor(downColor: Int) {
        greenColor = downColor
        postInvalidate()
    }

    fun setEvenColor(evenColor: Int) {
        this.evenColor = evenColor
        postInvalidate()
    }

    fun setXWidth(width: Float) {
        this.xWidth = width
        postInvalidate()
    }

    fun setXSpace(space: Float) {
        this.xSpace = space
        postInvalidate()
    }
}
