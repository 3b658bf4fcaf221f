/*
 * Stacks its children vertically: both constructors end in the two-argument one, which sets the
 * orientation after the LinearLayout constructor has read any XML attributes.
 */
package com.cyvivio.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A vertical container (the rise/fall distribution block).
 */
public class VerticalParentView extends LinearLayout {

    public VerticalParentView(Context context) {
        this(context, null);
    }

    public VerticalParentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
