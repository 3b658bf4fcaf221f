package com.cyvivio.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * The in-app tip bar: shown for a set time, then reports its end; an upward swipe ends it early.
 * With animation on it slides in from the top and out again.
 */
public class TipsRelativeLayout extends RelativeLayout {

    public interface AnimationEndCallback {
        void onAnimationEnd();
    }

    private static final long ANIMATION_DURATION = 250;

    private boolean animationEnabled = true;
    private int titleHeight;
    private long showTime = 3000;
    private AnimationEndCallback callback;
    private float downY;
    private boolean ended;
    private final int touchSlop;

    private final Runnable hideRunnable = this::hideTips;

    public TipsRelativeLayout(Context context) {
        this(context, null);
    }

    public TipsRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAnimationEnabled(boolean enabled) {
        this.animationEnabled = enabled;
    }

    /** Height of the title part, the minimum upward swipe that closes the bar. */
    public void setTitleHeight(int titleHeight) {
        this.titleHeight = titleHeight;
    }

    public void setAnimationEnd(AnimationEndCallback callback) {
        this.callback = callback;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    public void showTips() {
        ended = false;
        if (animationEnabled) {
            // Posted so the height is measured first; before layout getHeight() is 0 and the bar
            // would not start above its place.
            post(() -> {
                setTranslationY(-getHeight());
                animate().translationY(0).setDuration(ANIMATION_DURATION).start();
            });
        }
        // Removing first restarts the timer: two calls give one end, counted from the last call.
        removeCallbacks(hideRunnable);
        postDelayed(hideRunnable, showTime);
    }

    private void hideTips() {
        // The timer and a swipe can both reach here; the flag makes the callback fire once per
        // show.
        if (ended) {
            return;
        }
        ended = true;
        removeCallbacks(hideRunnable);
        if (animationEnabled) {
            animate().translationY(-getHeight()).setDuration(ANIMATION_DURATION)
                    .withEndAction(this::notifyEnd).start();
        } else {
            notifyEnd();
        }
    }

    private void notifyEnd() {
        if (callback != null) {
            callback.onAnimationEnd();
        }
    }

    /**
     * Tracks a swipe; an upward swipe longer than the title height closes the bar.
     *
     * @return false, so the touched view still gets its click
     */
    public boolean handleTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Screen coordinates, so the bar's own translation does not skew the distance.
                downY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                float dy = downY - event.getRawY();
                // Positive dy means the finger moved up. The limit is never below the touch slop,
                // so a title height of 0 still needs a real swipe; with a title height of 40 and a
                // slop of 16, more than 40 px.
                if (dy > Math.max(titleHeight, touchSlop)) {
                    hideTips();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The result is ignored, so children still get the events; the swipe is only watched on
        // its way down.
        handleTouchEvent(ev);
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops a pending timer so it cannot fire after detach.
        removeCallbacks(hideRunnable);
        super.onDetachedFromWindow();
    }
}
