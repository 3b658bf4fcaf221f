/*
 * Dialog with year, month and day wheels limited to a fixed, sorted list of trade days; it can
 * also step to the previous or next trade day without opening. The committed day is mSelectedTime,
 * and the wheels edit a separate calendar. select snaps any timestamp to a trade day, copies it to
 * both calendars and rebuilds the wheels. It does this through setDataUnits, linkageMonthUnit and
 * linkageDayUnit, each narrowing the next wheel to days that exist. Confirm commits the edited day
 * and fires onTimeSelected, then onState. The setSelectedTime variants fire both. pre and next
 * fire both too, or only onState when there is no day to move to. show only selects and opens the
 * dialog.
 */
package com.cyvivio.app.main.market.feature.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.cyvivio.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

/**
 * 交易日选择器：年、月、日三个滚轮只列出给定交易日列表里存在的日期，确认后回调所选交易日(当天 0 点的毫秒数)；
 * 也可不弹窗直接前后切换交易日(pre/next)。onState 报告所选日前后是否还有交易日。
 */
public class TradeDatePicker implements View.OnClickListener, PickerView.OnSelectListener {

    public interface Callback {
        void onTimeSelected(long timestamp);

        /**
         * @param state first: 有前一个交易日，second: 有后一个交易日
         */
        void onState(Pair<Boolean, Boolean> state);
    }

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd";

    protected final Context mContext;
    private final Callback mCallback;
    private final String mPattern;

    /** 交易日(当天 0 点)，升序 */
    private final List<Long> mTradeDays = new ArrayList<>();

    protected Dialog mPickerDialog;
    protected PickerView mDpvYear;
    protected PickerView mDpvMonth;
    protected PickerView mDpvDay;

    /** 第一个、最后一个交易日 */
    protected Calendar mBeginTime;
    protected Calendar mEndTime;
    /** 当前选中的交易日 */
    protected Calendar mSelectedTime;
    /** 滚轮正在编辑的日期，确认后才写入 mSelectedTime */
    private final Calendar mEditTime = Calendar.getInstance();

    /** 可选范围下界(年、月 1-12、日)，子类可收紧 */
    protected int mBeginYear;
    protected int mBeginMonth;
    protected int mBeginDay;

    /**
     * These hold the labels of the current wheel contents and are rebuilt on each change.
     * updateWheel hands the month and day wheels copies, never these lists.
     */
    protected final List<String> mYearUnits = new ArrayList<>();
    protected final List<String> mMonthUnits = new ArrayList<>();
    protected final List<String> mDayUnits = new ArrayList<>();

    /**
     * Picker-level switch for the delayed wheel refresh in updateWheel; the wheels keep their own
     * copy of the flag.
     */
    private boolean mCanShowAnim = true;

    /**
     * @param list    交易日
     * @param pattern 交易日的格式，例如 yyyyMMdd
     */
    public TradeDatePicker(Context context, Callback callback, List<String> list, String pattern) {
        mContext = context;
        mCallback = callback;
        mPattern = TextUtils.isEmpty(pattern) ? DEFAULT_PATTERN : pattern;
        // The TreeSet sorts the days and drops duplicates, and binarySearch in select relies on
        // that order. Strings that do not parse are skipped.
        TreeSet<Long> days = new TreeSet<>();
        if (list != null) {
            for (String day : list) {
                long time = parse(day, mPattern);
                if (time > 0) {
                    days.add(time);
                }
            }
        }
        if (days.isEmpty()) {
            // With no usable days, today becomes the only trade day, so the list is never empty.
            days.add(dayStart(System.currentTimeMillis()));
        }
        mTradeDays.addAll(days);
        mBeginTime = Calendar.getInstance();
        mBeginTime.setTimeInMillis(mTradeDays.get(0));
        mEndTime = Calendar.getInstance();
        mEndTime.setTimeInMillis(mTradeDays.get(mTradeDays.size() - 1));
        mSelectedTime = Calendar.getInstance();
        // The picker starts on the last trade day.
        mSelectedTime.setTimeInMillis(mEndTime.getTimeInMillis());
        // initData reads mBeginTime, so both bounds are set before it runs.
        initView();
        initData();
    }

    /**
     * Subclasses may supply another layout. It must contain the three dpv_ wheels, because they
     * are used without null checks.
     */
    protected int getLayoutResId() {
        return R.layout.dialog_trade_date_picker;
    }

