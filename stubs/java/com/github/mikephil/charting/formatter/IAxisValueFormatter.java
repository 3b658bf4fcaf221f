/* Stand-in for the MPAndroidChart v3.1.0 API (com.github.mikephil.charting), written from the app's own calls: a plain chart. */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

/** Older axis label formatter interface. */
public interface IAxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);
}
