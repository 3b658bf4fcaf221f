/*
 * Static helpers that sort a legacy market id into market families and a StockType.ST_* type, and
 * derive display data from it (badge, decimal places, volume unit). Further helpers map index
 * instruments to their constituent market or block, build fixed index groups, and turn server time
 * strings into minutes and tick request values. Several helpers build on getStockType, whose order
 * of checks decides the type of an id that matches more than one family.
 */
package com.cyvivio.app.main.market.quotation;

import android.text.TextUtils;

import com.cyvivio.app.main.market.quotation.entity.MarketInfo;
import com.cyvivio.app.main.market.quotation.entity.SymbolOCTime;

import java.util.ArrayList;
import java.util.List;

import net.valvarex.toolkit.DateTimeUtils;
import net.valvarex.toolkit.NumberUtils;
import net.valvarex.toolkit.UIUtils;

/**
 * Market classification and small helpers for the legacy quote ids (see StockType for the ids).
 */
public final class Stocks {

    private Stocks() {
    }

    /**
     * Same key as net.valvarex.quote.sdk.SimpleStock, so both stock kinds meet in one map.
     */
    public static String getKey(int marketId, String code) {
        return UIUtils.getKey(marketId, code);
    }

    public static boolean isBlockMarket(int marketId) {
        // Block ids span 57000 to 57999: 57000 is a block, 58000 is not.
        return marketId >= 57000 && marketId < 58000;
    }

    public static boolean isHSMarket(int marketId) {
        return MarketUtils.isHSMarket(marketId)
                || marketId == StockType.HS_BZ_INDEX
                || marketId == StockType.HS_BZ_STOCK;
    }

    public static boolean isHKMarket(int marketId) {
        // Hong Kong ids are 2000 to 2099 plus HK_HKSH and HK_HKSZ.
        return (marketId >= 2000 && marketId < 2100)
                || marketId == StockType.HK_HKSH
                || marketId == StockType.HK_HKSZ;
    }

    public static boolean isCNFutures(int marketId) {
        // This relies on the CN futures ids forming one contiguous range, from CN_SH_FUTURES to
        // CN_ZJ_FUTURES inclusive.
        return marketId >= StockType.CN_SH_FUTURES && marketId <= StockType.CN_ZJ_FUTURES;
    }

    public static boolean isFutures(int marketId) {
        return isCNFutures(marketId)
                || marketId == StockType.HK_STOCK_INDEX_FUTURES
                || marketId == StockType.HK_COMMODITY_FUTURES
                || marketId == StockType.HK_CURRENCY_FUTURES
                || marketId == StockType.HK_STOCK_FUTURES
                || marketId == StockType.HK_INDEX_STOCK_FUTURES;
    }

    public static boolean isInternationalIndex(int marketId) {
        return marketId == StockType.GLOBAL_INDEX
                || (marketId >= StockType.US_INDEX && marketId <= StockType.US_CURRENCY_INDEX);
    }

