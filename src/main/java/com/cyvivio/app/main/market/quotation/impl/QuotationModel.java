/*
 * Each public request builds its JSON body with RequestUtils and passes it, with a Parser
 * subclass, to post or postResult, which send it to the address fixed at construction. Parser
 * takes the reply's data, calls the subclass's parse and calls the CallbackAdapter with SUCCESS,
 * EMPTY or an error code. ListParser reads lists, and ObjectParser reads one data set whose accept
 * hook stamps fields and drops sets without a payload. Market-info and trade-time results are also
 * written into MarketUtils. The chart requests return the handle from postResult.
 */
package com.cyvivio.app.main.market.quotation.impl;

import android.text.TextUtils;

import com.cyvivio.app.main.market.quotation.MarketUtils;
import com.cyvivio.app.main.market.quotation.Parameter;
import com.cyvivio.app.main.market.quotation.QuotationResponseListener;
import com.cyvivio.app.main.market.quotation.RequestUtils;
import com.cyvivio.app.main.market.quotation.SimpleStock;
import com.cyvivio.app.main.market.quotation.entity.Block;
import com.cyvivio.app.main.market.quotation.entity.Finance;
import com.cyvivio.app.main.market.quotation.entity.HeartBeat;
import com.cyvivio.app.main.market.quotation.entity.KlineDataSet;
import com.cyvivio.app.main.market.quotation.entity.MarketInfo;
import com.cyvivio.app.main.market.quotation.entity.Symbol;
import com.cyvivio.app.main.market.quotation.entity.SymbolOCTime;
import com.cyvivio.app.main.market.quotation.entity.SymbolWarrant;
import com.cyvivio.app.main.market.quotation.entity.Tick;
import com.cyvivio.app.main.market.quotation.entity.TickSet;
import com.cyvivio.app.main.market.quotation.entity.TrendDataSet;
import com.cyvivio.app.main.market.quotation.entity.UpDownNum;
import com.cyvivio.common.AccountUtil;
import com.cyvivio.common.BUtils;
import com.velvono.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import net.valvarex.toolkit.CallbackAdapter;
import net.valvarex.toolkit.JsonUtil;
import net.valvarex.toolkit.log.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 行情请求模型(legacy reqtype server, servers.md §3.1)：用 RequestUtils 组包，HTTP POST JSON 到行情地址根路径，
 * 回包 {status, reqtype, reqid, msg, servertime, data} 中的 data 用 Gson 按实体字段名解析。
 * <ul>
 * <li>data 为数组时每个元素是一个实体；为对象时或是单个实体，或在约定的键下放数组
 * (153 的 "symbol"，65 的 "res")。</li>
 * <li>回包成功但解析不出数据 → CallbackAdapter.EMPTY；解析异常 → CallbackAdapter.ERROR；其它为服务端或网络错误码。</li>
 * </ul>
 * A network error rotates the quote address (QuotationResponseListener); the market-info request
 * made "without url changed" skips that rotation.
 */
public class QuotationModel {

    /**
     * Final, so a model always posts to the address it was built with. If it is empty or null,
     * every request fails at once with ERROR and nothing goes out.
     */
    private final String url;

    public QuotationModel() {
        // The address is read once here, so a later change reaches only models created afterwards.
        this(AccountUtil.getQuotationUrl());
    }

