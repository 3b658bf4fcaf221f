/*
 * Trading calendar and session layout for one market: trade-day strings, open/close minute ranges
 * and server time, read through Gson and written back by toJsonString. Session lookups index
 * ocTimeList, clamp indexes past its end, and fall back to fixed minute values when it is empty.
 * All the trade-day queries start from getCurrentTradeDay, which places a server time between
 * adjacent entries of tradeTimeList, may step one entry back when openTime and hasNightPlate call
 * for it, and is then moved forward, back or by an interval along that list.
 */
package com.cyvivio.app.main.market.quotation.entity;

import android.text.TextUtils;

import com.cyvivio.app.main.market.quotation.Stocks;
import com.velvono.http.HttpContentParams;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import net.valvarex.toolkit.DateTimeUtils;

import org.json.JSONArray;

public class MarketInfo implements ITradeTime {

    @SerializedName("type")
    public int type;

    @SerializedName("bigmarket")
    public int bigMarket;

    @SerializedName("market")
    public int market;

    @SerializedName("symboltype")
    public int symbolType;

    @SerializedName("timezone")
    public int timeZone;

    /**
     * Divided by 60 into minutes wherever it is compared. For example, 34200 becomes 570.
     */
    @SerializedName("opentime")
    public long openTime;//从UTC 0点计算, 秒数

    @SerializedName("showvolumeunit")
    public int showVolumeUnit;  //展示时间时使用的

    @SerializedName("marketname")
    public String marketName;

    @SerializedName("calctype")
    public int    calcType;

    /**
     * getCurrentTradeDay treats adjacent entries as [earlier, later) ranges, and the step methods
     * move by list index, so the list is expected in ascending order.
     */
    @SerializedName("tradetime")
    public List<String> tradeTimeList = new ArrayList<>();

    @SerializedName("servertime")
    public String 		serverTime;

    @SerializedName("tradeday")
    public String 		day;

    @SerializedName("callauction")
    public CallAuction  callAuction;

    /**
     * Minute ranges per session. Each entry adds close − open + 1 to getLineCount, and index
     * lookups clamp to the last entry.
     */
    @SerializedName("openclosetime")
    public List<OCTime> ocTimeList = new ArrayList<>();

    @Override
    public int getFirstOpen() {
        return getOtherOpen(0);
    }

    @Override
    public int getFirstClose() {
        return getOtherClose(0);
    }

    /**
     * An index past the end reads the last session, so getLastOpen's index 10 reaches the final
     * session when there are at most 11 entries. A negative index is passed to get unchanged.
     */
    @Override
    public int getOtherOpen(int index) {
        if(ocTimeList != null && ocTimeList.size() > 0) {
            int size = ocTimeList.size();
            if (index >= size) {
                index = size - 1;
            }
            OCTime ocTime = ocTimeList.get(index);
            return ocTime.open;
        }
        // Used only when ocTimeList is null or empty. getOtherClose has the same fallback rule.
        return 90;
    }

    @Override
    public int getOtherClose(int index) {
        if(ocTimeList != null && ocTimeList.size() > 0) {
            int size = ocTimeList.size();
            if (index >= size) {
                index = size - 1;
            }
            OCTime ocTime = ocTimeList.get(index);
            return ocTime.close;
        }
        return 420;
    }

    @Override
    public int getLastOpen() {
        // Depends on the clamp in getOtherOpen: with 3 sessions this reads index 2.
        return getOtherOpen(10);
    }

    @Override
    public int getLastClose() {
        return getOtherClose(10);
    }

    /* 获取指定时间当天的属于哪个交易日 */
    public String getCurrentTradeDay() {
        // Uses the serverTime field from the payload, so it answers for the moment the data was
        // fetched.
        return getCurrentTradeDay(serverTime);
    }

