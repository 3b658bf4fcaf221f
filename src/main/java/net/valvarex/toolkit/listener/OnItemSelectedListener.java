/*
 * Item-click listener that receives the clicked view, its data item and its position.
 */
package net.valvarex.toolkit.listener;

import android.view.View;

/**
 * 列表项被选中（点击）的监听。
 */
public interface OnItemSelectedListener<T> {
    void onItemSelected(View view, T item, int position);
}
