/*
 * Bottom dialog with five PickerView wheels for choosing a moment between two timestamps. The
 * chosen moment lives in mSelected. Each wheel scroll writes one field into it and clamps it into
 * [mBegin, mEnd]; refreshAll then rebuilds the wheels from year down, so each wheel lists only
 * in-range values. show parses an optional start string, clamps it and opens the dialog. Confirm
 * passes a copy of mSelected to the callback, with seconds zeroed and, in date-only mode, the time
 * zeroed too. A click on any cancel or confirm view closes the dialog.
 */
package com.cyvivio.app.main.market.feature.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.cyvivio.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 日期(可选到分钟)选择器：在 [开始, 结束] 之间按年、月、日(、时、分)滚轮选择，确认后回调毫秒时间。
 */
public class CustomDatePicker implements View.OnClickListener, PickerView.OnSelectListener {

    public interface Callback {
        void onTimeSelected(long timestamp);
    }

    private static final String PATTERN_DATE = "yyyy-MM-dd";
    private static final String PATTERN_DATE_TIME = "yyyy-MM-dd HH:mm";

    private final Callback mCallback;
    private final Calendar mBegin = Calendar.getInstance();
    private final Calendar mEnd = Calendar.getInstance();
    /**
     * This is the working selection. clamp keeps it inside [mBegin, mEnd] after every change.
     */
    private final Calendar mSelected = Calendar.getInstance();

    private final Dialog mDialog;
    private final PickerView mDpvYear;
    private final PickerView mDpvMonth;
    private final PickerView mDpvDay;
    private final PickerView mDpvHour;
    private final PickerView mDpvMinute;
    private final View mHourUnit;
    private final View mMinuteUnit;

    /**
     * This flag also decides whether confirm keeps the hour and minute or zeroes them.
     */
    private boolean mCanShowPreciseTime = true;

    public CustomDatePicker(Context context, Callback callback, long beginTimestamp, long endTimestamp) {
        mCallback = callback;
        // min and max let callers pass the two bounds in either order.
        mBegin.setTimeInMillis(Math.min(beginTimestamp, endTimestamp));
        mEnd.setTimeInMillis(Math.max(beginTimestamp, endTimestamp));
        mSelected.setTimeInMillis(mEnd.getTimeInMillis());

        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.dialog_date_picker);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        mDpvYear = mDialog.findViewById(R.id.dpv_year);
        mDpvMonth = mDialog.findViewById(R.id.dpv_month);
        mDpvDay = mDialog.findViewById(R.id.dpv_day);
        mDpvHour = mDialog.findViewById(R.id.dpv_hour);
        mDpvMinute = mDialog.findViewById(R.id.dpv_minute);
        mHourUnit = mDialog.findViewById(R.id.tv_hour_unit);
        mMinuteUnit = mDialog.findViewById(R.id.tv_minute_unit);
        for (PickerView view : new PickerView[]{mDpvYear, mDpvMonth, mDpvDay, mDpvHour, mDpvMinute}) {
            view.setOnSelectListener(this);
        }
        // The cancel and confirm views are optional in the layout, so any that are missing are
        // skipped.
        for (int id : new int[]{R.id.tv_cancel, R.id.tv_confirm, R.id.bt_cancel}) {
            View view = mDialog.findViewById(id);
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    public void setCancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
        mDialog.setCanceledOnTouchOutside(cancelable);
    }

    /**
     * true: 显示时、分滚轮，日期字符串按 yyyy-MM-dd HH:mm；false: 只选日期。
     */
    public void setCanShowPreciseTime(boolean canShowPreciseTime) {
        mCanShowPreciseTime = canShowPreciseTime;
        int visibility = canShowPreciseTime ? View.VISIBLE : View.GONE;
        mDpvHour.setVisibility(visibility);
        mDpvMinute.setVisibility(visibility);
        if (mHourUnit != null) {
            mHourUnit.setVisibility(visibility);
        }
        if (mMinuteUnit != null) {
            mMinuteUnit.setVisibility(visibility);
        }
    }

