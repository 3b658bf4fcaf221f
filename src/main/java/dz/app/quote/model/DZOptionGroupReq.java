/*
 * Lists the option groups. There are no parameters, so getBody returns a new empty wrapper and the
 * service number from getSf selects the reply.
 */
package dz.app.quote.model;

import dz.app.quote.DZBaseReqResp;
import dz.app.quote.DZJSONParamsWrapper;
import dz.app.quote.DZRequest;

/**
 * 期权分组列表
 */
public class DZOptionGroupReq extends DZRequest {

    public DZOptionGroupReq(String targetUrl, String reqid) {
        super(targetUrl, reqid);
    }

    @Override
    public int getSf() {
        return DZBaseReqResp.SF_HK_OPTIONS_LIST;
    }

    @Override
    public DZJSONParamsWrapper getBody() {
        return new DZJSONParamsWrapper();
    }
}