    public String getCurrentTradeDay(String serverTime) {
        if(tradeTimeList != null) {
            int size = tradeTimeList.size();
            if (size == 1) {  //单条交易时间直接返回
                return tradeTimeList.get(0);
            }
            if(TextUtils.isEmpty(serverTime) && size >= 2) { //如果传入时间为空, 说明时间还没拿到, 默认返回第2个交易时间(因为第一个可能是上个交易年份的，夜盘的开始时间)
                return tradeTimeList.get(1);
            }

            // Stays null unless the time falls inside one of the [entry i, entry i+1) day ranges.
            String bestTradeDay = null;
            long time = DateTimeUtils.getTime(serverTime);
            long minutes = Stocks.getMinute(serverTime);
            // openTime in minutes, compared against the minute value Stocks.getMinute returns for
            // serverTime.
            long divideMinute = this.openTime / 60;
            for (int i = 0; i < size - 1; i++) {
                int next = i + 1;
                String curTradeDay = tradeTimeList.get(i);
                String nextTradeDay = tradeTimeList.get(next);
                String currentDay = DateTimeUtils.getDayByServerTime(curTradeDay);
                String nextDay = DateTimeUtils.getDayByServerTime(nextTradeDay);
                long currentTime = DateTimeUtils.getTime(currentDay);
                long nextTime = DateTimeUtils.getTime(nextDay);
                // For example, with list [d1, d2, d3] and a time on d2, i = 1 matches and gives
                // d2. A time on or after d3 matches nothing.
                if(time >= currentTime && time < nextTime) { //找到差值区间
                    bestTradeDay = tradeTimeList.get(i);
                    /* 如果第一天的开盘时间大于当前时间(表示夜盘时间)并且市场没有次日凌晨, 就应该往后退一天 */
                    if(divideMinute > minutes && !hasNightPlate()) {
                        // When i is 0 this asks for index −1. getTradeDayBy then returns null,
                        // bestTradeDay is empty, and the size ≥ 4 fallback below decides.
                        bestTradeDay = getTradeDayBy(i - 1);
                    }
                    break;
                }
            }

            if(!TextUtils.isEmpty(bestTradeDay)) {
                return bestTradeDay;
            }

            // When nothing matched, lists of four or more return the third entry from the end, for
            // example index 2 of 5. Shorter lists give an empty string.
            if(size >= 4) {
                return tradeTimeList.get(tradeTimeList.size() - 3);
            }
        }
        return "";
    }

    /**
     * Any exception from get, such as an out-of-range index, turns into null.
     */
    private String getTradeDayBy(int index) {
        try{
            return tradeTimeList.get(index);
        }catch (Exception e) {
        }
        return null;
    }

    /* 向后查找 - 查找比当前交易日大的交易日 */
    public String getNextTradeDay(String serverTime) {
        // An empty current day, or one not found in the list, comes back unchanged. At the last
        // entry the same day is returned.
        String currentTradeDay = getCurrentTradeDay(serverTime);
        if(!TextUtils.isEmpty(currentTradeDay) && tradeTimeList != null) {
            int size = tradeTimeList.size();
            for (int i = 0; i < size; i++) {
                if(currentTradeDay.equals(tradeTimeList.get(i))) {
                    int nextIndex = ++i;
                    if(nextIndex < size) {
                        return tradeTimeList.get(nextIndex);
                    } else {
                        return currentTradeDay;
                    }
                }
            }
        }
        return currentTradeDay;
    }

    /* 向后查找 - 查找在当前交易日之前的交易日 */
    public String getLastTradeDay(String serverTime) {
        // Mirrors getNextTradeDay: at the first entry the current day itself comes back.
        String currentTradeDay = getCurrentTradeDay(serverTime);
        if(!TextUtils.isEmpty(currentTradeDay) && tradeTimeList != null) {
            int size = tradeTimeList.size();
            for (int i = 0; i < size; i++) {
                if(currentTradeDay.equals(tradeTimeList.get(i))) {
                    int lastIndex = --i;
                    if(lastIndex >= 0) {
                        return tradeTimeList.get(lastIndex);
                    } else {
                        return currentTradeDay;
                    }
                }
            }
        }
        return currentTradeDay;
    }

