/*
 * Formats chart axis values as whole numbers with grouping separators, as an MPAndroidChart axis
 * formatter.
 */
package com.cyvivio.app.widget;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

public class YValueFormatter implements IAxisValueFormatter {

    private DecimalFormat mFormat;

    public YValueFormatter() {

        // Drops decimals and groups thousands, so 1234567.6 shows as 1,234,568 in an English
        // locale.
        mFormat = new DecimalFormat("###,###,##0");
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {

        return mFormat.format(value);
    }

}
