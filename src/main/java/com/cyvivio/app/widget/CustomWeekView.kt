/*
 * Draws each day cell of a calendar week row and shades days found in a trade-day list that every
 * instance shares. The companion's list is guarded by @Synchronized, and a day is only recognised
 * once updateTradeDays has supplied its date. onDrawText does all the drawing. It looks up the
 * day's trade status once, picks a background paint and a text paint from range, selection and
 * that status, then draws the rounded background, an optional scheme dot and the day number, in
 * that order. The selected and scheme hooks draw nothing of their own.
 */
package com.cyvivio.app.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.WeekView
import net.valvarex.toolkit.DateTimeUtils
import net.valvarex.toolkit.UIUtils

/**
 * Week view that highlights trading days.
 */
class CustomWeekView(context: Context) : WeekView(context) {

    private val padding by lazy {
        UIUtils.dp2px(context, 7f)
    }

    companion object {
        /**
         * Holds dates as yyyyMMdd strings, and isTradeDay matches by exact string, so entries in
         * any other format never match.
         */
        private val tradeDays = mutableListOf<String>()
        @Synchronized
        fun updateTradeDays(list: List<String>) {
            // Replaces the whole list rather than merging, so passing an empty list turns off all
            // trade-day highlighting.
            tradeDays.clear()
            tradeDays.addAll(list)
        }

        @Synchronized
        fun isTradeDay(calendar: Calendar): Boolean {
            return tradeDays.contains(DateTimeUtils.getTime(calendar.timeInMillis, "yyyyMMdd"))
        }

        @Synchronized
        fun isEmpty(): Boolean {
            return tradeDays.isEmpty()
        }
    }

    override fun onDrawText(
        canvas: Canvas?,
        calendar: Calendar?,
        x: Int,
        hasScheme: Boolean,
        isSelected: Boolean
    ) {
        val calendar = calendar ?: return
        val isTradeDay = isTradeDay(calendar)

        val cx = x + mItemWidth / 2f
        // Lifts the text baseline by a twelfth of the cell height using integer division; a 120 px
        // cell moves the day number up 10 px.
        val top = mTextBaseLine - mItemHeight / 12
        val backgroundPaint = getBackgroundPaint(calendar, isTradeDay)
        // The background goes down first so the dot and the day number paint over it.
        drawBackground(canvas, x, backgroundPaint)

        val textPaint = getTextPaint(calendar, isSelected, isTradeDay)
        if (hasScheme) {
            drawSchemeCircle(canvas, cx)
        }
        canvas?.drawText(calendar.day.toString(), cx, top.toFloat(), textPaint)
    }

    private fun getBackgroundPaint(calendar: Calendar, isTradeDay: Boolean): Paint {
        return if (isInRange(calendar) && isTradeDay) {
            mSelectedPaint
        } else {
            mOtherMonthLunarTextPaint
        }
    }

    private fun getTextPaint(
        calendar: Calendar,
        isSelected: Boolean,
        isTradeDay: Boolean
    ): Paint {
        return when {
            isSelected -> mSelectTextPaint
            // Out-of-range weekdays still get the current-month paint, while out-of-range weekends
            // and in-range non-trade days fall through to the other-month paint.
            isTradeDay || (!isInRange(calendar) && !calendar.isWeekend) -> mCurMonthTextPaint
            else -> mOtherMonthTextPaint
        }
    }

    private fun drawSchemeCircle(canvas: Canvas?, cx: Float) {
        val radius = UIUtils.dp2px(context, 2.5f).toFloat()
        // The dot centre sits 6 dp above the background's bottom edge, which is itself inset by
        // padding from the cell bottom.
        val cy = (mItemHeight - padding).toFloat() - UIUtils.dp2px(context, 6f)
        canvas?.drawCircle(cx, cy, radius, mSchemePaint)
    }

    private fun drawBackground(canvas: Canvas?, x: Int, paint: Paint) {
        // The rectangle is inset by 7 dp padding on the left, right and bottom, but starts at the
        // cell's top edge.
        val left = x.toFloat() + padding
        val right = x + mItemWidth.toFloat() - padding
        val bottom = mItemHeight.toFloat() - padding
        val radius = UIUtils.dp2px(context, 5f).toFloat()
        canvas?.drawRoundRect(left, 0f, right, bottom, radius, radius, paint)
    }

    override fun onDrawSelected(
        canvas: Canvas?,
        calendar: Calendar?,
        x: Int,
        hasScheme: Boolean
    ): Boolean {
        return true
    }

    override fun onDrawScheme(canvas: Canvas?, calendar: Calendar?, x: Int) {

    }

    override fun onChangeItemTo(from: Int, to: Int) {

    }
}
