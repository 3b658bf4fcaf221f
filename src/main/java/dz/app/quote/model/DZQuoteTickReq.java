/*
 * Builds a historical tick request for one instrument, identified by market id and code, with a
 * tick type and a list of field keys. The ticks to return are chosen by one of four selectors: a
 * time range, a "first_count" block, a "last_count" block, or a loop selector whose JSON key the
 * caller supplies. getBody writes the common keys and then only the first non-null selector in
 * that order. getSf tags the request with SF_QUOTE_HISTORY_TICKS.
 */
package dz.app.quote.model;

import android.text.TextUtils;

import dz.app.quote.DZBaseReqResp;
import dz.app.quote.DZJSONParamsWrapper;
import dz.app.quote.DZRequest;

import java.util.List;

import net.valvarex.quote.sdk.SimpleStock;
import net.valvarex.toolkit.NumberUtils;

import org.json.JSONArray;

/**
 * Tick
 *
 */

public class DZQuoteTickReq extends DZRequest {

    public final int marketId;
    public final String code;
    public final int tickType;
    public final DZTickTimeRankParams timeRangeParams;
    public final DZTickTimeCountParams firstCountParams;
    public final DZTickTimeCountParams lastCountParams;
    public final DZTickLoopTimeRankParams loopTimeRankParams;

    public final List<String> fields;

    /**
     * Sets the time range only; the other three selectors stay null.
     */
    public DZQuoteTickReq(String targetUrl, String reqid, List<String> fields, int marketId, String code, int tickType, DZTickTimeRankParams timeRangeParams) {
        this(targetUrl, reqid, fields, marketId, code, tickType, timeRangeParams, null, null, null);
    }

    public DZQuoteTickReq(String targetUrl, String reqid, List<String> fields, int marketId, String code, int tickType, DZTickTimeCountParams params, boolean isFirstCount) {
        // isFirstCount routes the single params object. True stores it in firstCountParams and
        // sends "first_count"; false stores it in lastCountParams and sends "last_count". The
        // other slot stays null either way.
        this(targetUrl, reqid, fields, marketId, code, tickType, null, isFirstCount ? params : null, isFirstCount ? null : params, null);
    }

    public DZQuoteTickReq(String targetUrl, String reqid, List<String> fields, SimpleStock simpleStock, int tickType, DZTickLoopTimeRankParams loopTimeRankParams) {
        // Takes the market id and code from the SimpleStock, so simpleStock must not be null. Only
        // the loop selector is set.
        this(targetUrl, reqid, fields, simpleStock.getMarketId(), simpleStock.getCode(), tickType, null, null, null, loopTimeRankParams);
    }

    /**
     * @param timeRangeParams  指定时间范围
     * @param firstCountParams 指定时间和大小
     * @param lastCountParams  与指定时间和大小
     */
    public DZQuoteTickReq(String targetUrl, String reqid, List<String> fields, int marketId, String code, int tickType,
                          DZTickTimeRankParams timeRangeParams, DZTickTimeCountParams firstCountParams, DZTickTimeCountParams lastCountParams, DZTickLoopTimeRankParams loopTimeRankParams) {
        // Any combination of selectors may be passed, but getBody sends just one, chosen by the
        // order of its else-if chain.
        super(targetUrl, reqid);

        this.fields = fields;
        this.marketId = marketId;
        this.code = code;
        this.tickType = tickType;
        this.timeRangeParams = timeRangeParams;
        this.firstCountParams = firstCountParams;
        this.lastCountParams = lastCountParams;
        this.loopTimeRankParams = loopTimeRankParams;
    }

