/*
 * Parses a quote snapshot response: each item of the "quotes" array becomes a DZQuoteSnapshots2,
 * and together they replace dataList's previous contents.
 */
package dz.app.quote.model;

import dz.app.quote.DZTResponse;
import dz.app.quote.bean.DZQuoteSnapshots2;

import java.util.List;

import org.json.JSONObject;

public class DZQuoteSnapshotResp extends DZTResponse<DZQuoteSnapshots2> {

    @Override
    public void parseBody(JSONObject jo) {
        List<DZQuoteSnapshots2> quoteList = parseList(jo, "quotes", DZQuoteSnapshots2::new);
        dataList.clear();
        dataList.addAll(quoteList);
    }
}
