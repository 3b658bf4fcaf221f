/*
 * Keeps static, process-wide caches of market lists, per-market MarketInfo and per-market
 * SymbolOCTime trading hours. When a Context is passed, per-market entries are also stored as JSON
 * in shared preferences so that later reads can rebuild them. fill replaces the two sorted market
 * lists. put stores an entry, and get or getTradeTime check memory first, then preferences, and
 * cache whatever they parse. The type helpers (futures, option, HK, HS) combine the cached symbol
 * type with fixed code lists and Stocks checks. getTradeDay resolves a market's trade day from the
 * cache or through a QuotationPresenter request.
 */
package com.cyvivio.app.main.market.quotation;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.cyvivio.app.main.market.quotation.entity.BigMarket;
import com.cyvivio.app.main.market.quotation.entity.MarketInfo;
import com.cyvivio.app.main.market.quotation.entity.SubMarket;
import com.cyvivio.app.main.market.quotation.entity.SymbolOCTime;
import com.cyvivio.common.AccountUtil;
import com.cyvivio.common.BUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.valvarex.toolkit.DateTimeUtils;
import net.valvarex.toolkit.JsonUtil;
import net.valvarex.toolkit.NumberUtils;
import net.valvarex.toolkit.PreferencesUtils;
import net.valvarex.toolkit.listener.TCallback;
import net.valvarex.toolkit.listener.UpdatableAdapter;
import net.valvarex.toolkit.log.LogUtils;

public class MarketUtils {
    /**
     * Replaced wholesale by fill and kept sorted by ascending order; stays null until fill
     * receives a non-empty list.
     */
    private static List<BigMarket> mBigMarketList;
    /**
     * Filled the same way as the big-market list; getHKMarkets reads it and triggers a config read
     * while it is null or empty.
     */
    private static List<SubMarket> mSubMarketList;

    /**
     * MarketInfo cache keyed by market code, created by the first put; the preferences file
     * SP_MARKETS holds a JSON copy under KEY_PR plus the code, e.g. market_1000.
     */
    private static SparseArray<MarketInfo> mMarketMap;
    private static final String SP_MARKETS = "markets";
    private static final String KEY_PR = "market_";

    /**
     * Per-market trading-hour sets, cached like mMarketMap but in the SP_TRADE_TIME_IDS file;
     * PointSupplement prefers these over the market-wide hours in MarketInfo.
     */
    private static SparseArray<SymbolOCTime> mTradeTimeMap;
    private static final String SP_TRADE_TIME_IDS = "trade_time_ids";
    private static final String KEY_TRADE_TIME_ID_PR = "trade_time_id_";

    /**
     * A null or empty argument leaves the matching cached list untouched, so each list can be
     * refreshed on its own. Collections.sort is stable, so markets with equal order keep their
     * input order, and a null entry compares equal to everything.
     */
    public static void fill(List<BigMarket> bigList,List<SubMarket> subList) {
        if (bigList != null && bigList.size() > 0) {
            if (mBigMarketList == null) {
                mBigMarketList = new ArrayList<>(bigList.size());
            }
            mBigMarketList.clear();
            mBigMarketList.addAll(bigList);

            Comparator<BigMarket> comparator = (o1, o2) -> {
                if (o1 != null &&o2 != null) {
                    return Integer.compare(o1.order, o2.order);
                }

                return 0;
            };
            Collections.sort(mBigMarketList,comparator);
        }

        if(subList != null && subList.size()>0){
            if (mSubMarketList == null) {
                mSubMarketList = new ArrayList<>(subList.size());
            }
            mSubMarketList.clear();
            mSubMarketList.addAll(subList);

            Comparator<SubMarket> comparator = (o1, o2) -> {
                if (o1 != null &&o2 != null) {
                    return Integer.compare(o1.order, o2.order);
                }

                return 0;
            };
            Collections.sort(mSubMarketList,comparator);
        }
    }

    /**
     * A null bean is ignored entirely; with a null context the entry lives only in memory and is
     * gone when the process ends.
     */
    public static void put(Context activity, int market, MarketInfo bean) {
        if (mMarketMap == null) {
            mMarketMap = new SparseArray<>();
        }

        if (bean != null) {
            mMarketMap.put(market, bean);
            if (activity != null) {
                PreferencesUtils.putString(activity, SP_MARKETS, KEY_PR + market, bean.toJsonString());
            }
        }
    }

