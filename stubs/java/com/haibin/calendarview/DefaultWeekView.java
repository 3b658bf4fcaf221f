/* Stand-in for CalendarView (com.haibin.calendarview, 3.7.x API), written from the app's own calls: a week calendar. */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

/** The week view used when the layout names none: a filled circle for the selected day, a dot for schemes. */
final class DefaultWeekView extends WeekView {

    public DefaultWeekView(Context context) {
        super(context);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        float radius = Math.min(mItemWidth, mItemHeight) / 2f * 0.8f;
        canvas.drawCircle(x + mItemWidth / 2f, mItemHeight / 2f, radius, mSelectedPaint);
        return true;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        float radius = Math.min(mItemWidth, mItemHeight) / 16f;
        canvas.drawCircle(x + mItemWidth / 2f, mItemHeight - radius * 3, radius, mSchemePaint);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        // Draws only the day number; the library's default view also draws lunar text.
        canvas.drawText(String.valueOf(calendar.getDay()), x + mItemWidth / 2f, mTextBaseLine,
                isSelected ? mSelectTextPaint : isInRange(calendar) ? mCurMonthTextPaint : mOtherMonthTextPaint);
    }
}
