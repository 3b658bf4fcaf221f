/*
 * Replaces dataList with DZSpreadTable beans read from the body's "spread_table" array.
 */
package dz.app.quote.model;

import dz.app.quote.DZTResponse;
import dz.app.quote.bean.DZSpreadTable;

import java.util.List;

import net.valvarex.toolkit.JsonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取点差表信息响应
 *
 */
public class DZSpreadTableResp extends DZTResponse<DZSpreadTable> {

    @Override
    public void parseBody(JSONObject bodyObj) {
        // The list is cleared before parsing. If the array is missing or conversion throws, no
        // earlier entries survive.
        dataList.clear();
        JSONArray ary = bodyObj.optJSONArray("spread_table");
        List<DZSpreadTable> tempList = JsonUtil.jsonToBeanList(ary, DZSpreadTable.class);
        dataList.addAll(tempList);
    }
}
