/*
 * Requests the broker queues of one or more symbols. The constructor keeps the list it is given,
 * and getBody turns it into the "symbols" entry through the inherited createSymbols on each call.
 */
package dz.app.quote.model;

import dz.app.quote.DZBaseReqResp;
import dz.app.quote.DZJSONParamsWrapper;
import dz.app.quote.DZRequest;

import java.util.List;

/**
 * 经纪队列
 */
public class DZBrokerQueueReq extends DZRequest {
    public final List<DZStockParams> symbols;

    public DZBrokerQueueReq(String targetUrl, String reqid, List<DZStockParams> symbols) {
        super(targetUrl, reqid);
        this.symbols = symbols;
    }

    @Override
    public int getSf() {
        return DZBaseReqResp.SF_QUOTE_BROKERS;
    }

    @Override
    public DZJSONParamsWrapper getBody() {
        DZJSONParamsWrapper body = new DZJSONParamsWrapper();
        body.put("symbols", createSymbols(symbols));
        return body;
    }
}
