/*
 * Single-method listener called when a refresh starts, given the view that triggered it.
 */
package net.valvarex.toolkit.listener;

import android.view.View;

/**
 * 下拉刷新的监听，参数为触发刷新的控件。
 */
public interface IRefresh {
    void onRefresh(View refreshLayout);
}
