/*
 * Parses an intraday trend response into one DZQuoteTrend. trend.parse reads the top-level data.
 * Each entry of "days" then becomes a day item with its day, its previous close, and minute items
 * parsed from "klines" using the shared "fields" array. The result replaces dataList's contents.
 */
package dz.app.quote.model;

import dz.app.quote.DZTResponse;
import dz.app.quote.bean.DZQuoteTrend;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DZQuoteTrendResp extends DZTResponse<DZQuoteTrend> {

    @Override
    public void parseBody(JSONObject jo) {
        dataList.clear();
        DZQuoteTrend trend = new DZQuoteTrend();
        trend.parse(jo);
        try {
            JSONArray fields = jo.optJSONArray("fields");
            JSONArray daysArr = jo.optJSONArray("days");

            //获得天
            if (daysArr != null) {
                int size = daysArr.length();
                trend.dataList = new ArrayList<>(size);

                for (int i = 0; i != size; ++i) {
                    JSONObject day = daysArr.optJSONObject(i);
                    JSONArray minuteArr = day.optJSONArray("klines");

                    DZQuoteTrend.DZQuoteTrendDayItem dayItem = new DZQuoteTrend.DZQuoteTrendDayItem();
                    dayItem.day = day.optLong("day");
                    // NaN, not 0, marks a day with no prev_close, so a real 0 stays
                    // distinguishable from a missing value.
                    dayItem.prev_close = day.optDouble("prev_close", Double.NaN);
                    //获得分钟
                    dayItem.dataList = parseList(fields, minuteArr, DZQuoteTrend.DZQuoteTrendItem::new);

                    trend.dataList.add(dayItem);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Once trend.parse has succeeded, this finally block adds the trend even if a day
            // fails, so dataList ends with one trend whose day list may be partial. The exception
            // is only printed.
            dataList.add(trend);
        }
    }
}
