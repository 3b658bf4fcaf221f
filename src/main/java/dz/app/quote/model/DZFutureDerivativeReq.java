/*
 * Finds the futures derivatives of an underlying symbol. The constructor wraps the market id and
 * code in one DZStockParams, and getBody sends it as the "zg" array together with an optional
 * trade code.
 */
package dz.app.quote.model;

import android.text.TextUtils;

import dz.app.quote.DZBaseReqResp;
import dz.app.quote.DZJSONParamsWrapper;
import dz.app.quote.DZRequest;

import org.json.JSONArray;

/**
 * 正股查期货衍生品
 */
public class DZFutureDerivativeReq extends DZRequest {
    public final DZStockParams stockParams;
    public final String tradeCode;

    public DZFutureDerivativeReq(String targetUrl, String reqid, int marketId, String code, String tradeCode) {
        super(targetUrl, reqid);
        this.stockParams = new DZStockParams(marketId, code);
        this.tradeCode = tradeCode;
    }

    @Override
    public int getSf() {
        return DZBaseReqResp.SF_HK_FIND_FUTURE_DERIVATIVES;
    }

    @Override
    public DZJSONParamsWrapper getBody() {
        DZJSONParamsWrapper body = new DZJSONParamsWrapper();
        // The underlying goes out as "zg": [market_id, code], as in the option requests.
        JSONArray zg = stockParams.getArrayBody();
        body.put("zg", zg);
        // TextUtils.isEmpty is true for both null and "", so either one leaves "trade_code" out of
        // the body.
        if (!TextUtils.isEmpty(tradeCode)) {
            body.put("trade_code", tradeCode);
        }
        return body;
    }
}
