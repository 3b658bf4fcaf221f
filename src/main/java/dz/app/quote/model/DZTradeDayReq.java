/*
 * Requests the trading days of one market between two optional bounds. getBody always sends the
 * market id and adds "begin_day" and "end_day" only when their strings are neither null nor empty.
 */
package dz.app.quote.model;

import android.text.TextUtils;

import dz.app.quote.DZBaseReqResp;
import dz.app.quote.DZJSONParamsWrapper;
import dz.app.quote.DZRequest;

/**
 * 交易日列表（指定市场）
 */
public class DZTradeDayReq extends DZRequest {
    public final int marketId;
    public final String beginDay;
    public final String endDay;

    public DZTradeDayReq(String targetUrl, String reqid, int marketId, String beginDay, String endDay) {
        super(targetUrl, reqid);
        this.marketId = marketId;
        this.beginDay = beginDay;
        this.endDay = endDay;
    }

    @Override
    public int getSf() {
        return DZBaseReqResp.SF_STRUCT_TRADE_DAY;
    }

    @Override
    public DZJSONParamsWrapper getBody() {
        DZJSONParamsWrapper body = new DZJSONParamsWrapper();
        body.put("market_id", marketId);
        // An open end of the range is left out.
        if (!TextUtils.isEmpty(beginDay)) {
            body.put("begin_day", beginDay);
        }
        if (!TextUtils.isEmpty(endDay)) {
            body.put("end_day", endDay);
        }
        return body;
    }
}
