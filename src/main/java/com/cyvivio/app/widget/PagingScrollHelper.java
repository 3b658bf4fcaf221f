/*
 * Makes a RecyclerView move one page at a time, where a page is its width if it scrolls
 * horizontally, or else its height. The scroll listener waits for idle and snaps to the nearest
 * page. A later idle with no offset left reports the page once it differs from currentPage.
 * setUpRecycleView attaches the listener and reads the direction, and it should be called again
 * with updateLayoutManger after the layout manager changes.
 */
package com.cyvivio.app.widget;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Turns a RecyclerView into pages of its own width (or height): a scroll settles on the nearest
 * page and the page index is reported.
 */
public class PagingScrollHelper {

    public interface OnPageChangeListener {
        void onPageChange(int index);
    }

    private RecyclerView recyclerView;
    private OnPageChangeListener listener;
    private boolean horizontal = true;
    private int currentPage = 0;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
            // Snapping only when idle leaves a fling or drag free to finish.
            if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                return;
            }
            int size = pageSize();
            // Before layout the width or height is 0, so nothing is snapped and no division by
            // zero happens.
            if (size <= 0) {
                return;
            }
            int offset = horizontal ? rv.computeHorizontalScrollOffset() : rv.computeVerticalScrollOffset();
            // Rounds to the nearest page. With width 1080 and offset 1700, 1.57 rounds to page 2
            // and target is 2160 − 1700 = 460, so it scrolls 460 more. The idle after that finds
            // target 0 and reports page 2.
            int page = Math.round(offset / (float) size);
            int target = page * size - offset;
            if (target != 0) {
                if (horizontal) {
                    rv.smoothScrollBy(target, 0);
                } else {
                    rv.smoothScrollBy(0, target);
                }
                return;
            }
            // The listener hears only real changes, so settling back on the same page reports
            // nothing.
            if (page != currentPage) {
                currentPage = page;
                if (listener != null) {
                    listener.onPageChange(page);
                }
            }
        }
    };

    public void setUpRecycleView(RecyclerView recyclerView) {
        // Detaches from the previous view first, so one listener never drives two lists.
        if (this.recyclerView != null) {
            this.recyclerView.removeOnScrollListener(scrollListener);
        }
        this.recyclerView = recyclerView;
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(scrollListener);
            updateLayoutManger();
        }
    }

    /** Reads the scroll direction from the current layout manager. */
    public void updateLayoutManger() {
        if (recyclerView == null) {
            return;
        }
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            // A LinearLayoutManager gives its orientation directly. Other managers are judged by
            // whether they scroll horizontally, and a missing manager leaves the last direction.
            horizontal = ((LinearLayoutManager) lm).getOrientation() == LinearLayoutManager.HORIZONTAL;
        } else if (lm != null) {
            horizontal = lm.canScrollHorizontally();
        }
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /** Jumps to a page. */
    public void scrollToPosition(int page) {
        if (recyclerView == null) {
            return;
        }
        int size = pageSize();
        int offset = horizontal ? recyclerView.computeHorizontalScrollOffset() : recyclerView.computeVerticalScrollOffset();
        // Moves from the current offset to the page's start. With width 1080, offset 0 and page 3,
        // it scrolls 3240.
        int target = page * size - offset;
        if (horizontal) {
            // scrollBy moves at once, without animation, unlike the snap after a drag.
            recyclerView.scrollBy(target, 0);
        } else {
            recyclerView.scrollBy(0, target);
        }
        currentPage = page;
        // Reports even when the page is unchanged, unlike the snap path.
        if (listener != null) {
            listener.onPageChange(page);
        }
    }

    private int pageSize() {
        if (recyclerView == null) {
            return 0;
        }
        // The view's full width or height, padding included, is the page size.
        return horizontal ? recyclerView.getWidth() : recyclerView.getHeight();
    }
}
