/*
 * Builds a basic static-data query that selects securities by one of three selectors: explicit
 * symbols, a market page, or trade codes. Each constructor sets exactly one selector and nulls the
 * other two. The fields list names the attributes to return, using DZField constants. getBody
 * always sends fields, then adds the first selector found in the order symbols, market, trade
 * codes.
 */
package dz.app.quote.model;

import dz.app.quote.DZBaseReqResp;
import dz.app.quote.DZJSONParamsWrapper;
import dz.app.quote.DZRequest;
import dz.app.quote.DZUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 基本数据（静态信息） <br/>
 * 
 */
public class DZSymbolReq extends DZRequest {
    public final List<String> fields;
    public final List<DZStockParams> symbols;
    public final DZMarketParams market;
    public final List<DZTradeCodeParams> tradeCodes;

    /**
     * Wraps a single market and code in a one-element symbols list.
     */
    public DZSymbolReq(String targetUrl, String reqid, List<String> fields, int market, String code) {
        super(targetUrl, reqid);
        this.fields = fields;
        symbols = new ArrayList<>(1);
        symbols.add(new DZStockParams(market, code));
        this.market = null;
        this.tradeCodes = null;
    }
    
    /**
     * The caller's list is stored by reference, so edits made before getBody runs reach the body.
     */
    public DZSymbolReq(String targetUrl, String reqid, List<String> fields, List<DZStockParams> symbols) {
        super(targetUrl, reqid);
        this.fields = fields;
        this.symbols = symbols;
        this.market = null;
        this.tradeCodes = null;
    }
    
    public DZSymbolReq(String targetUrl, String reqid, List<String> fields, DZMarketParams market) {
        super(targetUrl, reqid);
        this.fields = fields;
        symbols = null;
        tradeCodes = null;
        this.market = market;
    }

    /**
     * Selects by trade code. The trailing String gives this overload a signature distinct from the
     * List<DZStockParams> constructor, because both List parameters erase to the same type.
     */
    public DZSymbolReq(String targetUrl, String reqid, List<String> fields,
                       List<DZTradeCodeParams> tradeCodes, String tc) {
        super(targetUrl, reqid);
        this.fields = fields;
        symbols = null;
        market = null;
        this.tradeCodes = tradeCodes;
    }

    @Override
    public int getSf() {
        return DZBaseReqResp.SF_STRUCT_SYMBOLS;
    }

    @Override
    public DZJSONParamsWrapper getBody() {
        DZJSONParamsWrapper queryBody = new DZJSONParamsWrapper();
        JSONArray fieldsAry = createFields(fields);
        queryBody.put("fields", fieldsAry);
        JSONArray symbolsAry = createSymbols(symbols);
        // When createSymbols returns a non-null array, market and tradeCodes are never consulted.
        // If all three selectors are null, the body carries only "fields".
        if (symbolsAry != null) {
            queryBody.put("symbols", symbolsAry);
        } else {
            if (market != null) {
                // The market's body is unwrapped with get and placed under "market" as a nested
                // JSON value.
                queryBody.put("market", market.getBody().get());
            } else if (tradeCodes != null) {
                // The trade codes list is turned into the "trade_codes" array by
                // DZUtils.createBodyArray.
                queryBody.put("trade_codes", DZUtils.createBodyArray(tradeCodes));
            }
        }
        return queryBody;
    }

    public static class DZMarketParams extends DZParams {
        public final int market_id;

        public final int begin;

        public final int count;

        public final int desc;

        /**
         * The constructor parameters map onto differently named fields: market to market_id, beg
         * to begin, limit to count and order to desc.
         */
        public DZMarketParams(int market, int beg, int limit, int order) {
            market_id = market;
            begin = beg;
            count = limit;
            desc = order;
        }
    }

    public static class DZTradeCodeParams extends DZParams {
        public final int big_market_id;
        public final String trade_code;

        public DZTradeCodeParams(int big_market_id, String trade_code) {
            this.big_market_id = big_market_id;
            this.trade_code = trade_code;
        }

        /**
         * Produces this object's body from its base-type fields through
         * DZUtils.getClassBaseTypeFields, instead of using the inherited DZParams body.
         */
        @Override
        public DZJSONParamsWrapper getBody() {
            return DZUtils.getClassBaseTypeFields(this);
        }
    }

    /**
     * These constants are the attribute names for the fields list. Most equal their identifier,
     * but en_short_name is "short_en_name", tr_short_name is "short_tr_name" and spread_table_code
     * is "spread_code". Use the constants rather than writing the identifiers as strings.
     */
    public static class DZField {
        public static final String code = "code";
        public static final String name = "name";
        public static final String short_name = "short_name";
        public static final String min_price_diff = "min_price_diff";
        public static final String lot_size = "lot_size";
        public static final String market_id = "market_id";
        public static final String trade_time_type = "trade_time_type";
        public static final String trade_time_id = "trade_time_id";
        public static final String en_name = "en_name";
        public static final String en_short_name = "short_en_name";
        public static final String tr_name = "tr_name";
        public static final String tr_short_name = "short_tr_name";
        public static final String listing_date = "listing_date";
        public static final String delisting_date = "delisting_date";
        public static final String sub_type = "sub_type";
        public static final String other_type = "other_type";
        public static final String strike_price = "strike_price";
        public static final String hkats = "hkats";
        public static final String round_lot_size = "round_lot_size";
        public static final String strike_ratio = "strike_ratio";
        public static final String expire_date = "expire_date";
        public static final String dec = "dec";
        public static final String exchange_id = "exchange_id";
        public static final String basic_data_type = "basic_data_type";
        public static final String spread_table_code = "spread_code";
        public static final String sym_flag = "sym_flag";
        public static final String trade_code = "trade_code";
    }
}
