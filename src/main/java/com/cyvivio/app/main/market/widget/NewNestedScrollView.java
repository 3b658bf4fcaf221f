/*
 * A NestedScrollView that lets mostly sideways drags go to its children and reports scroll
 * progress to one listener. Touch interception is decided only while the TouchInterceptHelper's
 * needIntercept() returns true; otherwise nothing is ever intercepted. Each scroll change re-posts
 * the view itself as a Runnable 50 ms later, so onScrollStopped fires once, with the last top
 * offset, after scrolling pauses. Reaching the exact bottom is reported through onScrollBottom.
 */
package com.cyvivio.app.main.market.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.core.widget.NestedScrollView;

import com.cyvivio.app.widget.quote.SyncScrollView;

/**
 * 监听上下滑动的View
 *
 */
public class NewNestedScrollView extends NestedScrollView implements Runnable {
    /**
     * Down position of the current gesture; the MOVE events that follow measure their drag from
     * it.
     */
    private float firstX;
    private float firstY;

    // 监听滚动事件
    private OnScrollBottomListener mListener;

    private TouchInterceptHelper mHelper;

    /**
     * Latest scroll top, passed to onScrollStopped.
     */
    private int lastY = 0;

    public NewNestedScrollView(Context context) {
        super(context);
        initView(context);
    }

    public NewNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NewNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context) {
        // The helper is released in onDetachedFromWindow.
        mHelper = new TouchInterceptHelper(context, 1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mHelper.needIntercept()) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    firstX = ev.getX();
                    firstY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = Math.abs(ev.getX() - firstX);
                    float dy = Math.abs(ev.getY() - firstY);
                    double k = Math.tan(Math.toDegrees(30));
                    double kValue = dy != 0 ? dx / dy : 0;
                    float slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                    // No decision is made until both axes have moved past the system touch slop.
                    // After that, a drag that is wider than tall, or one that meets the k test,
                    // tells the parents not to intercept and returns false, so the child keeps the
                    // gesture.
                    if (dx >= slop && dy >= slop) {
                        if ((dx > dy) || (dy > dx && kValue > k)) {
                            requestDisallowInterceptTouchEvent(true);
                            return false;
                        }
                    }
                // A MOVE event that is not claimed above falls through to the standard
                // NestedScrollView interception below.
                default:
                    break;
            }

            // For every event not returned above, parents are allowed to intercept again.
            requestDisallowInterceptTouchEvent(false);
            return super.onInterceptTouchEvent(ev);
        }

        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHelper.unregister();
    }

    @Override
    public void run() {
        // 滑动停止处理
        if (mListener != null) {
            mListener.onScrollStopped(this, lastY);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // 滑动处理
        View view = getChildAt(getChildCount() - 1);
        // Distance from the bottom of the viewport to the bottom of the last child; it is 0 only
        // when scrolled fully to the bottom.
        int disY = view.getBottom() - (getHeight() + getScrollY());
        lastY = t;
        // Removing and re-posting on every change means only the last change in a burst triggers
        // run().
        removeCallbacks(this);
        postDelayed(this, 50);

        if (mListener != null) {
            mListener.onScrollChanged(l, t, oldl, oldt);
        }

        // At the bottom with a listener set, the method returns before super.onScrollChanged, so
        // the superclass's own scroll-change handling is skipped for that call.
        if (disY == 0) {
            if (mListener != null) {
                // 滚动到底部的处理
                mListener.onScrollBottom(this, l, t, oldl, oldt);
                return;
            }
        }

        super.onScrollChanged(l, t, oldl, oldt);
    }

    public void setOnScrollBottomListener(OnScrollBottomListener listener) {
        this.mListener = listener;
    }

    public OnScrollBottomListener getOnScrollBottomListener() {
        return mListener;
    }

    public final TouchInterceptHelper getTouchInterceptHelper() {
        return mHelper;
    }

    /**
     * Adds no methods; the callbacks are those declared by SyncScrollView.OnScrollBottomListener.
     */
    public interface OnScrollBottomListener extends SyncScrollView.OnScrollBottomListener {
    }

}
