/*
 * Formats chart value labels as whole numbers, rounding with %.0f in the default locale.
 */
package com.cyvivio.app.widget;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.Locale;

public class IntegerValueFormatter implements IValueFormatter {
    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {

        return String.format(Locale.getDefault(),"%.0f",value);
    }
}
