/*
 * Fills dataList with an instrument's trading days. Each entry of the body's "days" array is read
 * as a long and stored as its decimal string.
 */
package dz.app.quote.model;

import dz.app.quote.DZTResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取某个品种交易日期列表 <br/>
 * 
 */
public class DZTradeDayResp extends DZTResponse<String> {

    @Override
    public void parseBody(JSONObject bodyObj) {
        try {
            JSONArray ary = bodyObj.optJSONArray("days");
            // A missing "days" array leaves the old list untouched. optLong yields 0 for a
            // non-numeric entry, which is stored as "0".
            if (ary != null) {
                int len = ary.length();
                dataList.clear();
                for (int i = 0; i < len; i++) {
                    dataList.add(String.valueOf(ary.optLong(i)));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
