/*
 * Lists the underlying stocks that have derivatives. No parameters are needed, so getBody returns
 * a new empty wrapper and getSf alone selects the service.
 */
package dz.app.quote.model;

import dz.app.quote.DZBaseReqResp;
import dz.app.quote.DZJSONParamsWrapper;
import dz.app.quote.DZRequest;

/**
 * 有衍生品的正股列表
 */
public class DZHasDerivativeStockReq extends DZRequest {

    public DZHasDerivativeStockReq(String targetUrl, String reqid) {
        super(targetUrl, reqid);
    }

    @Override
    public int getSf() {
        return DZBaseReqResp.SF_HK_HAS_DERIVATIVE_STOCK_LIST;
    }

    @Override
    public DZJSONParamsWrapper getBody() {
        return new DZJSONParamsWrapper();
    }
}
