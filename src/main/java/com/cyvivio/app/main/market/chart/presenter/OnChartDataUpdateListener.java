/*
 * Receives the results of chart data loading: K-line bars, indicator series and results, and
 * one-day, five-day and trend volume data, plus success and failure reports that carry a code and
 * extra objects. Indicator updates pass their series as lists together with isMoreData and
 * isPrePage flags, and updateKData alone returns a boolean to its caller.
 */
package com.cyvivio.app.main.market.chart.presenter;

import com.cyvivio.app.main.market.chart.entity.TParameter;
import com.cyvivio.app.main.market.chart.helper.TrendHelper;

import java.util.List;

import net.valvarex.quote.chart.IndexResult;
import net.valvarex.quote.chart.IndexTransfer;
import net.valvarex.quote.chart.layer.CandleLine;
import net.valvarex.quote.chart.layer.MacdHistogram;

public interface OnChartDataUpdateListener {


    void onFailed(int code, String stockCode, Object object);

    void onSuccess(int code, String msg, Object... objects);

    /**
     * KDJ, RSI and MACD series arrive as string lists, with MACD bars as MacdBean, each with a
     * size.
     */
    void updateKDJData(List<String> kList, List<String> dList, List<String> jList, int size, boolean isMoreData, boolean isPrePage);

    void updateRSIData(List<String> rsi1List, List<String> rsi2List, List<String> rsi3List, int size, boolean isMoreData, boolean isPrePage);

    void updateMACDData(List<String> difList, List<String> deaList, List<MacdHistogram.MacdBean> hisList, int size, boolean isMoreData, boolean isPrePage);

    void updateOtherIndex(IndexResult javabean, String name, int from, boolean isMoreData, boolean isPrePage);

    void cancelKlineDataUpdate();

    void updateFiveDayData(TrendHelper data, TParameter tParameter);

    void updateSpecialIndex(List<CandleLine.CandleLineBean> kLineData, List<IndexTransfer> intArray, String name, boolean isMoreData, boolean isPrePage);

    void updateOneDayData(TrendHelper helper, TParameter tParameter);

    void updateTrendVOLData(TrendHelper helper);

    boolean updateKData(List<CandleLine.CandleLineBean> kLineData, int size, int kLineSize, boolean isMoreData);
}
