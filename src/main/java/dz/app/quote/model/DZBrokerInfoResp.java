/*
 * Reads broker records from a fields header array and a brokers row array through parseList, then
 * replaces dataList with them.
 */
package dz.app.quote.model;

import dz.app.quote.DZTResponse;
import dz.app.quote.bean.DZBrokerInfo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DZBrokerInfoResp extends DZTResponse<DZBrokerInfo> {
    @Override
    public void parseBody(JSONObject json) {
        // optJSONArray gives null for a missing key; both values are passed to parseList as they
        // are.
        final JSONArray jsonArrayFields = json.optJSONArray("fields");
        final JSONArray jsonArrayData = json.optJSONArray("brokers");
        final List<DZBrokerInfo> list = parseList(jsonArrayFields, jsonArrayData, DZBrokerInfo::new);
        dataList.clear();
        dataList.addAll(list);
    }
}
