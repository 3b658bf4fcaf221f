/*
 * Parses a broker holding-rate body into a single DZBrokerHoldingRate, with calcDay taken from
 * last_date and the list built from hold_list; parse errors are logged, not thrown.
 */
package dz.app.quote.model;

import android.util.Log;

import dz.app.quote.DZTResponse;
import dz.app.quote.bean.DZBrokerHoldingRate;

import org.json.JSONArray;
import org.json.JSONObject;

public class DZBrokerHoldingRateResp extends DZTResponse<DZBrokerHoldingRate> {
    @Override
    public void parseBody(JSONObject json) {
        parseBodyImpl(json);
    }

    public final void parseBodyImpl(JSONObject json) {
        try {
            // optLong gives 0 when last_date is absent.
            long last_date = json.optLong("last_date");
            JSONArray hold_list = json.optJSONArray("hold_list");

            DZBrokerHoldingRate holdingRate = new DZBrokerHoldingRate();
            holdingRate.calcDay = last_date;

            if (hold_list != null) {
                holdingRate.dataList = parseList(hold_list, DZBrokerHoldingRate.DZHoldingRate::new);
            }

            // Replaces any earlier result, so the list holds one entry.
            dataList.clear();
            dataList.add(holdingRate);

        } catch (Exception e) {
            Log.d("QuoteLib", "解析经纪商持股比例数据异常：" + e.toString(), e);
        }
    }
}
