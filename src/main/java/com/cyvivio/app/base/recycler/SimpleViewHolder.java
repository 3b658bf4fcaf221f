package com.cyvivio.app.base.recycler;

import android.view.View;

/**
 * Row holder of {@link SimpleRecyclerViewAdapter} (caches child lookups by id).
 */
public class SimpleViewHolder extends net.valvarex.widget.recyclerview.SimpleViewHolder {

    /**
     * viewType is the one the adapter created this row with.
     */
    public SimpleViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
    }
}
