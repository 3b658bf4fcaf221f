/*
 * Receives quote and indicator results through OnChartDataUpdateListener and pushes them into a
 * SimpleQuotationChartView, building the axis-label adapters and axis ranges each chart needs.
 * One-day and five-day updates first check that the matching tab is still selected. They then
 * resize the global ChartType's point count from a market or trade-time line count and install
 * scale adapters and price data. K-line updates work the same way, using the high and low of the
 * visible candles. Sub-chart indicator methods (KDJ, MACD, RSI and others) find a visible-window
 * max and min, pad it, defer the view calls through mSqc.post, and register a coordinate listener
 * that rebuilds the labels when the visible window moves.
 */
package com.cyvivio.app.main.market.chart.presenter;

import com.cyvivio.R;
import com.cyvivio.app.entity.BaseStock;
import com.cyvivio.app.main.index.IndexCacheUtils;
import com.cyvivio.app.main.market.chart.adapter.BigChartFiveDayScaleAdapter;
import com.cyvivio.app.main.market.chart.adapter.BigChartKScaleAdapter;
import com.cyvivio.app.main.market.chart.adapter.BigChartOneDayScaleAdapter;
import com.cyvivio.app.main.market.chart.adapter.OneDayVolumeScaleAdapter;
import com.cyvivio.app.main.market.chart.adapter.SubScaleAdapter;
import com.cyvivio.app.main.market.chart.entity.TParameter;
import com.cyvivio.app.main.market.chart.helper.SubAdapterFactory;
import com.cyvivio.app.main.market.chart.helper.SubSpecialAdapterFactory;
import com.cyvivio.app.main.market.chart.helper.TrendHelper;
import com.cyvivio.app.main.market.chart.widget.widget.ChartType;
import com.cyvivio.app.main.market.chart.widget.widget.SimpleQuotationChartView;
import com.cyvivio.app.main.market.quotation.MarketUtils;
import com.cyvivio.app.main.market.quotation.SimpleStock;
import com.cyvivio.app.main.market.quotation.Stocks;
import com.cyvivio.app.main.market.quotation.entity.MarketInfo;
import com.cyvivio.app.main.market.quotation.entity.SymbolOCTime;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.valvarex.quote.chart.IndexResult;
import net.valvarex.quote.chart.IndexTransfer;
import net.valvarex.quote.chart.entity.Index;
import net.valvarex.quote.chart.entity.Line;
import net.valvarex.quote.chart.layer.CandleLine;
import net.valvarex.quote.chart.layer.MacdHistogram;
import net.valvarex.quote.chart.layer.ViewContainer;
import net.valvarex.toolkit.NumberUtils;
import net.valvarex.toolkit.QuoteUtils;
import net.valvarex.toolkit.log.LogUtils;

/**
 * Holds one stock's decimal count, trade-time id and HK unit flag, captured at construction in
 * final fields, so a different stock needs a new receiver.
 */
public class StockChartDataReceiver implements OnChartDataUpdateListener {
    /**
     * Optional host view; every use is null-checked, and when it is null the tab checks in the
     * update methods are skipped, so data is applied whatever tab is selected.
     */
    private IChartView mIChartView;
    /**
     * Chart widget taken from the host view in the constructor; all drawing state below is pushed
     * into it.
     */
    private SimpleQuotationChartView mSqc;
    private SimpleStock mStock;

    /**
     * Trend and K-line scale adapters are created once and reused, with each update overwriting
     * their labels, whereas the sub-chart adapters are built anew on every indicator update.
     */
    private BigChartOneDayScaleAdapter mOneDayScaleAdapter;
    private OneDayVolumeScaleAdapter mOneDayVolumeAdapter;
    private BigChartFiveDayScaleAdapter mFiveDayScaleAdapter;
    private BigChartKScaleAdapter mKScaleAdapter;

    /**
     * Unit names from R.array.number_unit, passed to QuoteUtils.getAmount when a label is 10000 or
     * more; stays null if no host view was given.
     */
    private String[] units;
    /**
     * True when Stocks reports the market uses HK units; only affects amount formatting in
     * getLeftValueList.
     */
    private final boolean isHK;

    /**
     * Grid counts applied by updateOneDayData; public so owners can change them before the next
     * one-day update, while updateKData uses the literals 5, 3 and 2 instead.
     */
    public int defaultLongitudeNum = 5;
    public int defaultMainLatitudeNum = 3;
    public int defaultSubLatitudeNum = 2;

    // 最大值，允许最大值，比实际最大值大0.05%
    private static final float MAX_ADD_RATE = 1.0005f;
    // 最小值，允许最小值，比实际最小值小0.05%
    private static final float MIN_RED_RATE = .9995f;

