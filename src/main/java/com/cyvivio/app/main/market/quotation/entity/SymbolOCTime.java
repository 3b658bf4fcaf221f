/*
 * Holds one trade-time schedule parsed from a reply and answers session queries about it. Each
 * entry of times is one session, an open/close pair in minutes. Index lookups clamp to the last
 * session, and an empty or null list gives 0 or null. Searches walk times in list order and return
 * the first session whose inclusive bounds contain the value. The night-session helpers work from
 * the negative minutes, and toJsonString writes the fields back under their serialized keys.
 */
package com.cyvivio.app.main.market.quotation.entity;

import com.velvono.http.HttpContentParams;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 品种自己的交易时间(reqtype 59，按 tradetimeid 查询)；时段同 MarketInfo 以当天分钟数表示，夜盘为负。
 */
public class SymbolOCTime implements ITradeTime {

    /**
     * Key under which QuotationModel.requestTradeTimeById caches this schedule in MarketUtils.
     */
    @SerializedName("tradetimeid")
    public int tradeTimeId;

    /**
     * 交易日分界(分钟)，夜盘品种为负，例如 -180 表示前一天 21:00。
     */
    @SerializedName("open")
    public int open;

    /**
     * Starts empty, but the field is public and assignable, so every reader below checks it for
     * null.
     */
    @SerializedName("times")
    public List<OCTime> times = new ArrayList<>();

    @Override
    public int getFirstOpen() {
        // The first session's open, or 0 when there are no sessions, the same value an open at
        // midnight would give.
        return getOtherOpen(0);
    }

    @Override
    public int getFirstClose() {
        return getOtherClose(0);
    }

    /**
     * An index past the end clamps to the last session, as in MarketInfo.
     */
    @Override
    public int getOtherOpen(int index) {
        if (times != null && times.size() > 0) {
            // Only the upper end is capped, so callers pass index >= 0. With three sessions, index
            // 5 reads session 2.
            return times.get(Math.min(index, times.size() - 1)).open;
        }
        return 0;
    }

    @Override
    public int getOtherClose(int index) {
        if (times != null && times.size() > 0) {
            return times.get(Math.min(index, times.size() - 1)).close;
        }
        return 0;
    }

    @Override
    public int getLastOpen() {
        // Integer.MAX_VALUE always clamps to the last index, so this needs no size check of its
        // own.
        return getOtherOpen(Integer.MAX_VALUE);
    }

    @Override
    public int getLastClose() {
        return getOtherClose(Integer.MAX_VALUE);
    }

    @Override
    public String toJsonString() {
        // The three top-level keys match the @SerializedName names above. A null times list is
        // written as an empty array.
        HttpContentParams map = new HttpContentParams();
        map.put("tradetimeid", tradeTimeId);
        map.put("open", open);
        JSONArray array = new JSONArray();
        if (times != null) {
            for (OCTime oct : times) {
                HttpContentParams ocMap = new HttpContentParams();
                ocMap.put("open", oct.open);
                ocMap.put("close", oct.close);
                array.put(ocMap.get());
            }
        }
        map.put("times", array);
        return map.get().toString();
    }

    @Override
    public int getLineCount() {
        int count = 0;
        if (times != null && times.size() > 0) {
            for (OCTime ocTime : times) {
                // Counts one point per minute with both ends included. Sessions 570-690 and
                // 780-900 give 120 + 120 + 2 = 242.
                count += ocTime.close - ocTime.open;
            }
            count += times.size();
        }
        return count;
    }

    @Override
    public int getOCTimeCount() {
        return times != null ? times.size() : 0;
    }

    @Override
    public IOCTime findOCTimeBy(long timestamp) {
        // A division of 0 compares the timestamp with the raw session minutes.
        return findOCTimeBy(timestamp, 0);
    }

    @Override
    public IOCTime findOCTimeBy(long timestamp, long division) {
        if (times != null) {
            for (OCTime ocTime : times) {
                // Both bounds are inclusive and division shifts every session alike. With division
                // 1000 and a session 570-690, values 1570 through 1690 match. Where sessions
                // touch, the earlier one in the list wins.
                if (timestamp >= ocTime.open + division && timestamp <= ocTime.close + division) {
                    return ocTime;
                }
            }
        }
        return null;
    }

    @Override
    public IOCTime findOCTimeBy(int index) {
        // Unlike getOtherOpen, nothing clamps here: an index outside 0..size-1 gives null.
        if (times != null && index >= 0 && index < times.size()) {
            return times.get(index);
        }
        return null;
    }

    /**
     * 是否处于夜盘(交易日前一天的晚上)：分钟数落在 [open + 1440, 1440] 内。
     */
    public boolean inNightPlateTime(long minute) {
        // With open = -180 the range is [1260, 1440], so minute 1300 counts as night and minute
        // 600 does not.
        return minute >= open + 1440 && minute <= 1440;
    }

    @Override
    public int findNightPlateFirstOpen() {
        // Returns the first session's open whatever its sign, so a schedule without a night
        // session returns a positive minute here.
        return getOtherOpen(0);
    }

    /**
     * 午夜前结束的最后一个夜盘时段的收盘，没有则 0。
     */
    @Override
    public int findNightPlateLastOpen() {
        // Keeps the last session in list order whose open is negative, not the one with the
        // largest close.
        OCTime night = null;
        if (times != null) {
            for (OCTime oct : times) {
                if (oct.open < 0) {
                    night = oct;
                }
            }
        }
        // Sessions [(-180,-30),(540,690)] give -30. A single night session (-180,150) that runs
        // past midnight gives 0.
        return night != null && night.close <= 0 ? night.close : 0;
    }

    @Override
    public boolean hasNightPlate() {
        // A first open of -180 gives false and one of -540 gives true. An empty schedule reads 0
        // and gives false.
        return findNightPlateFirstOpen() <= -480;
    }
}
