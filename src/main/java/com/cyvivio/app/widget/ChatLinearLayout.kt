/*
 * Paints a chat-bubble background behind a LinearLayout's children: a filled rounded rectangle
 * with a triangular tail on the left or right. Fill color and side come from XML attributes at
 * construction and can be changed later through drawLeftDirection or drawRightDirection, which
 * trigger a redraw. The standard background is made transparent so only the painted bubble shows.
 */
package com.cyvivio.app.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.widget.LinearLayout
import com.cyvivio.R
import net.valvarex.toolkit.UIUtils

class ChatLinearLayout : LinearLayout {

    companion object {
        const val LEFT = 0
        const val RIGHT = 1
    }

    private var direction = LEFT
    val paint = Paint()
    val path = Path()

    constructor(c: Context) : super(c) {
        parseAttributeSet(c, null)
    }

    constructor(c: Context, attributeSet: AttributeSet) : super(c, attributeSet) {
        parseAttributeSet(c, attributeSet)
    }

    constructor(c: Context, attributeSet: AttributeSet, defStyle: Int = 0) : super(c, attributeSet, defStyle) {
        parseAttributeSet(c, attributeSet)
    }

    private fun parseAttributeSet(c: Context, attributeSet: AttributeSet?) {
        // Defaults when no attributes are given: a light grey fill with the tail on the left.
        var color = Color.parseColor("#F6F6F6")
        var direction = LEFT
        if (attributeSet != null) {
            val arr = c.obtainStyledAttributes(attributeSet, R.styleable.ChatLinearLayout)

            color = arr.getColor(R.styleable.ChatLinearLayout_chat_bg_color, color)
            direction = arr.getInt(R.styleable.ChatLinearLayout_chat_direction, LEFT)

            arr.recycle()
        }
        this.direction = direction
        paint.color = color
        paint.style = Paint.Style.FILL
        paint.isAntiAlias = true

        this.setBackgroundColor(Color.TRANSPARENT)
    }

    override fun onDraw(canvas: Canvas?) {
        // round is the corner radius and padding is the strip beside the body kept for the tail;
        // both are converted from dp, but the extra 10 in the tail's first point is in raw pixels.
        val round = UIUtils.dp2px(context, 8f).toFloat()
        val padding = UIUtils.dp2px(context, 10f).toFloat()
        val width = width.toFloat()
        val height = height.toFloat()

        when (direction) {
            LEFT -> {
                //画尖角
                path.reset()
                // Example with padding 30px: the tail runs through (40,30), (0,10) and (60,120),
                // so it sticks out to the left of the body, which starts at x 30.
                path.moveTo(padding + 10, padding)
                path.lineTo(0f, padding / 3 * 1f)
                path.lineTo(padding * 2, padding * 4)
                path.close()
                //画圆角矩形背景
                canvas?.drawRoundRect(padding, 0f, width, height, round, round, paint)
            }
            RIGHT -> {
                //画尖角
                path.reset()
                // Mirror of LEFT: each x is measured from the right edge, and the body ends
                // padding short of that edge.
                path.moveTo(width - padding - 10, padding)
                path.lineTo(width, padding / 3 * 1f)
                path.lineTo(width - padding * 2, padding * 4)
                path.close()
                //画圆角矩形背景
                canvas?.drawRoundRect(0f, 0f, width - padding, height, round, round, paint)
            }
        }
        // The tail is drawn after the body with the same paint, so the two merge into one shape of
        // one color; children are drawn later by dispatchDraw and appear on top.
        canvas?.drawPath(path, paint)
        super.onDraw(canvas)
    }

    fun drawRightDirection(color: Int) {
        this.drawDirection(RIGHT, color)
    }

    fun drawLeftDirection(color: Int) {
        this.drawDirection(LEFT, color)
    }

    /**
     * postInvalidate schedules the redraw and may be called from any thread.
     */
    private fun drawDirection(direction: Int, color: Int) {
        this.direction = direction
        this.paint.color = color
        postInvalidate()
    }

}
