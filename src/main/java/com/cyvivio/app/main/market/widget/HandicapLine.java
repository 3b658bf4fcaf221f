/*
 * One row of three title/value text pairs, inflated from a layout and handed to the Handicap base
 * class through getTitleViews and getValueViews. The row view carries this object as its tag, so
 * code that holds only the view can get the row back.
 */
package com.cyvivio.app.main.market.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyvivio.R;

/**
 * 盘口"更多"区域的一行：三组标题 + 数值。行视图的 tag 即本对象，便于按行更新。
 */
public class HandicapLine extends Handicap {

    private final View mView;
    private final TextView[] mTitleViews;
    private final TextView[] mValueViews;

    public HandicapLine(Context context) {
        // The view is inflated without a parent, so the caller must add getView() to a container
        // itself.
        mView = LayoutInflater.from(context).inflate(R.layout.fragment_market_stock_detail_handicap_line, null, false);
        mTitleViews = new TextView[]{
                mView.findViewById(R.id.item1_title_id),
                mView.findViewById(R.id.item2_title_id),
                mView.findViewById(R.id.item3_title_id),
        };
        mValueViews = new TextView[]{
                mView.findViewById(R.id.item1_value_id),
                mView.findViewById(R.id.item2_value_id),
                mView.findViewById(R.id.item3_value_id),
        };
        // The tag lets a row be found again from its view alone.
        mView.setTag(this);
        setDensity(context.getResources().getDisplayMetrics().density);
    }

    public View getView() {
        return mView;
    }

    @Override
    TextView[] getTitleViews() {
        return mTitleViews;
    }

    @Override
    TextView[] getValueViews() {
        return mValueViews;
    }
}
