/*
 * A flow layout that places visible children left to right and starts a new line when the next
 * child would pass the inner width. onMeasure and onLayout walk the children with the same wrap
 * test. Measuring also stores the line count that isSingleLine reads. While folded, the measured
 * height covers only the first line and later children are laid out with zero size. The
 * layout-params overrides give every child MarginLayoutParams, which both passes cast to.
 */
package com.cyvivio.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and wraps to a new line when a line is full.
 */
public class WarpLinearLayout extends ViewGroup {

    /** When folded, only the first line of children is measured and shown. */
    private boolean fold = false;

    /** Number of lines the visible children needed at the last measure, folded or not. */
    private int lineCount = 0;

    public WarpLinearLayout(Context context) {
        super(context);
    }

    public WarpLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Inner width left for lines. In UNSPECIFIED mode the size is no limit, so measuring never
        // wraps and all children count as one line.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int lineWidth = 0;
        int lineHeight = 0;
        int totalHeight = 0;
        // -1 means no line has closed yet. The first closed line sets it, or the only line does
        // after the loop.
        int firstLineHeight = -1;
        int lines = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Wraps only when the line already holds a child, so an oversized child gets a line of
            // its own and no line is left empty. Example with an inner width of 300: children 120,
            // 120 and 120 give lines of 240 and 120, and the height adds each line's tallest
            // child.
            if (!unbounded && lineWidth > 0 && lineWidth + w > maxWidth) {
                totalHeight += lineHeight;
                if (firstLineHeight < 0) {
                    firstLineHeight = lineHeight;
                }
                widest = Math.max(widest, lineWidth);
                lineWidth = 0;
                lineHeight = 0;
            }
            // lineWidth is 0 only before a line's first child, so this counts started lines.
            if (lineWidth == 0) {
                lines++;
            }
            lineWidth += w;
            lineHeight = Math.max(lineHeight, h);
        }
        // Closes the last line. With no visible children every sum stays 0, leaving only the
        // padding and a line count of 0.
        totalHeight += lineHeight;
        if (firstLineHeight < 0) {
            firstLineHeight = lineHeight;
        }
        lineCount = lines;
        widest = Math.max(widest, lineWidth);
        // When folded, only the first line's height is reported, while the width still comes from
        // the widest of all lines.
        int contentHeight = fold ? firstLineHeight : totalHeight;
        // resolveSize caps the wanted size at the spec under AT_MOST, takes the spec under EXACTLY
        // and keeps the wanted size under UNSPECIFIED.
        int width = resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        int line = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The same wrap test as in onMeasure, using absolute x: x past the left padding means
            // the line is not empty.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
                line++;
            }
            if (fold && line > 0) {
                // Children past the first line are given no room while folded.
                child.layout(0, 0, 0, 0);
                continue;
            }
            child.layout(x + lp.leftMargin, y + lp.topMargin,
                    x + lp.leftMargin + child.getMeasuredWidth(), y + lp.topMargin + child.getMeasuredHeight());
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    public boolean isFold() {
        return fold;
    }

    /**
     * Only a real change starts a new measure and layout, which recompute the height and positions
     * for the new state.
     */
    public void setFold(boolean fold) {
        if (this.fold != fold) {
            this.fold = fold;
            requestLayout();
        }
    }

    /**
     * Whether the visible children needed at most one line at the last measure.
     */
    public boolean isSingleLine() {
        // Zero lines, meaning no visible children or no measure yet, also count as a single line.
        return lineCount <= 1;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Params that fail this test are converted by generateLayoutParams(LayoutParams), so the
        // MarginLayoutParams casts in measure and layout hold.
        return p instanceof MarginLayoutParams;
    }
}