    /**
     * 证券类型，取值见 StockType.ST_*；未知市场返回 -1。
     */
    public static int getStockType(int marketId) {
        // The checks run in a fixed order and the first match wins, so a block id returns ST_BLOCK
        // whatever later checks would say.
        if (isBlockMarket(marketId)) {
            return StockType.ST_BLOCK;
        }
        // HS index ids are tested before isHSMarket, so HS_BZ_INDEX, which isHSMarket also
        // accepts, comes out as ST_HS_INDEX rather than ST_HS_STOCK.
        if (marketId == StockType.HS_SH_INDEX || marketId == StockType.HS_SZ_INDEX
                || marketId == StockType.HS_BZ_INDEX) {
            return StockType.ST_HS_INDEX;
        }
        if (isHSMarket(marketId)) {
            return StockType.ST_HS_STOCK;
        }
        if (isFutures(marketId)) {
            // Among futures, only HK stock index futures and HK index stock futures get the index
            // futures type; every other futures id, including each CN one, becomes ST_FUTURES.
            return marketId == StockType.HK_STOCK_INDEX_FUTURES || marketId == StockType.HK_INDEX_STOCK_FUTURES
                    ? StockType.ST_HK_INDEX_FUTURES : StockType.ST_FUTURES;
        }
        if (marketId == StockType.HK_INDEX) {
            return StockType.ST_HK_INDEX;
        }
        if (marketId == StockType.HK_WARRANT || marketId == StockType.HK_BULL_BEAR) {
            return StockType.ST_HK_WARRANT;
        }
        if (marketId == StockType.HK_OPTION) {
            return StockType.ST_OPTION;
        }
        if (marketId == StockType.HK_FUND_ETF || marketId == StockType.HK_FUND) {
            return StockType.ST_FUND;
        }
        // The specific HK ids are tested before this general check, so any of them inside the HK
        // range keeps its own type.
        if (isHKMarket(marketId)) {
            return StockType.ST_HK_STOCK;
        }
        if (isInternationalIndex(marketId)) {
            return StockType.ST_US_INDEX;
        }
        // US stock ids cover 10000 values starting at US_STOCK, with the upper end excluded.
        if (marketId >= StockType.US_STOCK && marketId < StockType.US_STOCK + 10000) {
            return StockType.ST_US_STOCK;
        }
        if (marketId == StockType.US_FOREX || marketId == StockType.HK_FOREX) {
            return StockType.ST_FOREX;
        }
        if (marketId == StockType.CN_METAL) {
            return StockType.ST_GOLD_SYMBOL;
        }
        // -1 marks an unknown market; isIndex and isStock then return false.
        return -1;
    }

    public static boolean isIndex(int marketId) {
        int type = getStockType(marketId);
        return type == StockType.ST_HS_INDEX || type == StockType.ST_HK_INDEX || type == StockType.ST_US_INDEX;
    }

    public static boolean isStock(int marketId) {
        int type = getStockType(marketId);
        return type == StockType.ST_HS_STOCK || type == StockType.ST_HK_STOCK || type == StockType.ST_US_STOCK;
    }

    /**
     * 港股成交量按股（不是手）显示。
     */
    public static boolean isUsingHKUnit(int marketId) {
        return isHKMarket(marketId);
    }

    /**
     * 市场角标：SH / SZ / HK / US，其它为空串。
     */
    public static String getMarkString(int marketId) {
        if (isHKMarket(marketId)) {
            return StockType.HK;
        }
        // Shenzhen ids are 1000 to 1008, 1101 and HS_SZHK. This runs before the broad HS check, so
        // every other HS id gets SH.
        if ((marketId >= 1000 && marketId <= 1008) || marketId == 1101 || marketId == StockType.HS_SZHK) {
            return StockType.SZ;
        }
        if (MarketUtils.isHSMarket(marketId)) {
            return StockType.SH;
        }
        if (isInternationalIndex(marketId) || getStockType(marketId) == StockType.ST_US_STOCK) {
            return StockType.US;
        }
        return "";
    }

    public static int getDecByMarket(int marketId) {
        // Example: an HK id gives 3 decimals, US_FOREX gives 4, and an HS stock id other than
        // HS_SH_FUND gives 2.
        if (isHKMarket(marketId) || getStockType(marketId) == StockType.ST_US_STOCK
                || marketId == StockType.HS_SH_FUND) {
            return 3;
        }
        if (marketId == StockType.US_FOREX || marketId == StockType.HK_FOREX) {
            return 4;
        }
        return 2;
    }

    /**
     * 指数的成分股所在市场，例如上证指数 → 上海A股；没有时返回 -1。
     */
    public static int getSpecialMarketIdBy(SimpleStock stock) {
        if (stock == null || TextUtils.isEmpty(stock.code)) {
            return -1;
        }
        // Each index is matched against a StockType constant by market id and case-insensitive
        // code, and the first match decides the result.
        if (isSame(stock, StockType.HS_SHSZI)) {
            return StockType.HS_SH_A_STOCK;
        } else if (isSame(stock, StockType.HS_SZSZI)) {
            return StockType.HS_SZ_A_STOCK;
        } else if (isSame(stock, StockType.HS_SZGEM)) {
            return StockType.HS_SZ_GEM;
        } else if (isSame(stock, StockType.HS_KCB50)) {
            return StockType.HS_SH_KCB;
        } else if (isSame(stock, StockType.HS_BZ50)) {
            return StockType.HS_BZ_STOCK;
        }
        return -1;
    }