    /**
     * Precision taken from the stock, passed to every scale adapter and price formatter.
     */
    private final int dec;
    /**
     * Chooses where the trend point count comes from: 0 means the market's line count and a
     * nonzero id means the SymbolOCTime line count, while HS markets with a value of 0 or less
     * always use the market path.
     */
    private final int tradeTimeId;

    /**
     * Stock fields are copied first because the adapters built below need marketId, tradeTimeId
     * and dec; the view and unit lookup happen only when a host view exists.
     */
    public StockChartDataReceiver(BaseStock stock, IChartView iChartView) {
        mStock = stock.getSimpleStock();
        dec = stock.dec;
        tradeTimeId = stock.tradeTimeId;
        mIChartView = iChartView;
        isHK = Stocks.isUsingHKUnit(stock.marketId);
        if (mIChartView != null) {
            mSqc = mIChartView.getChartView();
            units = mSqc.getContext().getResources().getStringArray(R.array.number_unit);
        }
        int marketId = stock.marketId;
        int stockType = Stocks.getStockType(marketId);

        mOneDayScaleAdapter = new BigChartOneDayScaleAdapter(marketId, tradeTimeId, dec);
        mOneDayVolumeAdapter = new OneDayVolumeScaleAdapter(dec);
        mFiveDayScaleAdapter = new BigChartFiveDayScaleAdapter(dec);
        mKScaleAdapter = new BigChartKScaleAdapter(stockType, marketId, dec);

        mSqc.setStockInfo(marketId, stock.code);
    }

    @Override
    public void onSuccess(int status, String message, Object... tag) {
        // onDestroy sets mIChartView to null, so callbacks arriving afterwards are dropped.
        if (mIChartView != null) {
            mIChartView.onSuccess(status, message, tag);
        }
    }

    @Override
    public void onFailed(int status, String message, Object tag) {
        if (mIChartView != null) {
            mIChartView.onFailed(status, message, tag);
        }
    }

    /**
     * 分时更新数据
     */
    @Override
    public void updateOneDayData(final TrendHelper trendHelper, TParameter parameter) {
        if (mIChartView != null) {
            // One-day data arrives asynchronously; if another tab is now selected, the data is
            // discarded instead of being drawn over the current chart.
            if (mIChartView.getCheckedIndexId() != R.id.chart_one_day) {
                return;
            }
            mIChartView.updateDisplayChild();
        }

        // HS markets without a specific trade time take the line count from MarketInfo under a
        // class-wide lock, since the ChartType values being mutated are static instances shared by
        // every receiver; e.g. a line count of 240 makes ONE_DAY draw 240 points.
        if (Stocks.isHSMarket(mStock.marketId) && tradeTimeId <= 0) {
            synchronized (StockChartDataReceiver.class) {
                ChartType chartType = mSqc.getGlobalChartType();
                MarketInfo marketInfo = MarketUtils.get(mSqc.getContext(), mStock.marketId);
                if (marketInfo != null && chartType == ChartType.ONE_DAY) {
                    chartType.setPointNum(marketInfo.getLineCount());
                    mSqc.setGlobalChartType(chartType);
                }
            }
        } else {
            // Other markets lock only this receiver. lineCount stays 0 when neither source is
            // available, and a 0 count leaves the point number as it was; only the three one-day
            // chart types are resized.
            synchronized (this) {
                ChartType chartType = mSqc.getGlobalChartType();
                MarketInfo marketInfo = MarketUtils.get(mSqc.getContext(), mStock.marketId);
                SymbolOCTime symbolOCTime = MarketUtils.getTradeTime(tradeTimeId);
                int lineCount = 0;
                if (tradeTimeId == 0) {
                    if (marketInfo != null) {
                        lineCount = marketInfo.getLineCount();
                    }
                } else if (symbolOCTime != null) {
                    lineCount = symbolOCTime.getLineCount();
                }

                if (lineCount != 0 && (chartType == ChartType.HK_ONE_DAY
                        || chartType == ChartType.US_ONE_DAY || chartType == ChartType.ONE_DAY)) {
                    chartType.setPointNum(lineCount);
                    mSqc.setGlobalChartType(chartType);
                }
            }
        }
        // Clears any break points left by a five-day update, then restores the default grid counts
        // before the scale is computed.
        mSqc.setLineBreakList(null);
        mSqc.setLongitudeNum(defaultLongitudeNum);
        mSqc.setMainLatitudeNum(defaultMainLatitudeNum);
        mSqc.setSubLatitudeNum(defaultSubLatitudeNum);

        // Scale labels are computed after the grid is set because getTimeSharingScale takes the
        // main latitude count just applied.
        Map<String, List<String>> map = trendHelper.getTimeSharingScale(mSqc.getMainLatitudeNumber(), dec);
        List<String> left = map.get("leftscale");
        List<String> right = map.get("rightscale");

        mOneDayScaleAdapter.setLeft(left);
        mOneDayScaleAdapter.setRight(right);

        // The shared volume adapter gets the largest turnover as its top label; the one-day path
        // leaves installing it to updateTrendVOLData, while the five-day path installs it
        // directly.
        mOneDayVolumeAdapter.setMaxVolume(String.valueOf(trendHelper.getMaxTurnover()));
        if (left != null) {
            // The two ends of the left label list set the main axis range, so the price axis and
            // its labels agree.
            mSqc.setMainCoordinatesExtremum(true, left.get(left.size() - 1), left.get(0));
        }
        mSqc.setMainTrendScaleDataAdapter(mOneDayScaleAdapter);
        mSqc.setPriceData(trendHelper);
        if (mIChartView != null) {
            LogUtils.DEBUG.e("trend_data", "MainSkill=" + parameter.getMainSkillList() + ", subSkill=" + parameter.getSubSkillList());
            // The host is notified only after the view already holds the new price data.
            mIChartView.updateCompletedTrendData(trendHelper, parameter);
        }
    }

