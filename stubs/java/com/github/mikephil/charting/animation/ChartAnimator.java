/* Stand-in for the MPAndroidChart v3.1.0 API (com.github.mikephil.charting), written from the app's own calls: a plain chart. */
package com.github.mikephil.charting.animation;

import android.animation.ValueAnimator;

/** Holds the animation phases (0..1) the renderers multiply with, and runs the animations. */
public class ChartAnimator {
    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;
    private final ValueAnimator.AnimatorUpdateListener mListener;

    public ChartAnimator() {
        this(null);
    }

    public ChartAnimator(ValueAnimator.AnimatorUpdateListener listener) {
        mListener = listener;
    }

    public void animateX(int durationMillis) {
        run(durationMillis, true, false);
    }

    public void animateY(int durationMillis) {
        run(durationMillis, false, true);
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        run(durationMillisX, true, false);
        run(durationMillisY, false, true);
    }

    private void run(int duration, final boolean x, final boolean y) {
        if (duration <= 0) {
            if (x) mPhaseX = 1f;
            if (y) mPhaseY = 1f;
            return;
        }
        // The library's animateX and animateY without an easing argument animate linearly, but
        // this plain ValueAnimator keeps the platform's default accelerate-decelerate
        // interpolator.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(a -> {
            float v = (float) a.getAnimatedValue();
            if (x) mPhaseX = v;
            if (y) mPhaseY = v;
            if (mListener != null) mListener.onAnimationUpdate(a);
        });
        if (x) mPhaseX = 0f;
        if (y) mPhaseY = 0f;
        animator.start();
    }

    public float getPhaseX() {
        return mPhaseX;
    }

    public void setPhaseX(float phase) {
        mPhaseX = Math.max(0f, Math.min(1f, phase));
    }

    public float getPhaseY() {
        return mPhaseY;
    }

    public void setPhaseY(float phase) {
        mPhaseY = Math.max(0f, Math.min(1f, phase));
    }
}
