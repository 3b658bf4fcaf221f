/*
 * Parses an option chain into a single DZOptionGroupSymbolQuery. Each entry of lines holds a
 * strike price plus call and put row arrays. The rows are decoded against the shared fields
 * header, given that line's strike price and appended to flat call and put lists. The top-level zg
 * pair, code, zg_price and expire_date are copied onto the result, which is appended to dataList
 * without clearing it.
 */
package dz.app.quote.model;

import dz.app.quote.DZTResponse;
import dz.app.quote.bean.DZOptionGroupSymbolQuery;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DZOptionGroupSymbolQueryResp extends DZTResponse<DZOptionGroupSymbolQuery> {
    @Override
    public void parseBody(JSONObject json) {
        final JSONArray fields = json.optJSONArray("fields");
        final JSONArray lines = json.optJSONArray("lines");
        final String zg_price = json.optString("zg_price");
        final String expire_date = json.optString("expire_date");
        JSONArray zg = json.optJSONArray("zg");
        final DZOptionGroupSymbolQuery result = new DZOptionGroupSymbolQuery();
        final String code = json.optString("code");
        // market_id stays -1 and zgCode stays "" unless zg has at least two elements.
        int market_id = -1;
        String zgCode = "";
        if (zg != null && zg.length() >= 2) {
            market_id = zg.optInt(0);
            zgCode = zg.optString(1);
        }

        // If either fields or lines is missing, call and put are never assigned here, and the
        // result carries only the top-level values.
        if (fields != null && lines != null) {
            int l = lines.length();
            result.call = new ArrayList<>(l);
            result.put = new ArrayList<>(l);
            for (int i = 0; i < l; i++) {
                JSONObject ji = lines.optJSONObject(i);
                JSONArray call = ji.optJSONArray("call");
                JSONArray put = ji.optJSONArray("put");
                // optDouble gives NaN when strike_price is absent, and that NaN is then copied to
                // every row of the line.
                double strike_price = ji.optDouble("strike_price");

                final List<DZOptionGroupSymbolQuery.DZOptionGroupSymbolEx> listCall = parseList(fields, call, DZOptionGroupSymbolQuery.DZOptionGroupSymbolEx::new);
                final List<DZOptionGroupSymbolQuery.DZOptionGroupSymbolEx> listPut = parseList(fields, put, DZOptionGroupSymbolQuery.DZOptionGroupSymbolEx::new);
                // Each row gets the strike of its own line; for example, a line with strike 20.0
                // and three call rows sets all three rows to 20.0.
                if (listCall.size() > 0) {
                    for (DZOptionGroupSymbolQuery.DZOptionGroupSymbolEx call_element : listCall) {
                        call_element.strike_price = strike_price;
                    }
                }
                if (listPut.size() > 0) {
                    for (DZOptionGroupSymbolQuery.DZOptionGroupSymbolEx put_element : listPut) {
                        put_element.strike_price = strike_price;
                    }
                }
                // This is overwritten on each pass, so keep_line ends up holding the value from
                // the last line.
                result.keep_line = ji.optInt("keep_line");

                result.call.addAll(listCall);
                result.put.addAll(listPut);
            }
        }
        result.expire_date = expire_date;
        result.zg_price = zg_price;
        result.market = market_id;
        result.code = zgCode;
        result.optionCode = code;
        dataList.add(result);
    }
}
