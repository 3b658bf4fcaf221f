/*
 * Fetches the parameters used to classify Hong Kong ETFs. It takes no inputs, so getBody returns a
 * new empty wrapper and getSf alone picks the service.
 */
package dz.app.quote.model;

import dz.app.quote.DZBaseReqResp;
import dz.app.quote.DZJSONParamsWrapper;
import dz.app.quote.DZRequest;

/**
 * 港股ETF分类参数查询
 */
public class DZQueryETFTypeReq extends DZRequest {

    public DZQueryETFTypeReq(String targetUrl, String reqid) {
        super(targetUrl, reqid);
    }

    @Override
    public int getSf() {
        return DZBaseReqResp.SF_HK_QUERY_ETF_TYPE;
    }

    @Override
    public DZJSONParamsWrapper getBody() {
        return new DZJSONParamsWrapper();
    }
}
