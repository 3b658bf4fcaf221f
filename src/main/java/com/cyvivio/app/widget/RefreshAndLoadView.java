package com.cyvivio.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyvivio.R;

/**
 * Pull-to-refresh container that also keeps a "loading more" state for lists that page at the
 * bottom, and makes their footer text view.
 */
public class RefreshAndLoadView extends SwipeRefreshLayout {

    private boolean isEnableLoading = false;
    private boolean isLoading = false;

    public RefreshAndLoadView(Context context) {
        super(context);
    }

    public RefreshAndLoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Whether bottom loading is used at all. */
    public void setIsEnableLoading(boolean enable) {
        this.isEnableLoading = enable;
        if (!enable) {
            // Turning loading off also ends a running load, so isLoading is never true while
            // loading is disabled.
            isLoading = false;
        }
    }

    public boolean isEnableLoading() {
        return isEnableLoading;
    }

    public void setLoading(boolean loading) {
        // Ignored while loading is disabled: isLoading stays false.
        this.isLoading = isEnableLoading && loading;
    }

    public boolean isLoading() {
        return isLoading;
    }

    /** Stops the refresh spinner. */
    public void finishRefreshing() {
        // Stops only the refresh spinner; the loading-more flag is left as it is.
        setRefreshing(false);
    }

    /**
     * A centred footer text ("loading more") for the list below this view.
     */
    public TextView createFooterView() {
        // A new view on every call; the caller adds it to the list and keeps it.
        TextView footer = new TextView(getContext());
        footer.setGravity(Gravity.CENTER);
        footer.setText(R.string.loading_more);
        return footer;
    }
}