    /**
     * 五日更新数据
     */
    @Override
    public void updateFiveDayData(TrendHelper trendHelper, TParameter parameter) {
        List<Long> timeMills = trendHelper.parseTimeSharingTimeMills();
        List<Integer> breakPoint = null;
        if (mIChartView != null) {
            if (mIChartView.getCheckedIndexId() != R.id.chart_five_day) {
                return;
            }

            mIChartView.updateDisplayChild();
            // Break points are read only when a host view exists; without one, setLineBreakList
            // receives null.
            breakPoint = trendHelper.getBreakPoints();
        }

        // Same point-count logic as updateOneDayData, but for the five-day chart types and five
        // times the line count; e.g. a line count of 240 gives 1200 points.
        if (Stocks.isHSMarket(mStock.marketId) && tradeTimeId <= 0) {
            synchronized (StockChartDataReceiver.class) {
                ChartType chartType = mSqc.getGlobalChartType();
                MarketInfo marketInfo = MarketUtils.get(mSqc.getContext(), mStock.marketId);
                if (marketInfo != null && chartType == ChartType.FIVE_DAY) {
                    chartType.setPointNum(marketInfo.getLineCount() * 5);
                    mSqc.setGlobalChartType(chartType);
                }
            }
        } else {
            synchronized (this) {
                ChartType chartType = mSqc.getGlobalChartType();
                MarketInfo marketInfo = MarketUtils.get(mSqc.getContext(), mStock.marketId);
                SymbolOCTime symbolOCTime = MarketUtils.getTradeTime(tradeTimeId);
                int lineCount = 0;
                if (tradeTimeId == 0) {
                    if (marketInfo != null) {
                        lineCount = marketInfo.getLineCount();
                    }
                } else if (symbolOCTime != null) {
                    lineCount = symbolOCTime.getLineCount();
                }

                if (lineCount != 0 && (chartType == ChartType.HK_FIVE_DAY
                        || chartType == ChartType.US_FIVE_DAY || chartType == ChartType.FIVE_DAY)) {
                    chartType.setPointNum(lineCount * 5);
                    mSqc.setGlobalChartType(chartType);
                }
            }
        }

        mSqc.setLineBreakList(breakPoint);
        // Five-day uses 6 vertical grid lines on both charts, matching the 6 that
        // updateTrendVOLData sets for non-one-day trends.
        mSqc.setMainLongitudeNum(6);
        mSqc.setSubLongitudeNum(6);

        Map<String, List<String>> map = trendHelper.getTimeSharingScale(mSqc.getMainLatitudeNumber(), dec);
        List<String> left = map.get("leftscale");
        List<String> right = map.get("rightscale");
        mFiveDayScaleAdapter.setLeft(left);
        mFiveDayScaleAdapter.setRight(right);
        // Unlike the one-day adapter, the five-day adapter also receives the parsed time stamps.
        mFiveDayScaleAdapter.setTimeMills(timeMills);
        if (left != null && !left.isEmpty()) {
            mSqc.setMainCoordinatesExtremum(true, left.get(left.size() - 1), left.get(0));
        }
        mSqc.setMainTrendScaleDataAdapter(mFiveDayScaleAdapter);
        mOneDayVolumeAdapter.setMaxVolume(String.valueOf(trendHelper.getMaxTurnover()));
        mSqc.setOneDayVolumeAdapter(mOneDayVolumeAdapter);
        mSqc.setPriceData(trendHelper);
        if (mIChartView != null) {
            // Builds a copy of the parameters with an empty main indicator list and the original
            // sub list, so the host receives no main-chart indicators for the five-day view.
            TParameter nParameter = new TParameter();
            nParameter.setMainSkillList(new ArrayList<>());
            nParameter.setSubSkillList(parameter.getSubSkillList());
            LogUtils.DEBUG.e("trend_data", "nParameter.getSubSkillList()=" + nParameter.getSubSkillList());
            mIChartView.updateCompletedTrendData(trendHelper, nParameter);
        }
    }

