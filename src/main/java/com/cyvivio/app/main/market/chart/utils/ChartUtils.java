/*
 * Static chart helpers, most of which delegate straight to CUtils. The overloads without a Context
 * supply an application context, taken from BUtils.getApp() or, for getDimen, from AppContext. Two
 * fixed maps translate an indicator name into a small or a full-size ChartType. Only
 * getColor(double), getWeightType and getDefaultChartType contain their own decision logic. The
 * rest pass their arguments through unchanged.
 */
package com.cyvivio.app.main.market.chart.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spanned;

import com.cyvivio.R;
import com.cyvivio.app.main.market.chart.widget.widget.ChartType;
import com.cyvivio.app.main.market.quotation.CleanTimer;
import com.cyvivio.app.main.market.quotation.Stocks;
import com.cyvivio.common.BUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.valvarex.quote.chart.CUtils;
import net.valvarex.quote.chart.layer.CandleLine;
import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.common.AppContext;

public class ChartUtils {
    /**
     * 指标名称与ChartType对应
     */
    public static final HashMap<String, ChartType> SMALL_CHART_TYPES = new HashMap<>(10);

    static {
        SMALL_CHART_TYPES.put("VOL", ChartType.VOL_SMALL);
        SMALL_CHART_TYPES.put("MACD", ChartType.MACD_SMALL);
        SMALL_CHART_TYPES.put("KDJ", ChartType.KDJ_SMALL);
        SMALL_CHART_TYPES.put("RSI", ChartType.RSI_SMALL);
        SMALL_CHART_TYPES.put("TREND", ChartType.TREND_SMALL);
        SMALL_CHART_TYPES.put("OTHERS", ChartType.OTHERS_SMALL);
    }

    /**
     * Uses the same six keys as SMALL_CHART_TYPES, so a name maps to the full-size counterpart of
     * its small type, for example MACD to MACD rather than MACD_SMALL.
     */
    public static final HashMap<String, ChartType> BIG_CHART_TYPES = new HashMap<>(10);

    static {
        BIG_CHART_TYPES.put("VOL", ChartType.VOL);
        BIG_CHART_TYPES.put("MACD", ChartType.MACD);
        BIG_CHART_TYPES.put("KDJ", ChartType.KDJ);
        BIG_CHART_TYPES.put("RSI", ChartType.RSI);
        BIG_CHART_TYPES.put("TREND", ChartType.TREND);
        BIG_CHART_TYPES.put("OTHERS", ChartType.OTHERS);
    }

    /**
     * Uses the application from BUtils.getApp(), so results follow the application's resources
     * rather than an Activity's.
     */
    public static int dp2px(int dpValue) {
        return CUtils.dp2px(BUtils.getApp(), dpValue);
    }

    public static int dp2px(Context context, int dp) {
        return CUtils.dp2px(context, dp);
    }

    public static int sp2px(int sp) {
        return CUtils.sp2px(sp);
    }

    public static int getColor(int resId) {
        return UIUtils.getColor(BUtils.getApp(), resId);
    }

    /**
     * Unlike the other context-free helpers, this one takes its context from AppContext instead of
     * BUtils.
     */
    public static int getDimen(int dimensionId) {
        return CUtils.getDimen(AppContext.getInstance().getContext(), dimensionId);
    }

    public static int getDimen(Context context, int dimensionId) {
        return CUtils.getDimen(context, dimensionId);
    }

    public static Spanned fromHtml(String content) {
        return CUtils.fromHtml(content);
    }

    public static int getColorByAttr(Context context, int attrId) {
        return CUtils.getColorByAttr(context, attrId);
    }

    public static String getString(int resId) {
        return CUtils.getString(BUtils.getApp(), resId);
    }

    public static String getString(Context context, int resId) {
        return CUtils.getString(context, resId);
    }

    public static String getLocalTime() {
        return CUtils.getLocalTime();
    }

    /**
     * Argument order is new price first, then the reference price, which is the same order as
     * getChange.
     */
    public static double getChangePercent(double newPrice, double lastPrice) {
        return CUtils.getChangePercent(newPrice, lastPrice);
    }

    public static double getChange(double newPrice, double lastPrice) {
        return CUtils.getChange(newPrice, lastPrice);
    }

