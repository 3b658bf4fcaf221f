/*
 * Works out which K-line bar a pushed quote belongs to, and whether that bar updates the last bar
 * shown or starts a new one. setOCTime supplies the session table and market info. reset must be
 * called with the server time, last bar time, time mode and period before the public methods are
 * used. One-minute bars shift the server time by one minute, and daily bars compare calendar days
 * and may move to the next trade day for night sessions. Other periods map the server minute onto
 * session-aligned buckets through getKlineTimeInMinute and getTradeDayTime.
 */
package com.cyvivio.app.main.market.chart.presenter;

import android.text.TextUtils;

import com.cyvivio.app.main.market.quotation.Stocks;
import com.cyvivio.app.main.market.quotation.entity.IOCTime;
import com.cyvivio.app.main.market.quotation.entity.ITradeTime;
import com.cyvivio.app.main.market.quotation.entity.MarketInfo;
import com.cyvivio.app.main.market.quotation.entity.SymbolOCTime;
import com.cyvivio.common.Constant;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import net.valvarex.toolkit.DateTimeUtils;
import net.valvarex.toolkit.log.LogUtils;

/**
 * 计算主图k线推送时间工具类
 */
public class CalculateKlinePushTime {
    // 是否是整点的收盘时间
    private boolean isIntegralPoint = true;
    // 服务器时间
    private long serverTime;
    // 已有的数据K线时间
    private long lastKlineTime;
    // 时间模式，日，周，月时为一天的时间，分钟时为1分钟的时间
    private long timeMode;
    // 时间间隔，单位为毫秒
    private long timePeriod;
    // 时间模式为1分钟时补正的毫秒数，否则为0
    private long offset;
    /**
     * Session table used for bucketing: the symbol's own open/close times when setOCTime received
     * them, otherwise the market info.
     */
    private ITradeTime tradeTime;
    private MarketInfo marketInfo;

    CalculateKlinePushTime() {
    }

    /**
     * 设置开收盘时间
     *
     * @param symbolOCTime 单个品种的交易时间
     */
    void setOCTime(MarketInfo marketInfo, SymbolOCTime symbolOCTime) {
        tradeTime = symbolOCTime != null ? symbolOCTime : marketInfo;
        this.marketInfo = marketInfo;
    }

    /**
     * 初始化时，以及每次请求K线数据时须重设一次
     *
     * @param serverTime 服务器时间
     * @param lastTime   最后的K线时间
     * @param timeMode   时间模式，日/周/月时为一天的时间，分钟时为1分钟的时间
     * @param period     时间间隔，单位为毫秒
     * @param hour       用于判断是否整点收盘的数值
     */
    void reset(long serverTime, long lastTime, long timeMode, long period, int hour) {
        this.serverTime = serverTime;
        this.lastKlineTime = lastTime;
        this.timeMode = timeMode;
        timePeriod = period;
        // offset is one minute only when timeMode is exactly 60000 ms; getKlineTime adds it to the
        // server time, so a quote at 09:30:15 lands in the 09:31 bar.
        this.offset = timeMode == 60000L ? timeMode : 0;
        // For example 900 % 60 is 0 and gives true, while 930 % 60 is 30 and gives false, which
        // switches hourly bars to half-hour alignment outside sessions.
        isIntegralPoint = hour % 60 == 0;
    }

    /**
     * 返回 true，则更新当前K线数据，否则在K线末尾重新增加一个新K线数据
     */
    public boolean isSameTimeKline() {
        if (timePeriod == 60000L) {
            // Both times are divided by timeMode to get bucket numbers; equal buckets mean the
            // push updates the last bar, and a bucket number of 0 never counts as the same bar.
            return getKlineTime() / timeMode == lastKlineTime / timeMode && getKlineTime() / timeMode != 0;
        } else if (timePeriod == 86400000L) {
            return TextUtils.equals(
                    DateTimeUtils.convertToDate(getKlineTime(), "yyyy-MM-dd"),
                    DateTimeUtils.convertToDate(lastKlineTime, "yyyy-MM-dd"));
        } else {
            return getNewTimeByPeriod() == lastKlineTime;
        }
    }