    /**
     * 更新KDJ类型数据
     */
    @Override
    public void updateKDJData(final List<String> kList, final List<String> dList,
                              final List<String> jList, int n, boolean isSmooth, final boolean isRealtime) {
        // Example: if the K, D and J visible ranges give max 100 and min -5, the padding below
        // widens them to 100.05 and -5.0025, while a positive min of 10 would become 9.995. The
        // sign tests keep the padding outward for negative bounds as well.
        float[] isMaxMin = calculateKDJMaxMin(kList, dList, jList, n, isSmooth);
        float kdjMax = isMaxMin[0], kdjMin = isMaxMin[1];
        if (kdjMax >= 0) {
            kdjMax *= MAX_ADD_RATE;
        } else {
            kdjMax *= MIN_RED_RATE;
        }
        if (kdjMin >= 0) {
            kdjMin *= MIN_RED_RATE;
        } else {
            kdjMin *= MAX_ADD_RATE;
        }
        final float max = kdjMax;
        final float min = kdjMin;
        final SubScaleAdapter subScaleAdapter = new SubScaleAdapter(dec);
        // Runs when the visible window scrolls: it relabels the shared adapter from the new range,
        // then widens the axis to include any cached reference lines returned by
        // setSubScaleAdapterForMoving.
        final ViewContainer.OnCoordinateChangeListener listener = (newMax, newMin) -> {
            double[] maxMin = {newMax, newMin};
            double[] resultMinMax = setSubScaleAdapterForMoving(subScaleAdapter , "KDJ", dec, maxMin, isRealtime);
            mSqc.setSubCoordinatesExtremum("KDJ",
                    String.valueOf(Math.max(resultMinMax[0], newMax)), String.valueOf(Math.min(resultMinMax[1], newMin)),
                    isRealtime);
        };
        // View calls are queued with post; the adapter and axis range are set before setKDJData
        // hands over the data and the listener.
        mSqc.post(() -> {
            double[] doubles1 = {max, min};
            doubles1 = setSubScaleAdapterForMoving(subScaleAdapter , "KDJ", dec, doubles1, isRealtime);
            mSqc.setSubScaleDataAdapter("KDJ", subScaleAdapter, isRealtime);
            mSqc.setSubCoordinatesExtremum("KDJ", String.valueOf(doubles1[0]), String.valueOf(doubles1[1]), isRealtime);
            mSqc.setKDJData(kList, dList, jList, listener);
        });
    }

    /**
     * 计算KDJ的最大最小值
     * @param kList
     * @param dList
     * @param jList
     * @param n
     * @return isMaxAndMin[]，0 -> max，1 -> min
     */
    private float[] calculateKDJMaxMin(List<String> kList, List<String> dList, List<String> jList, int n, boolean isSmooth) {
        // All three lines are scanned over the same visible window, so the result is the highest
        // and lowest value of any of them.
        float[] kIsMaxMin = calculateMaxMin(kList, n, isSmooth);
        float[] dIsMaxMin = calculateMaxMin(dList, n, isSmooth);
        float[] jIsMaxMin = calculateMaxMin(jList, n, isSmooth);

        float kdjMax = NumberUtils.max(kIsMaxMin[0], dIsMaxMin[0], jIsMaxMin[0]);
        float kdjMin = NumberUtils.min(kIsMaxMin[1], dIsMaxMin[1], jIsMaxMin[1]);

        return new float[]{kdjMax, kdjMin};
    }

