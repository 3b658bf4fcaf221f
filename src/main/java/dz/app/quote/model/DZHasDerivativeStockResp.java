/*
 * Adds one DZSymbol to dataList for each [market, code] pair in symbols; a missing array adds
 * nothing, and earlier entries are kept.
 */
package dz.app.quote.model;

import dz.app.quote.DZTResponse;
import dz.app.quote.bean.DZSymbol;

import org.json.JSONArray;
import org.json.JSONObject;

public class DZHasDerivativeStockResp extends DZTResponse<DZSymbol> {

    @Override
    public void parseBody(JSONObject json) {
        JSONArray jsonArray = json.optJSONArray("symbols");
        if (jsonArray != null) {
            int l = jsonArray.length();
            for (int i = 0; i < l; i++) {
                JSONArray ja = jsonArray.optJSONArray(i);
                // optInt gives 0 and optString gives "" when a pair is shorter than two elements.
                int market = ja.optInt(0);
                String code = ja.optString(1);
                DZSymbol item = new DZSymbol(market, code);
                dataList.add(item);
            }
        }
    }
}
