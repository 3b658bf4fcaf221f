/*
 * Parses leading stocks from a fields header plus one row array, taking symbols, markets or blocks
 * in that order of preference. It extends DZResponse rather than DZTResponse and keeps its own
 * dataList field, which starts as null.
 */
package dz.app.quote.model;

import dz.app.quote.DZResponse;
import dz.app.quote.bean.DZLeadingStock;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DZLeadingStockResp extends DZResponse {
    public List<DZLeadingStock> dataList = null;

    @Override
    public void parseBody(JSONObject json) {
        parseBodyImpl(json);
    }

    public final void parseBodyImpl(JSONObject json) {

        JSONArray jsonArrayFields = json.optJSONArray("fields");
        JSONArray body = null;
        // isNull is true for both absent and JSON-null keys, so a null symbols value falls through
        // to markets.
        if (!json.isNull("symbols")) {
            body = json.optJSONArray("symbols");
        } else if (!json.isNull("markets")) {
            body = json.optJSONArray("markets");
        } else if (!json.isNull("blocks")) {
            body = json.optJSONArray("blocks");
        }
        // Unless both arrays are present, dataList is left unchanged, and it is null if no earlier
        // parse succeeded.
        if (jsonArrayFields != null && body != null) {
            final List<DZLeadingStock> list = parseList(jsonArrayFields, body, DZLeadingStock::new);
            dataList = new ArrayList<DZLeadingStock>(list.size());
            dataList.addAll(list);
        }
    }
}