    /**
     * 更新macd类型数据
     */
    @Override
    public void updateMACDData(List<String> difList, List<String> deaList, List<MacdHistogram.MacdBean> macdList, int n, boolean isSmooth, boolean isRealtime) {
        float[] isMaxMin = calculateMACDMaxMin(difList, deaList, macdList, n, isSmooth);
        float macdMax = isMaxMin[0];
        float macdMin = isMaxMin[1];

        // MACD is drawn symmetrically around zero, with the larger magnitude used for both bounds.
        // Example: max 0.8 and min -1.2 give dis 1.2, bounds of ±1.2006 and labels 1.2006, 0 and
        // -1.2006.
        float dis = Math.abs(macdMin) > macdMax ? Math.abs(macdMin) : macdMax;
        macdMax = dis * MAX_ADD_RATE;
        macdMin = -macdMax;
        final SubScaleAdapter adapter = new SubScaleAdapter(dec);
        List<String> leftList = getLeftValueList(macdMax, (macdMax + macdMin) / 2f, macdMin);
        adapter.setLeft(leftList);

        // Unlike KDJ and RSI, this adapter is installed immediately instead of inside post; only
        // setMACDData is deferred.
        mSqc.setSubScaleDataAdapter("MACD", adapter, isRealtime);
        // On scroll, the labels use the new bounds with a fixed middle of 0, and no cached
        // reference lines are consulted.
        final ViewContainer.OnCoordinateChangeListener listener = (newMax, newMin) -> {
            adapter.setLeft(getLeftValueList(newMax, 0d, newMin));
            mSqc.setSubCoordinatesExtremum("MACD", String.valueOf(newMax), String.valueOf(newMin), isRealtime);
        };
        mSqc.post(() -> mSqc.setMACDData(difList, deaList, macdList, listener));
    }

    /**
     * 计算macd的最大最小值
     * @param difList
     * @param deaList
     * @param macdList
     * @param n
     * @return
     */
    private float[] calculateMACDMaxMin(List<String> difList, List<String> deaList, List<MacdHistogram.MacdBean> macdList, int n, boolean isSmooth) {
        // Bar values are converted to strings so calculateMaxMin can treat them like the DIF and
        // DEA lines.
        List<String> cMacdList = new ArrayList<>();
        for (MacdHistogram.MacdBean macdBean : macdList) {
            cMacdList.add(String.valueOf(macdBean.getMacd()));
        }
        float[] difIsMaxMin = calculateMaxMin(difList, n, isSmooth);
        float[] deaIsMaxMin = calculateMaxMin(deaList, n, isSmooth);
        float[] macdIsMaxMin = calculateMaxMin(cMacdList, n, isSmooth);

        float macdMax = NumberUtils.max(difIsMaxMin[0], deaIsMaxMin[0], macdIsMaxMin[0]);
        float macdMin = NumberUtils.min(difIsMaxMin[1], deaIsMaxMin[1], macdIsMaxMin[1]);

        return new float[]{macdMax, macdMin};
    }

    /**
     * 更新RSI类型数据，该类型更新的时候需要留一定的边距，防止指标线贴边
     *
     * @param rsi1List
     * @param rsi2List
     * @param rsi3List
     * @param n
     * @param isSmooth
     */
    @Override
    public void updateRSIData(final List<String> rsi1List, final List<String> rsi2List,
                              final List<String> rsi3List, int n, boolean isSmooth, final boolean isRealtime) {
        float[] rsi1IsMaxMin = calculateMaxMin(rsi1List, n, isSmooth);
        float[] rsi2IsMaxMin = calculateMaxMin(rsi2List, n, isSmooth);
        float[] rsi3IsMaxMin = calculateMaxMin(rsi3List, n, isSmooth);

        float rsiMax = NumberUtils.max(rsi1IsMaxMin[0], rsi2IsMaxMin[0], rsi3IsMaxMin[0]);
        float rsiMin = NumberUtils.min(rsi1IsMaxMin[1], rsi2IsMaxMin[1], rsi3IsMaxMin[1]);

        // Padding is 0.05% of the max and is applied to both ends. Example: max 80 and min 20 give
        // errorMax 0.04 and a range of 80.04 to 19.96; a negative max such as -10 gives errorMax
        // -0.005 and a new max of -9.995.
        float errorMax = 0.0005f * rsiMax;

        rsiMax = rsiMax >= 0 ? rsiMax + errorMax : rsiMax - errorMax;

        float errorMin = rsiMin >= 0 ? errorMax : Math.abs(errorMax);
        rsiMin -= errorMin;
        final double[] maxMin = {rsiMax, rsiMin};

        final SubScaleAdapter subScaleAdapter = new SubScaleAdapter(dec);
        // On scroll, this recomputes labels from the original padded range in maxMin rather than
        // from newMax and newMin, using the new values only to widen the axis bounds.
        final ViewContainer.OnCoordinateChangeListener listener = (newMax, newMin) -> {
            double[] doubles = setSubScaleAdapterForMoving(subScaleAdapter, "RSI", dec, maxMin, isRealtime);
            mSqc.setSubCoordinatesExtremum("RSI",
                    String.valueOf(Math.max(doubles[0], newMax)), String.valueOf(Math.min(doubles[1], newMin)), isRealtime);
        };
        mSqc.post(() -> {
            double[] doubles = setSubScaleAdapterForMoving(subScaleAdapter, "RSI", dec, maxMin, isRealtime);
            mSqc.setSubCoordinatesExtremum("RSI", String.valueOf(doubles[0]), String.valueOf(doubles[1]), isRealtime);
            mSqc.setSubScaleDataAdapter("RSI", subScaleAdapter, isRealtime);
            mSqc.setRSIData(rsi1List, rsi2List, rsi3List, listener);
        });
    }

