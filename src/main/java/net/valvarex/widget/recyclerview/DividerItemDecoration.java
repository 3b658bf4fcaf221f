/*
 * Gives every RecyclerView item the same fixed spacing and paints a divider strip under each
 * visible child except the last. For a GridLayoutManager it also paints one vertical strip beside
 * each child. The offset rectangle built by the constructors sets both the spacing and the
 * vertical strip widths.
 */
package net.valvarex.widget.recyclerview;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Can be null only through the Drawable constructor; drawing then skips every strip, but the
     * spacing still applies.
     */
    public final Drawable divider;
    public final int mDividerHeight;
    /**
     * Holds offsets, not coordinates: left, top and right become item insets, and bottom is the
     * divider height.
     */
    public final Rect rect;

    /**
     * 构造分割线
     * 分割线的左右左边距为 0.
     * @param color 分割线的颜色,
     * @param height 分割线的高度px
     */
    public DividerItemDecoration(@ColorInt int color, int height) {
        this.divider = new ColorDrawable(color);
        this.mDividerHeight = height;
        rect = new Rect(0, 0, 0, height);
    }
    public DividerItemDecoration(@ColorInt int color, int leftOffSet, int top, int rightOffSet, int height) {
        this.divider = new ColorDrawable(color);
        this.mDividerHeight = height;
        // The top argument only adds spacing above each item; no strip is ever drawn there.
        rect = new Rect(leftOffSet, top, rightOffSet, height);
    }
    public DividerItemDecoration(Drawable divider, int height) {
        this.divider = divider;
        this.mDividerHeight = height;
        rect = new Rect(0, 0, 0, height);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = rect.left;
        outRect.top = rect.top;
        outRect.right = rect.right;
        outRect.bottom = rect.bottom;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // ItemDecoration.onDraw runs before the children are drawn, so the strips sit beneath the
        // item content.
        drawHorizontal(c, parent);
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        boolean isGridLayout = parent.getLayoutManager() instanceof GridLayoutManager;
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // For example, a child whose bottom is at 100, with a 4px bottom margin and a divider
            // height of 2, gets a strip from 104 to 106.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + mDividerHeight;
            // The last visible child gets no line, though its bottom offset is still reserved.
            if (divider != null && i != childCount - 1) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            // 绘制 RecyclerView Item之间的左右间隔
            if (isGridLayout && divider != null) {
                // 左竖线
                int leftStartX = child.getLeft() - params.leftMargin - rect.left;
                int leftEndX = child.getRight() + params.rightMargin;
                // Only one vertical strip is drawn per child; a nonzero left width wins over the
                // right one.
                if (rect.left != 0) {
                    divider.setBounds(leftStartX, child.getTop(), leftStartX + rect.left, child.getBottom());
                    divider.draw(c);
                } else if (rect.right != 0) {
                    divider.setBounds(leftEndX, child.getTop(), leftEndX + rect.right, child.getBottom());
                    divider.draw(c);
                }
            }
        }
    }

}