    /**
     * 以板块方式(idtype 3)给出的标的，其代码即板块号；其它返回 -1。
     */
    public static int getSpecialBlockIdBy(SimpleStock stock) {
        if (stock != null && stock.idtype == 3) {
            // A non-numeric block code yields the -1 fallback passed to NumberUtils.toInt.
            return NumberUtils.toInt(stock.code, -1);
        }
        return -1;
    }

    private static boolean isSame(SimpleStock a, SimpleStock b) {
        // equalsIgnoreCase is called on b's code, so b must have a non-null code; callers pass
        // StockType constants there.
        return a.marketId == b.marketId && b.code.equalsIgnoreCase(a.code);
    }

    /**
     * 上证指数、深证成指、创业板指
     */
    public static List<SimpleStock> getHSIndexStocks2() {
        // Each call builds a new list, so a caller may change it without affecting other callers,
        // but the elements are the shared StockType instances.
        List<SimpleStock> list = new ArrayList<>(3);
        list.add(StockType.HS_SHSZI);
        list.add(StockType.HS_SZSZI);
        list.add(StockType.HS_SZGEM);
        return list;
    }

    /**
     * 北证50、上证指数、深证成指
     */
    public static List<SimpleStock> getHSBJIndexStocks() {
        List<SimpleStock> list = new ArrayList<>(3);
        list.add(StockType.HS_BZ50);
        list.add(StockType.HS_SHSZI);
        list.add(StockType.HS_SZSZI);
        return list;
    }

    /**
     * 大盘擒龙的指数：等权指数、上证指数、深证成指
     */
    public static List<SimpleStock> getBigLiveDragonIndexStocks() {
        List<SimpleStock> list = new ArrayList<>(3);
        list.add(StockType.HS_ZDIBK001);
        list.add(StockType.HS_SHSZI);
        list.add(StockType.HS_SZSZI);
        return list;
    }

    /**
     * 距当天零点的分钟数，例如 "2025-11-26 9:30:00" → 570。
     */
    public static long getMinute(String serverTime) {
        return DateTimeUtils.getMinute(serverTime);
    }

    public static long getMinute(long timeMillis) {
        return getMinute(DateTimeUtils.getTime(timeMillis));
    }

    public static String getDayOnly(String time) {
        return DateTimeUtils.getDayOnly(time);
    }

    /**
     * 由服务器时间算出分笔请求的交易日和时间点：timeValue 为服务器时间距当天零点的秒数
     * (与"加载更多"时以最后一笔距零点的秒数请求一致)。
     */
    public static Minutes getMinutes(MarketInfo marketInfo, SymbolOCTime symbolOCTime) {
        String serverTime = marketInfo.serverTime;
        Minutes minutes = new Minutes();
        // The trade day comes from PointSupplement and is set even when serverTime is empty.
        minutes.tradeDay = PointSupplement.getInstance().getTradeDay(serverTime, marketInfo, symbolOCTime);
        if (!TextUtils.isEmpty(serverTime)) {
            long dayStart = DateTimeUtils.getTime(DateTimeUtils.getDayByServerTime(serverTime));
            // Example: a server time of 09:30:00 gives 34,200,000 ms after the day start, divided
            // by 1000 = 34200 seconds; when serverTime is empty, timeValue stays 0.
            minutes.timeValue = (DateTimeUtils.getTime(serverTime) - dayStart) / 1000;
        }
        return minutes;
    }

    /**
     * Result holder for getMinutes: tradeDay holds whatever PointSupplement returns, and timeValue
     * defaults to 0.
     */
    public static class Minutes {
        public String tradeDay;
        /** 秒 */
        public long timeValue;
    }
}