    @Override
    public DZJSONParamsWrapper getBody() {
        DZJSONParamsWrapper jo = new DZJSONParamsWrapper();

        jo.put("market_id", marketId);
        jo.put("code", code);
        jo.put("tick_type", tickType);

        //创建fields属性
        JSONArray arrayFields = createFields(fields);

        jo.put("fields", arrayFields);

        // The order is time_range, then first_count, then last_count, then the loop selector. If
        // timeRangeParams and lastCountParams are both set, only time_range is sent and
        // lastCountParams is ignored. With all four null, the body holds only market_id, code,
        // tick_type and fields.
        if (timeRangeParams != null) {
            jo.put("time_range", timeRangeParams.getArrayBody());

        } else if (firstCountParams != null) {
            jo.put("first_count", firstCountParams.getArrayBody());

        } else if (lastCountParams != null) {
            jo.put("last_count", lastCountParams.getArrayBody());
        } else if (loopTimeRankParams != null) {
            // trade_day is always written in loop mode. A null or empty tradeDay sends 0;
            // otherwise the string is converted with NumberUtils.toLong.
            if (!TextUtils.isEmpty(loopTimeRankParams.tradeDay)) {
                jo.put("trade_day", NumberUtils.toLong(loopTimeRankParams.tradeDay));
            } else {
                jo.put("trade_day", 0);
            }
            // The caller-supplied key names the property that holds the time/index/count object.
            // With an empty key that object is skipped and only trade_day is added. time is left
            // out when empty, while index and count are always included, even when they are 0.
            if (!TextUtils.isEmpty(loopTimeRankParams.key)) {
                DZJSONParamsWrapper wrapper = new DZJSONParamsWrapper();
                if (!TextUtils.isEmpty(loopTimeRankParams.time)) {
                    wrapper.put("time", loopTimeRankParams.time);
                }
                wrapper.put("index", loopTimeRankParams.index);
                wrapper.put("count", loopTimeRankParams.count);

                jo.put(loopTimeRankParams.key, wrapper.get());
            }
        }


        return jo;
    }

    @Override
    public int getSf() {
        return DZBaseReqResp.SF_QUOTE_HISTORY_TICKS;
    }

    /**
     * Reuses the kline time-range parameters unchanged; getArrayBody comes from
     * DZQuoteKlineReq.DZKlineTimeRankParams.
     */
    public static class DZTickTimeRankParams extends DZQuoteKlineReq.DZKlineTimeRankParams {

        public DZTickTimeRankParams(String startTime, String endTime) {
            super(startTime, endTime);
        }
    }

    /**
     * Reuses the kline start-time-plus-count parameters; getArrayBody is inherited from
     * DZQuoteKlineReq.DZKlineTimeCountParams.
     */
    public static class DZTickTimeCountParams extends DZQuoteKlineReq.DZKlineTimeCountParams {

        public DZTickTimeCountParams(String startTime, int count) {
            super(startTime, count);
        }
    }

    /**
     * Immutable holder read only by the loop branch of getBody. tradeDay stays a string here and
     * is converted to a long in getBody.
     */
    public static class DZTickLoopTimeRankParams {

        public final String tradeDay;
        public final String time;
        public final String key;
        public final int index;
        public final int count;

        public DZTickLoopTimeRankParams(String key, String tradeDay, String time, int index, int count) {
            this.tradeDay = tradeDay;
            this.key = key;
            this.time = time;
            this.index = index;
            this.count = count;
        }
    }

    public static class DZField {
        //Tick
        //分笔字段
        public static final String time = "time";/// 	时间
        public static final String flag = "flag";/// 	买卖向 1：买2：卖3：中4:成交一口价的买5：成交一口价的卖6：汇总7：对敲
        public static final String price = "price";/// 	交易价格
        public static final String volume = "volume";/// 	现量
        public static final String amount = "amount";/// 	金额（单位：分），当消息来自于K线合并时，该字段为成交额
        public static final String hold = "hold";/// 	现持仓
        public static final String trade_day = "trade_day";
        public static final String index = "index";/// 	序号（xx秒排列顺序，按照序号顺序显示）
        public static final String trade_type = "trade_type";/// 	分笔类型 1：普通成交2：涨停单成交3：内盘4：外盘5：做多(期货专用)6：做空(期货专用)7：买一口价成交(期权专用)8：卖一口价成交(期权专用)

        /**
         * The default list of all nine tick keys; here trade_day comes after index, which differs
         * from the order of declaration.
         */
        public static final String[] DEF_ALL_FIELDS = new String[]{
                time, flag, price, volume, amount, hold, index, trade_day, trade_type
        };
    }
}
