/*
 * Turns a day's raw minute trend points into a gap-free series with one point per trading minute
 * up to the server time. The trading hours come from a cached SymbolOCTime, or from MarketInfo
 * when none is cached. Missing minutes repeat the last known price, and minutes before the first
 * real point take the previous close or settlement. Minute offsets can be negative, meaning
 * evening minutes on the previous trade day, and minuteToMillis applies this rule both when
 * building slots and when matching points. Further helpers test a time against the open/close
 * windows, check the night clear window and choose the trade day for a server time, using the next
 * trade day during night sessions.
 */
package com.cyvivio.app.main.market.quotation;

import android.content.Context;
import android.text.TextUtils;

import com.cyvivio.app.main.market.quotation.entity.IOCTime;
import com.cyvivio.app.main.market.quotation.entity.ITradeTime;
import com.cyvivio.app.main.market.quotation.entity.MarketInfo;
import com.cyvivio.app.main.market.quotation.entity.SymbolOCTime;
import com.cyvivio.app.main.market.quotation.entity.TrendData;
import com.cyvivio.app.main.market.quotation.entity.TrendDataSet;

import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import net.valvarex.toolkit.DateTimeUtils;
import net.valvarex.toolkit.QuoteUtils;

public class PointSupplement {
    /**
     * Created lazily by getInstance and shared by every caller.
     */
    private static PointSupplement OBJECT;

    private PointSupplement() {
    }

    public static PointSupplement getInstance() {
        if (OBJECT == null) {
            OBJECT = new PointSupplement();
        }

        return OBJECT;
    }

    public AbstractSet<TrendData> parseTrendDataList(Context activity, TrendDataSet trendDataSet, int market, boolean isSupplement) {
        return parseNightPlateTrendDataList(activity, trendDataSet, market);
    }

