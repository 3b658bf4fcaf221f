/*
 * Hands a symbol's open/close-time result to the manager's fetchMarketAndFetchOneDayQuotation with
 * the stored TParameter; an empty list or an error passes null instead, so the one-day fetch goes
 * on either way.
 */
package com.cyvivio.app.main.market.chart.presenter;

import com.cyvivio.app.main.market.chart.entity.TParameter;
import com.cyvivio.app.main.market.quotation.entity.SymbolOCTime;

import java.util.List;

import net.valvarex.toolkit.listener.UpdatableAdapter;

class MarketQuotationCallback extends UpdatableAdapter<SymbolOCTime> {
    final StockBigChartManager manager;
    final TParameter parameter;

    MarketQuotationCallback(StockBigChartManager manager, TParameter parameter) {
        this.manager = manager;
        this.parameter = parameter;
    }

    @Override
    public void onUpdateDataList(List<SymbolOCTime> data, int code, String msg) {
        // Only the first SymbolOCTime of the list is passed on.
        manager.fetchMarketAndFetchOneDayQuotation(data.get(0), parameter);
    }

    @Override
    public void onUpdateEmptyList(String msg) {
        manager.fetchMarketAndFetchOneDayQuotation(null, parameter);
    }

    @Override
    public void onUpdateError(int code, String msg) {
        manager.fetchMarketAndFetchOneDayQuotation(null, parameter);
    }
}
