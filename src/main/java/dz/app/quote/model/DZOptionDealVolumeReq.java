/*
 * Requests call/put deal volume either for a stock, given by market and code, or for one option
 * code. Each constructor sets exactly one of stockParams and optionCode and leaves the other null.
 * getBody sends the first as a zg [market, code] array and otherwise sends a code field.
 * getRespClass names DZOptionDealVolumeResp to parse the reply.
 */
package dz.app.quote.model;

import dz.app.quote.DZJSONParamsWrapper;
import dz.app.quote.DZRequest;

import org.json.JSONArray;

public class DZOptionDealVolumeReq extends DZRequest {
    public final String optionCode;
    public final DZStockParams stockParams;

    public DZOptionDealVolumeReq(String reqName, String reqType, int market, String code) {
        super(reqName, reqType);
        this.stockParams = new DZStockParams(market, code);
        this.optionCode = null;
    }

    public DZOptionDealVolumeReq(String reqName, String reqType, String optionCode) {
        super(reqName, reqType);
        this.optionCode = optionCode;
        this.stockParams = null;
    }

    @Override
    public String getRespClass() {
        return DZOptionDealVolumeResp.class.getName();
    }

    @Override
    public DZJSONParamsWrapper getBody() {
        DZJSONParamsWrapper body = new DZJSONParamsWrapper();
        // stockParams is checked first; only when it is null does the code key carry optionCode.
        if (stockParams != null) {
            JSONArray zg = new JSONArray();
            zg.put(stockParams.market_id);
            zg.put(stockParams.code);
            body.put("zg", zg);
        } else {
            body.put("code", optionCode);
        }
        return body;
    }

    @Override
    public int getSf() {
        return 71;
    }
}
