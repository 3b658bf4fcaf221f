/*
 * Waits for a symbol's open/close-time result and then calls the manager's
 * fetchFiveDayQuotationImpl with the stored TParameter, whether data, an empty list or an error
 * arrives; the delivered list, code and message are not used.
 */
package com.cyvivio.app.main.market.chart.presenter;

import com.cyvivio.app.main.market.chart.entity.TParameter;
import com.cyvivio.app.main.market.quotation.entity.SymbolOCTime;

import java.util.List;

import net.valvarex.toolkit.listener.UpdatableAdapter;

class FiveDayQuotationCallback extends UpdatableAdapter<SymbolOCTime> {
    /**
     * Set once in the constructor and reused by all three callbacks.
     */
    final StockBigChartManager manager;
    final TParameter parameter;

    FiveDayQuotationCallback(StockBigChartManager manager, TParameter parameter) {
        this.manager = manager;
        this.parameter = parameter;
    }

    @Override
    public void onUpdateDataList(List<SymbolOCTime> data, int code, String msg) {
        manager.fetchFiveDayQuotationImpl(parameter);
    }

    @Override
    public void onUpdateEmptyList(String msg) {
        manager.fetchFiveDayQuotationImpl(parameter);
    }

    @Override
    public void onUpdateError(int code, String msg) {
        manager.fetchFiveDayQuotationImpl(parameter);
    }
}
