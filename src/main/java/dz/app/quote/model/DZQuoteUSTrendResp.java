/*
 * Parses a single-day trend response that splits minute data into "prev_klines", "klines" and
 * "post_klines". Header values are copied onto a new DZQuoteTrend and one day item is created. The
 * three arrays, parsed with the shared "fields" array, are appended to that day in this order, and
 * the trend then replaces dataList's contents. parseBody only delegates to parseBodyImpl.
 */
package dz.app.quote.model;

import dz.app.quote.DZBeanFactory;
import dz.app.quote.DZTResponse;
import dz.app.quote.bean.DZQuoteTrend;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DZQuoteUSTrendResp extends DZTResponse<DZQuoteTrend> {
    @Override
    public void parseBody(JSONObject jo) {
        parseBodyImpl(jo);
    }

    /**
     * Final, so a subclass that overrides parseBody can still call this exact parsing.
     */
    public final void parseBodyImpl(JSONObject jo) {
        JSONArray fields = jo.optJSONArray("fields");

        DZQuoteTrend trend = new DZQuoteTrend();
        trend.time = jo.optString("time");
        trend.market_id = jo.optInt("market_id");
        trend.code = jo.optString("code");

        trend.prev_close = jo.optDouble("prev_close");
        trend.prev_settle = jo.optDouble("prev_settle");
        trend.prev_refer_price = jo.optDouble("prev_refer_price");
        //设置天
        DZQuoteTrend.DZQuoteTrendDayItem dayItem = new DZQuoteTrend.DZQuoteTrendDayItem();
        dayItem.day = jo.optLong("day");
        // prev_close is read twice: once onto the trend and once onto its single day item.
        dayItem.prev_close = jo.optDouble("prev_close", Double.NaN);
        dayItem.dataList = new ArrayList<>();

        trend.dataList = new ArrayList<>(1);
        trend.dataList.add(dayItem);

        trend.range = jo.optString("range");

        DZBeanFactory<DZQuoteTrend.DZQuoteTrendItem> factory = DZQuoteTrend.DZQuoteTrendItem::new;
        JSONArray prevKlines = jo.optJSONArray("prev_klines");
        JSONArray klines = jo.optJSONArray("klines");
        JSONArray postKlines = jo.optJSONArray("post_klines");


        //设置分钟
        List<DZQuoteTrend.DZQuoteTrendItem> prevList = parseList(fields, prevKlines, factory);
        List<DZQuoteTrend.DZQuoteTrendItem> list = parseList(fields, klines, factory);
        List<DZQuoteTrend.DZQuoteTrendItem> postList = parseList(fields, postKlines, factory);

        // Example: 3 prev, 0 regular and 2 post items give a day list of 5, with the prev items
        // first and the post items after them. An empty section adds nothing and leaves the order
        // of the others unchanged.
        boolean hadprevData = prevList.size() > 0;
        boolean hasKlineData = list.size() > 0;
        boolean hasPostData = postList.size() > 0;

        //盘前、盘中、盘后数据依次拼接
        if (hadprevData) {
            dayItem.dataList.addAll(prevList);
        }
        if (hasKlineData) {
            dayItem.dataList.addAll(list);
        }
        if (hasPostData) {
            dayItem.dataList.addAll(postList);
        }

        // dataList is cleared only after all parsing is done, so if any earlier step throws, the
        // previous contents stay in place.
        dataList.clear();
        dataList.add(trend);

    }
}