    /**
     * 计算列表在显示区间内的最大最小值
     * @param list
     * @param n
     * @return
     */
    private float[] calculateMaxMin(List<String> list, int n, boolean isSmooth) {
        // calculateDataPosition yields the visible index window [start, end) for n points, and the
        // first element seeds both results. Example: values 3, 7 and 5 in the window give {7, 3};
        // an empty window leaves both at 0.
        int[] p = mSqc.calculateDataPosition(n, isSmooth, list.size());
        int start = p[0];
        int end = p[1];

        float isRealMax = 0.0f;
        float isRealMin = 0.0f;
        for (int i = start; i < end; i++) {
            String s = list.get(i);
            float v = NumberUtils.toFloat(s);
            if (i == start) {
                isRealMax = v;
                isRealMin = isRealMax;
            } else {
                isRealMax = Math.max(v, isRealMax);
                isRealMin = Math.min(v, isRealMin);
            }
        }
        return new float[]{isRealMax, isRealMin};
    }

    /**
     * 更新特殊指标数据
     */
    @Override
    public void updateSpecialIndex(final List<CandleLine.CandleLineBean> kLineBeanList,
                                   final List<IndexTransfer> indexList, String indexName,
                                   final boolean isMove, final boolean isRealtime) {
        // Reuses the main chart's current Y labels, the first as top and the last as bottom, so
        // the K-line adapter and axis range stay in step with the special index overlay.
        List<String> yScaleList = mSqc.getYScaleList();
        mKScaleAdapter.setYScaleList(yScaleList);
        mSqc.setMainCoordinatesExtremum(false, yScaleList.get(0), yScaleList.get(yScaleList.size() - 1));
        mSqc.setIndexData(kLineBeanList, indexList, isMove);
    }

    /**
     * K线切换时调用
     */
    @Override
    public boolean updateKData(List<CandleLine.CandleLineBean> kLineBeanList, int klineType, int n,
                               final boolean isSmooth) {
        if (mIChartView != null) {
            int checkedId = mIChartView.getCheckedIndexId();
            // Rejects K-line data whose type does not match the selected tab: day expects 10, week
            // 11, month 20, 1-minute 1, 3-minute 4, 5-minute 2, 15-minute 5, 30-minute 6,
            // 60-minute 3 and 120-minute 7. Any other tab id lets the data through, and false is
            // returned without touching the view.
            if ((checkedId == R.id.chart_day_k && klineType != 10)
                    || (checkedId == R.id.chart_week_k && klineType != 11)
                    || (checkedId == R.id.chart_month_k && klineType != 20)
                    || (checkedId == R.id.chart_1minute_k && klineType != 1)
                    || (checkedId == R.id.chart_3minute_k && klineType != 4)
                    || (checkedId == R.id.chart_5minute_k && klineType != 2)
                    || (checkedId == R.id.chart_15minute_k && klineType != 5)
                    || (checkedId == R.id.chart_30minute_k && klineType != 6)
                    || (checkedId == R.id.chart_60minute_k && klineType != 3)
                    || (checkedId == R.id.chart_120minute_k && klineType != 7)) {
                return false;
            }
        }

        mSqc.setLongitudeNum(5);
        mSqc.setMainLatitudeNum(3);
        mSqc.setSubLatitudeNum(2);
        // Indices 2 and 3 hold the rounded scale top and bottom, while 0 and 1 hold the raw
        // highest and lowest prices that are passed to setMaxMinPrice.
        String[] KStrScale = calculateKlineMaxMin(mSqc.getMainLatitudeNumber(), n, isSmooth, kLineBeanList);
        // K 线刻度的最大最小值
        String kLineTopScaleStr = KStrScale[2];
        String kLineBottomScaleStr = KStrScale[3];

        mKScaleAdapter.setKlineType(klineType);

        /**
         * 检测数据边界
         */
        int[] position = mSqc.calculateDataPosition(n, isSmooth, kLineBeanList.size());
        // The draw index is the start of the same window that calculateKlineMaxMin scanned, so the
        // candles drawn match the computed range.
        mSqc.setKlineChartViewDrawIndex(position[0]);

        mSqc.setMainKlineScaleDataAdapter(mKScaleAdapter);
        mSqc.setMainCoordinatesExtremum(false, kLineTopScaleStr, kLineBottomScaleStr);
        mSqc.setMaxMinPrice(KStrScale[0], KStrScale[1]);
        mSqc.setKData(kLineBeanList, n, isSmooth, mKScaleAdapter.getPattern());
        // postInvalidate schedules a redraw of the main chart once all the state above is set.
        mSqc.getMainChartView().postInvalidate();
        // 主图蜡烛线数据设置完成后更新主图指标颜色
        if (mIChartView != null) {
            mIChartView.updateSkillColorOfMain();
        }
        return true;
    }

