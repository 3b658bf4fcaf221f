/*
 * Finds the underlying stock of a derivative. The derivative's market id and code, kept from the
 * constructor, go out as "market_id" and "code", and the body holds nothing else.
 */
package dz.app.quote.model;

import dz.app.quote.DZBaseReqResp;
import dz.app.quote.DZJSONParamsWrapper;
import dz.app.quote.DZRequest;

/**
 * 衍生品查正股
 */
public class DZQueryStockByDerivativeReq extends DZRequest {
    public final int marketId;
    public final String code;

    public DZQueryStockByDerivativeReq(String targetUrl, String reqid, int marketId, String code) {
        super(targetUrl, reqid);
        this.marketId = marketId;
        this.code = code;
    }

    @Override
    public int getSf() {
        return DZBaseReqResp.SF_HK_FIND_STOCK_BY_DERIVATIVE;
    }

    @Override
    public DZJSONParamsWrapper getBody() {
        DZJSONParamsWrapper body = new DZJSONParamsWrapper();
        body.put("market_id", marketId);
        body.put("code", code);
        return body;
    }
}
