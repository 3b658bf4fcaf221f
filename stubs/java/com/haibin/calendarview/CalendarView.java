/* Stand-in for CalendarView (com.haibin.calendarview, 3.7.x API), written from the app's own calls: a week calendar. */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A calendar shown one week at a time: a row of weekday names over a pager of weeks within the range.
 * Tapping a day in range selects it (unless the intercept listener refuses it); swiping to another
 * week reports the week. The week view class is named by the layout attribute app:week_view, the
 * first weekday by app:week_start_with (1 Sunday, 2 Monday, 7 Saturday).
 */
public class CalendarView extends FrameLayout {
    private static final String TAG = "CalendarView";

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnWeekChangeListener {
        void onWeekChange(List<Calendar> weekCalendars);
    }

    public interface OnCalendarInterceptListener {
        boolean onCalendarIntercept(Calendar calendar);

        void onCalendarInterceptClick(Calendar calendar, boolean isClick);
    }

    private final String mWeekViewClass;
    private final int mWeekStart;
    private final ViewPager mWeekPager;
    private final WeekAdapter mAdapter = new WeekAdapter();
    private final List<WeekView> mWeekViews = new ArrayList<>();
    private final Map<String, Calendar> mSchemes = new HashMap<>();
    private Calendar mMinDate = Calendar.of(1971, 1, 1);
    private Calendar mMaxDate = Calendar.of(2055, 12, 31);
    private Calendar mSelected;
    private int mWeekCount;
    private boolean mScrollingToCalendar;
    private OnCalendarSelectListener mSelectListener;
    private OnWeekChangeListener mWeekChangeListener;
    private OnCalendarInterceptListener mInterceptListener;

