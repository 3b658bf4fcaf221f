/*
 * Holds a list of views and scrolls each one to the same position on every linkage call, skipping
 * views the ExcludeLinkage filter rejects. The list is created lazily on the first add. Until
 * then, linkage, removeUnusedViews and setViewIterable do nothing. Null views and views already in
 * the list are ignored, so each view is scrolled at most once per call.
 */
package net.valvarex.quote.list;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class LinkageHelper {
    /** ui操作对象 */
    public List<View> mLinkageView;
    /** 排除指定View不联动 */
    public ExcludeLinkage mExcludeLinkage;

    public void addLinkageView(View view) {
        if (mLinkageView == null) {
            mLinkageView = new ArrayList<>();
        }
        if (view != null && !mLinkageView.contains(view)) {
            mLinkageView.add(view);
        }
    }

    public void linkage(int scrollX, int scrollY) {
        if (mLinkageView != null) {
            for (View view : mLinkageView) {
                // The filter is checked per view on every call, so a view can be excluded
                // temporarily without being removed.
                if (mExcludeLinkage != null && mExcludeLinkage.except(view)) {
                    continue;
                }
                view.scrollTo(scrollX, scrollY);
            }
        }
    }

    public void removeUnusedViews(CheckViewState state) {
        if (mLinkageView == null || mLinkageView.isEmpty()) {
            return;
        }
        // Unused views are collected first and removed afterwards, because removing from an
        // ArrayList while a for-each loop iterates it throws ConcurrentModificationException. With
        // a null state nothing is removed.
        List<View> unused = new ArrayList<>(mLinkageView.size());
        for (View view: mLinkageView) {
            if (state != null && state.isUnused(view)) {
                unused.add(view);
            }
        }
        mLinkageView.removeAll(unused);
    }

    public void setExcludeLinkage(ExcludeLinkage excludeLinkage) {
        mExcludeLinkage = excludeLinkage;
    }

    /**
     * The callback is not stored; it runs immediately once for each registered view, in the order
     * the views were added.
     */
    public void setViewIterable(ViewIterable viewIterable) {
        if (mLinkageView == null || viewIterable == null) {
            return;
        }
        for (View view : mLinkageView) {
            viewIterable.foreach(view);
        }
    }

    public interface ViewIterable {
        void foreach(View view);
    }

    public interface Linkage {
        void addNegativeLinkageView(View view);

        void addPositiveLinkageView(View view);

        void setItemWidth(int width);

        void setVisibleCount(int count);

        int getMaxScrollX();

        void linkage(int scrollX, int scrollY);
    }

    public interface ExcludeLinkage {
        boolean except(View view);
    }
}
