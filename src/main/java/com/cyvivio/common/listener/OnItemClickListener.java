package com.cyvivio.common.listener;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Click on a list row: the row's holder, its item and its position.
 */
public interface OnItemClickListener<T> {

    /**
     * T is the adapter's item type, so listeners get the row's item without a cast.
     */
    void onItemClick(RecyclerView.ViewHolder holder, T data, int position);
}
