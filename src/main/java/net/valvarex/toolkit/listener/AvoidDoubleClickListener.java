/*
 * Click listener that forwards a click to onAvoidDoubleClick only when more than the configured
 * interval has passed since the previous click.
 */
package net.valvarex.toolkit.listener;

import android.view.View;

/**
 * 防双击监听器
 */
public abstract class AvoidDoubleClickListener implements View.OnClickListener {

    public static final int MIN_CLICK_DELAY_TIME = 500;//500毫秒

    private final long minClickDelayTime;

    private long lastClickTime = 0;

    /**
     * 构造一个新实例。
     *
     */
    public AvoidDoubleClickListener() {
        this(MIN_CLICK_DELAY_TIME);
    }

    /**
     * 构造一个新实例。
     *
     * @param minClickDelayTime 点击间隔时间，最小500
     */
    public AvoidDoubleClickListener(long minClickDelayTime) {
        // Clamps the interval to at least 500 ms: 300 becomes 500, and 800 stays 800.
        this.minClickDelayTime = minClickDelayTime > MIN_CLICK_DELAY_TIME ? minClickDelayTime : MIN_CLICK_DELAY_TIME;
    }

    public abstract void onAvoidDoubleClick(View v);

    @Override
    public final void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime > minClickDelayTime) {
            onAvoidDoubleClick(v);
        }
        // This is updated even for suppressed clicks, so steady taps 400 ms apart keep being
        // suppressed after the first.
        lastClickTime = currentTime;
    }
}
