/*
 * Static helpers for the quote charts. Most are thin wrappers over UIUtils and QuoteUtils for
 * unit, resource and price conversions; the rest do the Y-axis scale math. getYLeftValues takes a
 * window of candles through getKLineMaxMinValue and then getKScale. Each step widens the range by
 * the shared static maxCoordinationAdditionRate and minCoordinationAdditionRate, so changing those
 * rates shifts every later scale. getTimeSharingScale instead builds a price scale that is
 * symmetric around the previous close, with matching percentages. The remaining helpers parse and
 * shift time strings, scan string lists for extremes, list SparseArray keys and turn "r g b"
 * strings into hex colours.
 */
package net.valvarex.quote.chart;

import android.content.Context;
import android.text.Spanned;
import android.util.SparseArray;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.valvarex.quote.chart.layer.CandleLine.CandleLineBean;
import net.valvarex.toolkit.NumberUtils;
import net.valvarex.toolkit.QuoteUtils;
import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.common.AppContext;
import net.valvarex.toolkit.log.LogUtils;

@SuppressWarnings("all")
public class CUtils {

    /**
     * Map keys under which getKScale and getTimeSharingScale return the price scale (left) and the
     * percentage scale (right, which stays empty for K-line scales).
     */
    public static final String KEY_LEFT_SCALE = "leftscale";
    public static final String KEY_RIGHT_SCALE = "rightscale";
    public static final float COORDINATION_ADDITION_RATE = 0.05f;
    /**
     * Mutable and static, so a new value applies to every later calYMaxWithSpace call on every
     * chart; it is the fraction of the range height added above the top.
     */
    public static float maxCoordinationAdditionRate = COORDINATION_ADDITION_RATE;
    /**
     * Same sharing as the max rate; this is the fraction of the range height subtracted below the
     * bottom by calYMinWithSpace.
     */
    public static float minCoordinationAdditionRate = COORDINATION_ADDITION_RATE;
    public static final float ITEM_COORDINATION_ADDITION_RATE = 0.05f;

    public static int dp2px(Context context, int dipValue) {
        return UIUtils.dp2px(context, dipValue);
    }


    public static int dp2px(int dipValue) {
        // Relies on the context held by AppContext instead of one supplied by the caller.
        return UIUtils.dp2px(AppContext.getInstance().getContext(), dipValue);
    }

    public static int sp2px(int spValue) {
        return UIUtils.sp2px(AppContext.getInstance().getContext(), spValue);
    }


    public static int getDimen(Context context, int id) {
        return (int) UIUtils.getDimen(context, id);
    }

    public static int getDimen(int id) {
        return (int) UIUtils.getDimen(AppContext.getInstance().getContext(), id);
    }

    public static Spanned fromHtml(String html) {
        return UIUtils.fromHtml(html);
    }

    public static int getColorByAttr(Context context, int attrId) {
        return UIUtils.getColorByAttr(context, attrId);
    }

    public static String getString(Context mContext, int id) {
        return UIUtils.getString(mContext, id);
    }

    public static String getLocalTime() {
        // Formats the current time in the JVM default time zone; the CHINA locale does not shift
        // the time.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                Locale.CHINA);
        return format.format(new Date());
    }

    public static double getChangePercent(double close, double prevClose) {
        return QuoteUtils.getChangePercent(close, prevClose);
    }

    public static double getChange(double close, double prevClose) {
        return QuoteUtils.getChange(close, prevClose);
    }


    /**
     * K线Y轴加边距
     *
     * @param startYAxis 起始Y轴
     * @param endYAxis   终点Y轴
     * @param part       等分份数
     * @return
     */
    public static float calYMaxWithSpace(float startYAxis, float endYAxis, int part) {
        // Adds the rate times the range height above startYAxis: with the default 0.05, start 10
        // and end 8 give 10 + 0.05 * 2 = 10.1.
        return startYAxis + maxCoordinationAdditionRate * Math.abs(startYAxis - endYAxis);
    }