    public static void put(int market, MarketInfo bean) {
        put(null, market, bean);
    }

    /**
     * Memory wins. On a miss with a context, the preferences JSON is parsed, flagged as loaded
     * from the cache file and stored back in memory, so the next call skips the parse. Without a
     * context a miss returns null, and nothing is read at all before a put has created the map.
     */
    public static MarketInfo get(Context activity, int market) {
        if (mMarketMap != null) {
            MarketInfo info = mMarketMap.get(market);
            if (info != null) {
                return info;
            } else {
                if (activity != null) {
                    String str = PreferencesUtils.getString(activity, SP_MARKETS, KEY_PR + market, null);
                    if (!TextUtils.isEmpty(str)) {
                        info = JsonUtil.jsonToBean(str, MarketInfo.class);
                        info.setFromCacheFile(true);
                        mMarketMap.put(market, info);
                    }
                    return info;
                }
            }
        }

        return null;
    }

    public static MarketInfo get(int market) {
        return get(null, market);
    }

    /**
     * Moves each cached serverTime forward but never back: a cached 10:00:05 stays when 10:00:03
     * arrives, and 10:00:07 replaces it.
     */
    public static void updateMarketServerTime(String serverTime) {
        if (mMarketMap != null && !TextUtils.isEmpty(serverTime)) {
            long current = DateTimeUtils.getTime(serverTime);

            int size = mMarketMap.size();
            for (int i = 0; i < size; i++) {
                int key = mMarketMap.keyAt(i);
                MarketInfo marketInfo = mMarketMap.get(key);
                if (marketInfo != null && current > DateTimeUtils.getTime(marketInfo.serverTime)) {
                    marketInfo.serverTime = serverTime;
                }
            }
        }
    }

    /**
     * 全部包含的 market
     */
    public static int[] getMarkets() {
         return new int[]{
                0, 1000, 1001, 1, 1008, 7, 1006, 5, 57009, 57032, 57031, 57029, 5000, 5001, 30000, 30001,
                30002, 3000, 3001, 3002, 3003, 30, 2000, 14000, 57041
        };
    }

    /**
     * 可搜索的Block
     */
    public static int[] getSearchBlocks() {
        return new int[]{57032, 57031, 57029};
    }

    public static int getTimeZone(Context activity, int market) {
        return getTimeZone();
    }

    public static int getTimeZone() {
        return DateTimeUtils.getTimeZone()[0];
    }

    /**
     * Returns 1 when the market is unknown or its unit is 0, so callers can divide by the result
     * without a zero check.
     */
    public static long getShowVolumeUnit(Context activity, int market) {
        long unit = 1;

        MarketInfo info = get(activity, market);
        if (info != null && info.showVolumeUnit != 0) {
            unit = info.showVolumeUnit;
        }

        return unit;
    }

    /**
     * -1 marks an unknown market and matches none of the type codes tested by isFutures, isOption
     * or isCNFutures.
     */
    public static int getSymbolType(Context activity, int market) {
        MarketInfo info = get(activity, market);
        if (info != null) {
            return info.symbolType;
        }

        return -1;
    }

    /**
     * 期货
     */
    public static boolean isFutures(Context activity, int market) {
        int symbolType = getSymbolType(activity, market);
        // An unknown market can still count as futures through the Stocks code check.
        return symbolType == 0 || symbolType == 5 || Stocks.isFutures(market);
    }

    public static boolean isOption(Context activity, int market) {
        int symbolType = getSymbolType(activity, market);
        return symbolType == 12 || symbolType == 20;
    }

    public static boolean isCNFutures(int market) {
        return isCNFutures(BUtils.getApp(), market);
    }

    /**
     * 是否是国内期货
     */
    public static boolean isCNFutures(Context activity, int market) {
        return getSymbolType(activity, market) == 0 || Stocks.isCNFutures(market);
    }

    /**
     * Follows the same null-bean and null-context rules as the MarketInfo put, but writes to the
     * trade-time cache and its own preferences file.
     */
    public static void put(Context activity, int market, SymbolOCTime tradeTimeId) {
        if (mTradeTimeMap == null) {
            mTradeTimeMap = new SparseArray<>();
        }

        if (tradeTimeId != null) {
            mTradeTimeMap.put(market, tradeTimeId);
            if (activity != null) {
                PreferencesUtils.putString(activity, SP_TRADE_TIME_IDS, KEY_TRADE_TIME_ID_PR + market, tradeTimeId.toJsonString());
            }
        }
    }