    /**
     * 解析夜盘数据
     */
    private AbstractSet<TrendData> parseNightPlateTrendDataList(Context activity, TrendDataSet trendDataSet, int market) {
        // The result follows slot order, not the order of trendDataSet.trends.
        List<TrendData> trendDataList = trendDataSet.trends;
        AbstractSet<TrendData> set = new LinkedHashSet<>();

        MarketInfo marketInfo = MarketUtils.get(activity, trendDataSet.market);
        // Trading hours are looked up by the market argument, while MarketInfo, decimals and the
        // previous price use trendDataSet.market.
        SymbolOCTime symbolOCTime = MarketUtils.getTradeTime(activity, market);
        // A cached symbol-specific SymbolOCTime overrides the market-wide hours whenever present.
        ITradeTime tradeTime = symbolOCTime !=null ? symbolOCTime : marketInfo;

        String nowPrice;
        String averagePrice;
        int decimal = Stocks.getDecByMarket(trendDataSet.market);
        double prevClose;

        // Markets that isCNFutures accepts are anchored to prevSettle, others to prevClose; this
        // value later back-fills slots before the first real point.
        if(MarketUtils.isCNFutures(activity,trendDataSet.market)){
            prevClose = trendDataSet.prevSettle;
        }else{
            prevClose = trendDataSet.prevClose;
        }

        // tradeTime falls back to marketInfo, so this branch in effect means marketInfo is
        // missing; the raw points are then returned in their received order.
        if (tradeTime == null || marketInfo == null) {
            set.addAll(trendDataList);
            return set;
        }else{
            int tradeTimeCount = symbolOCTime!=null?symbolOCTime.times.size():marketInfo.ocTimeList.size();
            List<String> timeList = new ArrayList<>();

            // Position of the trend day in marketInfo.tradeTimeList, or -1 if the day is absent.
            int currentDayIndex = -1;
            for (int i = 0; i < marketInfo.tradeTimeList.size(); i++) {
                String temp = marketInfo.tradeTimeList.get(i);
                if (trendDataSet.day.equals(temp)) {
                    currentDayIndex = i;
                    break;
                }
            }

            String currentDay = trendDataSet.day;
            long currentDayLong = DateTimeUtils.getTime(currentDay);

            // preDay is the day that negative minutes fall on. With a list ending in Fri, Mon and
            // day Mon, preDay is Fri; if Mon is first or missing, it is the calendar day before.
            String preDay;
            if (currentDayIndex < 1) {//当前的交易日在交易时间组中是第1个(index0)或者未找到(index = -1)
                preDay = DateTimeUtils.getTime(currentDayLong - 24 * 60 * 60 * 1000);
            } else {
                preDay = marketInfo.tradeTimeList.get(currentDayIndex - 1);
            }
            long preDayLong = DateTimeUtils.getTime(preDay);

            long currentServerTimeMillis = DateTimeUtils.getTime(trendDataSet.serverTime);
            // One slot per minute of each open/close window, both ends included. Slots later than
            // the server time are dropped, so the series never runs past the latest data. Minute
            // 300 is never added.
            for (int i = 0; i < tradeTimeCount; i++) {
                int open;
                if (symbolOCTime != null) {
                    open = symbolOCTime.times.get(i).open;
                } else {
                    open = marketInfo.ocTimeList.get(i).open;
                }

                int close = symbolOCTime != null ? symbolOCTime.times.get(i).close : marketInfo.ocTimeList.get(i).close;
                for (int t = open; t <= close; t++) {
                    if(t==300){
                        continue;
                    }

                    // Example: open -180 on a window gives preDay 21:00, and 570 gives the current
                    // day 09:30.
                    long parseTimeMillis = minuteToMillis(t, preDayLong, currentDayLong);
                    if (parseTimeMillis <= currentServerTimeMillis) {
                        timeList.add(DateTimeUtils.getTime(parseTimeMillis));
                    }
                }
            }

            int timeListCount = timeList.size();
            List<TrendData> trendDataArray = new ArrayList<>(timeListCount);
            TrendData lastPoint = null;
            int beginIndex = -1;
            // Slots and points are compared as absolute millis; each slot takes the first matching
            // point, or a synthetic one when none matches. beginIndex records the first slot that
            // matched.
            for (int t = 0; t < timeListCount; t++) {
                String item = timeList.get(t);
                long parseMillis = DateTimeUtils.getTime(item);
                boolean hasEntry = false;

                for (TrendData info : trendDataList) {
                    // Each point is matched the same way the slots are built.
                    long itemTime = minuteToMillis(info.getTimeMills(), preDayLong, currentDayLong);
                    if (parseMillis == itemTime) {
                        trendDataArray.add(info);
                        hasEntry = true;
                        lastPoint = info;
                        if(beginIndex == -1){
                            beginIndex = t;
                        }
                        break;
                    }
                }

                if (!hasEntry) {
                    // Gaps repeat the last real price and average; before any real point they get
                    // empty strings, which the back-fill below replaces.
                    String price;
                    String avgPrice;

                    if (lastPoint != null) {
                        price = lastPoint.getNowPrice();
                        avgPrice = lastPoint.getAveragePrice();
                    } else {
                        price = "";
                        avgPrice = "";
                    }

                    String targetDay;

                    // A synthetic minute counts from midnight of the day the slot falls on, so a
                    // preDay 21:00 slot gets 1260 with targetDay preDay, unlike the negative
                    // minute a real point would carry.
                    long min;
                    if (DateTimeUtils.getDayByServerTime(timeList.get(t)).equals(currentDay)) {
                        targetDay = currentDay;
                        min = (DateTimeUtils.getTime(timeList.get(t)) - DateTimeUtils.getTime(currentDay)) / 60000;
                    } else {
                        targetDay = preDay;
                        min = (DateTimeUtils.getTime(timeList.get(t)) - DateTimeUtils.getTime(preDay)) / 60000;
                    }

                    TrendData info = new TrendData(min, price, targetDay);
                    info.setAveragePrice(avgPrice);

                    trendDataArray.add(info);
                }
            }

            // Slots before the first match get the previous price formatted to the market's
            // decimals. When nothing matched, beginIndex stays -1 and the loop sets nothing.
            if(beginIndex != 0){
                nowPrice = averagePrice = QuoteUtils.getPrice(prevClose,decimal);
                for (int i = 0; i < beginIndex; i++) {
                    trendDataArray.get(i).setNowPrice(nowPrice);
                    trendDataArray.get(i).setAveragePrice(averagePrice);
                }
            }

            // The LinkedHashSet keeps slot order and drops entries equal under TrendData.equals.
            set.addAll(trendDataArray);
            return set;
        }
    }

    /**
     * Negative minutes count from the previous day's midnight after adding 1440: -180 becomes
     * 1260, i.e. 21:00. Other minutes count from the current day's midnight.
     */
    private static long minuteToMillis(long minute, long preDayLong, long currentDayLong) {
        return minute < 0 ? preDayLong + 60000 * (minute + 1440) : currentDayLong + 60000 * minute;
    }

    /**
     * 分时业务
     */
    private void append2End(ITradeTime tradeTime, TrendData addData, long currentTimeMinute, List<TrendData> dataSet) {
        // lostCount is the number of minutes from currentTimeMinute up to one past the last close.
        long lastMinute = tradeTime.getLastClose() + 1;
        int lostCount = (int) (lastMinute - currentTimeMinute);

        dataSet.add(addData);

        appendLostData(tradeTime, addData, lostCount, currentTimeMinute, dataSet);
    }

