/*
 * Builds the JSON request objects for quotation queries, push subscriptions, heartbeats and price
 * warnings, with one static factory for each request kind. Most factories fill an
 * HttpContentParams object or a JSONArray of per-symbol entries. They then wrap it in one of two
 * envelopes: getRequest, with the lowercase keys reqtype, reqid, session and data, or getRequest2,
 * with ReqType, ReqID and Data and no session. Some factories return the envelope's toString()
 * instead of the object, and both warning factories return an unwrapped body. The class has no
 * fields, so calls may come in any order.
 */
package com.cyvivio.app.main.market.quotation;

import android.text.TextUtils;

import com.cyvivio.app.main.market.quotation.entity.WarningBean;
import com.cyvivio.common.AccountUtil;
import com.velvono.http.HttpContentParams;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.valvarex.toolkit.NumberUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestUtils {

    /**
     * Wraps a payload object in the lowercase envelope. A null payload is stored as the string
     * "{}", not as an empty object. If a put fails, the stack trace is printed and the partly
     * filled object is returned, so callers never see the exception.
     */
    private static JSONObject getRequest(int reqtype, int reqid, String sessionId, JSONObject data) {
        JSONObject requet = new JSONObject();
        try {
            requet.put("reqtype", reqtype);
            requet.put("reqid", reqid);
            requet.put("session", sessionId);
            requet.put("data", data == null ? "{}" : data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return requet;
    }

    /**
     * Works like getRequest but uses capitalized keys and has no session field. It is the only
     * public envelope helper of the four.
     */
    public static JSONObject getRequest2(int reqtype, int reqid, JSONObject data) {
        JSONObject requet = new JSONObject();
        try {
            requet.put("ReqType", reqtype);
            requet.put("ReqID", reqid);
            requet.put("Data", data == null ? "{}" : data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return requet;
    }

    /**
     * Array form of the lowercase envelope, used when the payload is a list of per-symbol or
     * per-id entries. Here too a null payload is sent as the string "{}".
     */
    private static JSONObject getRequest(int reqtype, int reqid, String sessionId, JSONArray data) {
        JSONObject requet = new JSONObject();
        try {
            requet.put("reqtype", reqtype);
            requet.put("reqid", reqid);
            requet.put("session", sessionId);
            requet.put("data", data == null ? "{}" : data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return requet;
    }

    /**
     * Array form of the capitalized envelope. Only getBlockDetails and getStockListFunds call it.
     */
    private static JSONObject getRequest2(int reqtype, int reqid, JSONArray data) {
        JSONObject requet = new JSONObject();
        try {
            requet.put("ReqType", reqtype);
            requet.put("ReqID", reqid);
            requet.put("Data", data == null ? "{}" : data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return requet;
    }

    /**
     * Ranking request, reqtype 53. The sort and paging fields come from parameter, and each stock
     * adds only its marketId and idtype. A null stock list sends an empty market array.
     */
    public static JSONObject getSymbolRankingListRequest(Parameter parameter) {
        HttpContentParams params = new HttpContentParams();
        params.put("type", parameter.sortFieldType);
        params.put("desc", parameter.desc);
        params.put("beginpos", parameter.begin);
        params.put("count", parameter.count);
        params.put("getquote", parameter.getQuote);
        JSONArray array = new JSONArray();
        if (parameter.stocks != null) {
            for (SimpleStock stock : parameter.stocks) {
                HttpContentParams params1 = new HttpContentParams();
                params1.put("marketid", stock.marketId);
                params1.put("idtype", stock.idtype);
                array.put(params1.get());
            }
        }
        params.put("market", array);
        return getRequest(53, parameter.reqid, parameter.session, params.get());
    }

    /**
     * Detail request, reqtype 51. Its payload is the bare array of market/code pairs, so with no
     * stocks the data is an empty array rather than the "{}" string.
     */
    public static JSONObject getSymbolDetailRequest(Parameter parameter) {
        JSONArray array = new JSONArray();
        if (parameter.stocks != null && parameter.stocks.size() > 0) {
            for (SimpleStock stock : parameter.stocks) {
                HttpContentParams params1 = new HttpContentParams();
                params1.put("market", stock.marketId);
                params1.put("code", stock.code);
                array.put(params1.get());
            }
        }

        return getRequest(51, parameter.reqid, parameter.session, array);
    }

    /**
     * Quotation request, reqtype 153. Unlike the detail request, it nests the symbols under the
     * symbol key and adds the getsyminfo flag taken from parameter.getSystemInfo.
     */
    public static JSONObject getSymbolQuotationRequest(Parameter parameter) {

        HttpContentParams params = new HttpContentParams();
        /**
         * 是否获取品种数据
         */
        params.put("getsyminfo", parameter.getSystemInfo);
        JSONArray array = new JSONArray();
        if (parameter.stocks != null) {
            for (SimpleStock stock : parameter.stocks) {
                HttpContentParams params1 = new HttpContentParams();
                params1.put("market", stock.marketId);
                params1.put("code", stock.code);
                array.put(params1.get());
            }
        }

        params.put("symbol", array);
        return getRequest(153, parameter.reqid, parameter.session, params.get());
    }

    /**
     * Up/down counts per market, reqtype 65, with reqid 1 and an empty session, as in most of the
     * factories below that take no Parameter.
     */
    public static JSONObject getIndexMarketUpDownRequest(int[] marketIds) {
        JSONArray array = new JSONArray();
        if (marketIds != null) {
            for (int marketId : marketIds) {
                HttpContentParams params = new HttpContentParams();
                params.put("market", marketId);
                array.put(params.get());
            }
        }

        return getRequest(65, 1, "", array);
    }

    /**
     * Same shape as the market version, but keyed by block, with reqtype 69.
     */
    public static JSONObject getBlockUpDownRequest(int[] blockIds) {
        JSONArray array = new JSONArray();
        if (blockIds != null) {
            for (int blockId : blockIds) {
                HttpContentParams params = new HttpContentParams();
                params.put("block", blockId);
                array.put(params.get());
            }
        }

        return getRequest(69, 1, "", array);
    }

    /**
     * The single-symbol form uses reqtype 64, while the list overload below uses 67 with an array
     * payload. They are two request kinds, not just two arities.
     */
    public static JSONObject getFinanceData(int marketId, String symCode) {
        HttpContentParams params = new HttpContentParams();
        params.put("market", marketId);
        params.put("code", symCode);
        return getRequest(64, 1, "", params.get());
    }

    public static JSONObject getFinanceData(List<SimpleStock> stocks) {
        JSONArray array = new JSONArray();
        if (stocks != null) {
            for (SimpleStock stock : stocks) {
                HttpContentParams params = new HttpContentParams();
                params.put("market", stock.marketId);
                params.put("code", stock.code);
                array.put(params.get());
            }
        }

        return getRequest(67, 1, "", array);
    }

    /**
     * @param klineType 周期
     * @param weight    复权
     * @param timeType  排序方式
     * @param time0     结束时间
     * @param time1     开始时间
     */
    public static JSONObject getKlineRequest(SimpleStock stock, int count, int weight, int klineType, int timeType, String time0, String time1) {

        // stock must be non-null because its fields are read directly. Both time bounds are passed
        // through unchanged, pushflag is fixed at 0, and the reqtype is 150.
        HttpContentParams params = new HttpContentParams();
        params.put("market", stock.marketId);
        params.put("code", stock.code);
        params.put("pushflag", 0);
        params.put("klinetype", klineType);
        params.put("weight", weight);
        params.put("timetype", timeType);
        params.put("time0", time0);
        params.put("time1", time1);
        params.put("count", count);
        return getRequest(150, 1, "", params.get());
    }

    /**
     * In this varargs form, getMarketInfoRequest() with no arguments sends an empty array under
     * reqtype 50.
     */
    public static JSONObject getMarketInfoRequest(int... marketIds) {
        JSONArray array = new JSONArray();
        if (marketIds != null) {
            for (int marketId : marketIds) {
                HttpContentParams params = new HttpContentParams();
                params.put("market", marketId);
                array.put(params.get());
            }
        }

        return getRequest(50, 1, "", array);
    }

    /**
     * 获取分钟数据
     */
    public static JSONObject getTrendDataRequest(SimpleStock stock, int timeType, int timeValue0, int timeValue1, String day) {
        // Delegates with 152 as both request type and id. The five-day variant below differs only
        // in using 158.
        return getTrendDataRequest(stock, 152, timeType, timeValue0, timeValue1, day);
    }

    public static JSONObject getFiveDayTrendDataRequest(SimpleStock stock, int timeType, int timeValue0, int timeValue1, String day) {
        return getTrendDataRequest(stock, 158, timeType, timeValue0, timeValue1, day);
    }

    /**
     * reqId fills both reqtype and reqid in the envelope, so each trend request kind has a fixed
     * id.
     */
    private static JSONObject getTrendDataRequest(SimpleStock stock, int reqId, int timeType, int timeValue0, int timeValue1, String day) {
        HttpContentParams params = new HttpContentParams();
        params.put("market", stock.marketId);
        params.put("code", stock.code);
        params.put("timetype", timeType);
        params.put("timevalue0", timeValue0);
        params.put("timevalue1", timeValue1);
        params.put("day", day);
        return getRequest(reqId, reqId, "", params.get());
    }

    /**
     * 当日成交明细
     *
     * @param timeType    0：都为空时获取最新数据；1：按起始记录剩余获取；2：按起始记录获取；3：按起始时间剩余正序获取；4：按起始时间正序获取；5：按起始时间剩余倒序获取；6：按起始时间倒序获取
     * @param timeValue0  开始位置
     * @param timeValue1  取 0-100 条
     * @param currentTime 请求当前时间
     */
    public static JSONObject getTickDealRequest(SimpleStock stock, int timeType, int timeValue0, int timeValue1, String currentTime) {
        HttpContentParams params = new HttpContentParams();
        params.put("market", stock.marketId);
        params.put("code", stock.code);
        params.put("timetype", timeType);
        params.put("timevalue0", timeValue0);
        params.put("timevalue1", timeValue1);
        // The day sent is the end of the day that contains currentTime. For example, a value
        // ending in 10:15:30 becomes the same day at 23:59:59.
        params.put("day", getTimeEnd(currentTime));
        return getRequest(151, 1, "", params.get());
    }

    /**
     * 搜索
     *
     * @param marketIds 市场ID集合，为空时不筛选该条件
     * @param dzCode    代码搜索字段，可以为空
     * @param tradeCode 交易代码搜索字段，可以为空
     * @param name      名称搜索字段，可以为空
     */
    public static JSONObject getSearchRequest(int[] marketIds, String dzCode, String tradeCode, String name) {

        // Search request, reqtype 85. Null or empty text fields are sent as empty strings, so all
        // three keys are always present, and a null marketIds sends an empty market array.
        HttpContentParams params = new HttpContentParams();

        JSONArray array = new JSONArray();
        if (marketIds != null) {
            for (int marketId : marketIds) {
                HttpContentParams params0 = new HttpContentParams();
                params0.put("marketid", marketId);
                array.put(params0.get());
            }
        }

        params.put("market", array);
        params.put("code", TextUtils.isEmpty(dzCode) ? "" : dzCode);
        params.put("tradecode", TextUtils.isEmpty(tradeCode) ? "" : tradeCode);
        params.put("name", TextUtils.isEmpty(name) ? "" : name);
        return getRequest(85, 1, "", params.get());
    }

    /**
     * Block ids and market ids share the single market array, with block entries first and each
     * entry tagged by its own key (blockid or marketid). The rest matches the overload above.
     */
    public static JSONObject getSearchRequest(int[] marketIds, int[] blockids, String dzCode, String tradeCode, String name) {

        HttpContentParams params = new HttpContentParams();

        JSONArray array = new JSONArray();

        if (blockids != null) {
            for (int blockId : blockids) {
                HttpContentParams params0 = new HttpContentParams();
                params0.put("blockid", blockId);
                array.put(params0.get());
            }
        }

        if (marketIds != null) {
            for (int marketId : marketIds) {
                HttpContentParams params0 = new HttpContentParams();
                params0.put("marketid", marketId);
                array.put(params0.get());
            }
        }

        params.put("market", array);
        params.put("code", TextUtils.isEmpty(dzCode) ? "" : dzCode);
        params.put("tradecode", TextUtils.isEmpty(tradeCode) ? "" : tradeCode);
        params.put("name", TextUtils.isEmpty(name) ? "" : name);

        return getRequest(85, 1, "", params.get());
    }

    /**
     * 行情提醒
     * 说明： 添加/删除行情提醒设置
     */
    public static JSONObject getWarningAdditionRequest(WarningBean bean, String userId, String sessionCode) {
        // The body is not wrapped in an envelope. The user id sent is read from
        // AccountUtil.getCustomerId().
        HttpContentParams params = new HttpContentParams();
        params.put("sessionCode", sessionCode);
        params.put("userId", AccountUtil.getCustomerId());
        JSONArray array = new JSONArray();
        params.put("warns", array);


        HttpContentParams params0 = new HttpContentParams();
        // Decimal places for every formatted threshold come from the symbol's market through
        // Stocks.getDecByMarket.
        int dec = Stocks.getDecByMarket(bean.marketId);

        params0.put("market", bean.marketId);
        params0.put("code", bean.code);

        // Each threshold key is added only when its switch is on. A bean with all four switches
        // off therefore yields a warns entry holding just market and code.
        if (bean.upPriceSwitch) {
            params0.put("priceMax", NumberUtils.format(bean.upPrice, dec, true));
        }

        if (bean.downPriceSwitch) {
            params0.put("priceMin", NumberUtils.format(bean.downPrice, dec, true));
        }

        if (bean.upPctSwitch) {
            params0.put("riseMax", NumberUtils.format(bean.upPct, dec, true));
        }

        if (bean.downPctSwitch) {
            params0.put("fallMax", NumberUtils.format(bean.downPct, dec, true));
        }

        array.put(params0.get());
        return params.get();
    }

    /**
     * 行情提醒
     * 说明： 查询行情提醒设置
     */
    public static JSONObject getWarningQueryRequest(String userId, String sessionCode) {
        // Query counterpart of the addition request: the same sessionCode and userId keys, but no
        // warns array and no envelope.
        HttpContentParams params = new HttpContentParams();
        params.put("sessionCode", sessionCode);
        params.put("userId", AccountUtil.getCustomerId());
        return params.get();
    }

    public static JSONObject getPushRequest(List<SymbolMark> stocks, int requestId, boolean isForeignStockPush) {
        // Subscription push uses type 202 when isForeignStockPush is true and 200 otherwise.
        // requestId becomes the envelope reqid.
        return getRequest(isForeignStockPush ? 202 : 200, requestId, "", getJSONArray(stocks));
    }

    public static JSONObject getSyncPushRequest(int requestId) {
        // Sends type 202 with an empty symbol array, the same type that foreign stock pushes use.
        return getRequest(202, requestId, "", new JSONArray());
    }

    public static JSONObject getDeletePushRequest(List<SymbolMark> stocks, int requestId) {
        // Unsubscribing uses type 201 with the same entry format as subscribing.
        return getRequest(201, requestId, "", getJSONArray(stocks));
    }

    /**
     * Null list entries are skipped, so a list [a, null, b] yields two entries. Each entry carries
     * market, code, pushType and the stock's language.
     */
    private static JSONArray getJSONArray(List<SymbolMark> stocks) {
        JSONArray array = new JSONArray();
        if (stocks != null && stocks.size() > 0) {
            for (SymbolMark stock : stocks) {
                if (stock == null) {
                    continue;
                }
                HttpContentParams params0 = new HttpContentParams();
                params0.put("market", stock.marketId);
                params0.put("code", stock.code);
                params0.put("type", stock.pushType);
                params0.put("language", stock.getLanguage());
                array.put(params0.get());
            }
        }
        return array;
    }

    public static JSONObject getBlockListRequest(int blockId, int beginPos, int count, int sortId, int request) {
        // Block member list, reqtype 63. sortId becomes the envelope reqid, and the request
        // argument is sent under the language key.
        HttpContentParams params = new HttpContentParams();
        params.put("blockid", blockId);
        params.put("language", request);
        params.put("beginpos", beginPos);
        params.put("count", count);
        return getRequest(63, sortId, "", params.get());
    }

    public static JSONObject getHeartBeatRequest(int requestId) {
        HttpContentParams params = new HttpContentParams();
        // requestId goes into the payload as connectionid, while the envelope itself uses reqtype
        // 1 and reqid 1.
        params.put("connectionid", requestId);
        return getRequest(1, 1, "", params.get());
    }

    /**
     * Trading time sessions by id, reqtype 59. A null array sends an empty list.
     */
    public static JSONObject getTradeTimeRequest(int[] tradeTimeIds) {
        JSONArray array = new JSONArray();
        if (tradeTimeIds != null) {
            for (int tradeTimeId : tradeTimeIds) {
                HttpContentParams params = new HttpContentParams();
                params.put("tradetimeid", tradeTimeId);
                array.put(params.get());
            }
        }
        return getRequest(59, 1, "", array);
    }

    /**
     * Type and id are both 82. A null list sends an empty array.
     */
    public static JSONObject getSymbolOtherRequest(List<SimpleStock> stocks) {
        JSONArray array = new JSONArray();
        if (stocks != null) {
            for (SimpleStock stock : stocks) {
                HttpContentParams params = new HttpContentParams();
                params.put("market", stock.marketId);
                params.put("code", stock.code);
                array.put(params.get());
            }
        }

        return getRequest(82, 82, "", array);
    }

    //板块排行请求
    public static String getBlockRanking(int sortId, int sortValue, int start, int end, int type,
                                         int request) {
        // Capitalized envelope, type 1203, returned as a JSON string. end is sent as Count, and
        // Level is fixed at 0.
        HttpContentParams params = new HttpContentParams();
        params.put("BlockID", sortId);
        params.put("Desc", sortValue);
        params.put("StartPos", start);
        params.put("Count", end);
        params.put("Type", type);
        params.put("Level", 0);

        return getRequest2(1203, request, params.get()).toString();
    }


    /**
     * blockIds must be non-null because it is iterated without a check. sortId becomes ReqID, and
     * the result is the string form of a type-1201 envelope.
     */
    public static String getBlockDetails(int[] blockIds, int sortId) {
        JSONArray array = new JSONArray();

        for (int blockId : blockIds) {
            HttpContentParams params = new HttpContentParams();
            params.put("BlockID", blockId);
            array.put(params.get());
        }

        return getRequest2(1201, sortId, array).toString();
    }

    /**
     * Package-private. stocks must be non-null, and the same symtype is attached to every entry.
     * Type and id are both 74.
     */
    static JSONObject getRelativeSymbol(List<SimpleStock> stocks, int symtype) {
        JSONArray array = new JSONArray();
        for (SimpleStock stock : stocks) {
            HttpContentParams params = new HttpContentParams();
            params.put("market", stock.marketId);
            params.put("code", stock.code);
            params.put("symtype", symtype);
            array.put(params.get());
        }
        return getRequest(74, 74, "", array);
    }

    /**
     * Package-private single-symbol request, with type and id both 91.
     */
    static JSONObject getDerivativeSourceSymbolRequest(SimpleStock stock) {
        HttpContentParams params = new HttpContentParams();
        params.put("market", stock.marketId);
        params.put("code", stock.code);
        return getRequest(91, 91, "", params.get());
    }

    /**
     * 涨跌停列表请求
     *
     * @param reqType 请求类别，同时用作请求号
     */
    public static JSONObject getUpEvenDownListRequest(int reqType, long time, SimpleStock stock) {
        // reqType fills both the Type field and ReqID, while the envelope type is fixed at 1260.
        // time is sent as a long, unchanged.
        HttpContentParams params = new HttpContentParams();
        params.put("Market", stock.marketId);
        params.put("Code", stock.code);
        params.put("Type", reqType);
        params.put("Time", time);

        return getRequest2(1260, reqType, params.get());
    }


    /**
     * Envelope type 1279, with marketId reused as ReqID and Type fixed at 0. The result is
     * returned as a string.
     */
    public static String getIndexParamsRequest(int marketId, String symbol, long param1, long param2) {
        HttpContentParams params = new HttpContentParams();
        params.put("Market", marketId);//市场
        params.put("Code", symbol);//代码

        params.put("Param1", param1);

        params.put("Param2", param2);


        params.put("Type", 0);
        return getRequest2(1279, marketId, params.get()).toString();
    }

    /**
     * 所属板块请求
     */
    public static JSONObject getSectorBlockRequest(int[] types, SimpleStock stock) {
        // types and stock must be non-null. The symbol list always holds exactly one entry, and
        // envelope type and id are both 1426.
        HttpContentParams params = new HttpContentParams();
        JSONArray type = new JSONArray();
        JSONObject sym = new JSONObject();
        JSONArray sym_list = new JSONArray();
        try {
            for (int t : types) {
                type.put(t);
            }

            sym.put("market", stock.marketId);
            sym.put("code", stock.code);
            sym_list.put(sym);

            params.put("type", type);//板块类型（可多个） 结构:Number
            params.put("sym_list", sym_list);//筛选条件 结构:Sym

            return getRequest2(1426, 1426, params.get());
        } catch (JSONException e) {
            e.printStackTrace();
            return new JSONObject();
        }
    }

    /**
     * 增量推送请求
     *
     * @param stocks 股票列表
     * <p>
     * 请求号：1427
     */
    public static JSONObject getIncrementRequest(List<SimpleStock> stocks) {
        HttpContentParams params = new HttpContentParams();
        JSONArray sym_list = new JSONArray();
        try {
            JSONObject sym;
            // stocks must be non-null. Each symbol is a plain JSONObject with market and code, and
            // a JSONException yields an empty object.
            for (SimpleStock stock : stocks) {
                sym = new JSONObject();
                sym.put("market", stock.marketId);
                sym.put("code", stock.code);
                sym_list.put(sym);
            }
            params.put("sym_list", sym_list);//筛选条件 结构:Sym
            return getRequest2(1427, 1427, params.get());
        } catch (JSONException e) {
            e.printStackTrace();
            return new JSONObject();
        }
    }

    /**
     * 指数涨幅榜
     */
    public static JSONObject getIndexStocksPctListRequest(int marketId, int type, int desc, int startPos, int count) {
        // marketId is sent as Type and reused as ReqID, and the type argument is sent as
        // MarketType, under envelope type 1269.
        HttpContentParams params = new HttpContentParams();
        params.put("Type", marketId);
        params.put("MarketType", type);
        params.put("Desc", desc);
        params.put("BeginPos", startPos);
        params.put("Count", count);
        return getRequest2(1269, marketId, params.get());
    }

    /**
     * 资金流向
     */
    public static String getStockListFunds(List<SimpleStock> stocks, int request) {
        // stocks must be non-null. The payload is the bare array, so this uses the array form of
        // getRequest2 with type 1200, and request becomes ReqID.
        JSONArray per_data = new JSONArray();

        for (SimpleStock stock : stocks) {
            HttpContentParams per = new HttpContentParams();
            per.put("Market", stock.marketId);
            per.put("Code", stock.code);
            per_data.put(per.get());
        }

        return getRequest2(1200, request, per_data).toString();
    }

    /**
     * Ai选股
     */
    public static String getAiStrategyRequest(Long[] types, long currentTime, int sortType, int desc, int startPos, int count) {
        // types must hold at least one element, because types[0] is sent as Type and the whole
        // array as TypeArray.
        JSONArray params = new JSONArray();
        for (Long type : types) {
            params.put(type);
        }
        HttpContentParams per = new HttpContentParams();
        per.put("Type", types[0]);
        per.put("TypeArray", params);
        per.put("Time", currentTime);
        per.put("Intraday", 0);
        per.put("Desc", desc);
        per.put("SortType", sortType);
        per.put("StartPos", startPos);
        per.put("Count", count);

        // The long time is cast to int for ReqID, which keeps only its low 32 bits, so ReqID can
        // differ from the Time value sent.
        return getRequest2(1207, (int) currentTime, per.get()).toString();
    }

    /**
     * xaxialType is sent as Cycle and sortId as Level. The time key is lowercase, unlike the other
     * fields, and ReqID is again the time cast to int, under envelope type 3005.
     */
    public static String getLHBBlockRequest(int type,int xaxialType,int count,int sortId,long currentTime) {
        HttpContentParams per = new HttpContentParams();
        per.put("Type", type);
        per.put("Cycle", xaxialType);
        per.put("Count", count);
        per.put("Level", sortId);
        per.put("time", currentTime);
        return getRequest2(3005, (int) currentTime, per.get()).toString();
    }

    /**
     * 获取当天的结束时间点，解析失败时取当前日期
     *
     * @param currentTime "yyyy-MM-dd HH:mm:ss"
     */
    public static String getTimeEnd(String currentTime) {
        // One formatter both parses and formats, so the output uses the same pattern and default
        // locale as the input.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date lastDate = null;
        try {
            lastDate = dateFormat.parse(currentTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (lastDate == null) {
            lastDate = new Date();
        }

        Calendar c = Calendar.getInstance();
        c.setTime(lastDate);
        // Only hour, minute and second are changed. Milliseconds are kept, but the pattern leaves
        // them out of the output.
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);

        return dateFormat.format(c.getTime());
    }


}
