/*
 * Replaces dataList with one DZDealStats, which parses the whole body itself.
 */
package dz.app.quote.model;

import dz.app.quote.DZTResponse;
import dz.app.quote.bean.DZDealStats;

import org.json.JSONObject;

public class DZDealStatsResp extends DZTResponse<DZDealStats> {

    @Override
    public void parseBody(JSONObject json) {
        dataList.clear();
        DZDealStats item = new DZDealStats();
        item.parse(json);
        dataList.add(item);
    }
}
