/*
 * Detects when a scrolled list reaches its end. onScrolled records the direction of the latest
 * scroll and the visible range. When the list comes to rest, onScrollStateChanged calls onLoadMore
 * with the last laid-out child if the last visible position is the final item. Both callbacks
 * share the direction flag and the positions, so coming to rest after a scroll back towards the
 * start does not trigger loading.
 */
package com.cyvivio.app.base.recycler;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Calls {@link #onLoadMore(View)} when the list comes to rest with its last row visible after a
 * scroll towards the end; keeps the first and last visible positions for subclasses.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    /** 第一个可见条目位置 */
    protected int firstVisibleItemPosition;
    /** 最后一个可见条目位置 */
    protected int lastVisibleItemPosition;

    private boolean towardsEnd = false;

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Set from every scroll delta, so it reflects only the most recent movement; a zero delta
        // on both axes counts as not towards the end.
        towardsEnd = dx > 0 || dy > 0;
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            // GridLayoutManager is a LinearLayoutManager as well.
            firstVisibleItemPosition = ((LinearLayoutManager) lm).findFirstVisibleItemPosition();
            lastVisibleItemPosition = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        } else if (lm instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager sg = (StaggeredGridLayoutManager) lm;
            // Staggered grids report one position per span, so the smallest first and the largest
            // last give the overall visible range.
            int[] first = sg.findFirstVisibleItemPositions(null);
            int[] last = sg.findLastVisibleItemPositions(null);
            firstVisibleItemPosition = min(first);
            lastVisibleItemPosition = max(last);
        }
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm == null || newState != RecyclerView.SCROLL_STATE_IDLE || !towardsEnd) {
            return;
        }
        int itemCount = lm.getItemCount();
        // Example: with 20 items and last visible position 19, 19 >= 19 holds and loading fires;
        // an empty adapter never fires.
        if (itemCount > 0 && lastVisibleItemPosition >= itemCount - 1) {
            View last = lm.getChildAt(lm.getChildCount() - 1);
            onLoadMore(last);
        }
    }

    /**
     * @param view the last visible row (usually the footer)
     */
    protected void onLoadMore(View view) {
    }

    private static int min(int[] values) {
        int m = Integer.MAX_VALUE;
        for (int v : values) {
            m = Math.min(m, v);
        }
        // With no spans, the MAX_VALUE start value is replaced by 0.
        return values.length == 0 ? 0 : m;
    }

    private static int max(int[] values) {
        // Starting at 0 keeps the result at or above 0, even when every span reports a negative
        // position.
        int m = 0;
        for (int v : values) {
            m = Math.max(m, v);
        }
        return m;
    }
}