    /**
     * 返回 true则在K线末尾重新增加一个新K线数据，否则不操作
     */
    public boolean isNewTimeKline() {
        if (timePeriod == 60000L) {
            long dayTime = getKlineTime() / timeMode;
            long lastKlineDayTime = lastKlineTime / timeMode;
            if (Constant.DEBUG_CHART) {
                LogUtils.DEBUG.i("test", "serverTime=" + getKlineTime() + "/" +
                        DateTimeUtils.getTime(getKlineTime()) + ",lastKlineTime=" +
                        lastKlineTime + "/" + DateTimeUtils.getTime(lastKlineTime) + ",timeMode=" + timeMode);
                LogUtils.DEBUG.i("test", "dayTime=" + dayTime + ", lastKlineDayTime=" + lastKlineDayTime);
            }
            // Only a strictly later bucket starts a new bar, so a push whose bucket is before the
            // last bar's gets false here and in isSameTimeKline.
            return dayTime > lastKlineDayTime;
        } else if (timePeriod == 86400000L) {
            String klineTime = DateTimeUtils.convertToDate(getKlineTime(), "yyyy-MM-dd");
            String lastKlineTime = DateTimeUtils.convertToDate(this.lastKlineTime, "yyyy-MM-dd");
            // The day strings are parsed back to times so a push dated before the last bar is not
            // appended.
            return !TextUtils.equals(klineTime, lastKlineTime) &&
                    DateTimeUtils.convert2Time(klineTime, "yyyy-MM-dd") > DateTimeUtils.convert2Time(lastKlineTime, "yyyy-MM-dd");
        } else {
            return getNewTimeByPeriod() > lastKlineTime;
        }
    }

    /**
     * 获取当前的K线时间
     */
    public long getKlineTime() {
        if (timePeriod == 60000L) { // 一分钟的特殊处理方式，即增加1分钟
            return serverTime + offset;
        } else if (timePeriod == 86400000L) { // 日线数据
            return getKlineTimeInDay();
        } else { // 其他周期按周期计算
            return getNewTimeByPeriod();
        }
    }

    /**
     * If the server time is later than the last close, counted in minutes from the trade-day
     * start, and the symbol has a night session, the bar belongs to the next trade day, so
     * trade-day start plus 24 hours is returned. Otherwise the offset-shifted server time is
     * returned.
     */
    private long getKlineTimeInDay() {
        // 当前服务器时间是否是夜盘的时间戳，默认否
        boolean isNight = false;
        long dayTime = getTradeDayTime();
        // 服务器时间距交易日起点的差值,单位为分钟
        int offsetMinute = (int) ((serverTime - dayTime) / 60000L);
        // 服务器时间晚于最后收盘时间且有夜盘时，归属下一交易日
        if (tradeTime != null && offsetMinute > tradeTime.getLastClose() && tradeTime.hasNightPlate()) {
            isNight = true;
        }
        if (isNight) {
            dayTime = dayTime + 86400000L;
        } else {
            dayTime = serverTime + offset;
        }
        return dayTime;
    }

    /**
     * 根据周期时间，计算当前推送K线的时间
     */
    private long getNewTimeByPeriod() {
        long dayTime = serverTime / timeMode * timeMode;//获取服务器时间按时间模式取整后的时间戳
        // End minute of the session bucket holding the server time, or -1 when no session holds
        // it.
        int minuteTime = getKlineTimeInMinute(0);
        long newTime;
        // 获取小时周期模式
        if (timePeriod == 3600000L) {
            if (minuteTime == -1) {
                // 非交易时间，整点收盘则返回下一个整点，否则按半小时计算
                if (isIntegralPoint) {
                    // Outside sessions with a whole-hour close, the next hour boundary is used: a
                    // floored time of 10:20 becomes 11:00.
                    newTime = (dayTime / timePeriod * timePeriod + timePeriod);
                } else {
                    // Half-hour closes snap to the half-hour boundary plus one step: 10:40 becomes
                    // 10:30 + 1 h = 11:30, and 10:10 becomes 10:00 + 30 min = 10:30.
                    long time = dayTime % timePeriod;
                    // 处于本小时的后半小时
                    if (time >= 1800000L) {
                        newTime = (dayTime / 1800000 * 1800000) + 3600000L;
                    } else {
                        newTime = (dayTime / 1800000 * 1800000) + 1800000L;
                    }
                }
            } else {
                newTime = getTradeDayTime() + minuteTime * 60000L;
            }
        } else {
            if (minuteTime != -1) {
                newTime = getTradeDayTime() + minuteTime * 60000L;
            } else {// 非交易时间
                newTime = (dayTime / timePeriod * timePeriod + timePeriod);
            }
        }
        return newTime;
    }

