/*
 * ViewPager whose paging can be switched off entirely by setCanLeftRightScroll, or paused by its
 * TouchInterceptHelper.
 */
package com.cyvivio.app.main.market.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 详情页左右切换股票的 ViewPager：可关闭左右滑动；图表拖动时由 TouchInterceptHelper 暂停拦截。
 */
public class NewViewPager extends ViewPager {

    private final TouchInterceptHelper mHelper;

    private boolean canLeftRightScroll = true;

    public NewViewPager(Context context) {
        this(context, null);
    }

    public NewViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHelper = new TouchInterceptHelper(context, TouchInterceptHelper.VIEW_PAGER);
    }

    public void setCanLeftRightScroll(boolean canLeftRightScroll) {
        this.canLeftRightScroll = canLeftRightScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Both the scroll flag and the helper must allow it before the superclass is asked.
        // Otherwise the touch stays with the child views.
        return canLeftRightScroll && mHelper.needIntercept() && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With scrolling off, touches are left unconsumed, so a drag cannot move pages. The helper
        // plays no part here.
        return canLeftRightScroll && super.onTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The helper is released once the pager leaves the window.
        mHelper.unregister();
    }

    public final TouchInterceptHelper getTouchInterceptHelper() {
        return mHelper;
    }
}
