/*
 * Declares two calculations over a candle list: a kline draw index from two left edges, and an
 * IndexTransfer from a start index.
 */
package com.cyvivio.app.main.market.chart.widget.widget;

import java.util.List;

import net.valvarex.quote.chart.IndexTransfer;
import net.valvarex.quote.chart.layer.CandleLine;

public interface ICalculateChart {
    int recalculateKlineDrawIndex(int visibleRectLeft,int klineAreaDrawLeft,List<CandleLine.CandleLineBean> list);

    IndexTransfer createIndexTransfer(int minDrawIndex,List<CandleLine.CandleLineBean> candleLineBeanList);
}
