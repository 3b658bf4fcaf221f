/*
 * Fills the three header TextViews from one BaseStock and leaves the formatting and colouring to
 * BUtils. Any view passed as null is skipped, a null stock leaves all views untouched, and the
 * Context is not kept.
 */
package com.cyvivio.app.main.market.util;

import android.content.Context;
import android.widget.TextView;

import com.cyvivio.app.entity.BaseStock;
import com.cyvivio.common.BUtils;

/**
 * 盘口头部的现价、涨跌、涨跌幅三个文本：按涨跌着色，无数据显示 "--"。
 */
public class BaseStockHelper {

    private final TextView priceView;
    private final TextView changeView;
    private final TextView changePctView;

    public BaseStockHelper(Context context, TextView priceView, TextView changeView, TextView changePctView) {
        this.priceView = priceView;
        this.changeView = changeView;
        this.changePctView = changePctView;
    }

    public void updateView(BaseStock stock) {
        if (stock == null) {
            return;
        }
        // Computed once and shared by the price and change views, so both are coloured from the
        // same value.
        double change = stock.getChange();
        if (priceView != null) {
            BUtils.changePrice(priceView, stock.price, change, stock.dec);
        }
        if (changeView != null) {
            BUtils.checkChange(changeView, change, stock.dec);
        }
        if (changePctView != null) {
            // getChangePct is a fraction; the percent text is always shown with two decimals.
            BUtils.checkChangePct(changePctView, stock.getChangePct(), 2);
        }
    }
}