    public QuotationModel(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    // ---------------------------------------------------------------- market

    public void requestMarketInfo(int[] marketIds, CallbackAdapter<MarketInfo> callback) {
        // onParsed runs inside parse, before the callback, so the cache is already filled when the
        // caller sees SUCCESS. With a null key, data must be an array or a single MarketInfo
        // object.
        post(RequestUtils.getMarketInfoRequest(marketIds), new ListParser<MarketInfo>(url, MarketInfo.class, null, callback) {
            @Override
            void onParsed(List<MarketInfo> list) {
                cacheMarketInfo(list, getServerTime());
            }
        });
    }

    /**
     * Same request, but a network failure does not switch the quote address.
     */
    public void requestMarketInfoWithoutUrlChanged(int[] marketIds, CallbackAdapter<MarketInfo> callback) {
        // The only difference from requestMarketInfo: the listener gets null instead of url, while
        // the request itself still goes to url.
        post(RequestUtils.getMarketInfoRequest(marketIds), new ListParser<MarketInfo>(null, MarketInfo.class, null, callback) {
            @Override
            void onParsed(List<MarketInfo> list) {
                cacheMarketInfo(list, getServerTime());
            }
        });
    }

    /**
     * An entry's own serverTime wins, and only a blank one takes the reply's clock. Each entry is
     * then stored under its market id, using the application context from BUtils.
     */
    private static void cacheMarketInfo(List<MarketInfo> list, String serverTime) {
        for (MarketInfo info : list) {
            if (TextUtils.isEmpty(info.serverTime)) {
                info.serverTime = serverTime;
            }
            MarketUtils.put(BUtils.getApp(), info.market, info);
        }
    }

    public void requestHeartBeat(int connectionId, CallbackAdapter<HeartBeat> callback) {
        // The reply's data is ignored. The beat is built from connectionId and the reply's server
        // time, and a reply without a server time gives an empty list and so EMPTY.
        post(RequestUtils.getHeartBeatRequest(connectionId), new Parser<HeartBeat>(url, callback) {
            @Override
            List<HeartBeat> parse(Object data) {
                HeartBeat beat = new HeartBeat();
                beat.connectionId = connectionId;
                beat.serverTime = getServerTime();
                List<HeartBeat> list = new ArrayList<>(1);
                if (!TextUtils.isEmpty(beat.serverTime)) {
                    list.add(beat);
                }
                return list;
            }
        });
    }

    /**
     * 交易时间(按 tradetimeid)；结果按 id 缓存到 MarketUtils，调用方随后从缓存读取。
     */
    public void requestTradeTimeById(int[] ids, CallbackAdapter<SymbolOCTime> callback) {
        // The cache is written inside parse, before the callback, so a callback reading
        // MarketUtils sees these schedules.
        post(RequestUtils.getTradeTimeRequest(ids), new ListParser<SymbolOCTime>(url, SymbolOCTime.class, null, callback) {
            @Override
            void onParsed(List<SymbolOCTime> list) {
                for (SymbolOCTime time : list) {
                    MarketUtils.put(BUtils.getApp(), time.tradeTimeId, time);
                }
            }
        });
    }

    public void requestIndexUpDown(int[] marketIds, CallbackAdapter<UpDownNum> callback) {
        // The counts are read from the "res" array. A non-empty object without that array is
        // parsed as a single UpDownNum.
        post(RequestUtils.getIndexMarketUpDownRequest(marketIds), new ListParser<>(url, UpDownNum.class, "res", callback));
    }

    public void requestBlockUpDown(int[] blockIds, CallbackAdapter<UpDownNum> callback) {
        post(RequestUtils.getBlockUpDownRequest(blockIds), new ListParser<>(url, UpDownNum.class, "res", callback));
    }

    // ---------------------------------------------------------------- symbols

    /**
     * reqtype 153 (getsyminfo + quote), reply data {symbol:[…]}
     */
    public void requestSymbolQuotation(Parameter parameter, CallbackAdapter<Symbol> callback) {
        // SymbolParser reads the "symbol" array and stamps every symbol with the reply's clock.
        post(RequestUtils.getSymbolQuotationRequest(parameter), new SymbolParser(url, callback));
    }

    /**
     * reqtype 51
     */
    public void requestSymbolDetail(Parameter parameter, CallbackAdapter<Symbol> callback) {
        post(RequestUtils.getSymbolDetailRequest(parameter), new SymbolParser(url, callback));
    }

    /**
     * reqtype 53
     */
    public void requestSymbolRankingList(Parameter parameter, CallbackAdapter<Symbol> callback) {
        post(RequestUtils.getSymbolRankingListRequest(parameter), new SymbolParser(url, callback));
    }

    /**
     * reqtype 82
     */
    public void requestSymbolOtherList(List<SimpleStock> stocks, CallbackAdapter<SymbolWarrant> callback) {
        post(RequestUtils.getSymbolOtherRequest(stocks), new ListParser<>(url, SymbolWarrant.class, "symbol", callback));
    }

    /**
     * reqtype 63; sortId is sent as the request id
     */
    public void requestBlockList(int blockId, int beginPos, int count, int sortId, int language, CallbackAdapter<Block> callback) {
        // The blocks are read from the "block" array of the reply object, or from data itself when
        // it is an array.
        post(RequestUtils.getBlockListRequest(blockId, beginPos, count, sortId, language), new ListParser<>(url, Block.class, "block", callback));
    }

    /**
     * reqtype 85
     */
    public void requestSearchList(int[] markets, String code, String tradeCode, String name, CallbackAdapter<Symbol> callback) {
        post(RequestUtils.getSearchRequest(markets, code, tradeCode, name), new SymbolParser(url, callback));
    }

    public void requestSearchList(int[] markets, int[] blocks, String code, String tradeCode, String name, CallbackAdapter<Symbol> callback) {
        post(RequestUtils.getSearchRequest(markets, blocks, code, tradeCode, name), new SymbolParser(url, callback));
    }

    /**
     * reqtype 64 (one stock)
     */
    public void requestFinanceData(SimpleStock stock, CallbackAdapter<Finance> callback) {
        // stock is dereferenced before anything is sent, so it must not be null.
        post(RequestUtils.getFinanceData(stock.marketId, stock.code), new ListParser<>(url, Finance.class, "finance", callback));
    }

    /**
     * reqtype 67 (several stocks)
     */
    public void requestFinanceData(List<SimpleStock> stocks, CallbackAdapter<Finance> callback) {
        post(RequestUtils.getFinanceData(stocks), new ListParser<>(url, Finance.class, "finance", callback));
    }

    // ---------------------------------------------------------------- charts

    /**
     * 分时(reqtype 152)：timeValue0/1 = 首个开盘、最后收盘(分钟)。
     *
     * @return the queued request
     */
    public Object requestTrendData(SimpleStock stock, String tradeDay, int timeType, int firstOpen, int lastClose,
                                   CallbackAdapter<TrendDataSet> callback) {
        // Each delivered set carries the reply's request id and server time (TrendParser.accept).
        // A set whose trends are null is dropped.
        return postResult(RequestUtils.getTrendDataRequest(stock, timeType, firstOpen, lastClose, tradeDay), new TrendParser(url, callback));
    }

    /**
     * 五日分时(reqtype 158)
     */
    public Object requestFiveDayTrendData(SimpleStock stock, String tradeDay, int timeType, int firstOpen, int lastClose,
                                          CallbackAdapter<TrendDataSet> callback) {
        // The reply may be an array with one object per day. Days whose trends are null are
        // dropped, and the rest keep the reply's order.
        return postResult(RequestUtils.getFiveDayTrendDataRequest(stock, timeType, firstOpen, lastClose, tradeDay), new TrendParser(url, callback));
    }

    /**
     * K线(reqtype 150)；time0 为结束时间，time1 为开始时间。
     */
    public Object requestKlineData(SimpleStock stock, int count, int weight, int klineType, int timeType,
                                   String beginTime, String endTime, CallbackAdapter<KlineDataSet> callback) {
        // The method takes the begin time first, but RequestUtils gets the end time first.
        // Swapping them back here would send a reversed range.
        JSONObject request = RequestUtils.getKlineRequest(stock, count, weight, klineType, timeType, endTime, beginTime);
        return postResult(request, new ObjectParser<KlineDataSet>(url, KlineDataSet.class, callback) {
            @Override
            boolean accept(KlineDataSet set) {
                // serverTime is stamped before the check. A set whose klines are null is rejected,
                // so the caller gets EMPTY.
                set.serverTime = getServerTime();
                return set.klines != null;
            }
        });
    }

    /**
     * 分笔(reqtype 151)，day 为该交易日的 23:59:59。
     */
    public Object requestTickData(SimpleStock stock, int timeType, int timeValue, int count, String tradeDay,
                                  CallbackAdapter<TickSet> callback) {
        JSONObject request = RequestUtils.getTickDealRequest(stock, timeType, timeValue, count, tradeDay);
        return postResult(request, new ObjectParser<TickSet>(url, TickSet.class, callback) {
            @Override
            boolean accept(TickSet set) {
                set.serverTime = getServerTime();
                // Null ticks reject the set and give EMPTY. An empty ticks list is accepted, so
                // the caller gets SUCCESS with one set holding zero ticks.
                if (set.ticks == null) {
                    return false;
                }
                for (Tick tick : set.ticks) {
                    // A tick carries its own date-time; the reply's clock is only the fallback.
                    tick.serverTime = TextUtils.isEmpty(tick.time) ? set.serverTime : tick.time;
                }
                return true;
            }
        });
    }

    // ---------------------------------------------------------------- transport

    private void post(JSONObject request, Parser<?> listener) {
        // The error is reported synchronously, so the callback runs inside this call, before post
        // returns.
        if (TextUtils.isEmpty(url)) {
            listener.onErrorCode(CallbackAdapter.ERROR, "quote url is empty");
            return;
        }
        HttpUtils.post(url, request, listener);
    }

    /**
     * @return the queued request; with no quote address nothing is sent, the error is reported and
     * the listener stands as the (never null) handle
     */
    private Object postResult(JSONObject request, Parser<?> listener) {
        if (TextUtils.isEmpty(url)) {
            listener.onErrorCode(CallbackAdapter.ERROR, "quote url is empty");
            return listener;
        }
        // Whatever HttpUtils.postResult returns is passed straight to the caller.
        return HttpUtils.postResult(url, request, listener);
    }

    /**
     * Envelope handling shared by every request: success → parse(data) → callback.
     */
    private abstract static class Parser<T> extends QuotationResponseListener {
        /**
         * May be null. deliver then drops every result silently.
         */
        private final CallbackAdapter<T> callback;

        Parser(String url, CallbackAdapter<T> callback) {
            super(url);
            this.callback = callback;
        }

        abstract List<T> parse(Object data) throws Exception;

        @Override
        public void onSuccessCode(JSONObject response) {
            List<T> list;
            try {
                // When the reply has no "data", opt gives null, both list parsers return an empty
                // list and the caller gets EMPTY.
                list = parse(response.opt("data"));
            } catch (Exception e) {
                LogUtils.ERROR.e("行情回包解析失败 reqtype=" + getRequestType(), e);
                deliver(new ArrayList<>(0), CallbackAdapter.ERROR, CallbackAdapter.ERROR_MSG);
                return;
            }
            // The caller always receives a non-null list, empty on EMPTY and on every error.
            if (list == null || list.isEmpty()) {
                deliver(new ArrayList<>(0), CallbackAdapter.EMPTY, CallbackAdapter.EMPTY_MSG);
            } else {
                deliver(list, CallbackAdapter.SUCCESS, getMessage());
            }
        }

        @Override
        public void onErrorCode(int code, String message) {
            // A SUCCESS code arriving on the error path becomes ERROR, so SUCCESS never arrives
            // with an empty list.
            deliver(new ArrayList<>(0), code == CallbackAdapter.SUCCESS ? CallbackAdapter.ERROR : code, message);
        }

        private void deliver(List<T> list, int code, String msg) {
            if (callback != null) {
                callback.callback(list, code, msg);
            }
        }
    }

    /**
     * data: an array of T, an object holding that array under {@code key}, or one T.
     */
    private static class ListParser<T> extends Parser<T> {
        private final Class<T> clazz;
        private final String key;

        ListParser(String url, Class<T> clazz, String key, CallbackAdapter<T> callback) {
            super(url, callback);
            this.clazz = clazz;
            this.key = key;
        }

        @Override
        final List<T> parse(Object data) {
            List<T> list;
            if (data instanceof JSONArray) {
                list = JsonUtil.jsonToBeanList((JSONArray) data, clazz);
            } else if (data instanceof JSONObject) {
                JSONObject object = (JSONObject) data;
                // With a null key the object is always one T. Example: {"res":[…]} gives a list,
                // while {"market":1,"up":3,"down":2} gives one UpDownNum.
                JSONArray array = key != null ? object.optJSONArray(key) : null;
                if (array != null) {
                    list = JsonUtil.jsonToBeanList(array, clazz);
                } else if (object.length() > 0) {
                    list = new ArrayList<>(1);
                    list.add(JsonUtil.jsonToBean(object.toString(), clazz));
                } else {
                    list = new ArrayList<>(0);
                }
            } else {
                list = new ArrayList<>(0);
            }
            onParsed(list);
            return list;
        }

        void onParsed(List<T> list) {
        }
    }

    /**
     * Symbols take the reply's clock as their serverTime.
     */
    private static class SymbolParser extends ListParser<Symbol> {
        SymbolParser(String url, CallbackAdapter<Symbol> callback) {
            super(url, Symbol.class, "symbol", callback);
        }

        @Override
        void onParsed(List<Symbol> list) {
            for (Symbol symbol : list) {
                // Every symbol gets the same value, the server time of the envelope.
                symbol.serverTime = getServerTime();
            }
        }
    }

    /**
     * data: one T.
     */
    private abstract static class ObjectParser<T> extends Parser<T> {
        private final Class<T> clazz;

        ObjectParser(String url, Class<T> clazz, CallbackAdapter<T> callback) {
            super(url, callback);
            this.clazz = clazz;
        }

        /**
         * Returning false drops the element. Implementations also use this call to stamp server
         * time and request id.
         */
        abstract boolean accept(T t);

        @Override
        final List<T> parse(Object data) {
            List<T> list = new ArrayList<>(1);
            if (data instanceof JSONObject) {
                T t = JsonUtil.jsonToBean(data.toString(), clazz);
                if (t != null && accept(t)) {
                    list.add(t);
                }
            } else if (data instanceof JSONArray) {
                // five-day trends (158) come as one object per day
                JSONArray array = (JSONArray) data;
                for (int i = 0; i < array.length(); i++) {
                    T t = JsonUtil.jsonToBean(array.opt(i).toString(), clazz);
                    if (t != null && accept(t)) {
                        list.add(t);
                    }
                }
            }
            return list;
        }
    }

    private static class TrendParser extends ObjectParser<TrendDataSet> {
        TrendParser(String url, CallbackAdapter<TrendDataSet> callback) {
            super(url, TrendDataSet.class, callback);
        }

        @Override
        boolean accept(TrendDataSet set) {
            // Stamped before the check, so the stamp also lands on sets that are then dropped.
            set.serverTime = getServerTime();
            set.reqId = getRequestId();
            return set.trends != null;
        }
    }
}
