/*
 * Connects a SwipeRefreshLayout to a refresh listener and caps how long its spinner shows. The
 * constructor applies the theme's swipe_refresh_color and registers the adapter as the refresh
 * listener. Each pull posts the adapter on the handler to stop the spinner after 10 seconds, then
 * calls the listener. finishRefreshing ends a refresh early by cancelling that pending stop and
 * hiding the spinner.
 */
package com.cyvivio.common;

import android.os.Handler;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyvivio.R;

import net.valvarex.toolkit.listener.IRefresh;

public class SwipeRefreshAdapter implements SwipeRefreshLayout.OnRefreshListener, Runnable {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private Handler mHandler;
    private IRefresh mListener;

    public SwipeRefreshAdapter(SwipeRefreshLayout swipeRefreshLayout, Handler handler, IRefresh listener) {
        mSwipeRefreshLayout = swipeRefreshLayout;
        mHandler = handler;
        mListener = listener;
        if (null != mSwipeRefreshLayout) {
            mSwipeRefreshLayout.setColorSchemeColors(BUtils.getColorByAttr(swipeRefreshLayout.getContext(), R.attr.swipe_refresh_color));
            mSwipeRefreshLayout.setOnRefreshListener(this);
        }
    }

    @Override
    public void onRefresh() {
        if (null != mHandler) {
            // The 10000 ms post is a fallback timeout: if finishRefreshing is not called, run
            // hides the spinner after 10 seconds. With no handler, the spinner stays until
            // finishRefreshing is called.
            mHandler.postDelayed(this, 10000);
        }
        if (null != mListener) {
            mListener.onRefresh(mSwipeRefreshLayout);
        }
    }

    @Override
    public void run() {
        if (null != mSwipeRefreshLayout) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    private void removeCallbacks() {
        if (null != mHandler) {
            // Removes every pending post of this runnable, including those from repeated pulls.
            mHandler.removeCallbacks(this);
        }
    }

    public void finishRefreshing() {
        removeCallbacks();
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    public Handler getHandler() {
        return mHandler;
    }

    public IRefresh getListener() {
        return mListener;
    }
}
