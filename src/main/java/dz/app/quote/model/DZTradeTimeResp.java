/*
 * Parses trading-time replies into DZTradeTime beans. The reply can hold either an array
 * "trade_times_array" or a single object "trade_times". When both keys are present, the array form
 * wins.
 */
package dz.app.quote.model;

import dz.app.quote.DZBaseBean;
import dz.app.quote.DZTResponse;
import dz.app.quote.bean.DZTradeTime;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取交易时间函数
 * 
 */
public class DZTradeTimeResp extends DZTResponse<DZTradeTime> {

    @Override
    public void parseBody(JSONObject bodyObj) {
        try {
            // Clearing first means a reply with neither key leaves the list empty. A failure
            // partway through keeps only the beans parsed before it.
            dataList.clear();
            if (!bodyObj.isNull("trade_times_array")) {
                JSONArray tradeTimesArray = bodyObj.optJSONArray("trade_times_array");
                if (tradeTimesArray != null) {
                    int size = tradeTimesArray.length();
                    for (int j = 0; j < size; j++) {
                        JSONObject tradeTime = tradeTimesArray.optJSONObject(j);
                        DZBaseBean item = new DZTradeTime();
                        item.parseSkipNullValue(tradeTime);
                        dataList.add((DZTradeTime) item);
                    }
                }
            } else if (!bodyObj.isNull("trade_times")) {
                JSONObject tradeTime = bodyObj.optJSONObject("trade_times");
                DZBaseBean item = new DZTradeTime();
                item.parseSkipNullValue(tradeTime);
                dataList.add((DZTradeTime) item);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