    /* 返回间隔为interval的交易日 */
    public String getTradeDayInterval(String serverTime, int interval) {
        // A current day at index 3 with interval −2 returns index 1. A target outside the list
        // returns the current day.
        String currentTradeDay = getCurrentTradeDay(serverTime);
        if(!TextUtils.isEmpty(currentTradeDay) && tradeTimeList != null) {
            int size = tradeTimeList.size();
            for (int i = 0; i < size; i++) {
                if(currentTradeDay.equals(tradeTimeList.get(i))) {
                    int index = i + interval;
                    if(index >= 0 && index < size) {
                        return tradeTimeList.get(index);
                    }
                    return currentTradeDay;
                }
            }
        }
        return currentTradeDay;
    }

    /* 是否在两个交易日之间
    *  比如市场交易时间为早上9点，收盘时间为晚上9点时;用来判那天盘口数据是否生效
    * */
    public boolean isBetweenTwoTradeDay(String serverTime) {
        String currentTradeDay = getCurrentTradeDay(serverTime);
        String nextTradeDay = getNextTradeDay(serverTime);
        // 86400000L is one day in milliseconds. The result is true only when the next trade day is
        // more than one day after the current one and the time lies from the day after current up
        // to, but not including, next. For example, current Friday, next Monday and a Saturday
        // time give true.
        long currentTime = DateTimeUtils.getTime(currentTradeDay);
        long nextTime = DateTimeUtils.getTime(nextTradeDay);
        long time = DateTimeUtils.getTime(serverTime);
        if((currentTime + 86400000L) != nextTime) {  //如果请求时间不是在连续交易日之间
            if(time >= (currentTime + 86400000L) && time < nextTime) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toJsonString() {
        // The top-level keys match the @SerializedName values, so the output can be read back into
        // MarketInfo. isFromCacheFile is not written.
        HttpContentParams map = new HttpContentParams();
        map.put("type", type);
        map.put("bigmarket", bigMarket);
        map.put("market", market);
        map.put("symboltype", symbolType);
        map.put("timezone", timeZone);
        map.put("opentime", openTime);
        map.put("showvolumeunit", showVolumeUnit);
        map.put("marketname", marketName);
        map.put("calctype", calcType);
        map.put("servertime", serverTime);
        map.put("tradeday", day);
        if(callAuction != null) {
            HttpContentParams callMap = new HttpContentParams();
            callMap.put("begin", callAuction.begin);
            callMap.put("end", callAuction.end);
            map.put("callauction", callMap.get());
        }

        JSONArray tradeTimeArray = new JSONArray();
        JSONArray ocArray = new JSONArray();
        map.put("tradetime", tradeTimeArray);
        map.put("openclosetime", ocArray);

        // Both lists must be non-null here. They start as empty lists.
        for (String tt : tradeTimeList) {
            tradeTimeArray.put(tt);
        }

        for (OCTime oct : ocTimeList) {
            HttpContentParams ocMap = new HttpContentParams();
            ocMap.put("open", oct.open);
            ocMap.put("close", oct.close);
            ocArray.put(ocMap.get());
        }

        return map.get().toString();
    }

    @Override
    public final int getLineCount() {
        // Counts each session inclusive of both ends. For example, sessions 0–120 and 210–330 give
        // 121 + 121 = 242.
        int count = 0;
        if(ocTimeList != null && ocTimeList.size() > 0) {
            for (OCTime ocTime : ocTimeList) {
                count = count + (ocTime.close - ocTime.open);
            }
            count += ocTimeList.size();
        }
        return count;
    }

    @Override
    public int getOCTimeCount() {
        return ocTimeList != null ? ocTimeList.size() : 0;
    }

    /* 判断timestamp是否在开收盘时间类 */
    @Override
    public IOCTime findOCTimeBy(long timestamp) {
        // Bounds are inclusive and the first matching session wins. The timestamp must be in the
        // same units as open and close.
        if(ocTimeList != null && ocTimeList.size() > 0) {
            for (OCTime ocTime : ocTimeList) {
                if (timestamp >= ocTime.open && timestamp <= ocTime.close) {
                    return ocTime;
                }
            }
        }
        return null;
    }

    @Override
    public IOCTime findOCTimeBy(long timestamp, long division) {
        if(ocTimeList != null && ocTimeList.size() > 0) {
            for (OCTime ocTime : ocTimeList) {
                // Each session is shifted by division before the inclusive test. For example,
                // session 0–120 with division 60 matches 60 through 180.
                if (timestamp >= ocTime.open + division && timestamp <= ocTime.close + division) {
                    return ocTime;
                }
            }
        }
        return null;
    }

    @Override
    public IOCTime findOCTimeBy(int index) {
        // Acts as a bounds-checked get. Out-of-range or negative indexes give null.
        if(ocTimeList != null && ocTimeList.size() > 0) {
            int size = ocTimeList.size();
            if (index < size && index >= 0) {
                for (int i = 0; i < size; i++) {
                    if (i == index) {
                        return ocTimeList.get(i);
                    }
                }
            }
        }
        return null;
    }

    public boolean inNightPlateTime(long minute) {
        // The range from openTime/60 + 1440 up to 1440 is non-empty only when openTime/60 is zero
        // or less. For example, openTime −10800 gives 1260 through 1440.
        return minute >= ((this.openTime / 60) + 1440) && minute <= 1440;
    }

    /* 若夜盘开始时间;模式开始时间是9:15的那一天 */
    @Override
    public int findNightPlateFirstOpen() {
        return getOtherOpen(0);
    }

    /* 夜盘开始是9:15的那一天，夜盘的结束时间一般都是第二天凌晨00:00 */
    @Override
    public int findNightPlateLastOpen() {
        // Keeps the last session with a negative open and a non-zero close. It returns that close
        // only when it is negative, otherwise 0. For example, sessions (−300, −60) and (90, 420)
        // give −60.
        int minute = 0;
        OCTime ioct = null;
        if(ocTimeList != null && ocTimeList.size() > 0) {
            for (OCTime oct : ocTimeList) {
                if((oct.open < 0 && oct.close < 0) || (oct.open < 0 && oct.close > 0) ) {
                    ioct = oct;
                }
            }
            if(ioct != null && ioct.close <= 0) {
                minute = ioct.close;
            }
        }
        return minute;
    }

    //是否有夜盘凌晨
    @Override
    public boolean hasNightPlate() {
        // An empty ocTimeList uses getOtherOpen's positive fallback, so the result is false.
        int minute = findNightPlateFirstOpen();
        if(minute <= -480) {  //夜盘开始时间小于0
            return true;
        }
        return false;
    }

    /**
     * Set only through setFromCacheFile. toJsonString leaves it out.
     */
    private boolean isFromCacheFile = false;

    public boolean isFromCacheFile() {
        return isFromCacheFile;
    }

    public void setFromCacheFile(boolean fromCacheFile) {
        isFromCacheFile = fromCacheFile;
    }

    @Override
    public String toString() {
        return "market:" + market + ", tradeDay:" + day;
    }

    /* 服务时间 是否是交易日时间 */
    public boolean isTradeDay(String serverTime) {
        // Only an exact string equal to one entry counts. No date parsing takes place.
        if(!TextUtils.isEmpty(serverTime) && tradeTimeList != null && tradeTimeList.size() > 0) {
            for (String tradeTime : tradeTimeList) {
                if(serverTime.equals(tradeTime)) {
                    return true;
                }
            }
        }
        return false;
    }
}
