/*
 * Lets a caller ask whether a given View is unused.
 */
package net.valvarex.quote.list;

import android.view.View;

/**
 * 检测View是否未被使用
 */
public interface CheckViewState {
    boolean isUnused(View view);
}
