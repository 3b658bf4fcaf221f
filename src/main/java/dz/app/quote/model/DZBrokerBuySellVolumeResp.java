/*
 * Turns a broker net buy/sell body into exactly one DZBrokerBuySellVolume. days and last_date come
 * from top-level fields, and buy_list and sell_list are parsed into broker elements. parseBody
 * delegates to the final parseBodyImpl. Any exception is logged rather than thrown, so a failure
 * before the clear leaves the previous dataList in place.
 */
package dz.app.quote.model;

import android.util.Log;

import dz.app.quote.DZTResponse;
import dz.app.quote.DZUtils;
import dz.app.quote.bean.DZBrokerBuySellVolume;

import org.json.JSONArray;
import org.json.JSONObject;

public class DZBrokerBuySellVolumeResp extends DZTResponse<DZBrokerBuySellVolume> {
    @Override
    public void parseBody(JSONObject json) {
        parseBodyImpl(json);
    }

    public final void parseBodyImpl(JSONObject json) {
        try {
            DZBrokerBuySellVolume item = new DZBrokerBuySellVolume();

            item.days = json.optInt("days");
            item.lastDate = json.optLong("last_date");
            JSONArray jsonArrayBuy = json.optJSONArray("buy_list");
            JSONArray jsonArraySell = json.optJSONArray("sell_list");

            // A missing array is skipped, and that side keeps whatever default the bean gives it.
            if (jsonArrayBuy != null) {
                item.dataListBuy = parseList(jsonArrayBuy, DZBrokerBuySellVolume.DZBrokerElement::new);
            }
            if (jsonArraySell != null) {
                item.dataListSell = parseList(jsonArraySell, DZBrokerBuySellVolume.DZBrokerElement::new);
            }

            // Clearing first means the response holds only this one item, even when it is parsed
            // again.
            dataList.clear();
            dataList.add(item);
            // The whole item is logged only when DZUtils.isDebug returns true.
            if (DZUtils.isDebug()) {
                Log.d("QuoteLib", "item=" + item);
            }

        } catch (Exception e) {
            Log.d("QuoteLib", "解析经纪商净买入卖出数据异常：" + e.toString(), e);
        }
    }
}