    /**
     * Returns the end minute of the period bucket holding the server minute, capped at the session
     * close, or -1. Buckets start at each session's open and step by the period; when the previous
     * session ended with a partial bucket, the first minutes of the next session complete it.
     * Example with a 60-minute period and sessions 570–675 and 780–900: the first session ends
     * with bucket 630–675 (45 minutes), so minutes 780–794 return 675 and bucketing resumes at
     * 795.
     */
    private int getKlineTimeInMinute(int minuteOffset) {
        //交易的时段的数量--使用多时段判断交易时间
        if (null != tradeTime) {
            int count = tradeTime.getOCTimeCount();
            //服务器时间，单位为分钟
            int servertime = (int) Stocks.getMinute(DateTimeUtils.getTime(serverTime));
            int period = (int) (timePeriod / 60000L);
            LogUtils.PUSH.i("servertime=" + servertime + ", period=" + period);
            // 上一段交易时间的结束时间,用于区分两段交易时间之间的推送时间差
            int lastTradeTimeEnd = -1;
            int lastTradeTimeOpen = -1;
            int checkCount = 0;
            for (int index = 0; index < count; index++) {
                //当前交易时段
                IOCTime ioc = tradeTime.findOCTimeBy(index);
                if (null == ioc)
                    return -1;
                //开收盘时间加上偏移分钟数，偏移用于夜盘跨日计算
                int open = ioc.getOpen() + minuteOffset;
                int close = ioc.getClose() + minuteOffset;
                checkCount++;
                //第一段交易时间从open计算即可
                if (index == 0) {
                    if (servertime < open) {
                        break;
                    }
                } else {
                    int difBetweenTime = lastTradeTimeEnd - lastTradeTimeOpen;
                    boolean isDifferent = difBetweenTime != period;
                    if (isDifferent) {
                        //上一段剩余不足一个周期，由本段开头补足
                        int startLastTradeTime = period - difBetweenTime;
                        if (servertime >= open && servertime < (startLastTradeTime + open))
                            return lastTradeTimeEnd;
                        open = startLastTradeTime + open;
                    }
                }
                if (open == -1) {
                    lastTradeTimeOpen = lastTradeTimeEnd = open;
                } else {
                    while (true) {
                        //结束的时间
                        int end = open + period;
                        //服务器时间处于当前周期内
                        if (servertime >= open && servertime < end)
                            // 周期结束时间不超过本时段收盘时间
                            return Math.min(end, close);
                        // Past the close of the last session, a night-session symbol retries with
                        // every open and close moved 1440 minutes (one day) later; otherwise the
                        // last close is returned.
                        if (servertime >= close && checkCount == count) {
                            //服务器时间已超出最后一段交易时间的收盘时间，有夜盘则寻找第二天的时间，否则返回收盘时间
                            return tradeTime.hasNightPlate() ? getKlineTimeInMinute(1440 + minuteOffset) : close;
                        }
                        // The bucket reaches or passes the close, so its start and the close are
                        // kept for the next session to detect a partial bucket.
                        if (end >= close) {
                            //需要跳到下一个交易时段寻找
                            lastTradeTimeOpen = open;
                            lastTradeTimeEnd = close;
                            break;
                        }
                        //正常的推移寻找活动
                        open = end;
                    }
                }
            }
        }
        return -1;
    }

    // 获取交易日的时间
    private long getTradeDayTime() {
        if (marketInfo == null) {
            // Without market info the trade day is the server time floored to a multiple of 86 400
            // 000 ms, i.e. midnight UTC; the same floor is the fallback below.
            return serverTime / 86400000L * 86400000L;
        } else {
            // The server time is formatted with the default locale, passed to
            // marketInfo.getCurrentTradeDay, and the returned string is parsed back with the same
            // pattern.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d H:m:s", Locale.getDefault());
            String serverTimeStr = sdf.format(new Date(serverTime));
            String serverTradeDay = marketInfo.getCurrentTradeDay(serverTimeStr);
            try {
                Date tradeDay = sdf.parse(serverTradeDay);
                if (tradeDay != null) {
                    return tradeDay.getTime();
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return serverTime / 86400000L * 86400000L;
        }
    }
}
