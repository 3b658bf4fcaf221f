/*
 * Reads the checked chart-period view id and its position from the "value_preference" file once,
 * when the object is built, and keeps them in fields. The two values are set and stored
 * independently, and nothing here checks that they name the same button.
 */
package com.cyvivio.app.main.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyvivio.R;

/**
 * Chart choices kept between runs: the checked period button (view id) and its position.
 * Setters change the values in memory; {@link #write(Context)} saves them.
 */
public class ValuePreference {

    private static final String NAME = "value_preference";
    private static final String KEY_CHECKED_CYCLE_ID = "default_checked_cycle_id";
    private static final String KEY_CHECKED_POSITION = "default_checked_position";

    /** 日K 的按钮位置 */
    private static final int DAY_K_POSITION = 2;

    private int defaultCheckedCycleId;
    private int defaultCheckedPosition;

    ValuePreference(Context context) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        // With nothing stored, both values point at the day-K button: the id is R.id.chart_day_k
        // and the position is 2.
        defaultCheckedCycleId = sp.getInt(KEY_CHECKED_CYCLE_ID, R.id.chart_day_k);
        defaultCheckedPosition = sp.getInt(KEY_CHECKED_POSITION, DAY_K_POSITION);
    }

    public int getDefaultCheckedCycleId() {
        return defaultCheckedCycleId;
    }

    public void setDefaultCheckedCycleId(int defaultCheckedCycleId) {
        this.defaultCheckedCycleId = defaultCheckedCycleId;
    }

    public int getDefaultCheckedPosition() {
        return defaultCheckedPosition;
    }

    public void setDefaultCheckedPosition(int defaultCheckedPosition) {
        this.defaultCheckedPosition = defaultCheckedPosition;
    }

    public void write(Context context) {
        // With a null context nothing is saved.
        if (context == null) {
            return;
        }
        // Both keys go into one edit. apply() writes them asynchronously.
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit()
                .putInt(KEY_CHECKED_CYCLE_ID, defaultCheckedCycleId)
                .putInt(KEY_CHECKED_POSITION, defaultCheckedPosition)
                .apply();
    }
}
