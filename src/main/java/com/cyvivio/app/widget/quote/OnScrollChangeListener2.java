package com.cyvivio.app.widget.quote;

/**
 * Scroll position change of a scroll view: new and old left/top offsets.
 */
public interface OnScrollChangeListener2 {

    /**
     * l and oldl differ on horizontal change, t and oldt on vertical.
     */
    void onScrollChanged(int l, int t, int oldl, int oldt);
}
