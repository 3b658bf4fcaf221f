package com.cyvivio.app.widget.quote;

import android.os.Handler;

/**
 * Turns the horizontal scroll changes of a quote table into "left/right scroll started" and
 * "stopped" callbacks (stopped: no change for {@value #STOP_DELAY} ms).
 */
public class StockQuoteLeftRightScrollHelper {

    private static final long STOP_DELAY = 150;

    public interface Callback {
        /** @param delta horizontal offset change of the first movement */
        void startLeftRightScroll(int delta);

        /** @param delta total horizontal offset change of the movement */
        void stopLeftRightScroll(int delta);

        /** Further listener that gets every change, or null. */
        OnScrollChangeListener2 getOnScrollChangeListener2();
    }

    private final Callback callback;
    private final Handler handler;
    private boolean scrolling = false;
    private int startX;
    private int lastX;

    private final Runnable stopRunnable = new Runnable() {
        @Override
        public void run() {
            scrolling = false;
            if (callback != null) {
                // Start 0 and last 240 give 240.
                callback.stopLeftRightScroll(lastX - startX);
            }
        }
    };

    public StockQuoteLeftRightScrollHelper(Callback callback, Handler handler) {
        this.callback = callback;
        // new Handler() uses the current thread's looper, so without a handler this must be built
        // on a looper thread.
        this.handler = handler != null ? handler : new Handler();
    }

    /**
     * Each call gives a new listener, but all share this helper's state.
     */
    public OnScrollChangeListener2 getSimpleOnScrollChangeListener2() {
        return (l, t, oldl, oldt) -> {
            // Vertical-only changes are ignored and not passed on.
            if (l == oldl) {
                return;
            }
            if (!scrolling) {
                scrolling = true;
                // The offset before the first move, so the total includes the first step.
                startX = oldl;
                if (callback != null) {
                    callback.startLeftRightScroll(l - oldl);
                }
            }
            lastX = l;
            handler.removeCallbacks(stopRunnable);
            // Every change delays the stop: changes at 0, 100 and 200 ms give a stop at 350 ms.
            handler.postDelayed(stopRunnable, STOP_DELAY);
            if (callback != null) {
                OnScrollChangeListener2 other = callback.getOnScrollChangeListener2();
                if (other != null) {
                    other.onScrollChanged(l, t, oldl, oldt);
                }
            }
        };
    }
}
