/*
 * Manages the market screen's horizontally scrolling tab strip on top of AbstractTitleHandler,
 * using the inherited mMenuLayout, mUnderlineHelper, mContext and mSize. initTitles collects four
 * underline tab views plus the scroll view and the search button. resetSize spreads the tabs with
 * margins derived once from the screen width and the total text width. scrollTo uses the same
 * spacing and the measured child widths to bring a tab into view. Spacing work is posted to the
 * main looper, so it runs after the current main-thread work instead of inside the constructor or
 * resetTitles.
 */
package com.cyvivio.app.main.market.widget;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.cyvivio.R;
import com.cyvivio.app.main.market.util.UnderlineHelper;
import com.cyvivio.app.widget.UnderlineTextView;
import com.cyvivio.common.BUtils;

import java.util.ArrayList;
import java.util.List;

import net.valvarex.toolkit.UIUtils;

/**
 * titles 管理类
 *
 */
public class MarketTitleHandler extends AbstractTitleHandler{

    /**
     * Used here only as the starting capacity of the tab list.
     */
    public static final int COUNT = 7;

    /**
     * The constructor applies spacing only when mSize is at most this value. It is also the base
     * of the divisor in getSpace.
     */
    private static final int MAX_COLS = 4;

    /**
     * Cached gap in pixels. 0 means not yet computed, so getSpace keeps retrying until the text
     * widths are non-zero.
     */
    private int space = 0;

    // 搜索按钮
    private View mSearchLayout;

    private HorizontalScrollView mScrollView;

    /**
     * 添加自定义间隔
     */
    private boolean isAddSpace = true;

    private final Handler mHandler;

    /**
     * 初始化titles和area
     *
     * @param titleArea 标题域
     */
    public MarketTitleHandler(View titleArea, int initSize) {
        super(titleArea, initSize);
        mUnderlineHelper.setTextSizeDp(16,16);
        mHandler = new Handler(Looper.getMainLooper());
        // When mSize is above MAX_COLS, resetSize(false) returns without setting margins or the
        // underline shader.
        mHandler.post(() -> resetSize(mSize <= MAX_COLS));
    }

    /**
     * 设置是否为添加间距
     * @param isAddSpace T 添加，F 不添加
     */
    public void setAddSpace(boolean isAddSpace){
        this.isAddSpace = isAddSpace;
    }


    private void resetSize(boolean isReset) {
        if (mMenuLayout != null && mMenuLayout.getChildCount() > 0) {
            if (!isReset)
                return;

            int count = mMenuLayout.getChildCount();
            int space = getSpace();
            // The first and last visible positions get double outer margins. With space 20, the
            // first tab gets 40/20, middle tabs 20/20 and the last 20/40. GONE children are
            // skipped but still count towards the indexes.
            if(isAddSpace){
                for (int i = 0; i < count; i++) {
                    View child = mMenuLayout.getChildAt(i);
                    if(child.getVisibility() == View.GONE)
                        continue;

                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
                    if (i == 0) {
                        params.leftMargin = space * 2;
                        params.rightMargin = space;
                    } else if (i == count - 1) {
                        params.leftMargin = space;
                        params.rightMargin = space * 2;
                    } else {
                        params.leftMargin = space;
                        params.rightMargin = space;
                    }
                    child.setLayoutParams(params);
                }
            }

            // The underline gradient is set back to the theme defaults on every pass that gets
            // this far.
            int gradientStart = UIUtils.getColorByAttr(mContext,R.attr.underline_default_start);
            int gradientEnd = UIUtils.getColorByAttr(mContext,R.attr.underline_default_end);
            mUnderlineHelper.setShader(gradientStart, gradientEnd);

        }

    }

    private int getSpace() {
        if (space == 0) {
            int allTextWidth = getAllTextWidth();
            if (allTextWidth != 0) {
                // 总宽度 屏幕-初始margin-子view width
                int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
                int slop = UIUtils.dp2px(mContext, 30);

                // The divisor is always 2 × (MAX_COLS + 1) = 10, whatever the real tab count. For
                // example, on a 1080px screen with 30dp = 90px at a density of 3 and 450px of
                // text, the result is (1080 − 90 − 450) / 10 = 54.
                space = (screenWidth - slop - allTextWidth) / (2 * (MAX_COLS + 1));
            }
        }

        // The 10dp fallback is returned without being cached, so a later call can still compute
        // the real gap.
        return space == 0 ? BUtils.dp2px(10) : space;
    }