    private int mCurDayTextColor = Color.RED;
    private int mCurMonthTextColor = Color.rgb(0x33, 0x33, 0x33);
    private int mOtherMonthTextColor = Color.rgb(0xe1, 0xe1, 0xe1);
    private int mCurMonthLunarTextColor = Color.rgb(0x99, 0x99, 0x99);
    private int mOtherMonthLunarTextColor = Color.rgb(0xe1, 0xe1, 0xe1);
    private int mSelectedThemeColor = 0x50CFCFCF;
    private int mSelectedTextColor = Color.rgb(0x11, 0x11, 0x11);
    private int mSelectedLunarTextColor = Color.rgb(0x11, 0x11, 0x11);
    private int mSchemeThemeColor = Color.rgb(0xff, 0xff, 0xff);

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        String weekViewClass = null;
        int start = 1;
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            // Read by name, whatever namespace the resource compiler gave the app attributes.
            if ("week_view".equals(attrs.getAttributeName(i))) {
                weekViewClass = attrs.getAttributeValue(i);
            } else if ("week_start_with".equals(attrs.getAttributeName(i))) {
                start = attrs.getAttributeIntValue(i, 1);
            }
        }
        mWeekViewClass = weekViewClass;
        mWeekStart = start == 2 || start == 7 ? start : 1;
        float density = context.getResources().getDisplayMetrics().density;

        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        LinearLayout weekBar = new LinearLayout(context);
        String[] names = new DateFormatSymbols(Locale.getDefault()).getShortWeekdays();
        for (int i = 0; i < 7; i++) {
            TextView name = new TextView(context);
            name.setGravity(Gravity.CENTER);
            name.setTextSize(12f);
            name.setText(names[(mWeekStart - 1 + i) % 7 + 1]);
            weekBar.addView(name, new LinearLayout.LayoutParams(0, (int) (30 * density), 1f));
        }
        column.addView(weekBar, new LinearLayout.LayoutParams(-1, -2));
        mWeekPager = new ViewPager(context);
        mWeekPager.setId(View.generateViewId());
        column.addView(mWeekPager, new LinearLayout.LayoutParams(-1, (int) (56 * density)));
        addView(column, new LayoutParams(-1, -2));

        java.util.Calendar today = java.util.Calendar.getInstance();
        mSelected = Calendar.of(today);
        mWeekCount = weekIndex(mMaxDate) + 1;
        mWeekPager.setAdapter(mAdapter);
        mWeekPager.setCurrentItem(clampWeek(weekIndex(mSelected)), false);
        mWeekPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mScrollingToCalendar) return;
                if (mWeekChangeListener != null) mWeekChangeListener.onWeekChange(getWeekCalendars(position));
            }
        });
    }

    // ---- weeks

    private java.util.Calendar firstDayOfWeek(Calendar calendar) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(calendar.getYear(), calendar.getMonth() - 1, calendar.getDay());
        int diff = (c.get(java.util.Calendar.DAY_OF_WEEK) - mWeekStart + 7) % 7;
        c.add(java.util.Calendar.DAY_OF_MONTH, -diff);
        return c;
    }

    /** Index of the week holding this day, counted from the week holding the range's first day. */
    private int weekIndex(Calendar calendar) {
        long start = firstDayOfWeek(mMinDate).getTimeInMillis();
        long week = firstDayOfWeek(calendar).getTimeInMillis();
        return (int) Math.round((week - start) / (7 * 24 * 3600 * 1000.0));
    }

    private int clampWeek(int index) {
        return Math.max(0, Math.min(mWeekCount - 1, index));
    }

    private List<Calendar> getWeekCalendars(int position) {
        java.util.Calendar c = firstDayOfWeek(mMinDate);
        c.add(java.util.Calendar.DAY_OF_MONTH, position * 7);
        List<Calendar> week = new ArrayList<>(7);
        for (int i = 0; i < 7; i++) {
            week.add(Calendar.of(c));
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return week;
    }

    private WeekView createWeekView() {
        if (mWeekViewClass != null && !mWeekViewClass.isEmpty()) {
            try {
                Class<?> type = Class.forName(mWeekViewClass);
                return (WeekView) type.getConstructor(Context.class).newInstance(getContext());
            } catch (ReflectiveOperationException | ClassCastException e) {
                Log.e(TAG, "cannot create week view " + mWeekViewClass, e);
            }
        }
        return new DefaultWeekView(getContext());
    }

    private final class WeekAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mWeekCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            WeekView view = createWeekView();
            view.setTag(position);
            view.setup(CalendarView.this, getWeekCalendars(position));
            container.addView(view);
            mWeekViews.add(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            mWeekViews.remove(object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    private void redraw() {
        for (WeekView view : mWeekViews) view.invalidate();
    }

    // ---- state used by the week views

    boolean isInRange(Calendar calendar) {
        return calendar.compareTo(mMinDate) >= 0 && calendar.compareTo(mMaxDate) <= 0;
    }

    Calendar getScheme(Calendar calendar) {
        return mSchemes.get(calendar.toString());
    }

    int getSchemeThemeColor() {
        return mSchemeThemeColor;
    }

    void applyColors(WeekView view) {
        view.mCurDayTextPaint.setColor(mCurDayTextColor);
        view.mCurMonthTextPaint.setColor(mCurMonthTextColor);
        view.mOtherMonthTextPaint.setColor(mOtherMonthTextColor);
        view.mCurMonthLunarTextPaint.setColor(mCurMonthLunarTextColor);
        view.mOtherMonthLunarTextPaint.setColor(mOtherMonthLunarTextColor);
        view.mSelectedPaint.setColor(mSelectedThemeColor);
        view.mSelectTextPaint.setColor(mSelectedTextColor);
        view.mSchemePaint.setColor(mSchemeThemeColor);
    }

    private void applyColorsToAll() {
        for (WeekView view : mWeekViews) {
            applyColors(view);
            view.invalidate();
        }
    }

    /** A tap on a day; true if the day became selected. */
    boolean onDayClicked(Calendar calendar) {
        if (!isInRange(calendar)) {
            if (mSelectListener != null) mSelectListener.onCalendarOutOfRange(calendar);
            return false;
        }
        if (mInterceptListener != null && mInterceptListener.onCalendarIntercept(calendar)) {
            mInterceptListener.onCalendarInterceptClick(calendar, true);
            return false;
        }
        mSelected = calendar;
        redraw();
        if (mSelectListener != null) mSelectListener.onCalendarSelect(calendar, true);
        return true;
    }

    // ---- public API

    /** Limits the calendar to these days (months 1..12). */
    public void setRange(int minYear, int minYearMonth, int minYearDay, int maxYear, int maxYearMonth, int maxYearDay) {
        Calendar min = Calendar.of(minYear, minYearMonth, minYearDay);
        Calendar max = Calendar.of(maxYear, maxYearMonth, maxYearDay);
        if (min.compareTo(max) > 0) return;
        Calendar shown = getWeekCalendars(mWeekPager.getCurrentItem()).get(0);
        mMinDate = min;
        mMaxDate = max;
        mWeekCount = weekIndex(mMaxDate) + 1;
        mScrollingToCalendar = true;
        mAdapter.notifyDataSetChanged();
        mWeekPager.setCurrentItem(clampWeek(weekIndex(shown)), false);
        mScrollingToCalendar = false;
        redraw();
    }

    public void scrollToCalendar(int year, int month, int day) {
        scrollToCalendar(year, month, day, false);
    }

    /** Selects this day and shows its week; the select listener is told with isClick false. */
    public void scrollToCalendar(int year, int month, int day, boolean smoothScroll) {
        Calendar calendar = Calendar.of(year, month, day);
        if (!isInRange(calendar)) return;
        if (mInterceptListener != null && mInterceptListener.onCalendarIntercept(calendar)) {
            mInterceptListener.onCalendarInterceptClick(calendar, false);
            return;
        }
        mSelected = calendar;
        mScrollingToCalendar = true;
        mWeekPager.setCurrentItem(clampWeek(weekIndex(calendar)), smoothScroll);
        mScrollingToCalendar = false;
        redraw();
        if (mSelectListener != null) mSelectListener.onCalendarSelect(calendar, false);
    }

    public Calendar getSelectedCalendar() {
        return mSelected;
    }

    /** The seven days of the week shown. */
    public List<Calendar> getCurrentWeekCalendars() {
        return getWeekCalendars(mWeekPager.getCurrentItem());
    }

    /** Marks these days (keyed by Calendar.toString()). */
    public void addSchemeDate(Map<String, Calendar> schemes) {
        if (schemes == null) return;
        mSchemes.putAll(schemes);
        redraw();
    }

    public void clearSchemeDate() {
        mSchemes.clear();
        redraw();
    }

    public void setSelectedColor(int selectedThemeColor, int selectedTextColor, int selectedLunarTextColor) {
        mSelectedThemeColor = selectedThemeColor;
        mSelectedTextColor = selectedTextColor;
        // This colour is stored, but no paint in the week views takes it, while the library
        // applies it to the selected day's lunar text.
        mSelectedLunarTextColor = selectedLunarTextColor;
        applyColorsToAll();
    }

    public void setTextColor(int currentDayTextColor, int curMonthTextColor, int otherMonthTextColor,
                             int curMonthLunarTextColor, int otherMonthLunarTextColor) {
        mCurDayTextColor = currentDayTextColor;
        mCurMonthTextColor = curMonthTextColor;
        mOtherMonthTextColor = otherMonthTextColor;
        mCurMonthLunarTextColor = curMonthLunarTextColor;
        mOtherMonthLunarTextColor = otherMonthLunarTextColor;
        applyColorsToAll();
    }

    public void setThemeColor(int selectedThemeColor, int schemeColor) {
        mSelectedThemeColor = selectedThemeColor;
        mSchemeThemeColor = schemeColor;
        applyColorsToAll();
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mSelectListener = listener;
    }

    public void setOnWeekChangeListener(OnWeekChangeListener listener) {
        mWeekChangeListener = listener;
    }

    public void setOnCalendarInterceptListener(OnCalendarInterceptListener listener) {
        mInterceptListener = listener;
    }
}
