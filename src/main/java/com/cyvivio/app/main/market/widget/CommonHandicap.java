/*
 * A Handicap for a quote header with six title/value cells in two rows of three, bound by id from
 * a root view. It also has a price, change and change-percentage row, which it hands to a
 * BaseStockHelper. The base class writes text, colours and visibility into the cells through
 * getTitleViews and getValueViews, so the order of those arrays decides which index reaches which
 * cell. updateView only passes the stock data on to the helper.
 */
package com.cyvivio.app.main.market.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cyvivio.R;
import com.cyvivio.app.entity.BaseStock;
import com.cyvivio.app.main.market.util.BaseStockHelper;

import net.valvarex.toolkit.listener.IUpdateView;

/**
 * 公共报价栏
 *
 */
public class CommonHandicap extends Handicap implements IUpdateView<BaseStock> {

    // 第1行
    private TextView itemTitleView1;
    private TextView itemValueView1;
    private TextView itemTitleView2;
    private TextView itemValueView2;
    private TextView itemTitleView3;
    private TextView itemValueView3;
    // 第2行
    private TextView itemTitleView4;
    private TextView itemValueView4;
    private TextView itemTitleView5;
    private TextView itemValueView5;
    private TextView itemTitleView6;
    private TextView itemValueView6;

    /**
     * Owns the price, change and change-percentage views; all updates driven by BaseStock go
     * through it.
     */
    private BaseStockHelper mStockHelper;

    public CommonHandicap(Context context, View root) {
        // Views are bound in the constructor, so the base class setters can be used as soon as the
        // object exists.
        inflate(context, root);
    }

    private void inflate(Context context, View root) {
        // 第1行标题
        itemTitleView1 = root.findViewById(R.id.high_title_id);
        itemTitleView2 = root.findViewById(R.id.low_title_id);
        itemTitleView3 = root.findViewById(R.id.open_title_id);

        // 第2行标题
        itemTitleView4 = root.findViewById(R.id.transfer_title_id);
        itemTitleView5 = root.findViewById(R.id.volume_title_id);
        itemTitleView6 = root.findViewById(R.id.amount_title_id);

        // 第1行数据
        itemValueView1 = root.findViewById(R.id.high_id);
        itemValueView2 = root.findViewById(R.id.low_id);
        itemValueView3 = root.findViewById(R.id.open_id);

        // 第2行数据
        itemValueView4 = root.findViewById(R.id.transfer_id);
        itemValueView5 = root.findViewById(R.id.volume_id);
        itemValueView6 = root.findViewById(R.id.amount_id);

        // 股票数据
        TextView priceView = root.findViewById(R.id.price_id);
        TextView changeView = root.findViewById(R.id.stock_change_id);
        TextView changePctView = root.findViewById(R.id.stock_change_pct_id);
        mStockHelper = new BaseStockHelper(context, priceView, changeView, changePctView);
    }

    @Override
    public TextView[] getTitleViews() {
        // A new array is built on each call. Its order maps indexes to cells:
        // setTitles("a","b","c","d","e","f") puts a on high, b on low, c on open, d on transfer, e
        // on volume and f on amount.
        return new TextView[] {
                itemTitleView1, itemTitleView2, itemTitleView3,
                itemTitleView4, itemTitleView5, itemTitleView6,
        };
    }

    @Override
    public TextView[] getValueViews() {
        // Must keep the same order as getTitleViews, because setTitles addresses both arrays with
        // the same index.
        return new TextView[] {
                itemValueView1, itemValueView2, itemValueView3,
                itemValueView4, itemValueView5, itemValueView6,
        };
    }

    @Override
    public void updateView(BaseStock data) {
        // Only the price row is refreshed here; the six grid cells are filled through the base
        // class setters.
        mStockHelper.updateView(data);
    }
}