    protected void initView() {
        mPickerDialog = new Dialog(mContext);
        mPickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mPickerDialog.setContentView(getLayoutResId());
        Window window = mPickerDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        mDpvYear = mPickerDialog.findViewById(R.id.dpv_year);
        mDpvMonth = mPickerDialog.findViewById(R.id.dpv_month);
        mDpvDay = mPickerDialog.findViewById(R.id.dpv_day);
        mDpvYear.setOnSelectListener(this);
        mDpvMonth.setOnSelectListener(this);
        mDpvDay.setOnSelectListener(this);
        setClick(R.id.tv_cancel);
        setClick(R.id.tv_confirm);
        setClick(R.id.bt_cancel);
    }

    private void setClick(int id) {
        View view = mPickerDialog.findViewById(id);
        if (view != null) {
            view.setOnClickListener(this);
        }
    }

    /**
     * Sets the lower bound only; the wheels are filled when a date is selected or the dialog is
     * shown, so subclasses can finish their own set-up first.
     */
    protected void initData() {
        mBeginYear = mBeginTime.get(Calendar.YEAR);
        mBeginMonth = mBeginTime.get(Calendar.MONTH) + 1;
        mBeginDay = mBeginTime.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 按当前下界与选中日期重建三个滚轮。
     */
    protected void setDataUnits() {
        // Years come out ascending and distinct because mTradeDays is sorted.
        mYearUnits.clear();
        for (long day : mTradeDays) {
            if (isAfterBegin(day)) {
                String year = String.valueOf(field(day, Calendar.YEAR));
                if (!mYearUnits.contains(year)) {
                    mYearUnits.add(year);
                }
            }
        }
        mDpvYear.setDataList(mYearUnits);
        Calendar calendar = getSelectCalendar();
        // Selecting by label leaves the year wheel where it was if that year has no listed day.
        mDpvYear.setSelected(String.valueOf(calendar.get(Calendar.YEAR)));
        linkageMonthUnit(false, 0, calendar);
        setCanScroll();
    }

    /**
     * Compares dates as yyyymmdd integers, e.g. 5 Mar 2021 becomes 20210305, so a day on the lower
     * bound counts as inside.
     */
    private boolean isAfterBegin(long day) {
        int y = field(day, Calendar.YEAR);
        int m = field(day, Calendar.MONTH) + 1;
        int d = field(day, Calendar.DAY_OF_MONTH);
        return y * 10000 + m * 100 + d >= mBeginYear * 10000 + mBeginMonth * 100 + mBeginDay;
    }

    /**
     * 月份滚轮跟随年份：只列出该年有交易日的月份，日历的月份不在其中时移到最近的一个。
     *
     * @param delay wheel redraw delay in ms, so the wheel that was just scrolled settles first
     */
    protected void linkageMonthUnit(boolean showAnim, long delay, Calendar calendar) {
        int year = calendar.get(Calendar.YEAR);
        mMonthUnits.clear();
        for (long day : mTradeDays) {
            if (isAfterBegin(day) && field(day, Calendar.YEAR) == year) {
                String month = format2(field(day, Calendar.MONTH) + 1);
                if (!mMonthUnits.contains(month)) {
                    mMonthUnits.add(month);
                }
            }
        }
        // Example: the year has days in months 01, 03 and 07, and the calendar is in 05; nearest
        // gives 07. The day is set to 1 first so the month change cannot spill into the next
        // month.
        String current = format2(calendar.get(Calendar.MONTH) + 1);
        if (!mMonthUnits.isEmpty() && !mMonthUnits.contains(current)) {
            String nearest = nearest(mMonthUnits, current);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.MONTH, Integer.parseInt(nearest) - 1);
            current = nearest;
        }
        final String selected = current;
        updateWheel(mDpvMonth, mMonthUnits, selected, showAnim, delay);
        // Runs with the calendar already moved to a listed month, so the day wheel matches the
        // month wheel.
        linkageDayUnit(showAnim, delay, calendar);
    }