    private int getAllTextWidth() {
        int count = mMenuLayout.getChildCount();
        int w = 0;
        for (int i = 0; i < count; i++) {
            View child = mMenuLayout.getChildAt(i);
            if (child instanceof UnderlineTextView&&child.getVisibility()==View.VISIBLE) {
                UnderlineTextView tabTitle = (UnderlineTextView) child;
                String tvText = tabTitle.getText().toString();
                // The compound assignment converts to int on every addition, so fractional text
                // widths are dropped tab by tab.
                w += tabTitle.getPaint().measureText(tvText);
            }
        }

        return w;
    }


    @Override
    protected List<UnderlineTextView> initTitles(View titlesArea) {
        // Only four tabs are collected, in this order, and their positions are the indexes used by
        // the base handler and by scrollTo.
        List<UnderlineTextView> views = new ArrayList<>(COUNT);

        UnderlineTextView optionalView = titlesArea.findViewById(R.id.market_optional_id);
        views.add(optionalView);

        UnderlineTextView hsView = titlesArea.findViewById(R.id.market_hs_id);
        views.add(hsView);
        UnderlineTextView geView = titlesArea.findViewById(R.id.market_gen_id);
        views.add(geView);
        UnderlineTextView kcView = titlesArea.findViewById(R.id.market_kc_id);
        views.add(kcView);



        for(UnderlineTextView view:views){
            // Each tab gets a 2dp radius through setRadius.
            view.setRadius(UIUtils.dp2px(mContext,2));
        }

        mScrollView = titlesArea.findViewById(R.id.market_title_horsv);
        mSearchLayout = titlesArea.findViewById(R.id.search_layout_id);
        titlesArea.findViewById(R.id.space_id);

        return views;
    }

    @Override
     protected void initUnderlineHelper(UnderlineHelper underlineHelper) {
        underlineHelper.setTextColor(BUtils.getColorByAttr(mContext,R.attr.market_menu_title_checked)
                ,BUtils.getColorByAttr(mContext,R.attr.market_menu_title_normal),BUtils.getColorByAttr(mContext,R.attr.market_menu_title_utv_start));
        underlineHelper.setShader(UIUtils.getColorByAttr(mContext,R.attr.underline_default_start),UIUtils.getColorByAttr(mContext,R.attr.underline_default_end));

    }

    public void resetTitles(String[] titleNames) {
        if (mUnderlineHelper != null && titleNames != null) {
            mUnderlineHelper.setTitles(titleNames);
            // Spacing is forced with true here, whatever the tab count, and it is posted so the
            // new text is in place before widths are measured.
            mHandler.post(() -> resetSize(true));
        }

    }

    public void setOnSearchClickListener(View.OnClickListener listener) {
        if (mSearchLayout != null) {
            mSearchLayout.setOnClickListener(listener);
        }
    }

    public void scrollTo(int position) {
        // Positions 0 to 2 always scroll back to the start of the strip.
        if (position <= 2) {
            mScrollView.scrollTo(0, mScrollView.getScrollY());
        } else {
            int maxTargetWidth = getWidthFrom(mMenuLayout.getChildCount());
            int max = maxTargetWidth - (BUtils.getWidth() - BUtils.dp2px(45));

            // The target is the width of the first position − 1 children plus 2 × space each. For
            // example, with space 20 and tabs 100px wide, position 4 gives 300 + 120 = 420, which
            // is then capped at max.
            int width = getWidthFrom(position - 1);

            int distance = width < max ? width : max;
            mScrollView.scrollTo(distance, mScrollView.getScrollY());
        }
    }

    private int getWidthFrom(int childCount) {
        // Every child is counted with 2 × space of margin and with its last measured width, so
        // this is only meaningful after a layout pass.
        int margins = getSpace() * 2 * childCount;
        int w = 0;
        for (int i = 0; i < childCount; i++) {
            View child = mMenuLayout.getChildAt(i);
            w += child.getMeasuredWidth();
        }

        return w + margins;
    }
}
