/*
 * Reports a selection with the full list, its view, the item and its position.
 */
package net.valvarex.toolkit.listener;

import android.view.View;

import java.util.List;

/**
 * 表示列表项被选中事件回调的接口。
 */
public interface OnItemSelectedListener2<T> {
    void onItemSelected(List<T> list, View view, T item, int position);
}
