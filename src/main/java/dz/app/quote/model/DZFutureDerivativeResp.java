/*
 * Parses a future's derivatives into one DZFutureDerivative. It holds the name, the tr_name and a
 * symbol list built from symbols, where each entry is a two-element array of market id, then code.
 */
package dz.app.quote.model;

import dz.app.quote.DZTResponse;
import dz.app.quote.bean.DZFutureDerivative;
import dz.app.quote.bean.DZSymbol;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DZFutureDerivativeResp extends DZTResponse<DZFutureDerivative> {

    @Override
    public void parseBody(JSONObject json) {
        DZFutureDerivative item = new DZFutureDerivative();
        item.name = json.optString("name");
        item.tr_name = json.optString("tr_name");
        JSONArray jsonArray = json.optJSONArray("symbols");
        if (jsonArray != null) {
            item.symbols = new ArrayList<>(jsonArray.length());
            int l = jsonArray.length();
            for (int i = 0; i < l; i++) {
                JSONArray ja = jsonArray.optJSONArray(i);
                // For example [1, "ABC"] becomes DZSymbol(1, "ABC").
                DZSymbol id = new DZSymbol(ja.optInt(0), ja.optString(1));
                item.symbols.add(id);
            }
        }
        // dataList is not cleared, so each call appends another item.
        dataList.add(item);
    }
}
