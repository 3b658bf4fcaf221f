/*
 * Requests trade statistics for one symbol. The constructor keeps the market id and code, and
 * getBody sends both as "market_id" and "code" to the service chosen by getSf.
 */
package dz.app.quote.model;

import dz.app.quote.DZBaseReqResp;
import dz.app.quote.DZJSONParamsWrapper;
import dz.app.quote.DZRequest;

/**
 * 成交统计
 */
public class DZDealStatsReq extends DZRequest {
    public final int marketId;
    public final String code;

    public DZDealStatsReq(String targetUrl, String reqid, int marketId, String code) {
        super(targetUrl, reqid);
        this.marketId = marketId;
        this.code = code;
    }

    @Override
    public int getSf() {
        return DZBaseReqResp.SF_OTHER_DEAL_STATS;
    }

    @Override
    public DZJSONParamsWrapper getBody() {
        DZJSONParamsWrapper body = new DZJSONParamsWrapper();
        body.put("market_id", marketId);
        body.put("code", code);
        return body;
    }
}
