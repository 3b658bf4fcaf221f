/*
 * Shows a horizontal row of three market index tiles, each drawing one BaseStock, and reports taps
 * to a listener along with the tile's position 0 to 2. Each constructor fixes the width mode and
 * the fitted name text size first, then builds the tiles. Each tile is either an equal weighted
 * share of the row or a fixed third of the screen width, and it starts with a "--" placeholder
 * stock. updateView maps list positions 0 to 2 onto the tiles, optionally only for pushed entries,
 * and then hides tiles that have no data. The style setters apply the same call to all three
 * tiles.
 */
package com.cyvivio.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.cyvivio.R;
import com.cyvivio.app.entity.BaseStock;
import com.cyvivio.app.main.market.util.IMarketColor;

import java.util.List;

import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.listener.OnItemSelectedListener;

/**
 * <pre>
 *     desc   : 指数的布局
 * </pre>
 */

public class StockIndexLayout extends LinearLayout {

    /**
     * Read only inside updateView, so a new value takes effect at the next update.
     */
    private boolean hideEmptyItem = true;
    private OnItemSelectedListener<BaseStock> mListener;

    private MarketIndexItem mIndexItem1;
    private MarketIndexItem mIndexItem2;
    private MarketIndexItem mIndexItem3;

    /**
     * These two fields are read only while the tiles are built in initView, so changing them
     * afterwards has no effect on existing tiles.
     */
    private boolean needCalculateWidth = false;
    private float fitNameTextSize = 0;

    public StockIndexLayout(Context context) {
        // Passing false and 0 gives tiles with equal layout weights and a name text size of 0.
        this(context, false, 0);
    }

