/* Stand-in for CalendarView (com.haibin.calendarview, 3.7.x API), written from the app's own calls: a week calendar. */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

/**
 * One week of the calendar: seven equal cells. Subclasses draw each day's selection, scheme mark and
 * text with the paints set from the calendar's colours; a tap on a day selects it through the calendar.
 */
public abstract class WeekView extends View {
    protected int mItemWidth;
    protected int mItemHeight;
    protected float mTextBaseLine;
    protected Paint mCurMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mOtherMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mCurMonthLunarTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mOtherMonthLunarTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSelectTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mCurDayTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSchemePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected List<Calendar> mItems;
    private CalendarView mCalendarView;
    private int mCurrentItem = -1;

    public WeekView(Context context) {
        super(context);
        float textSize = 14 * context.getResources().getDisplayMetrics().scaledDensity;
        for (Paint p : new Paint[]{mCurMonthTextPaint, mOtherMonthTextPaint, mCurMonthLunarTextPaint,
                mOtherMonthLunarTextPaint, mSelectTextPaint, mCurDayTextPaint}) {
            p.setTextAlign(Paint.Align.CENTER);
            p.setTextSize(textSize);
        }
        mSelectedPaint.setStyle(Paint.Style.FILL);
        mSchemePaint.setStyle(Paint.Style.FILL);
    }

    void setup(CalendarView calendarView, List<Calendar> items) {
        mCalendarView = calendarView;
        mItems = items;
        calendarView.applyColors(this);
        invalidate();
    }

    /** Whether the day lies within the calendar's range. */
    protected final boolean isInRange(Calendar calendar) {
        return mCalendarView != null && mCalendarView.isInRange(calendar);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mItems == null || mCalendarView == null) return;
        mItemWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / 7;
        mItemHeight = getHeight();
        Paint.FontMetrics fm = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - (fm.ascent + fm.descent) / 2f;
        Calendar selected = mCalendarView.getSelectedCalendar();
        for (int i = 0; i < mItems.size(); i++) {
            Calendar calendar = mItems.get(i);
            int x = getPaddingLeft() + i * mItemWidth;
            // Only the map entry carries the scheme: the day passed to onDrawSelected,
            // onDrawScheme and onDrawText is the plain item, so its getScheme() is null and
            // getSchemeColor() zero, whereas the library copies the scheme into the day before
            // drawing.
            Calendar scheme = mCalendarView.getScheme(calendar);
            boolean hasScheme = scheme != null;
            boolean isSelected = calendar.equals(selected);
            if (isSelected) mCurrentItem = i;
            if (hasScheme) {
                boolean drawScheme = !isSelected || onDrawSelected(canvas, calendar, x, true);
                if (drawScheme) {
                    mSchemePaint.setColor(scheme.getSchemeColor() != 0 ? scheme.getSchemeColor()
                            : mCalendarView.getSchemeThemeColor());
                    onDrawScheme(canvas, calendar, x);
                }
            } else if (isSelected) {
                onDrawSelected(canvas, calendar, x, false);
            }
            onDrawText(canvas, calendar, x, hasScheme, isSelected);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mItems == null || mCalendarView == null) return false;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int width = (getWidth() - getPaddingLeft() - getPaddingRight()) / 7;
            if (width <= 0) return true;
            int index = (int) ((event.getX() - getPaddingLeft()) / width);
            if (index < 0 || index >= mItems.size()) return true;
            Calendar calendar = mItems.get(index);
            if (mCalendarView.onDayClicked(calendar)) {
                if (mCurrentItem != index) onChangeItemTo(mCurrentItem, index);
                mCurrentItem = index;
            }
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** The selection moved from one cell of this week to another (-1: none was selected here). */
    protected void onChangeItemTo(int from, int to) {
    }

    /** Draws the selected day's background; true to draw its scheme mark as well. */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected);
}
