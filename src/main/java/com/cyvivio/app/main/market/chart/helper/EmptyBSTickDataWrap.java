/*
 * Stands in for BSTickDataWrap where no bid/ask or tick panel is wanted. inflate builds nothing:
 * it only flags the wrap as inflated and returns mRootLayout as it is. Quote updates are dropped.
 */
package com.cyvivio.app.main.market.chart.helper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cyvivio.app.entity.BaseStock;
import com.cyvivio.app.main.market.quotation.entity.Symbol;

/**
 * 没有五档/分笔面板的标的(非沪深个股)用的空实现：不加载视图，不显示买卖档。
 */
public class EmptyBSTickDataWrap extends BSTickDataWrap {

    EmptyBSTickDataWrap(Context context, ViewGroup container, BaseStock stock) {
        super(context, container, stock);
    }

    @Override
    public View inflate() {
        isInflated = true;
        return mRootLayout;
    }

    @Override
    public void updateBSPriceVolumeData(Symbol symbol) {
    }
}
