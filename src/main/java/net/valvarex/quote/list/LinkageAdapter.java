/*
 * Keeps two groups of views scrolling in step with a horizontally scrolled FrameLayout. Views in
 * the positive group get the same offset. Views in the negative group get the offset mirrored
 * against the maximum scroll. The maximum comes from the first child's width minus the width of
 * the visible items. For example, with a child width of 1000, mItemWidth 100 and mVisibleCount 4,
 * the maximum is 600, so scrollX 150 moves negative views to 450.
 */
package net.valvarex.quote.list;

import android.view.View;
import android.widget.FrameLayout;

public class LinkageAdapter implements LinkageHelper.Linkage {
    /** ui操作对象——正序 */
    public final LinkageHelper mPositiveHelper;
    /** ui操作对象——逆序 */
    public final LinkageHelper mNegativeHelper;

    public final FrameLayout mLayout;

    /** 每项的宽度 */
    public int mItemWidth;
    /** 可视项数目 */
    public int mVisibleCount;

    public LinkageAdapter(FrameLayout layout) {
        mLayout = layout;
        mPositiveHelper = new LinkageHelper();
        mNegativeHelper = new LinkageHelper();
    }

    @Override
    public void addNegativeLinkageView(View view) {
        mNegativeHelper.addLinkageView(view);
    }

    @Override
    public void addPositiveLinkageView(View view) {
        mPositiveHelper.addLinkageView(view);
    }

    @Override
    public void setItemWidth(int width) {
        mItemWidth = width;
    }

    @Override
    public void setVisibleCount(int count) {
        // A count of zero or less is stored as 1, so the visible width subtracted below is always
        // at least one item width.
        mVisibleCount = count <= 0 ? 1 : count;
    }

    @Override
    public int getMaxScrollX() {
        if (mLayout == null || mLayout.getChildCount() == 0) {
            return 0;
        }
        View childView = mLayout.getChildAt(0);
        // The result is negative when the child is narrower than the visible item area; callers
        // get that value unclamped.
        return childView.getWidth() - mItemWidth * mVisibleCount;
    }

    public LinkageHelper getPositiveLinkage() {
        return mPositiveHelper;
    }

    @Override
    public void linkage(int scrollX, int scrollY) {
        mPositiveHelper.linkage(scrollX, scrollY);
        // The mirrored offset is applied only when the layout has exactly one child, the same
        // child getMaxScrollX measures.
        if (mLayout != null && mLayout.getChildCount() == 1) {
            int maxScrollX = getMaxScrollX();
            mNegativeHelper.linkage(maxScrollX - scrollX, scrollY);
        }
    }

    /**
     * Only the positive group is pruned; negative views stay registered.
     */
    public void removeUnusedViews(CheckViewState state) {
        mPositiveHelper.removeUnusedViews(state);
    }
}
