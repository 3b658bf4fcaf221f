/*
 * Chooses the buy/sell tick data wrapper for a stock by its market's type: HSFiveBSTickDataWrap
 * for ST_HS_STOCK and EmptyBSTickDataWrap for any other type.
 */
package com.cyvivio.app.main.market.chart.helper;

import android.content.Context;
import android.view.ViewGroup;

import com.cyvivio.app.entity.BaseStock;
import com.cyvivio.app.main.market.quotation.StockType;
import com.cyvivio.app.main.market.quotation.Stocks;

public class TickWrapFactory {

    /**
     * 创建买卖档自适应辅助类。
     *
     * @param pContext  上下文
     * @param pContent  绘制的父view
     * @param pStock    绑定的股票信息
     * @param pPaddTop  上边距
     */
    public BSTickDataWrap createTickWrap(Context pContext, ViewGroup pContent, BaseStock pStock, int pPaddTop) {

        BSTickDataWrap tempWrap = null;
        // pStock must be non-null; only its marketId decides which wrapper is built.
        int stockType = Stocks.getStockType(pStock.marketId);
        if (stockType == StockType.ST_HS_STOCK) {
            tempWrap = new HSFiveBSTickDataWrap(pContext, pContent, pStock);
        } else {
            tempWrap = new EmptyBSTickDataWrap(pContext, pContent, pStock);
        }
        return tempWrap;
    }
}