    @Override
    public void cancelKlineDataUpdate() {
        // Stops scrolling both in the chart widget and, when present, in the host view.
        mSqc.cancelCandleLineScroll();
        if (mIChartView != null) {
            mIChartView.cancelCandleLineScroll();
        }
    }

    /**
     * 计算K线的最大最小值
     *
     * @param kLineBeanList
     * @return
     */
    private String[] calculateKlineMaxMin(int scaleType, int length, boolean isSmooth, List<CandleLine.CandleLineBean> kLineBeanList) {
        // Example: visible candles with highs 10, 12 and 11 and lows 9, 0 and 8.5 give High 12 and
        // Low 8.5, since lows of 0 or below are skipped after the first candle, whose low is
        // always taken.
        float High = 0, Low = 0;
        int[] p = mSqc.calculateDataPosition(length, isSmooth, kLineBeanList.size());
        int start = p[0];
        int end = p[1];

        for (int i = start, len = end; i < len; i++) {
            CandleLine.CandleLineBean beanList = kLineBeanList.get(i);
            float h = beanList.getHeightPrice();
            float l = beanList.getLowPrice();
            if (i == start || i == 0) {
                Low = l;
                High = h;
            } else {
                High = Math.max(h, High);
                if (l < Low && l > 0) {
                    Low = l;
                }
            }
        }

        // The scale is computed twice: the second call runs on the first call's top and bottom
        // labels, and its ends become the returned scale top and bottom. If either call yields no
        // left scale, the raw High and Low fill all four slots.
        Map<String, List<String>> map = StockBigChartManager.getKScale(scaleType, High + "", Low + "");
        List<String> leftScale = map.get("leftscale");
        if (leftScale != null) {
            map = StockBigChartManager.getKScale(scaleType, leftScale.get(0), leftScale.get(leftScale.size() - 1));
            List<String> leftList = map.get("leftscale");
            if (leftList != null) {
                return new String[]{High + "", Low + "", leftList.get(0), leftList.get(leftList.size() - 1)};
            }
        }

        return new String[]{High + "", Low + "", High + "", Low + ""};
    }

    /**
     * 更新其他类型的指标数据
     */
    @Override
    public void updateOtherIndex(final IndexResult indexResult, final String indexName,
                                 int n, final boolean isMove, final boolean isRealtime) {
        // SubAdapterFactory picks the adapter type from indexName; one adapter instance is shared
        // by the initial setup and the scroll listener.
        final SubScaleAdapter subScaleAdapter = SubAdapterFactory.INSTANCE.createSubAdapter(dec, indexName);
        subScaleAdapter.setSkillType(indexName);
        // On scroll, this ignores newMax and newMin, recomputes the range from indexResult over
        // the current visible window and stores it back before relabelling; it does nothing when
        // no window is available.
        final ViewContainer.OnCoordinateChangeListener listener = (newMax, newMin) -> {
            int[] p = mSqc.calculateDataPosition(isRealtime);
            if (p != null) {
                double[] maxAndMin = indexResult.getMaxMin(p[0], p[1], true);
                maxAndMin = checkMaxMin(maxAndMin);
                final float max = (float) maxAndMin[0];
                final float min = (float) maxAndMin[1];

                indexResult.setMaxMin(max, min);
                setSubScaleAdapterForMoving(subScaleAdapter, indexName, dec, new double[]{max, min}, isRealtime);
                mSqc.setSubCoordinatesExtremum(indexName, String.valueOf(max), String.valueOf(min), isRealtime);
            }
        };

        mSqc.post(() -> {
            double[] maxAndMin;
            // Without a visible window, the range covers the whole index looked up by name;
            // otherwise it covers only the visible part. The range is stored in indexResult before
            // labels and axis bounds are built from it.
            int[] p = mSqc.calculateDataPosition(isRealtime);
            if (p == null) {
                maxAndMin = indexResult.getMaxMin(indexName);
            } else {
                maxAndMin = indexResult.getMaxMin(p[0], p[1], true);
            }
            maxAndMin = checkMaxMin(maxAndMin);
            indexResult.setMaxMin(maxAndMin[0], maxAndMin[1]);
            setSubScaleAdapterForMoving(subScaleAdapter, indexName, dec, maxAndMin, isRealtime);
            mSqc.setSubCoordinatesExtremum(indexName, String.valueOf(maxAndMin[0]), String.valueOf(maxAndMin[1]), isRealtime);

            // The text adapter is installed after the range, then the special label drawer from
            // SubSpecialAdapterFactory, and only then are the data and listener handed over.
            mSqc.setSubScaleDataAdapter(indexName, subScaleAdapter, isRealtime);
            // 设置纵坐标文本绘制器
            mSqc.setSubScaleSpecialDataAdapter(indexName, (new SubSpecialAdapterFactory()).createAdapter(indexName));
            mSqc.setOtherIndexData(indexResult, indexName, listener, isRealtime);
        });
    }

