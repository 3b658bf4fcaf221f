package com.cyvivio.app.widget.quote;

import android.content.Context;
import android.util.AttributeSet;

import net.valvarex.quote.list.LinkageAdapter;

/**
 * The linked horizontal scroller of the quote tables (see the list library's scroller), reporting
 * its scroll changes to an {@link OnScrollChangeListener2}.
 */
public class SyncHorizontalScrollView extends net.valvarex.quote.list.SyncHorizontalScrollView {

    private OnScrollChangeListener2 mListener2;

    public SyncHorizontalScrollView(Context context) {
        super(context);
    }

    public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Views that scroll along with this one. */
    public LinkageAdapter getLinkage() {
        // The base class's linkage adapter.
        return getLinkageAdapter();
    }

    public void setOnScrollChangeListener2(OnScrollChangeListener2 listener) {
        // One listener; a new one replaces the old, null stops reporting.
        this.mListener2 = listener;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The listener hears of a change after the base class has handled it.
        super.onScrollChanged(l, t, oldl, oldt);
        if (mListener2 != null) {
            mListener2.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
