/*
 * Shows up to three hot-stock cells side by side in a horizontal row. Each cell's base width is a
 * third of the screen width minus a 12dp allowance, and each starts with an empty HotStock
 * placeholder. Every constructor builds all three cells, so updateView works straight after
 * construction. A tap passes the HotStock in that cell's tag and the cell's fixed index, 0 to 2,
 * to the listener.
 */
package com.cyvivio.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import com.cyvivio.R;
import com.cyvivio.app.entity.HotStock;

import java.util.List;

import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.listener.OnItemSelectedListener;

/**
 * Desc: Show stock hot information
 */
public class StockHotLayout extends LinearLayout {

    private MarketHotItem mHotItem1;
    private MarketHotItem mHotItem2;
    private MarketHotItem mHotItem3;
    /**
     * Read at tap time, so a listener set after construction still gets clicks; while it is null,
     * taps are ignored.
     */
    private OnItemSelectedListener<HotStock> mListener;

    public StockHotLayout(Context context) {
        super(context);
        initView(context);
    }

    public StockHotLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public StockHotLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // NOTE: disable hardware acceleration.
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        this.setOrientation(HORIZONTAL);

        mHotItem1 = createHotItem(context, 0);
        mHotItem2 = createHotItem(context, 1);
        mHotItem3 = createHotItem(context, 2);
        addView(mHotItem1);
        addView(mHotItem2);
        addView(mHotItem3);

        // Each lambda passes its own fixed index, so the reported position depends only on where
        // the cell sits in the row.
        mHotItem1.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemSelected(v, (HotStock) v.getTag(), 0);
            }
        });
        mHotItem2.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemSelected(v, (HotStock) v.getTag(), 1);
            }
        });
        mHotItem3.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemSelected(v, (HotStock) v.getTag(), 2);
            }
        });
    }

    private MarketHotItem createHotItem(Context context, int pos) {
        MarketHotItem item = new MarketHotItem(context);
        item.setLayoutParams(createLayoutParams(pos));
        // Gives every cell data before updateView runs; a cell that no later list reaches keeps
        // this placeholder.
        item.updateView(HotStock.createEmptyHotStock());
        item.setBackgroundResource(R.drawable.layer_market_hot_bg);
        return item;
    }

    private LinearLayout.LayoutParams createLayoutParams(int pos) {
        int width = calculateItemWidth();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        // With weight 1 on all three cells, LinearLayout splits any leftover or missing space
        // equally, so the computed width acts only as a base.
        params.weight = 1;
        int topMargin = UIUtils.dp2px(getContext(), 10f);
        int leftOrRightMargin = UIUtils.dp2px(getContext(), 5f);
        params.topMargin = topMargin;
        // The bottom margin reuses the 5dp side value rather than the 10dp top value.
        params.bottomMargin = leftOrRightMargin;
        //add left or right margin
        switch (pos) {
            case 0:
                params.leftMargin = leftOrRightMargin;
                params.rightMargin = 0;
                break;
            case 1:
                params.leftMargin = 0;
                params.rightMargin = 0;
                break;
            case 2:
                params.leftMargin = 0;
                params.rightMargin = leftOrRightMargin;
                break;
        }
        return params;
    }

    private int calculateItemWidth() {
        DisplayMetrics screenMetric = getResources().getDisplayMetrics();
        int width = screenMetric.widthPixels;
        int leftAndRightMargin = UIUtils.dp2px(getContext(), 12f);
        int contentWidth = width - leftAndRightMargin;
        // For example, a 1080px screen at density 3 makes 12dp = 36px, so (1080 - 36) / 3 = 348px;
        // integer division drops any remainder.
        return contentWidth / 3;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener<HotStock> listener) {
        this.mListener = listener;
    }

    public void updateView(List<HotStock> hotStocks) {
        // A null or empty list leaves all three cells as they were.
        if (hotStocks == null) {
            return;
        }
        if (hotStocks.size() <= 0) {
            return;
        }
        int count = hotStocks.size();
        // Items past the third are ignored. A shorter list updates only the leading cells, so the
        // rest keep whatever they showed before.
        for (int i = 0; i < count; i++) {
            switch (i) {
                case 0:
                    mHotItem1.updateView(hotStocks.get(i));
                    break;
                case 1:
                    mHotItem2.updateView(hotStocks.get(i));
                    break;
                case 2:
                    mHotItem3.updateView(hotStocks.get(i));
                    break;
            }
        }
    }
}
