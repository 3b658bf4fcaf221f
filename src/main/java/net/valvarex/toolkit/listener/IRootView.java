/*
 * Supplies the root view that status-bar handling colours.
 */
package net.valvarex.toolkit.listener;

import android.view.View;

/**
 * 提供根视图，状态栏兼容时为其着色。
 */
public interface IRootView {
    View getRootView();
}
