/*
 * Builds one DZOptionDealVolume from the body and appends it without clearing dataList. zg is read
 * only when it has at least two elements, as market then code. A present code sets optionCode.
 * call_volume and put_volume default to 0 when absent.
 */
package dz.app.quote.model;

import dz.app.quote.DZTResponse;
import dz.app.quote.bean.DZOptionDealVolume;

import org.json.JSONArray;
import org.json.JSONObject;

public class DZOptionDealVolumeResp extends DZTResponse<DZOptionDealVolume> {
    @Override
    public void parseBody(JSONObject json) {
        final DZOptionDealVolume item = new DZOptionDealVolume();
        if (!json.isNull("zg")) {
            JSONArray arr = json.optJSONArray("zg");
            if (arr != null && arr.length() >= 2) {
                item.market = arr.optInt(0);
                item.code = arr.optString(1);
            }
        }
        if (!json.isNull("code")) {
            item.optionCode = json.optString("code");
        }
        item.callVolume = json.optLong("call_volume");
        item.putVolume = json.optLong("put_volume");
        dataList.add(item);
    }
}
