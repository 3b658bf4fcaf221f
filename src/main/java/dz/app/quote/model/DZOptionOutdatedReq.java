/*
 * Lists the expiry dates of an option group. One constructor takes the underlying by market and
 * code, the other the group code, each leaving the other field null; getBody sends "zg" when
 * stockParams is set and "code" otherwise.
 */
package dz.app.quote.model;

import dz.app.quote.DZBaseReqResp;
import dz.app.quote.DZJSONParamsWrapper;
import dz.app.quote.DZRequest;

/**
 * 期权到期日列表，按正股或按期权分组标识
 */
public class DZOptionOutdatedReq extends DZRequest {
    public final String optionCode;
    public final DZStockParams stockParams;

    public DZOptionOutdatedReq(String targetUrl, String reqid, int market, String code) {
        super(targetUrl, reqid);
        this.stockParams = new DZStockParams(market, code);
        this.optionCode = null;
    }

    public DZOptionOutdatedReq(String targetUrl, String reqid, String optionCode) {
        super(targetUrl, reqid);
        this.optionCode = optionCode;
        this.stockParams = null;
    }

    @Override
    public int getSf() {
        return DZBaseReqResp.SF_HK_OPTIONS_OUTDATED_LIST;
    }

    @Override
    public DZJSONParamsWrapper getBody() {
        DZJSONParamsWrapper body = new DZJSONParamsWrapper();
        // The key is picked by the stockParams test alone, so a null optionCode still produces a
        // "code" entry.
        if (stockParams != null) {
            body.put("zg", stockParams.getArrayBody());
        } else {
            body.put("code", optionCode);
        }
        return body;
    }
}
