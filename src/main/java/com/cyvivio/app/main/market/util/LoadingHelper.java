package com.cyvivio.app.main.market.util;

import android.view.View;
import android.widget.TextView;

/**
 * The app's name for the list library's loading/empty/error switcher
 * (net.valvarex.quote.list.LoadingHelper); it adds the text getters, so Kotlin callers can use
 * errorViewText / loadingViewText as properties.
 */
public class LoadingHelper extends net.valvarex.quote.list.LoadingHelper {

    public LoadingHelper(View successView, TextView retryView) {
        super(successView, retryView);
    }

    public LoadingHelper(View successView, TextView loadingView, TextView emptyView, TextView errorView) {
        super(successView, loadingView, emptyView, errorView);
    }

    /**
     * Returns the int id held by the base class, not the text itself. getLoadingViewText does the
     * same.
     */
    public int getErrorViewText() {
        return mErrorTextId;
    }

    public int getLoadingViewText() {
        return mLoadingTextId;
    }
}
