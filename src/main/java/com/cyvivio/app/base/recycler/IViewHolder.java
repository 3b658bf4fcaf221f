package com.cyvivio.app.base.recycler;

import android.view.View;
import android.view.ViewGroup;

/**
 * Creates and binds the rows of a {@link SimpleRecyclerViewAdapter}.
 */
public interface IViewHolder<T> {

    View onCreateView(ViewGroup parent, int viewType);

    /**
     * position is the adapter position of data in the adapter's list.
     */
    void onBindViewHolder(SimpleViewHolder viewHolder, T data, int position);
}