    public void setScrollLoop(boolean scrollLoop) {
        for (PickerView view : new PickerView[]{mDpvYear, mDpvMonth, mDpvDay, mDpvHour, mDpvMinute}) {
            view.setCanScrollLoop(scrollLoop);
        }
    }

    public void setCanShowAnim(boolean canShowAnim) {
        for (PickerView view : new PickerView[]{mDpvYear, mDpvMonth, mDpvDay, mDpvHour, mDpvMinute}) {
            view.setCanShowAnim(canShowAnim);
        }
    }

    /**
     * @param dateStr 初始选中，yyyy-MM-dd(精确到分钟时 yyyy-MM-dd HH:mm)；为空或无法解析时选中结束时间
     */
    public void show(String dateStr) {
        long time = parse(dateStr);
        // When parse returns -1, the selection falls back to the end bound. A start outside the
        // range is then pulled in by clamp.
        mSelected.setTimeInMillis(time > 0 ? time : mEnd.getTimeInMillis());
        clamp();
        refreshAll();
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    /**
     * Tries the date-time pattern first, so a string that includes a time keeps it. A plain date
     * fails that pattern and is read with the date-only one, at midnight. Returns -1 when neither
     * pattern matches.
     */
    private long parse(String dateStr) {
        if (TextUtils.isEmpty(dateStr)) {
            return -1;
        }
        for (String pattern : new String[]{PATTERN_DATE_TIME, PATTERN_DATE}) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(dateStr).getTime();
            } catch (ParseException | NullPointerException ignored) {
            }
        }
        return -1;
    }

    /**
     * Moves mSelected onto the nearer bound when it lies outside the range; values inside are left
     * alone.
     */
    private void clamp() {
        if (mSelected.before(mBegin)) {
            mSelected.setTimeInMillis(mBegin.getTimeInMillis());
        } else if (mSelected.after(mEnd)) {
            mSelected.setTimeInMillis(mEnd.getTimeInMillis());
        }
    }

    /**
     * Each wheel lists only values that keep the date inside [begin, end], given the wheels to its
     * left.
     */
    private void refreshAll() {
        // Example with begin 2020-03-15 10:20 and end 2021-02-10 18:00. In 2020 the month wheel
        // runs 03-12, and in March 2020 the day wheel starts at 15. On 15 March the hours start at
        // 10, and at 10 o'clock the minutes start at 20. In 2021 the months stop at 02, and only
        // on 10 Feb are the hours capped at 18.
        fill(mDpvYear, mBegin.get(Calendar.YEAR), mEnd.get(Calendar.YEAR), mSelected.get(Calendar.YEAR));
        int year = mSelected.get(Calendar.YEAR);
        int minMonth = year == mBegin.get(Calendar.YEAR) ? mBegin.get(Calendar.MONTH) + 1 : 1;
        int maxMonth = year == mEnd.get(Calendar.YEAR) ? mEnd.get(Calendar.MONTH) + 1 : 12;
        fill(mDpvMonth, minMonth, maxMonth, mSelected.get(Calendar.MONTH) + 1);
        boolean beginMonth = year == mBegin.get(Calendar.YEAR) && mSelected.get(Calendar.MONTH) == mBegin.get(Calendar.MONTH);
        boolean endMonth = year == mEnd.get(Calendar.YEAR) && mSelected.get(Calendar.MONTH) == mEnd.get(Calendar.MONTH);
        int minDay = beginMonth ? mBegin.get(Calendar.DAY_OF_MONTH) : 1;
        // Outside the end month, the day wheel runs to the month's real length, e.g. 29 for
        // February 2020.
        int maxDay = endMonth ? mEnd.get(Calendar.DAY_OF_MONTH) : mSelected.getActualMaximum(Calendar.DAY_OF_MONTH);
        fill(mDpvDay, minDay, maxDay, mSelected.get(Calendar.DAY_OF_MONTH));
        boolean beginDay = beginMonth && mSelected.get(Calendar.DAY_OF_MONTH) == mBegin.get(Calendar.DAY_OF_MONTH);
        boolean endDay = endMonth && mSelected.get(Calendar.DAY_OF_MONTH) == mEnd.get(Calendar.DAY_OF_MONTH);
        int minHour = beginDay ? mBegin.get(Calendar.HOUR_OF_DAY) : 0;
        int maxHour = endDay ? mEnd.get(Calendar.HOUR_OF_DAY) : 23;
        fill(mDpvHour, minHour, maxHour, mSelected.get(Calendar.HOUR_OF_DAY));
        boolean beginHour = beginDay && mSelected.get(Calendar.HOUR_OF_DAY) == mBegin.get(Calendar.HOUR_OF_DAY);
        boolean endHour = endDay && mSelected.get(Calendar.HOUR_OF_DAY) == mEnd.get(Calendar.HOUR_OF_DAY);
        int minMinute = beginHour ? mBegin.get(Calendar.MINUTE) : 0;
        int maxMinute = endHour ? mEnd.get(Calendar.MINUTE) : 59;
        fill(mDpvMinute, minMinute, maxMinute, mSelected.get(Calendar.MINUTE));
    }

    /**
     * Fills a wheel with two-digit labels from min to max and selects the item for the selected
     * value, clamped into range. E.g. min 15, max 31 and selected 20 select index 5. A wheel with
     * only one item cannot be scrolled.
     */
    private static void fill(PickerView view, int min, int max, int selected) {
        // Math.max keeps the capacity non-negative if max is below min; a negative capacity would
        // throw.
        List<String> list = new ArrayList<>(Math.max(0, max - min + 1));
        for (int i = min; i <= max; i++) {
            list.add(i < 10 ? "0" + i : String.valueOf(i));
        }
        view.setDataList(list);
        int value = Math.max(min, Math.min(max, selected));
        view.setSelected(value - min);
        view.setCanScroll(list.size() > 1);
    }

    @Override
    public void onSelect(View view, String selected) {
        int value;
        try {
            // Labels are two-digit numbers such as 05, which parse to plain ints.
            value = Integer.parseInt(selected);
        } catch (NumberFormatException e) {
            return;
        }
        int id = view.getId();
        if (id == R.id.dpv_year) {
            // The day is parked at 1 before the year changes, so a date like 29 Feb 2020 does not
            // roll into March when moved to 2021. The old day is then restored, capped at the new
            // month's length, giving 28 Feb 2021.
            int day = mSelected.get(Calendar.DAY_OF_MONTH);
            mSelected.set(Calendar.DAY_OF_MONTH, 1);
            mSelected.set(Calendar.YEAR, value);
            mSelected.set(Calendar.DAY_OF_MONTH, Math.min(day, mSelected.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else if (id == R.id.dpv_month) {
            // Same guard for months: from 31 Jan, choosing 02 gives the last day of February
            // instead of rolling into March.
            int day = mSelected.get(Calendar.DAY_OF_MONTH);
            mSelected.set(Calendar.DAY_OF_MONTH, 1);
            mSelected.set(Calendar.MONTH, value - 1);
            mSelected.set(Calendar.DAY_OF_MONTH, Math.min(day, mSelected.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else if (id == R.id.dpv_day) {
            mSelected.set(Calendar.DAY_OF_MONTH, value);
        } else if (id == R.id.dpv_hour) {
            mSelected.set(Calendar.HOUR_OF_DAY, value);
        } else if (id == R.id.dpv_minute) {
            mSelected.set(Calendar.MINUTE, value);
        }
        // A single field change can push the combined date past a bound, e.g. moving to the end
        // year while a later month is set. So the date is clamped before the wheels are rebuilt.
        clamp();
        refreshAll();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_confirm && mCallback != null) {
            // Cloned so that zeroing fields for the result leaves the live selection untouched.
            Calendar result = (Calendar) mSelected.clone();
            if (!mCanShowPreciseTime) {
                result.set(Calendar.HOUR_OF_DAY, 0);
                result.set(Calendar.MINUTE, 0);
            }
            result.set(Calendar.SECOND, 0);
            result.set(Calendar.MILLISECOND, 0);
            mCallback.onTimeSelected(result.getTimeInMillis());
        }
        // This runs for every view registered in the constructor, so both cancel views and confirm
        // close the dialog.
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
