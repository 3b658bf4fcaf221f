/*
 * Requests the spread table under the SF_HK_DIFF_PRICE_TABLE function code with an empty body. No
 * getRespClass override appears here, so the response class is whatever DZRequest supplies.
 */
package dz.app.quote.model;

import dz.app.quote.DZBaseReqResp;
import dz.app.quote.DZJSONParamsWrapper;
import dz.app.quote.DZRequest;

/**
 * 获取点差表信息 <br/>
 *
 */
public class DZSpreadTableReq extends DZRequest {

    public DZSpreadTableReq(String targetUrl) {
        super(targetUrl);
    }

    public DZSpreadTableReq(String targetUrl, String reqid) {
        super(targetUrl, reqid);
    }

    @Override
    public int getSf() {
        return DZBaseReqResp.SF_HK_DIFF_PRICE_TABLE;
    }

    @Override
    public DZJSONParamsWrapper getBody() {
        return new DZJSONParamsWrapper();
    }
}