    /**
     * 日滚轮跟随年月：只列出该月的交易日。
     */
    protected void linkageDayUnit(boolean showAnim, long delay, Calendar calendar) {
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        mDayUnits.clear();
        for (long day : mTradeDays) {
            if (isAfterBegin(day) && field(day, Calendar.YEAR) == year && field(day, Calendar.MONTH) == month) {
                mDayUnits.add(format2(field(day, Calendar.DAY_OF_MONTH)));
            }
        }
        // E.g. with listed days 04, 05 and 08, a calendar on 06 moves to 08. A calendar on 31 also
        // goes to 08, the last one.
        String current = format2(calendar.get(Calendar.DAY_OF_MONTH));
        if (!mDayUnits.isEmpty() && !mDayUnits.contains(current)) {
            current = nearest(mDayUnits, current);
            calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(current));
        }
        updateWheel(mDpvDay, mDayUnits, current, showAnim, delay);
    }

    private void updateWheel(PickerView view, List<String> units, String selected, boolean showAnim, long delay) {
        // Copied because mMonthUnits and mDayUnits are cleared and refilled on the next change,
        // possibly before a delayed apply runs.
        final List<String> data = new ArrayList<>(units);
        Runnable apply = () -> {
            view.setDataList(data);
            view.setSelected(selected);
        };
        // Delays only when the caller asks for animation, animation is enabled and a delay is
        // given. Otherwise the wheel changes at once.
        if (showAnim && mCanShowAnim && delay > 0) {
            view.postDelayed(apply, delay);
        } else {
            apply.run();
        }
    }

    /**
     * 首个不小于 value 的项，没有则最后一项(两位数字的字符串比较)。
     */
    private static String nearest(List<String> units, String value) {
        // Plain string order matches numeric order only because both sides are two-digit padded.
        for (String unit : units) {
            if (unit.compareTo(value) >= 0) {
                return unit;
            }
        }
        return units.get(units.size() - 1);
    }

    protected void setCanScroll() {
        mDpvYear.setCanScroll(mYearUnits.size() > 1);
        mDpvMonth.setCanScroll(mMonthUnits.size() > 1);
        mDpvDay.setCanScroll(mDayUnits.size() > 1);
    }

    /**
     * 滚轮正在编辑的日期。
     */
    protected Calendar getSelectCalendar() {
        return mEditTime;
    }

    @Override
    public void onSelect(View view, String selected) {
        try {
            onSelectChild(view, Integer.parseInt(selected));
        } catch (NumberFormatException e) {
            // items are always numbers
        }
    }

    protected void onSelectChild(View view, int timeUnit) {
        Calendar calendar = getSelectCalendar();
        int id = view.getId();
        if (id == R.id.dpv_year) {
            // The day is parked at 1 before a year change so the rebuild starts from a valid date.
            // The day wheel then moves it to the first listed day of the chosen month.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.YEAR, timeUnit);
            // When animation is on, waits 100 ms before refreshing the lower wheels so the
            // scrolled wheel settles first.
            linkageMonthUnit(true, 100, calendar);
        } else if (id == R.id.dpv_month) {
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.MONTH, timeUnit - 1);
            linkageDayUnit(true, 100, calendar);
        } else if (id == R.id.dpv_day) {
            // The day wheel lists only trade days, so no further correction is needed.
            calendar.set(Calendar.DAY_OF_MONTH, timeUnit);
        }
        setCanScroll();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_confirm) {
            // Only confirm commits the edited day; cancelling leaves mSelectedTime as it was.
            mSelectedTime.setTimeInMillis(getSelectCalendar().getTimeInMillis());
            notifySelected();
            if (mPickerDialog.isShowing()) {
                mPickerDialog.dismiss();
            }
        } else if (id == R.id.tv_cancel || id == R.id.bt_cancel) {
            if (mPickerDialog.isShowing()) {
                mPickerDialog.dismiss();
            }
        }
    }

    private void notifySelected() {
        if (mCallback != null) {
            mCallback.onTimeSelected(mSelectedTime.getTimeInMillis());
        }
        setState();
    }

    /**
     * 报告所选交易日前后是否还有交易日。
     */
    protected void setState() {
        // A selected day that is not in the list gives index -1, so both flags are false.
        int index = mTradeDays.indexOf(dayStart(mSelectedTime.getTimeInMillis()));
        boolean hasPre = index > 0;
        boolean hasNext = index >= 0 && index < mTradeDays.size() - 1;
        if (mCallback != null) {
            mCallback.onState(new Pair<>(hasPre, hasNext));
        }
    }

    public void setCancelable(boolean cancelable) {
        mPickerDialog.setCancelable(cancelable);
        mPickerDialog.setCanceledOnTouchOutside(cancelable);
    }

    public void setScrollLoop(boolean scrollLoop) {
        mDpvYear.setCanScrollLoop(scrollLoop);
        mDpvMonth.setCanScrollLoop(scrollLoop);
        mDpvDay.setCanScrollLoop(scrollLoop);
    }

    public void setCanShowAnim(boolean canShowAnim) {
        mCanShowAnim = canShowAnim;
        mDpvYear.setCanShowAnim(canShowAnim);
        mDpvMonth.setCanShowAnim(canShowAnim);
        mDpvDay.setCanShowAnim(canShowAnim);
    }

    // ------------------------------------------------------------ selection

    /**
     * 选中不晚于 timestamp 的最近交易日(早于第一个交易日时选第一个)，并刷新滚轮。
     *
     * @return whether timestamp is itself a trade day
     */
    private boolean select(long timestamp) {
        long day = dayStart(timestamp);
        // Example with days 1, 3 and 6 Mar. 4 Mar is missing, so binarySearch returns -3; the
        // insertion point is 2, and index 1 picks 3 Mar. A day before 1 Mar picks index 0, and one
        // after 6 Mar picks 6 Mar.
        int index = Collections.binarySearch(mTradeDays, day);
        boolean exact = index >= 0;
        if (!exact) {
            int insert = -index - 1;
            index = Math.max(0, insert - 1);
        }
        mSelectedTime.setTimeInMillis(mTradeDays.get(index));
        // Resets the edit calendar too, so any uncommitted wheel change is dropped.
        getSelectCalendar().setTimeInMillis(mSelectedTime.getTimeInMillis());
        setDataUnits();
        return exact;
    }

    /**
     * 选中并回调 onTimeSelected 与 onState。
     */
    public boolean setSelectedTime(long timestamp, boolean showAnim) {
        boolean exact = select(timestamp);
        notifySelected();
        return exact;
    }

    /**
     * @param dateStr 按构造时的格式
     */
    public boolean setSelectedTime(String dateStr, boolean showAnim) {
        long time = parse(dateStr, mPattern);
        // Falls back to yyyy-MM-dd when the constructor pattern does not match.
        if (time <= 0) {
            time = parse(dateStr, DEFAULT_PATTERN);
        }
        return time > 0 && setSelectedTime(time, showAnim);
    }

    /**
     * @param dateStr     按 fromPattern 解析
     * @param toPattern   the caller's display pattern; the picker keeps days as timestamps, so
     *                    only fromPattern decides the parsing
     */
    public boolean setSelectedTime(String dateStr, String fromPattern, String toPattern, boolean showAnim) {
        long time = parse(dateStr, fromPattern);
        return time > 0 && setSelectedTime(time, showAnim);
    }

    public void setSelectedTime(Calendar calendar) {
        if (calendar != null) {
            setSelectedTime(calendar.getTimeInMillis(), false);
        }
    }

    /**
     * 只同步选中的日期(调用方自己更新显示)，仅回调 onState。
     */
    public void setSelectedTimeByStr(long timestamp, boolean showAnim) {
        select(timestamp);
        setState();
    }

    /**
     * 前一个交易日
     */
    public void pre() {
        move(-1);
    }

    /**
     * 后一个交易日
     */
    public void next() {
        move(1);
    }

    private void move(int step) {
        // When the selected day is not found, or the target would fall outside the list, nothing
        // moves and only onState is sent.
        int index = mTradeDays.indexOf(dayStart(mSelectedTime.getTimeInMillis()));
        int target = index + step;
        if (index >= 0 && target >= 0 && target < mTradeDays.size()) {
            setSelectedTime(mTradeDays.get(target), false);
        } else {
            setState();
        }
    }

    // ------------------------------------------------------------ show

    /**
     * An empty or unreadable date keeps the current selection.
     */
    public void show(String dateStr) {
        // Tries yyyy-MM-dd first, then the constructor pattern. Opening the dialog sends no
        // callback; only confirm does.
        long time = parseAny(dateStr);
        select(time > 0 ? time : mSelectedTime.getTimeInMillis());
        showDialog();
    }

    public void show(String dateStr, String fromPattern, String toPattern) {
        // Only fromPattern is tried here; toPattern plays no part.
        long time = parse(dateStr, fromPattern);
        select(time > 0 ? time : mSelectedTime.getTimeInMillis());
        showDialog();
    }

    public void show(long timestamp) {
        select(timestamp);
        showDialog();
    }

    private void showDialog() {
        if (!mPickerDialog.isShowing()) {
            mPickerDialog.show();
        }
    }

    // ------------------------------------------------------------ dates

    private long parseAny(String dateStr) {
        long time = parse(dateStr, DEFAULT_PATTERN);
        return time > 0 ? time : parse(dateStr, mPattern);
    }

    private static long parse(String dateStr, String pattern) {
        if (TextUtils.isEmpty(dateStr) || TextUtils.isEmpty(pattern)) {
            return -1;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            // Strict parsing rejects values such as month 13 instead of rolling them into the next
            // year.
            format.setLenient(false);
            // Trimmed to local midnight so parsed days compare equal to the stored ones.
            return dayStart(format.parse(dateStr).getTime());
        } catch (ParseException | NullPointerException e) {
            return -1;
        }
    }

    /**
     * Gives midnight of the timestamp's day in the default time zone. Every stored day and every
     * lookup key goes through it.
     */
    static long dayStart(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Reads one Calendar field of a timestamp in the default time zone, e.g. MONTH, which is
     * 0-based.
     */
    private static int field(long timestamp, int field) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        return calendar.get(field);
    }

    /**
     * Two-digit labels, e.g. 7 becomes 07, matching the month and day wheel items.
     */
    private static String format2(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }
}
