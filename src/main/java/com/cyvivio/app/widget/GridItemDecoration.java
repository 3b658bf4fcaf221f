/*
 * Spaces grid cells so that each column loses the same total width while the gap between
 * neighbours is exactly the divider; only the first row has no top offset.
 */
package com.cyvivio.app.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import net.valvarex.toolkit.UIUtils;

/**
 * RecyclerView GridItemDecoration
 * 不适用LinearLayoutManager
 */

public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private Context mContext;
    private int spanCount;
    private int dividerWidth;

    public GridItemDecoration(Context context, int spanCount, int dividerWidth)
    {
        mContext = context;
        this.spanCount=spanCount;
        this.dividerWidth=UIUtils.dp2px(mContext,dividerWidth);//dp转化为px
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        // Column 0 to spanCount-1. With 3 columns and 12 px: column 0 gets left 0 right 8, column
        // 1 left 4 right 4, column 2 left 8 right 0, so every gap is 12 px and each cell gives up
        // 8 px.
        int layoutPosition=position%spanCount;//x轴方向上的位置
        outRect.left=layoutPosition * dividerWidth / spanCount;//左边距
        outRect.right=dividerWidth - (layoutPosition + 1) * dividerWidth / spanCount;//右边距
        if (position >=spanCount)//第一行不要设置上边距
            outRect.top = dividerWidth;//上边距
    }
}
