/*
 * Asks for broker names and seats. The request has no parameters, so getBody returns a new empty
 * wrapper and the service number from getSf alone selects the reply.
 */
package dz.app.quote.model;

import dz.app.quote.DZBaseReqResp;
import dz.app.quote.DZJSONParamsWrapper;
import dz.app.quote.DZRequest;

/**
 * 经纪商名称与席位信息
 */
public class DZBrokerInfoReq extends DZRequest {

    public DZBrokerInfoReq(String targetUrl, String reqid) {
        super(targetUrl, reqid);
    }

    @Override
    public int getSf() {
        return DZBaseReqResp.SF_HK_BROKER_INFO_QUERY;
    }

    @Override
    public DZJSONParamsWrapper getBody() {
        return new DZJSONParamsWrapper();
    }
}
