/* Stand-in for CalendarView (com.haibin.calendarview, 3.7.x API), written from the app's own calls: a week calendar. */
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** Holds the calendar above its content, one under the other. */
public class CalendarLayout extends LinearLayout {

    public CalendarLayout(Context context) {
        this(context, null);
    }

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stacks only, with no drag to fold the calendar.
        setOrientation(VERTICAL);
    }
}