    public static String getDayOnly(String time) {
        return Stocks.getDayOnly(time);
    }

    /**
     * The three-argument pair leaves the padding to CUtils, while the four-argument pair below
     * forwards an explicit space value.
     */
    public static float calYMaxWithSpace(float realMax, float realMin, int height) {
        return CUtils.calYMaxWithSpace(realMax, realMin, height);
    }

    public static float calYMinWithSpace(float realMax, float realMin, int height) {
        return CUtils.calYMinWithSpace(realMax, realMin, height);
    }

    public static float calYMaxWithSpace(float realMax, float realMin, int height, int space) {
        return CUtils.calYMaxWithSpace(realMax, realMin, height, space);
    }

    public static float calYMinWithSpace(float realMax, float realMin, int height, int space) {
        return CUtils.calYMinWithSpace(realMax, realMin, height, space);
    }

    /**
     * Only the window of size entries starting at firstIndex is considered, with values formatted
     * to decimal places.
     */
    public static List<String> getYLeftValues(List<? extends CandleLine.CandleLineBean> data, int firstIndex, int size, int borderSize, int decimal) {
        return CUtils.getYLeftValues(data, firstIndex, size, borderSize, decimal);
    }

    public static List<String> getKLineMaxMinValue(List<? extends CandleLine.CandleLineBean> data, int firstIndex, int size, int decimal) {
        return CUtils.getKLineMaxMinValue(data, firstIndex, size, decimal);
    }

    /**
     * NaN and zero (including negative zero, since -0.0 == 0 is true) give gray, any negative
     * value gives green, and any positive value gives red. For example, -0.5 selects stock_green.
     */
    public static int getColor(double s) {
        if (Double.isNaN(s) || s == 0) {
            return UIUtils.getColor(BUtils.getApp(), R.color.stock_gray);
        } else if (s < 0) {
            return UIUtils.getColor(BUtils.getApp(), R.color.stock_green);
        } else {
            return UIUtils.getColor(BUtils.getApp(), R.color.stock_red);
        }
    }

    public static String getCandleTime(List<? extends CandleLine.CandleLineBean> list, String time) {
        return CUtils.getCandleTime(list, time);
    }

    public static Map<String, List<String>> getTimeSharingScale(int lineCount, String startTime, String endTime, String lastTime) {
        return CUtils.getTimeSharingScale(lineCount, startTime, endTime, lastTime);
    }

    /**
     * Matches the label against localized resource strings: forward weighting gives 1, backward
     * gives 2, and anything else, including null or a label from another locale, gives 0.
     */
    public static int getWeightType(Context context, String fReinstatement) {
        Resources resources = context.getResources();
        if (resources.getString(R.string.forward_weight).equals(fReinstatement)) {
            return 1;
        } else if (resources.getString(R.string.backward_weight).equals(fReinstatement)) {
            return 2;
        } else {
            return 0;
        }
    }

    /**
     * 获取范围的最大最小值，顺序为[最高，最低]
     */
    public static double[] get52WeekHighLow(List<CandleLine.CandleLineBean> data) {
        return CUtils.get52WeekHighLow(data);
    }

    /**
     * Reads time from the CleanTimer singleton, not the device clock that getLocalTime uses.
     */
    public static String getServerTime() {
        return CleanTimer.getInstance().getServerTime();
    }

    public static String getTime(String time, long timeUnit, int len, int addMonth) {
        return CUtils.getTime(time, timeUnit, len, addMonth);
    }

    public static String getTime(String time, int setMonth) {
        return CUtils.getTime(time, setMonth);
    }

    public static double[] getMaxMin(List<String> values, int index, int count) {
        return CUtils.getMaxMin(values, index, count);
    }

    public static String toStringColor(int color) {
        return CUtils.toStringColor(color);
    }

    /**
     * Index 1 gives the full-size OTHERS type. Index 0 and every other value fall back to
     * OTHERS_SMALL.
     */
    public static ChartType getDefaultChartType(int index) {
        switch (index) {
            case 0:
                return ChartType.OTHERS_SMALL;
            case 1:
                return ChartType.OTHERS;
        }
        return ChartType.OTHERS_SMALL;
    }
}
