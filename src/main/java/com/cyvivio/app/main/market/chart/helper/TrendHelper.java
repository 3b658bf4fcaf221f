/*
 * Keeps a chart bean of per-minute intraday trend points and turns it into the price, average,
 * turnover, time and axis-scale data a trend chart view reads. The constructor scans the points
 * for the price range, and later pushes either fill the latest minute or append a new one,
 * widening that range as they go. replacePriceData swaps in a new price series and resets the
 * range and last close from it. Break indexes in breakPoints are rebuilt only by
 * parseTimeSharingTimeMills, so getBreakPoints reflects the last time that method ran.
 */
package com.cyvivio.app.main.market.chart.helper;

import android.content.Context;

import com.cyvivio.app.main.market.chart.adapter.BigChartOneDayScaleAdapter;
import com.cyvivio.app.main.market.chart.entity.StockChartBean;
import com.cyvivio.app.main.market.chart.utils.ChartUtils;
import com.cyvivio.app.main.market.quotation.MarketUtils;
import com.cyvivio.app.main.market.quotation.PointSupplement;
import com.cyvivio.app.main.market.quotation.Stocks;
import com.cyvivio.app.main.market.quotation.entity.OCTime;
import com.cyvivio.app.main.market.quotation.entity.Symbol;
import com.cyvivio.app.main.market.quotation.entity.TrendData;
import com.cyvivio.common.BUtils;
import com.cyvivio.common.listener.Callback;

import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.valvarex.quote.chart.layer.Histogram;
import net.valvarex.quote.chart.view.TrendChartViewItem;
import net.valvarex.quote.chart.view.TrendDataProvider;
import net.valvarex.toolkit.DateTimeUtils;
import net.valvarex.toolkit.NumberUtils;
import net.valvarex.toolkit.QuoteUtils;
import net.valvarex.toolkit.log.LogUtils;

public class TrendHelper implements TrendDataProvider {
    /**
     * Indexes in the point sequence where the calendar day changes; cleared and refilled by
     * parseTimeSharingTimeMills and returned live by getBreakPoints.
     */
    private final List<Integer> breakPoints = new ArrayList<>();
    private final StockChartBean<TrendData> trendData;
    /**
     * Price range for the y axis: set from the data at construction, only widened by pushes
     * through setMaxPrice/setMinPrice, and replaced outright by replacePriceData.
     */
    private double maxPrice;
    private double minPrice;
    private double lastClose;
    private final boolean isOneDay;

    /**
     * lastClose is stored before the range scan because parseTimeSharingMaxMinPrice reads it as
     * the fallback for zero prices on one-day charts. If lastClose is NaN it becomes the midpoint
     * of the scanned range, e.g. max 12 and min 10 give 11.
     */
    public TrendHelper(StockChartBean<TrendData> trendData, double lastClose, boolean oneDay) {
        this.trendData = trendData;
        isOneDay = oneDay;
        this.lastClose = lastClose;
        Map<String, String> timeSharingMaxMinPrice = parseTimeSharingMaxMinPrice(trendData);

        maxPrice = NumberUtils.toDouble(timeSharingMaxMinPrice.get("maxPrice"));
        minPrice = NumberUtils.toDouble(timeSharingMaxMinPrice.get("minPrice"));
        if (Double.isNaN(lastClose)) {
            this.lastClose = (maxPrice + minPrice) / 2;
        }
    }

    @Override
    public Map<String, List<String>> getTimeSharingScale(int scale, int accuracy) {
        Map<String, List<String>> map = ChartUtils.getTimeSharingScale(scale, getMaxPrice() + "",
                getMinPrice() + "", getLastClose() + "");
        List<String> leftList = map.get("leftscale");
        if (leftList != null && !leftList.isEmpty()) {
            float startScale = NumberUtils.toFloat(leftList.get(leftList.size() - 1));
            float topScale = NumberUtils.toFloat(leftList.get(0));
            String maxVal = NumberUtils.format(ChartUtils.calYMaxWithSpace(startScale, topScale, scale, 30),
                    accuracy, true);
            String minVal = NumberUtils.format(ChartUtils.calYMinWithSpace(startScale, topScale, scale, 30),
                    accuracy, true);
            leftList.set(0, minVal);
            leftList.set(leftList.size() - 1, maxVal);
            map.put("leftscale", leftList);
        }
        return map;
    }