    private void appendLostData(ITradeTime tradeTime, TrendData addData, long loseCount, long currentTimeMinute, List<TrendData> dataSet) {
        long lastMinute = addData.getTimeMills() + 1;
        long firstLostMinute = lastMinute + currentTimeMinute; //下一个点
        long lastLostMinute = loseCount + currentTimeMinute;

        for (long tempTime = firstLostMinute; tempTime < lastLostMinute; tempTime++) {
            if (validTrendData(tradeTime, tempTime)) {
                TrendData info = new TrendData(addData);
                info.setTimeMills(lastMinute);
                dataSet.add(info);
                addData = info;
            }
            lastMinute++;
        }
    }

    /**
     * 返回时间字符串的交易日
     */
    public String getDayByServerTime(String serverTime) {
        return DateTimeUtils.getDayByServerTime(serverTime);
    }

    /**
     * True when some open/close window of oc contains the minute; a null oc gives false.
     */
    public boolean validTrendData(ITradeTime oc, long currentChartTimePoint) {
        return findOCTimeBy(oc, currentChartTimePoint) != null;
    }


    /**
     * -1 means no window encloses the minute.
     */
    private int getOCTimePointOpen(MarketInfo oc, long chartTimePoint) {
        int result = -1;
        IOCTime ocTime = findOCTimeBy(oc, chartTimePoint);
        if (ocTime != null) {
            result = ocTime.getOpen();
        }

        return result;
    }

    private int getOCTimePointClose(MarketInfo oc, long chartTimePoint) {
        int result = -1;
        IOCTime ocTime = findOCTimeBy(oc, chartTimePoint);
        if (ocTime != null) {
            result = ocTime.getClose();
        }

        return result;
    }

    /**
     * 将时间点（从0点算起的分钟数）转换成带开高低收的时间段
     * 因为有些市场是跨天不是从0点算起
     */
    private IOCTime findOCTimeBy(ITradeTime tradeTime, long chartTimePoint) {
        return tradeTime != null ? tradeTime.findOCTimeBy(chartTimePoint) : null;
    }

    /**
     * 根据时间判断是否是交易时间
     *
     * @param time       服务器时间
     */
    public boolean isTradeTime(MarketInfo marketInfo, String time) {
        boolean tradeTime = false;
        if (marketInfo != null && !TextUtils.isEmpty(time)) {
            long symbolServerDay = DateTimeUtils.getTime(marketInfo.getCurrentTradeDay(time));
            long parseTime = DateTimeUtils.getTime(time);

            // Minutes since midnight of the trade day that marketInfo assigns to time; a time
            // before that midnight gives a negative minute.
            long chartTimePoint = (parseTime - symbolServerDay) / 60000;

            tradeTime = validTrendData(marketInfo, chartTimePoint);
        }

        return tradeTime;
    }

    /**
     * 当前服务器时间是否在清盘时间范围内
     */
    public boolean isInClearTime(String nightPlateClearDay, String serverTime, long nightPlateClearTime, int closeTime) {
        if (TextUtils.isEmpty(nightPlateClearDay) || TextUtils.isEmpty(serverTime)) {//任意一个为空,返回false
            return false;
        }

        String serverDay = getDayByServerTime(serverTime);
        long nightClearDayMillis = DateTimeUtils.getTime(nightPlateClearDay);
        long serverDayMillis = DateTimeUtils.getTime(serverDay);


        // Minutes since the server day's midnight. nightPlateClearTime is divided by 60 into the
        // same unit (75600 gives 1260). The result is true only on the clear day with chartMin in
        // [nightClear, closeTime).
        long chartMin = (DateTimeUtils.getTime(serverTime) - serverDayMillis) / 60000;
        long nightClear = nightPlateClearTime / 60;

        if (nightClearDayMillis == serverDayMillis && chartMin >= nightClear && chartMin < closeTime) {
            return true;
        }

        return false;
    }

    /**
     * 获取结算数据的交易日 哪一天交易日的数据
     */
    public String getTradeDay(String serverTime, MarketInfo marketInfo, SymbolOCTime nightInfo) {
        // marketInfo must be non-null, because it is dereferenced on every path; nightInfo, when
        // given, replaces it only for the two night-session tests.
        long nowTime = DateTimeUtils.getTime(serverTime);
        long minute = Stocks.getMinute(serverTime);


        boolean isInNightTime = nightInfo != null ? nightInfo.inNightPlateTime(minute) : marketInfo.inNightPlateTime(minute);
        boolean hasNight = nightInfo != null ? nightInfo.hasNightPlate() : marketInfo.hasNightPlate();

        // A minute inside night hours, or a time between two trade days in a market with a night
        // session, belongs to the next trade day; nowTime is formatted back to a string for that
        // lookup.
        if (isInNightTime ||
                (hasNight && marketInfo.isBetweenTwoTradeDay(serverTime))) {

            //夜盘时间 取下一个交易日
            return marketInfo.getNextTradeDay(DateTimeUtils.getTime(nowTime));
        } else {
            //非夜盘时间
            return marketInfo.getCurrentTradeDay(serverTime);
        }
    }

}