    /**
     * K线Y轴加边距
     *
     * @param startYAxis 起始Y轴
     * @param endYAxis   终点Y轴
     * @param part       等分份数
     * @return
     */
    public static float calYMinWithSpace(float startYAxis, float endYAxis, int part) {
        // Subtracts the rate times the range height below endYAxis: start 10 and end 8 give 8 -
        // 0.05 * 2 = 7.9.
        return endYAxis - minCoordinationAdditionRate * Math.abs(startYAxis - endYAxis);
    }

    /**
     * 分时Y轴加边距
     *
     * @param startYAxis 起始Y轴
     * @param endYAxis   终点Y轴
     * @param part       等分份数
     * @return
     */
    public static float calYMaxWithSpace(float startYAxis, float endYAxis, int part, int digit) {
        // Same margin as the K-line overload above, here used for the time-sharing chart.
        return startYAxis + maxCoordinationAdditionRate * Math.abs(startYAxis - endYAxis);
    }

    /**
     * 分时Y轴加边距
     *
     * @param startYAxis 起始Y轴
     * @param endYAxis   终点Y轴
     * @param part       等分份数
     * @return
     */
    public static float calYMinWithSpace(float startYAxis, float endYAxis, int part, int digit) {
        // Same margin as the K-line overload above, taken below endYAxis.
        return endYAxis - minCoordinationAdditionRate * Math.abs(startYAxis - endYAxis);
    }

