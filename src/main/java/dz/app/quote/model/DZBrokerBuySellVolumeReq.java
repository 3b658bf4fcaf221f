/*
 * Builds a request for a broker's net buy and sell ranking over a span of days. The constructor
 * keeps the broker id, day span, row count and language in final fields, getBody writes them under
 * snake_case keys, and getMf with getSf route the request to the broker volume service.
 */
package dz.app.quote.model;

import dz.app.quote.DZBaseReqResp;
import dz.app.quote.DZJSONParamsWrapper;
import dz.app.quote.DZRequest;

/**
 * 经纪商N日净买入/卖出排行
 */
public class DZBrokerBuySellVolumeReq extends DZRequest {
    public final String brokerId;
    public final int days;
    public final int count;
    public final String language;

    public DZBrokerBuySellVolumeReq(String targetUrl, String reqid, String brokerId, int days, int count, String language) {
        super(targetUrl, reqid);
        this.brokerId = brokerId;
        this.days = days;
        this.count = count;
        this.language = language;
    }

    @Override
    public DZJSONParamsWrapper getBody() {
        DZJSONParamsWrapper body = new DZJSONParamsWrapper();
        // All four keys are written on every call, whatever their values; nothing here checks the
        // inputs.
        body.put("broker_id", brokerId);
        body.put("days", days);
        body.put("count", count);
        body.put("language", language);
        return body;
    }

    /**
     * Broker functions sit under mf 7, like the holding rate request.
     */
    @Override
    public int getMf() {
        return DZBaseReqResp.MF_BROKER;
    }

    @Override
    public int getSf() {
        return DZBaseReqResp.SF_BROKER_BUY_SELL_VOLUME;
    }
}