    public StockIndexLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // readAttrs has to run before initView because createIndexItem and createLayoutParams read
        // the two fields it sets.
        readAttrs(context, attrs);
        initView(context);
    }

    public StockIndexLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttrs(context, attrs);
        initView(context);
    }

    public StockIndexLayout(Context context, boolean needCalculateWidth, float fitNameTextSize) {
        super(context);
        this.needCalculateWidth = needCalculateWidth;
        this.fitNameTextSize = fitNameTextSize;
        initView(context);
    }

    private void readAttrs(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(
                    attrs, R.styleable.StockIndexLayout, 0, 0);
            // Position 1 of the styleable array is the width flag and position 0 is the name size;
            // both default to off or 0 when absent.
            needCalculateWidth = a.getBoolean(1, false);
            // The dimension comes back in pixels and is converted to sp before the tiles get it.
            fitNameTextSize = UIUtils.px2sp(context, a.getDimensionPixelSize(0, 0));
            a.recycle();
        }
    }

    private void initView(final Context context) {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        setOrientation(LinearLayout.HORIZONTAL);

        mIndexItem1 = createIndexItem(context, 0);
        mIndexItem2 = createIndexItem(context, 1);
        mIndexItem3 = createIndexItem(context, 2);

        addView(mIndexItem1);
        addView(mIndexItem2);
        addView(mIndexItem3);

        // The listener is looked up at click time, so it can be set after construction; the stock
        // passed on is whatever the tile holds as its tag.
        mIndexItem1.setOnClickListener((v) -> {
            if (mListener != null) {
                mListener.onItemSelected(v, (BaseStock) v.getTag(), 0);
            }
        });

        mIndexItem2.setOnClickListener((v) -> {
            if (mListener != null) {
                mListener.onItemSelected(v, (BaseStock) v.getTag(), 1);
            }
        });

        mIndexItem3.setOnClickListener((v) -> {
            if (mListener != null) {
                mListener.onItemSelected(v, (BaseStock) v.getTag(), 2);
            }
        });
    }

    private MarketIndexItem createIndexItem(Context context, int index) {
        MarketIndexItem item = new MarketIndexItem(context);
        item.setBackgroundResource(R.drawable.layer_market_hot_item);
        item.setLayoutParams(createLayoutParams(index));
        item.setFitNameTextSize(fitNameTextSize);
        // The placeholder has "--" texts and NaN prices, so each tile shows an empty state until
        // real data arrives.
        item.updateView(createEmptyBaseStock());
        return item;
    }

    private LayoutParams createLayoutParams(int index) {
        LayoutParams params;
        // In fixed mode, on a 1080 px screen where 25 dp comes to 75 px, each tile is (1080 - 75)
        // / 3 = 335 px wide.
        if (needCalculateWidth) {
            int width = calculateItemWidth();
            params = new LayoutParams(width, LayoutParams.WRAP_CONTENT);
        } else {
            params = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
            params.weight = 1;
        }

        // Integer halving: if 5 dp is 15 px, the outer edges get 15 and the inner sides get 7, so
        // neighbouring tiles sit 14 px apart.
        int margin5 = UIUtils.dp2px(getContext(), 5f);
        params.topMargin = margin5 / 2;
        params.bottomMargin = margin5 / 2;
        switch (index) {
            case 0:
                params.leftMargin = margin5;
                params.rightMargin = margin5 / 2;
                break;
            case 1:
                params.leftMargin = margin5 / 2;
                params.rightMargin = margin5 / 2;
                break;
            case 2:
                params.leftMargin = margin5 / 2;
                params.rightMargin = margin5;
                break;
        }
        return params;
    }

    private int calculateItemWidth() {
        // Uses the full display width rather than the parent's measured width.
        final int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int inVisibleWidth = UIUtils.dp2px(getContext(), 5f * 5);
        return (screenWidth - inVisibleWidth) / 3;
    }

    private BaseStock createEmptyBaseStock() {
        BaseStock stock = new BaseStock();
        stock.name = "--";
        stock.code = "--";
        stock.price = Double.NaN;
        stock.lastClose = Double.NaN;
        stock.dec = 2;
        return stock;
    }

    /**
     * Replaces any earlier listener; null turns click reporting off.
     */
    public void setOnItemSelectedListener(OnItemSelectedListener<BaseStock> listener) {
        mListener = listener;
    }

    /**
     * 更新全部
     */
    public void updateView(final List<BaseStock> stocks) {
        updateView(stocks, false);
    }

    /**
     * 只更新推送变化的数据
     */
    public void updateViewPushing(final List<BaseStock> stocks) {
        updateView(stocks, true);
    }

    /**
     * Entries past index 2 draw nothing but still have their push flag cleared. In pushing mode,
     * entries whose flag is not set are skipped entirely, including the reset.
     */
    public void updateView(final List<BaseStock> stocks, final boolean pushing) {
        if (stocks != null && stocks.size() > 0) {
            final int SIZE = stocks.size();
            for (int i = 0; i < SIZE; i++) {
                BaseStock stock = stocks.get(i);
                if (pushing && !stock.isCopyPush()) {
                    continue;
                }
                switch (i) {
                    case 0:
                        mIndexItem1.updateView(stocks.get(i));
                        break;
                    case 1:
                        mIndexItem2.updateView(stocks.get(i));
                        break;
                    case 2:
                        mIndexItem3.updateView(stocks.get(i));
                        break;
                }
                // Clearing the flag means a later push redraws this tile only if the flag has been
                // set again.
                stock.setCopyPushState(false);
            }

            // With two stocks, tile 3 turns INVISIBLE and still keeps its space, so the first two
            // tiles keep their widths.
            if (hideEmptyItem) {
                mIndexItem3.setVisibility(SIZE < 3 ? View.INVISIBLE : View.VISIBLE);
                mIndexItem2.setVisibility(SIZE < 2 ? View.INVISIBLE : View.VISIBLE);
            } else {
                mIndexItem3.setVisibility(View.VISIBLE);
                mIndexItem2.setVisibility(View.VISIBLE);
            }
            mIndexItem1.setVisibility(View.VISIBLE);
        } else {
            // An empty or null list uses GONE, so with hiding on the whole row collapses instead
            // of leaving blank space.
            mIndexItem3.setVisibility(hideEmptyItem ? View.GONE : View.VISIBLE);
            mIndexItem2.setVisibility(hideEmptyItem ? View.GONE : View.VISIBLE);
            mIndexItem1.setVisibility(hideEmptyItem ? View.GONE : View.VISIBLE);
        }
    }

    public void setHideEmptyItem(boolean hideEmptyItem) {
        this.hideEmptyItem = hideEmptyItem;
    }

    /**
     * Only passes the colors and background on to each tile; what the tiles do with them is up to
     * MarketIndexItem.
     */
    public final void setChangePctRed(final int nameColor, final int textColor, final int backgroundId) {
        mIndexItem1.setChangePctRed(nameColor, textColor, backgroundId);
        mIndexItem2.setChangePctRed(nameColor, textColor, backgroundId);
        mIndexItem3.setChangePctRed(nameColor, textColor, backgroundId);
    }

    public final void setChangePctDown(final int nameColor, final int textColor, final int backgroundId) {
        mIndexItem1.setChangePctDown(nameColor, textColor, backgroundId);
        mIndexItem2.setChangePctDown(nameColor, textColor, backgroundId);
        mIndexItem3.setChangePctDown(nameColor, textColor, backgroundId);
    }

    public final void setChangePctEven(final int nameColor, final int textColor, final int backgroundId) {
        mIndexItem1.setChangePctEven(nameColor, textColor, backgroundId);
        mIndexItem2.setChangePctEven(nameColor, textColor, backgroundId);
        mIndexItem3.setChangePctEven(nameColor, textColor, backgroundId);
    }

    /**
     * The same name color is used for the up, down and even states; only the value color and
     * background differ.
     */
    public final void setChangeMarketColor(IMarketColor marketColor) {
        setChangePctRed(marketColor.getNameColor(), marketColor.getUpColor(), marketColor.getUpBackgroundResId());
        setChangePctDown(marketColor.getNameColor(), marketColor.getDownColor(), marketColor.getDownBackgroundResId());
        setChangePctEven(marketColor.getNameColor(), marketColor.getEvenColor(), marketColor.getEvenBackgroundResId());
    }

    public final void setFirstItemLayoutParams(int left, int top, int right, int bottom) {
        setItemLayoutParams(mIndexItem1, left, top, right, bottom);
    }

    public final void setSecondItemLayoutParams(int left, int top, int right, int bottom) {
        setItemLayoutParams(mIndexItem2, left, top, right, bottom);
    }

    public final void setThirdItemLayoutParams(int left, int top, int right, int bottom) {
        setItemLayoutParams(mIndexItem3, left, top, right, bottom);
    }

    /**
     * Edits the item's existing params in place and sets them back, so the new margins, in pixels,
     * are applied on the next layout; items without params are left unchanged.
     */
    private void setItemLayoutParams(MarketIndexItem item, int left, int top, int right, int bottom) {
        if (item != null) {
            LinearLayout.LayoutParams params = (LayoutParams) item.getLayoutParams();
            if (params != null) {
                params.leftMargin = left;
                params.topMargin = top;
                params.rightMargin = right;
                params.bottomMargin = bottom;
                item.setLayoutParams(params);
            }
        }
    }

    /**
     * Overrides the default background given to each tile in createIndexItem.
     */
    public final void setItemBackgroundResource(int resId) {
        mIndexItem1.setBackgroundResource(resId);
        mIndexItem2.setBackgroundResource(resId);
        mIndexItem3.setBackgroundResource(resId);
    }

    public final void setNameTextColor(int color) {
        mIndexItem1.setNameTextColor(color);
        mIndexItem2.setNameTextColor(color);
        mIndexItem3.setNameTextColor(color);
    }

    /**
     * Child order matches tile order 0 to 2 because initView adds them in that order; an index
     * outside the children gives null.
     */
    public MarketIndexItem getIndexItem(final int index) {
        return (MarketIndexItem) getChildAt(index);
    }

    public final void setIndexNameTypeface(Typeface typeface) {
        mIndexItem1.setNameTypeface(typeface);
        mIndexItem2.setNameTypeface(typeface);
        mIndexItem3.setNameTypeface(typeface);
    }

    /**
     * Redraws every tile except the one at pastIndex using its current data; for example,
     * pastIndex 1 refreshes tiles 0 and 2, and -1 refreshes all three.
     */
    public final void updateViewAndNoUpdate(int pastIndex) {
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (pastIndex != i) {
                getIndexItem(i).updateView();
            }
        }
    }

}
