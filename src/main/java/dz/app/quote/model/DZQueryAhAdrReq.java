/*
 * Looks up the A shares, H shares and ADRs linked to one stock. The market id and code kept by the
 * constructor go out as "market_id" and "code" to the service from getSf, and the body holds
 * nothing else.
 */
package dz.app.quote.model;

import dz.app.quote.DZBaseReqResp;
import dz.app.quote.DZJSONParamsWrapper;
import dz.app.quote.DZRequest;

/**
 * 查询个股关联的A股/H股/ADR
 */
public class DZQueryAhAdrReq extends DZRequest {
    public final int marketId;
    public final String code;

    public DZQueryAhAdrReq(String targetUrl, String reqid, int marketId, String code) {
        super(targetUrl, reqid);
        this.marketId = marketId;
        this.code = code;
    }

    @Override
    public int getSf() {
        return DZBaseReqResp.SF_HK_QUERY_AH_ARD_BY_STOCK;
    }

    @Override
    public DZJSONParamsWrapper getBody() {
        DZJSONParamsWrapper body = new DZJSONParamsWrapper();
        body.put("market_id", marketId);
        body.put("code", code);
        return body;
    }
}
