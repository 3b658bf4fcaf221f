/*
 * Asks which kinds of derivative exist for an underlying stock. The constructor keeps the market
 * id and code, and getBody sends both as "market_id" and "code" under the service from getSf.
 */
package dz.app.quote.model;

import dz.app.quote.DZBaseReqResp;
import dz.app.quote.DZJSONParamsWrapper;
import dz.app.quote.DZRequest;

/**
 * 正股查询衍生品类型
 */
public class DZQueryDerivativeTypeByStockReq extends DZRequest {
    public final int marketId;
    public final String code;

    public DZQueryDerivativeTypeByStockReq(String targetUrl, String reqid, int marketId, String code) {
        super(targetUrl, reqid);
        this.marketId = marketId;
        this.code = code;
    }

    @Override
    public int getSf() {
        return DZBaseReqResp.SF_HK_FIND_DERIVATIVES;
    }

    @Override
    public DZJSONParamsWrapper getBody() {
        DZJSONParamsWrapper body = new DZJSONParamsWrapper();
        body.put("market_id", marketId);
        body.put("code", code);
        return body;
    }
}
