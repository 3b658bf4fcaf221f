/*
 * Moves a source header's child views into a floating layout when scrolling passes a threshold,
 * and moves them back when scrolling returns above it. setSourceHeaderLayout must be called first;
 * until then mDivideTop stays -1 and handleShadowHeaderLayout does nothing. Views are moved, not
 * copied, so the children sit in one of the two layouts at a time. The listener hears only
 * show/hide transitions.
 */
package com.cyvivio.app.main.market.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Objects;

/**
 * 类功能描述:浮动头部控制器
 */
public final class ShadowHeaderLayoutHandler {

    private final LinearLayout mShadowHeaderLayout;

    private LinearLayout mSourceHeaderLayout;
    private int mSourceHeaderHeight;
    private int mDivideTop = -1;
    /**
     * Holds the last reported state, so the listener fires once per transition and not on every
     * scroll event.
     */
    private boolean isShowShadowHeader = false;

    private OnStateChangeListener mListener;

    public ShadowHeaderLayoutHandler(LinearLayout shadowHeaderLayout) {
        mShadowHeaderLayout = shadowHeaderLayout;
        Objects.requireNonNull(shadowHeaderLayout, "浮动布局不能为null。");
    }

    public void setSourceHeaderLayout(LinearLayout sourceHeaderLayout,
                                      int headerLayoutHeight,
                                      int divideTop) {
        mSourceHeaderLayout = sourceHeaderLayout;
        mSourceHeaderHeight = headerLayoutHeight;
        mDivideTop = divideTop;
    }

    /**
     * 控制浮动头部布局的显示和隐藏
     * @param offset 滑动距离
     * @param oldOffset 上一次滑动距离
     */
    public void handleShadowHeaderLayout(int offset, int oldOffset) {
        if (mDivideTop == -1) return;

        // Showing needs an increasing offset at or past the threshold, and hiding needs a
        // decreasing offset at or above it. With mDivideTop 200, going from 190 to 210 shows the
        // header, 210 to 195 hides it, and equal offsets change nothing.
        if (offset > oldOffset && offset >= mDivideTop) {
            if (mSourceHeaderLayout == null) {
                // 如果来源头部布局不存在，不处理
                return;
            }
            // 将来源布局的子view转移到浮动布局中
            transferChildView(mSourceHeaderLayout, mShadowHeaderLayout);
            // 设置为显示状态
            mShadowHeaderLayout.setVisibility(View.VISIBLE);
            // 将浮动布局高度重置为来源布局高度
            ViewGroup.LayoutParams lp = mShadowHeaderLayout.getLayoutParams();
            if (lp != null) {
                // The params are written only when the height differs, because setLayoutParams
                // requests a new layout on every call.
                if (lp.height != mSourceHeaderHeight) {
                    lp.height = mSourceHeaderHeight;
                    mShadowHeaderLayout.setLayoutParams(lp);
                }
            }
            // 触发回调
            if (!isShowShadowHeader) {
                isShowShadowHeader = true;
                if (mListener != null) {
                    mListener.onStateChanged(true);
                }
            }
        } else if (oldOffset > offset && offset <= mDivideTop) {
            // 浮动布局中的子view转移回来源布局
            if (mSourceHeaderLayout != null) {
                transferChildView(mShadowHeaderLayout, mSourceHeaderLayout);
            }
            // 设置为隐藏状态
            mShadowHeaderLayout.setVisibility(View.GONE);
            // 触发回调
            if (isShowShadowHeader) {
                isShowShadowHeader = false;
                if (mListener != null) {
                    mListener.onStateChanged(false);
                }
            }
        }
    }

    public boolean isShadowHeaderLayoutShown() {
        // Reads the view's visibility rather than isShowShadowHeader.
        return mShadowHeaderLayout.getVisibility() == View.VISIBLE;
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        mListener = listener;
    }

    private void transferChildView(final LinearLayout sourceLayout, LinearLayout targetLayout) {
        // A non-empty target means the children have already moved, so repeated scroll events in
        // one direction do nothing. The target must start empty for the first move to happen.
        if (targetLayout.getChildCount() > 0) return;

        int childCount = sourceLayout.getChildCount();
        // The children are collected first because removeAllViews must detach them before addView,
        // and Android rejects adding a view that still has a parent.
        ArrayList<View> tmpViewList = new ArrayList<>(childCount);
        View child;
        for (int i = 0; i < childCount; i++) {
            child = sourceLayout.getChildAt(i);
            child.setVisibility(View.INVISIBLE);
            tmpViewList.add(child);
        }
        sourceLayout.removeAllViews();
        for (View view : tmpViewList) {
            targetLayout.addView(view);
            view.setVisibility(View.VISIBLE);
        }
    }


    public interface OnStateChangeListener {
        void onStateChanged(boolean isShow);
    }
}