    /**
     * 更新分时中的VOL图形
     *
     * @param trendHelper
     */
    @Override
    public void updateTrendVOLData(TrendHelper trendHelper) {
        // Five vertical grid lines for one-day and six for five-day, matching the default in
        // updateOneDayData and the 6 in updateFiveDayData.
        int longitudeNum;
        if (trendHelper.isOneDay()) {
            longitudeNum = 5;
        } else {
            longitudeNum = 6;
        }
        // The volume axis runs from the largest turnover down to 0.
        mSqc.setSubCoordinatesExtremum("VOL", String.valueOf(trendHelper.getMaxTurnover()), "0", true);
        mSqc.setSubChartViewSubLongitudeNum(longitudeNum);
        mSqc.setSubChartViewSubLatitudeNum(2);

        mSqc.setOneDayVolumeAdapter(mOneDayVolumeAdapter);

        mSqc.updateTrendVOLData(trendHelper);
    }

    /**
     * 校验max，min
     * @param maxAndMin
     */
    private double[] checkMaxMin(double[] maxAndMin) {
        // Replaces one exact pair, the negative constant as max and the positive constant as min,
        // with the range 100 to 0; any other pair, or null, passes through unchanged. The array is
        // changed in place and also returned.
        if (maxAndMin != null && maxAndMin[0] == -140737488355327d && maxAndMin[1] == 140737488355327d) {
            maxAndMin[0] = 100;
            maxAndMin[1] = 0;
        }
        return maxAndMin;
    }

    /**
     * 动态设置指标的刻度数据，优先使用缓存中的真实指标线数据
     *
     * @param indexName 指标的名称
     */
    private double[] setSubScaleAdapterForMoving(SubScaleAdapter adapter, String indexName, int dec, double[] maxAndMin, boolean isRealTime) {
        // Cached index lines take priority: each line's y is formatted as a label and widens the
        // returned range. Example: a range of 95 to 5 with lines at 20, 50 and 80 stays {95, 5},
        // but a line at 100 makes it {100, 5}. Without cached lines, the labels are max, midpoint
        // and min, e.g. 100.05, 47.52375 and -5.0025 before formatting.
        Index index = IndexCacheUtils.getCacheIndexBy(indexName, isRealTime);
        double max = maxAndMin[0];
        double min = maxAndMin[1];
        if (index != null && index.lineList != null && !index.lineList.isEmpty()) {
            ArrayList<String> leftList = new ArrayList<>(index.lineList.size());
            for (Line line : index.lineList) {
                double y = NumberUtils.toDouble(line.y);
                String formatValue = QuoteUtils.getPrice(y, dec, false);
                leftList.add(formatValue);
                max = Math.max(max, y);
                min = Math.min(min, y);
                LogUtils.DEBUG.d(indexName, "y=" + y);
            }
            adapter.setLeftValue(leftList);
        } else {
            adapter.setLeft(getLeftValueList(maxAndMin[0], (maxAndMin[0] + maxAndMin[1]) / 2, maxAndMin[1]));
        }
        return new double[]{max, min};
    }

    /**
     * Values of 10000 or more are shortened with unit names through getAmount; smaller values,
     * including large negatives, use plain price formatting with dec. Null input gives an empty
     * list.
     */
    private List<String> getLeftValueList(double... values) {
        List<String> list = new ArrayList<>();
        if (values != null) {
            for (double value : values) {
                if (value >= 10000) {
                    list.add(QuoteUtils.getAmount(value, dec, isHK, units));
                } else {
                    list.add(QuoteUtils.getPrice(value, dec));
                }
            }
        }
        return list;
    }

    /**
     * Drops the host view and adapter references; mSqc, units and the final fields are kept.
     */
    public void onDestroy() {
        mIChartView = null;
        mStock = null;
        mOneDayScaleAdapter = null;
        mFiveDayScaleAdapter = null;
        mKScaleAdapter = null;
        mOneDayVolumeAdapter = null;
    }
}
