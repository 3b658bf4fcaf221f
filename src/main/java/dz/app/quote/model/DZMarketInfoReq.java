/*
 * Requests market information, filtered by exchange or by market. The constructor keeps the field
 * list and two optional id arrays; getBody always sends the fields and adds each filter only when
 * its array is non-null, passing each through the inherited createFields.
 */
package dz.app.quote.model;

import dz.app.quote.DZBaseReqResp;
import dz.app.quote.DZJSONParamsWrapper;
import dz.app.quote.DZRequest;

import java.util.List;

/**
 * 市场信息列表，按交易所或市场筛选
 */
public class DZMarketInfoReq extends DZRequest {
    public final List<String> fields;
    public final int[] exchanges;
    public final int[] markets;

    public DZMarketInfoReq(String targetUrl, String reqid, List<String> fields, int[] exchanges, int[] markets) {
        super(targetUrl, reqid);
        this.fields = fields;
        this.exchanges = exchanges;
        this.markets = markets;
    }

    @Override
    public int getSf() {
        return DZBaseReqResp.SF_STRUCT_MARKETS;
    }

    @Override
    public DZJSONParamsWrapper getBody() {
        DZJSONParamsWrapper body = new DZJSONParamsWrapper();
        body.put("fields", createFields(fields));
        // A null filter is left out, so the server lists all.
        if (exchanges != null) {
            // An empty but non-null array is still sent, as an empty list, unlike a null one.
            body.put("exchange_ids", createFields(exchanges));
        }
        if (markets != null) {
            body.put("market_ids", createFields(markets));
        }
        return body;
    }
}
