/*
 * Queries the call and put series of an option group for one expiry date. Each constructor sets
 * exactly one of stockParams and optionCode and leaves the other null; getBody checks stockParams
 * to send either the underlying as "zg" or the group code as "code", and sends the field list and
 * expiry date in both cases.
 */
package dz.app.quote.model;

import dz.app.quote.DZBaseReqResp;
import dz.app.quote.DZJSONParamsWrapper;
import dz.app.quote.DZRequest;

import java.util.List;

/**
 * 期权分组的商品（认购、认沽系列）查询，按正股或按期权分组标识，限定到期日
 */
public class DZOptionGroupSymbolQueryReq extends DZRequest {
    public final List<String> fields;
    public final String optionCode;
    public final DZStockParams stockParams;
    public final String expireDate;

    public DZOptionGroupSymbolQueryReq(String targetUrl, String reqid, List<String> fields, int market, String code, String expireDate) {
        super(targetUrl, reqid);
        this.fields = fields;
        this.stockParams = new DZStockParams(market, code);
        this.optionCode = null;
        this.expireDate = expireDate;
    }

    public DZOptionGroupSymbolQueryReq(String targetUrl, String reqid, List<String> fields, String optionCode, String expireDate) {
        super(targetUrl, reqid);
        this.fields = fields;
        this.optionCode = optionCode;
        this.stockParams = null;
        this.expireDate = expireDate;
    }

    @Override
    public int getSf() {
        return DZBaseReqResp.SF_HK_OPTIONS_SYMBOLS_QUERY;
    }

    @Override
    public DZJSONParamsWrapper getBody() {
        DZJSONParamsWrapper body = new DZJSONParamsWrapper();
        body.put("fields", createFields(fields));
        // Only this null test tells the two constructors apart, so "code" is written even when a
        // null optionCode was passed in.
        if (stockParams != null) {
            body.put("zg", stockParams.getArrayBody());
        } else {
            body.put("code", optionCode);
        }
        body.put("expire_date", expireDate);
        return body;
    }
}