    /**
     * Returns the largest turnover among the points as a string, or an empty string when there is
     * no bean. If the loop throws, the maximum found so far is returned.
     */
    private String parseTimeSharingMaxTurnover() {
        if (trendData == null) {
            return "";
        }
        AbstractSet<TrendData> dataSet = trendData.getDataSet();
        int index = 0;
        float maxTurnover = 0;
        try {
            float preClose = 0;
            for (TrendData next : dataSet) {
                if (index == 0) {
                    preClose = NumberUtils.toFloat(next.getNowPrice());
                    maxTurnover = NumberUtils.toFloat(next.getTurnover());
                } else {
                    if (!(maxTurnover > NumberUtils.toFloat(next.getTurnover()))) {
                        maxTurnover = NumberUtils.toFloat(next.getTurnover());
                    }
                }
                new Histogram.HistogramBean(NumberUtils.toFloat(next.getNowPrice()) - preClose, NumberUtils.toFloat(next.getTurnover()));
                preClose = NumberUtils.toFloat(next.getNowPrice());
                index++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return maxTurnover + "";
    }

    /**
     * Each point goes through the TrendData copy constructor, so pushes into the copy do not touch
     * the source points. The range is recomputed from the copied data rather than taken from this
     * helper, so widening done through setMaxPrice/setMinPrice is not carried over.
     */
    public TrendHelper copy() {
        //需要深拷贝
        StockChartBean chart = new StockChartBean();
        LinkedHashSet<TrendData> copyList = new LinkedHashSet<>();
        for (TrendData data : trendData.getDataSet()) {
            copyList.add(new TrendData(data));
        }
        chart.setDataSet(copyList);
        return new TrendHelper(chart, lastClose, isOneDay);
    }

    /**
     * data must be non-empty, since Collections.max and Collections.min throw on an empty list.
     * After filtering, the i-th remaining point gets data[i]; points past the end of data keep
     * their old price, and extra values are ignored.
     */
    public void replacePriceData(List<Double> data, List<OCTime> times) {
        //价格Data的size未必与当前Trend数据量相等
        int dataSize = data.size();
        AbstractSet<TrendData> trendDatas = trendData.getDataSet();
        if (times != null && !times.isEmpty()) {
            //需要先把时间不已的数据清理掉
            List<TrendData> tempList = new ArrayList<>();
            int openSize = times.size();
            for (TrendData trendData : trendDatas) {
                for (int i = 0; i < openSize; i++) {
                    OCTime oc = times.get(i);
                    int open = oc.open;
                    int close = oc.close + 1;
                    long serverTime = trendData.getTimeMills();
                    if (serverTime > open && serverTime <= close) {
                        tempList.add(trendData);
                    }
                }
            }
            trendDatas.clear();
            trendDatas.addAll(tempList);
        }
        int index = 0;
        for (TrendData trendData : trendDatas) {
            if (index < dataSize) {
                trendData.setNowPrice((String.valueOf((double) data.get(index))));
            }
            index++;
        }
        // The range now comes only from the new series, and the last close becomes its final value
        // rather than the previous day's close.
        maxPrice = Collections.max(data);
        minPrice = Collections.min(data);
        lastClose = data.get(dataSize - 1);
    }

    /**
     * Returns the raw stored minute values, unlike parseTimeSharingTimeMills, which converts them
     * to epoch milliseconds.
     */
    public List<Long> getTrendTimeList() {
        if (trendData == null) {
            return new ArrayList<>(0);
        }
        List<Long> longs = new ArrayList<>();
        for (TrendData next : trendData.getDataSet()) {
            longs.add(next.getTimeMills());
        }
        return longs;
    }

    /**
     * Each point's minute value is converted to an offset from its trade day, e.g. minute 571
     * becomes 571 × 60000 = 34,260,000 ms after that day's start.
     */
    public List<Long> parseTimeSharingTimeMills() {
        if (trendData == null) {
            return new ArrayList<>(0);
        }
        AbstractSet<TrendData> dataSet = trendData.getDataSet();
        int index = 0;
        breakPoints.clear();

        List<Long> longs = new ArrayList<>();
        Calendar cal = Calendar.getInstance(Locale.CHINA);

        Calendar parserRef = Calendar.getInstance(Locale.CHINA);

        try {
            for (TrendData next : dataSet) {
                long minu = next.getTimeMills();
                long time = DateTimeUtils.getTime(next.getTradeDay(), minu * 60 * 1000);
                cal.setTimeInMillis(time);
                longs.add(time);

                if (index == 0) {
                    parserRef.setTimeInMillis(time);
                } else {
                    // A break is recorded only when the day of year differs within the same year;
                    // the reference then moves to this point, so each new day yields one break
                    // index.
                    if (cal.get(Calendar.DAY_OF_YEAR) != parserRef.get(Calendar.DAY_OF_YEAR) && cal.get(Calendar.YEAR) == parserRef.get(Calendar.YEAR)) {
                        breakPoints.add(index);
                        parserRef.setTimeInMillis(time);
                    }
                }
                index++;
            }
        } catch (ConcurrentModificationException e) {
            e.printStackTrace();
        }
        return longs;
    }

    @Override
    public List<String> parseTimeSharingPrice() {
        if (trendData == null) {
            return new ArrayList<>(0);
        }
        AbstractSet<TrendData> dataSet = trendData.getDataSet();
        List<String> strings = new ArrayList<>();
        for (TrendData next : dataSet) {
            strings.add(next.getNowPrice());
        }
        return strings;
    }

    @Override
    public List<String> parseTimeSharingAverage() {
        if (trendData == null) {
            return new ArrayList<>(0);
        }
        AbstractSet<TrendData> dataSet = trendData.getDataSet();
        List<String> strings = new ArrayList<>();
        for (TrendData next : dataSet) {
            strings.add(next.getAveragePrice());
        }
        return strings;
    }

    /**
     * Each bar's value is the price change from the previous point, and the first point is
     * compared with the bean's previous close. For example, previous close 10.0 and prices 10.2
     * then 10.1 give bars of +0.2 and -0.1, each carrying that point's turnover.
     */
    public List<Histogram.HistogramBean> parseTimeSharingTurnover() {
        if (trendData == null) {
            return new ArrayList<>(0);
        }
        AbstractSet<TrendData> dataSet = trendData.getDataSet();
        int index = 0;
        float preClose = 0;
        List<Histogram.HistogramBean> turnoverHistories = new ArrayList<>();
        for (TrendData next : dataSet) {
            if (index == 0) {
                preClose = NumberUtils.toFloat(trendData.getYesterdayClose());
            }
            turnoverHistories.add(new Histogram.HistogramBean(NumberUtils.toFloat(next.getNowPrice()) - preClose, NumberUtils.toFloat(next.getTurnover())));
            preClose = NumberUtils.toFloat(next.getNowPrice());
            index++;
        }
        return turnoverHistories;
    }

    /**
     * Both the current price and the average price of each point count toward the range. The first
     * point sets max and min unconditionally; after that, only positive values can lower the min.
     * With no points, both entries come out as "0".
     */
    private Map<String, String> parseTimeSharingMaxMinPrice(StockChartBean<TrendData> lineBean) {
        if (lineBean == null) {
            return new HashMap<>(0);
        }
        AbstractSet<TrendData> dataSet = lineBean.getDataSet();
        double maxPrice = Double.MIN_VALUE;
        double minPrice = Double.MAX_VALUE;
        try {
            int index = 0;
            for (TrendData next : dataSet) {
                double nowPrice = NumberUtils.toDouble(next.getNowPrice());
                double avePrice = NumberUtils.toDouble(next.getAveragePrice());
                // On one-day charts, a zero price is replaced by the last close, or by the average
                // price when the last close is rejected by QuoteUtils.illegal.
                if (isOneDay && nowPrice == 0) {
                    if (!QuoteUtils.illegal(lastClose)) {
                        nowPrice = lastClose;
                    } else {
                        nowPrice = avePrice;
                    }
                }
                double tempMax = Math.max(nowPrice, avePrice);
                double tempMin = Math.min(nowPrice, avePrice);
                if (index == 0) {
                    maxPrice = tempMax;
                    minPrice = tempMin;
                } else {
                    maxPrice = Math.max(tempMax, maxPrice);
                    if (tempMin < minPrice && tempMin > 0) {
                        minPrice = tempMin;
                    }
                }
                index++;
            }
        } catch (ConcurrentModificationException e) {
            e.printStackTrace();
        }
        Map<String, String> map = new HashMap<>();
        map.put("maxPrice", (maxPrice == Double.MIN_VALUE ? 0 : maxPrice) + "");
        map.put("minPrice", (minPrice == Double.MAX_VALUE ? 0 : minPrice) + "");
        return map;
    }

    /**
     * The set is copied to an array to reach its final element in iteration order; null when there
     * is no bean or no points.
     */
    public TrendData getLastTrendData() {
        if (trendData == null || trendData.getDataSet().size() <= 0) {
            return null;
        }

        int size = trendData.getDataSet().size();
        if (size > 0) {
            TrendData[] arr = new TrendData[size];
            arr = trendData.getDataSet().toArray(arr);
            return arr[size - 1];
        }
        return null;
    }

    /**
     * Only adds the point; the price range is widened earlier by updateTrendData inside
     * createTrendData.
     */
    public void appendTrend(TrendData data) {
        if (trendData != null) {
            trendData.getDataSet().add(data);
        }
    }

    public List<Integer> getBreakPoints() {
        return breakPoints;
    }

    public boolean isOneDay() {
        return isOneDay;
    }

    @Override
    public double getMaxPrice() {
        return maxPrice;
    }

    /**
     * Only ever widens: a current max of 12 stays 12 when 11.5 is passed. NaN is ignored.
     */
    public void setMaxPrice(double maxPrice) {
        if (!Double.isNaN(maxPrice)) {
            this.maxPrice = Math.max(maxPrice, this.maxPrice);
        }
    }

    @Override
    public double getMinPrice() {
        return minPrice;
    }

    /**
     * Mirrors setMaxPrice: keeps the smaller value and ignores NaN.
     */
    public void setMinPrice(double minPrice) {
        if (!Double.isNaN(minPrice)) {
            this.minPrice = Math.min(minPrice, this.minPrice);
        }
    }

    /**
     * Rescans all points on every call through parseTimeSharingMaxTurnover.
     */
    public double getMaxTurnover() {
        return NumberUtils.toDouble(parseTimeSharingMaxTurnover());
    }

    public double getLastClose() {
        return lastClose;
    }

    /**
     * Applies to one-day charts only. A push for a later minute than the last point creates a new
     * point seeded from it, a push for the same minute accumulates into it, and an earlier push is
     * logged and dropped. With no points yet, a point is created only during trade time. The
     * callback runs after any of these branches, but not after the early return or an exception.
     */
    public void updateOneDayTrendPush(Context context, Symbol symbol, Callback callback) {
        try {
            if (symbol == null || !isOneDay) {
                return;
            }
            //这里的Symbol->[serverTime , currVolume,amount,average,price]
            PointSupplement instance = PointSupplement.getInstance();
            String serverTime = symbol.serverTime;
            String day = instance.getDayByServerTime(serverTime);
            // The offset from the trade day's start is converted to whole minutes plus one, e.g.
            // 34,200,000 ms gives 570 + 1 = 571.
            long minute = ((DateTimeUtils.getTime(serverTime) - DateTimeUtils.getTime(day)) / 60000) + 1;//分钟数 单独需要+1 确保第一分钟是从1开始的
            TrendData trendData = getLastTrendData();
            if (trendData != null) {
                long tMinute = trendData.getTimeMills();
                if (minute > tMinute) {
                    trendData = createTrendData(minute, day, symbol, trendData);
                    appendTrend(trendData);
                } else {
                    if (tMinute == minute) {
                        updateTrendData(trendData, symbol);
                    } else {
                        LogUtils.DEBUG.e("push trend 推送时间比最一根分时线要小，时间异常。");
                    }
                }
            } else {
                if (instance.isTradeTime(MarketUtils.get(context, symbol.market), serverTime)) {
                    trendData = createTrendData(minute, day, symbol, null);
                    appendTrend(trendData);
                }
            }
            if (callback != null) {
                callback.nextStep(0, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The new point starts as a copy of lastData (or from null) and takes the new minute and day
     * before the pushed values are applied.
     */
    private TrendData createTrendData(long minute, String day, Symbol symbol, TrendData lastData) {
        TrendData trendData;
        //这里的Symbol->[serverTime , currVolume,amount,average,price]
        trendData = new TrendData(lastData);
        trendData.setTimeMills(minute);
        trendData.setTradeDay(day);
        // For minutes up to 420, the server time moves forward by the minute gap, e.g. last minute
        // 571 and new minute 574 add 3 × 60000 = 180,000 ms. Beyond that, the copied server time
        // is kept.
        if (lastData != null && minute <= 70 * 6) {
            long difMinutes = minute - lastData.getTimeMills();
            long changeMills = difMinutes * 60 * 1000;
            trendData.setServerTimeMills(lastData.getServerTimeMills() + changeMills);
        }
        updateTrendData(trendData, symbol);
        if (minute >= 60 * 24) {
            LogUtils.DEBUG.e("TREND_PUSH", "minute>>" + minute);
        }
        return trendData;
    }

    /**
     * Each field is written only when QuoteUtils.illegal accepts the pushed value. The price is
     * applied first, so the amount below uses the newly pushed price.
     */
    private void updateTrendData(TrendData trendData, Symbol symbol) {
        if (!QuoteUtils.illegal(symbol.price)) {
            trendData.setNowPrice(String.valueOf(symbol.price));
            setMaxPrice(symbol.price);
            setMinPrice(symbol.price);
        }
        if (!QuoteUtils.illegal(symbol.average)) {
            trendData.setAveragePrice(String.valueOf(symbol.average));
        }
        if (!QuoteUtils.illegal(symbol.currVolume)) {
            double price = NumberUtils.toDouble(trendData.getNowPrice());
            String turnover = trendData.getTurnover();
            String amount = trendData.getAmount();
            //成交量单位转换
            long unit = MarketUtils.getShowVolumeUnit(BUtils.getApp(), symbol.market);
            // Turnover grows by the pushed volume scaled down by the market's display unit, while
            // amount grows by price times the unscaled volume.
            double vol = symbol.currVolume / unit;//单笔成交量
            trendData.setTurnover(String.valueOf(NumberUtils.toDouble(turnover) + vol));
            trendData.setAmount(String.valueOf(NumberUtils.toDouble(amount) + price * symbol.currVolume));
        }
        //指数直接使用推送的成交额
        if (Stocks.isIndex(symbol.market)) {
            if (!QuoteUtils.illegal(symbol.amount)) {
                trendData.setAmount(String.valueOf(symbol.amount));
            }
        }
    }

    /**
     * If the view's scale adapter is not a BigChartOneDayScaleAdapter, or the lookup throws, the
     * error is printed and the axis labels stay as they were.
     */
    public void updateView(TrendChartViewItem mTrendView, int scale, int accuracy) {
        Map<String, List<String>> map = getTimeSharingScale(scale, accuracy);
        List<String> leftList = map.get("leftscale");
        List<String> rightList = map.get("rightscale");
        BigChartOneDayScaleAdapter scaleAdapter;
        try {
            scaleAdapter = (BigChartOneDayScaleAdapter) mTrendView.getCoordinates().getCoordinateScaleAdapter();
            scaleAdapter.setLeft(leftList);
            scaleAdapter.setRight(rightList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public StockChartBean<TrendData> getTrendData() {
        return trendData;
    }
}