    /**
     * 获取K线时间
     *
     * @param candleLineBeans
     * @param format
     * @return
     */
    public static String getCandleTime(List<? extends CandleLineBean> candleLineBeans,
                                       String format) {
        // Stays "" when the list is null or empty, or when reading the time throws.
        String candleTime = "";
        try {
            if (candleLineBeans != null && candleLineBeans.size() > 0) {
                // Only the last candle in the list supplies the time.
                CandleLineBean candleLineBean = candleLineBeans.get(candleLineBeans.size() - 1);
                candleTime = candleLineBean.getTime(format);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return candleTime;
    }

    /**
     * 获取主图左侧Y轴刻度值
     *
     * @param candleLineBeans
     * @param start
     * @param length
     * @return
     */
    public static List<String> getYLeftValues(List<? extends CandleLineBean> candleLineBeans,
                                              int start, int length, int verticalScaleCount,
                                              int digits) {

        // A window that starts past the end of the list yields an empty scale.
        if (candleLineBeans != null && candleLineBeans.size() > start) {
            List<String> values = getKLineMaxMinValue(candleLineBeans, start, length, digits);
            if (values != null && values.size() == 2) {
                float max = NumberUtils.toFloat(values.get(0));
                float min = NumberUtils.toFloat(values.get(1));
                max = calYMaxWithSpace(max, min, verticalScaleCount);
                // The minimum is widened from the already widened maximum. For max 10 and min 8,
                // max becomes 10.1 and min becomes 8 - 0.05 * 2.1 = 7.895. getKScale then widens
                // both ends a second time.
                min = calYMinWithSpace(max, min, verticalScaleCount);
                // A flat range, e.g. both bounds 5, would give zero-height steps, so the floor
                // drops to zero instead.
                if (max == min && max > 0) {
                    min = 0;
                }
                return getKScale(verticalScaleCount, max + "", min + "").get(KEY_LEFT_SCALE);
            }
        }
        return new ArrayList<>(0);
    }

    /**
     * 获取画布范围内K线的最大最小值
     *
     * @param candleLineBeans
     * @return
     */
    public static List<String> getKLineMaxMinValue(List<? extends CandleLineBean> candleLineBeans,
                                                   int start,
                                                   int length, int digits) {
        // The window is clipped at the end of the list, so start + length may run past it. An
        // empty window, as with length 0, leaves max and min at 0.
        if (candleLineBeans != null && candleLineBeans.size() > start) {
            List<? extends CandleLineBean> uiData = candleLineBeans.subList(start,
                    Math.min(candleLineBeans.size(), length + start));
            float max = 0, min = 0;
            for (int i = 0; i < uiData.size(); i++) {
                CandleLineBean candleLineBean = uiData.get(i);
                float heightPrice = candleLineBean.getHeightPrice();
                float lowPrice = candleLineBean.getLowPrice();
                // The first candle seeds both extremes unconditionally, even with a low of zero or
                // below. Later lows replace the minimum only when they are positive, so
                // non-positive lows after the first are ignored.
                if (i == 0) {
                    min = lowPrice;
                    max = heightPrice;
                } else {
                    max = Math.max(heightPrice, max);
                    if (lowPrice < min && lowPrice > 0) {
                        min = lowPrice;
                    }

                }

            }

            // Both values are returned as strings rounded to digits, max first and then min, which
            // is the order getYLeftValues reads.
            List<String> values = new ArrayList<>(2);
            values.add(NumberUtils.format(max, digits, true));
            values.add(NumberUtils.format(min, digits, true));
            return values;
        } else {
            return new ArrayList<>(0);
        }
    }


    /**
     * 获取K线图左侧的坐标刻度，
     * K线左侧Y轴最大值和最小值各增加一段距离
     *
     * @param verticalScaleCount
     * @param max
     * @param min
     */
    public static Map<String, List<String>> getKScale(int verticalScaleCount, String max,
                                                      String min) {
        // Inputs arrive as strings and are converted to float here; the results are written back
        // into max and min as strings.
        float _max = NumberUtils.toFloat(max);
        float _min = NumberUtils.toFloat(min);
        max = calYMaxWithSpace(_max, _min, verticalScaleCount) + "";
        // the lower bound is widened from the already widened upper bound
        min = calYMinWithSpace(NumberUtils.toFloat(max), _min, verticalScaleCount) + "";
        float minn = NumberUtils.toFloat(min);
        // Clamping at zero keeps the scale free of negative prices when the margin pushes the
        // bottom below zero.
        if (minn < 0) {
            minn = 0;
        }
        // verticalScaleCount must be at least 2. With 1, the division gives infinity or NaN and
        // the single entry becomes "NaN"; with 0, the list is empty.
        float distance = (NumberUtils.toFloat(max) - minn)
                / (verticalScaleCount - 1);
        List<String> scale = new ArrayList<>();
        float kScale;
        // Entries run from max down to the clamped min in equal steps. For count 5, max "10" and
        // min "8", the bounds become 10.1 and 7.895 and the step is (10.1 - 7.895) / 4, about
        // 0.551.
        for (int i = 0; i < verticalScaleCount; i++) {
            kScale = NumberUtils.toFloat(max) - distance * i;
            scale.add(kScale + "");
        }
        Map<String, List<String>> coords = new HashMap<>();
        coords.put(KEY_LEFT_SCALE, scale);
        // K-line scales have no percentage column, so the right list is always empty here.
        coords.put(KEY_RIGHT_SCALE, new ArrayList<String>(0));
        return coords;
    }

    /**
     * 获取分时图坐标刻度
     *
     * @param verticalScaleCount
     * @param max
     * @param min
     * @param preClose
     */
    public static Map<String, List<String>> getTimeSharingScale(int verticalScaleCount, String max
            , String min,
                                                                String preClose) {

        float preClosef = NumberUtils.toFloat(preClose);
        // max and min must be numeric strings: Float.parseFloat throws on null or on other text,
        // whereas preClose goes through NumberUtils.toFloat.
        float maxf = Float.parseFloat(max), minf = Float.parseFloat(min);
        // These are the moves of max and min from the previous close, in percent; e.g. preClose
        // 10, max 10.3 and min 9.9 give 3 and -1.
        float percentMax = (maxf - preClosef) / preClosef * 100;
        float percentMin = (minf - preClosef) / preClosef * 100;

        // The larger move by absolute value sets the half-range, 3 in the example. A zero preClose
        // with a price equal to it gives 0/0 = NaN, which is reset to 0.
        float percent = Math.abs(percentMax) > Math
                .abs(percentMin) ? percentMax : percentMin;
        if (Float.isNaN(percent)) percent = 0;

        if (maxf == 0 && minf == 0) {
            percent = 0;
        }

        List<String> scale = new ArrayList<>();
        List<String> percentValues = new ArrayList<>();

        // A flat chart (percent 0) gets a default half-range of 2 percent.
        if (percent == 0) {
            percent += 2;
        }
        // Making the sign negative starts the loop at the lowest percentage, so both lists run
        // from bottom to top, the reverse of getKScale.
        if (percent > 0) {
            percent *= -1;
        }
        for (int i = 0; verticalScaleCount > i; i++) {
            // Steps from percent to -percent across count - 1 intervals. For -3 and count 5, this
            // yields -3, -1.5, 0, 1.5 and 3, and prices of about 9.7, 9.85, 10, 10.15 and 10.3
            // around a close of 10.
            String _percent = (percent - (percent * 2 / (verticalScaleCount - 1) * i)) + "";
            String price = (Float.parseFloat(_percent) * preClosef / 100 + preClosef) + "";
            percentValues.add(_percent);
            scale.add(price);
        }
        Map<String, List<String>> coords = new HashMap<>();
        coords.put(KEY_LEFT_SCALE, scale);
        coords.put(KEY_RIGHT_SCALE, percentValues);
        return coords;
    }


    /**
     * 需要再计算一次分段，处理左侧坐标可能出现的负值问题
     *
     * @param count
     * @param kZoomX1 最大值
     * @param kZoomY1 最小值
     */
    public static List<String> getKScaleTwice(int count, float kZoomX1, float kZoomY1) {
        // The first pass's top and bottom entries become the inputs of a second getKScale, so both
        // margins are applied again on top of the already widened range.
        Map<String, List<String>> coords = getKScale(count, kZoomX1 + "", kZoomY1 + "");
        List<String> scales = coords.get(CUtils.KEY_LEFT_SCALE);

        return getKScale(count, scales == null ? QuoteUtils.getPrice(kZoomX1, 3) : scales.get(0),
                scales == null ? QuoteUtils.getPrice(kZoomY1, 3) : scales
                        .get(scales.size() - 1)).get(CUtils.KEY_LEFT_SCALE);
    }


    /**
     * 获取52周的最高和最低值
     *
     * @param candleLineBeans
     * @return
     */
    public static double[] get52WeekHighLow(List<CandleLineBean> candleLineBeans) {
        // NaN marks an extreme that no candle set, e.g. for a null or empty list.
        double[] doubles = new double[]{Double.NaN, Double.NaN};
        if (candleLineBeans != null) {
            double maxValue = Double.MIN_VALUE;
            double minValue = Double.MAX_VALUE;
            int count = 0;
            for (CandleLineBean bean : candleLineBeans) {
                // Only the first 52 entries of the list are read, whatever period each candle
                // covers.
                if (count >= 52) {
                    break;
                }
                double heightPrice = bean.getHeightPrice();
                double lowPrice = bean.getLowPrice();

                maxValue = Math.max(heightPrice, maxValue);
                minValue = Math.min(lowPrice, minValue);

                count++;
            }
            if (maxValue != Double.MIN_VALUE) doubles[0] = maxValue;
            if (minValue != Double.MAX_VALUE) doubles[1] = minValue;
        }
        return doubles;
    }

    /**
     * 获取移动鼠标显示的时间
     *
     * @param index
     * @param interval       交易间距
     * @param serverTimeZone 时区
     * @return
     */
    public static String getTime(String period, long interval, int index, int serverTimeZone) {
        // Parses period, moves it back by serverTimeZone hours and adds interval minutes per index
        // step. With serverTimeZone 8, interval 5 and index 3, the result is the parsed time minus
        // 8 hours plus 15 minutes. The output uses the same pattern, so month, day and hour are
        // not zero-padded.
        SimpleDateFormat formatFactor = new SimpleDateFormat("yyyy-M-d H:mm:ss", Locale.CHINA);
        long timeMillis;
        try {
            Date date = formatFactor.parse(period);
            // A null parse result falls back to the current time without the zone shift, while a
            // parse exception falls back to the current time with the shift applied.
            if (date == null) {
                timeMillis = System.currentTimeMillis();
            } else {
                timeMillis = date.getTime();
                timeMillis = timeMillis - serverTimeZone * 3600000L;
            }
        } catch (Exception e) {
            timeMillis = System.currentTimeMillis();
            timeMillis = timeMillis - serverTimeZone * 3600000L;
        }
        return formatFactor.format(new Date(timeMillis + interval * index * 60 * 1000));
    }

    /**
     * 获取时间
     *
     * @param period
     * @param serverTimeZone
     * @return
     */
    public static String getTime(String period, int serverTimeZone) {
        // Same parsing and fallbacks as the overload above, but no minutes are added.
        SimpleDateFormat formatFactor = new SimpleDateFormat("yyyy-M-d H:mm:ss", Locale.CHINA);
        long timeMillis;
        try {
            Date date = formatFactor.parse(period);
            if (date == null) {
                timeMillis = System.currentTimeMillis();
            } else {
                timeMillis = date.getTime();
                timeMillis = timeMillis - serverTimeZone * 3600000L;
            }
        } catch (Exception e) {
            timeMillis = System.currentTimeMillis();
            timeMillis = timeMillis - serverTimeZone * 3600000L;
        }
        return formatFactor.format(new Date(timeMillis));
    }

    /**
     * 获取指定区域内数据的最大最小值
     *
     * @return
     */
    public static double[] getMaxMin(List<String> cacheList, int start, int length) {
        // If the list is null or a lookup fails, the exception is caught and the result stays {0,
        // 0}. Indices at or past the end are skipped, so a window lying wholly beyond the list
        // returns -Double.MAX_VALUE as max and Double.MAX_VALUE as min.
        double[] maxMin = new double[]{0.0d, 0.0d};
        try {
            double max = -Double.MAX_VALUE;
            double min = Double.MAX_VALUE;
            int size = cacheList.size();
            for (int i = start; i < start + length; i++) {
                if (i < size) {
                    double targetIndex = NumberUtils.toDouble(cacheList.get(i));
                    max = Math.max(max, targetIndex);
                    min = Math.min(min, targetIndex);
                }
            }
            maxMin[0] = max;
            maxMin[1] = min;
        } catch (Exception e) {

        }
        return maxMin;
    }

    public static String toStringColor(int color) {
        return UIUtils.toStringColor(color);
    }

    public static int[] keys(SparseArray<?> stringSparseArray) {
        // Null gives an empty array; keys come out in SparseArray index order, which is ascending
        // key order.
        if (stringSparseArray == null) return new int[0];
        int[] keys = new int[stringSparseArray.size()];
        for (int i = 0, l = stringSparseArray.size(); i < l; i++) {
            keys[i] = stringSparseArray.keyAt(i);
        }
        return keys;
    }

    public static String colorParseToHex(String colorStr) {
        try {
            // Expects three space-separated decimal components, e.g. "255 128 0" becomes
            // "#FF8000". A null string, fewer than three parts or non-numbers are logged and give
            // "".
            String[] split = colorStr.split(" ");
            return String.format("#%02X%02X%02X", Integer.parseInt(split[0]),
                                          Integer.parseInt(split[1]), Integer.parseInt(split[2]));
        } catch (Exception e) {
            LogUtils.DEBUG.e(e.getMessage());
        }
        return "";
    }
}
