/*
 * A ViewPager that drops every touch while noScroll is true. Pages can then change only through
 * calls such as setCurrentItem, while touches still reach the page content.
 */
package com.cyvivio.app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that ignores swipes while "no scroll" is on (the default); pages change only in code.
 */
public class NoScrollViewPager extends ViewPager {

    /**
     * True by default, so a pager taken from layout XML cannot be swiped until setNoScroll(false).
     */
    private boolean noScroll = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    public boolean isNoScroll() {
        return noScroll;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While noScroll is on, super is never called and false is returned, so no drag begins.
        return !noScroll && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false lets touches reach the child views, so taps inside a page still work.
        return !noScroll && super.onInterceptTouchEvent(ev);
    }
}
