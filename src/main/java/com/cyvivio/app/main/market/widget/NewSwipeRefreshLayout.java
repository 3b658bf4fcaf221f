/*
 * Swipe-to-refresh layout whose pull gesture can be paused, because interception is allowed only
 * while its TouchInterceptHelper permits it.
 */
package com.cyvivio.app.main.market.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 下拉刷新：图表拖动(十字线)时可暂停拦截，由 TouchInterceptHelper 的开关或本地广播控制。
 */
public class NewSwipeRefreshLayout extends SwipeRefreshLayout {

    private final TouchInterceptHelper mHelper;

    public NewSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public NewSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHelper = new TouchInterceptHelper(context, TouchInterceptHelper.SWIPE_REFRESH);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // needIntercept is checked first. When it returns false the superclass never sees the
        // event, and a pull cannot start.
        return mHelper.needIntercept() && super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The helper is released once the view leaves the window.
        mHelper.unregister();
    }

    public final TouchInterceptHelper getTouchInterceptHelper() {
        return mHelper;
    }
}
