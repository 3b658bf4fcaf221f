package com.cyvivio.app.widget;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

/**
 * The in-app stock-code keyboard pad (number and letter layouts), driven by DzKeyboardUtil.
 */
public class DzKeyboardView extends KeyboardView {

    /**
     * There is no (Context) constructor, so this view can only be created with attributes, as from
     * a layout.
     */
    public DzKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DzKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
