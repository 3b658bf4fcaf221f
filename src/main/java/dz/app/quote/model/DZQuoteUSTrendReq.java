/*
 * Requests a US stock's intraday trend for one trading session or for all of them. Range maps each
 * choice to the text sent as "range", and getBody copies the market id and code out of the
 * DZStockParams next to the field list.
 */
package dz.app.quote.model;

import dz.app.quote.DZBaseReqResp;
import dz.app.quote.DZJSONParamsWrapper;
import dz.app.quote.DZRequest;

import java.util.List;

/**
 * 美股分时：盘前、盘中、盘后或全部
 */
public class DZQuoteUSTrendReq extends DZRequest {

    /**
     * The value is the wire text, which the reply echoes in "range".
     */
    public enum Range {
        PREV("prev"), IN("in"), POST("post"), ALL("all");

        public final String value;

        Range(String value) {
            this.value = value;
        }
    }

    public final List<String> fields;
    public final DZStockParams stock;
    public final Range range;

    public DZQuoteUSTrendReq(String targetUrl, String reqid, List<String> fields, DZStockParams stock, Range range) {
        super(targetUrl, reqid);
        this.fields = fields;
        this.stock = stock;
        this.range = range;
    }

    @Override
    public int getSf() {
        return DZBaseReqResp.SF_US_TREND;
    }

    @Override
    public DZJSONParamsWrapper getBody() {
        DZJSONParamsWrapper body = new DZJSONParamsWrapper();
        body.put("market_id", stock.market_id);
        body.put("code", stock.code);
        body.put("fields", createFields(fields));
        // A null range is sent as Range.ALL, so the body holds one of "prev", "in", "post" or
        // "all" in every case.
        body.put("range", (range == null ? Range.ALL : range).value);
        return body;
    }
}