    public static void put(int market, SymbolOCTime tradeTimeId) {
        put(null, market, tradeTimeId);
    }

    /**
     * Mirrors get: memory first, then preferences when a context is given, caching the parsed
     * result; unlike get, it sets no cache-file flag.
     */
    public static SymbolOCTime getTradeTime(Context activity, int market) {
        if (mTradeTimeMap != null) {
            SymbolOCTime info = mTradeTimeMap.get(market);
            if (info != null) {
                return info;
            } else {
                if (activity != null) {
                    String str = PreferencesUtils.getString(activity, SP_TRADE_TIME_IDS, KEY_TRADE_TIME_ID_PR + market, null);
                    if (!TextUtils.isEmpty(str)) {
                        info = JsonUtil.jsonToBean(str, SymbolOCTime.class);
                        mTradeTimeMap.put(market, info);
                    }
                    return info;
                }
            }
        }

        return null;
    }

    /**
     * Reads only the in-memory map, not preferences. On a hit the callback runs at once with pos
     * 0. On a miss the day is worked out from the first MarketInfo a QuotationPresenter request
     * returns; an empty or failed response falls back to DateTimeUtils.getDateTime(). The fetched
     * info is not stored in mMarketMap here. The market code always comes back as the third
     * callback argument.
     */
    public static void getTradeDay(int market , TCallback<String> callback) {
        MarketInfo info = (mMarketMap == null) ? null : mMarketMap.get(market);
        if (info == null) {
            new QuotationPresenter().requestMarketInfo(market, new UpdatableAdapter<MarketInfo>() {
                @Override
                public void onUpdateDataList(List<MarketInfo> list, int pos, String userData) {
                    // A non-empty result is needed for the callback to run; an empty list
                    // delivered here produces no callback.
                    if (callback != null && list.size() > 0) {
                        MarketInfo info = list.get(0);
                        String day = PointSupplement.getInstance().getTradeDay(info.serverTime, info, null);
                        callback.nextStep(day, pos, String.valueOf(market));
                    }
                }

                @Override
                public void onUpdateEmptyList(String userData) {
                    super.onUpdateEmptyList(userData);
                    LogUtils.DEBUG.i("示例选股池", "请求市场信息为空："+userData);
                    if(callback != null){
                        callback.nextStep(DateTimeUtils.getDateTime(),0,""+market);
                    }
                }

                @Override
                public void onUpdateError(int errID, String userData) {
                    super.onUpdateError(errID, userData);
                    LogUtils.DEBUG.i("示例选股池", "请求市场信息失败："+userData);
                    if(callback != null){
                        callback.nextStep(DateTimeUtils.getDateTime(),0,""+market);
                    }
                }
            });
        } else {
            String day = PointSupplement.getInstance().getTradeDay(info.serverTime, info, null);
            if (callback != null) {
                callback.nextStep(day, 0, String.valueOf(market));
            }
        }
    }

    public static SymbolOCTime getTradeTime(int market) {
        return getTradeTime(null, market);
    }

    /**
     * 获取港股市场
     *
     * @return 市场数组
     */
    public static int[] getHKMarkets(Context context) {
        if (mSubMarketList == null || mSubMarketList.size() == 0) {
            // Runs only while the list is empty; the second check below then sees whatever the
            // read filled in.
            AccountUtil.readMarketConfig(context);
        }

        if (mSubMarketList == null || mSubMarketList.size() == 0) {
            // Fixed fallback pair, used when no sub-market data exists even after the config read.
            return new int[]{2002, 2031};
        }

        // Keyed by numeric code, so a code listed twice collapses into one entry, and the later
        // name wins.
        SparseArray<String> marketMap = new SparseArray<>(mSubMarketList.size());

        for (SubMarket info : mSubMarketList) {
            if ("2".equals(info.parentCode)) {//2是港股
                marketMap.put(NumberUtils.toInt(info.code), info.name);
            }
        }

        return BUtils.keys(marketMap);
    }

    /**
     * 是否是沪深市场
     */
    public static boolean isHSMarket(int market) {
        // Inclusive ranges plus four single codes; for example 5 and 1003 match, while 8 and 1009
        // do not.
        if ((market >= 0 && market <= 7)
        || (market >= 1000 && market <= 1008)
        || 101 == market
        || 1101 == market
        || 2021 == market
        || 2016 == market) {
            return true;
        }

        return false;
    }

}
