/*
 * Requests intraday trend data over several trading days for one symbol. The constructor keeps the
 * symbol, field list, end day and day count; getBody always sends the symbol, fields and day
 * count, and adds the end day only when one is given.
 */
package dz.app.quote.model;

import android.text.TextUtils;

import dz.app.quote.DZBaseReqResp;
import dz.app.quote.DZJSONParamsWrapper;
import dz.app.quote.DZRequest;

import java.util.List;

/**
 * N日分时：截至lastDay（为空时截至最新交易日）的dayCount个交易日
 */
public class DZQuoteTrendReq extends DZRequest {
    public final List<String> fields;
    public final int marketId;
    public final String code;
    public final String lastDay;
    public final int dayCount;

    public DZQuoteTrendReq(String targetUrl, String reqid, List<String> fields, int marketId, String code, String lastDay, int dayCount) {
        super(targetUrl, reqid);
        this.fields = fields;
        this.marketId = marketId;
        this.code = code;
        this.lastDay = lastDay;
        this.dayCount = dayCount;
    }

    @Override
    public int getSf() {
        return DZBaseReqResp.SF_QUOTE_N_DAY_TREND;
    }

    @Override
    public DZJSONParamsWrapper getBody() {
        DZJSONParamsWrapper body = new DZJSONParamsWrapper();
        body.put("market_id", marketId);
        body.put("code", code);
        body.put("fields", createFields(fields));
        // A null or "" lastDay leaves out "last_day"; for example, lastDay null with dayCount 5
        // sends only the symbol, the fields and "day_count": 5.
        if (!TextUtils.isEmpty(lastDay)) {
            body.put("last_day", lastDay);
        }
        body.put("day_count", dayCount);
        return body;
    }
}
