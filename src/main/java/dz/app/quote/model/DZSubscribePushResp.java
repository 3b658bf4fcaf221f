/*
 * Holds data delivered by pushes after subscribing. parseBody uses the inherited sf code to decide
 * which list to fill, so one call fills at most one of the quote, tick and broker queue lists.
 * Quote snapshots are parsed element by element here. Ticks and broker queues reuse the static
 * readers of DZQuoteTickResp and DZBrokerQueueResp.
 */
package dz.app.quote.model;

import dz.app.quote.DZBaseReqResp;
import dz.app.quote.DZResponse;
import dz.app.quote.bean.DZBrokerQueue;
import dz.app.quote.bean.DZQuotePushSnapshots;
import dz.app.quote.bean.DZQuoteTick;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 推送订阅/取消订阅响应.<br/>
 */
public class DZSubscribePushResp extends DZResponse {
    public List<DZQuotePushSnapshots> dataQuoteList;
    public List<DZQuoteTick> dataTickList;
    public List<DZBrokerQueue> dataBrokerQueueList;

    /**
     * Prefixes the list's text with a label and prints [] for a null list, so toString never shows
     * "null" for a list that was never filled.
     */
    public final <T> String formatList(String name, List<T> list) {
        if (list != null) {
            return name + list;
        } else {
            return name + "[]";
        }
    }

    @Override
    public void parseBody(JSONObject bodyObj) {
        // sf: 101 行情推送, 102 逐笔推送, 103 经纪队列推送
        if (sf == DZBaseReqResp.SF_PUSH_QUOTE_SUBSCRIBE && !bodyObj.isNull("quotes")) {
            JSONArray ary = bodyObj.optJSONArray("quotes");
            if (ary != null) {
                int len = ary.length();
                ArrayList<DZQuotePushSnapshots> list = new ArrayList<>(len);
                for (int i = 0; i < len; i++) {
                    JSONObject jo = ary.optJSONObject(i);
                    DZQuotePushSnapshots bean = new DZQuotePushSnapshots();
                    bean.parseSkipNullValue(jo);
                    bean.checkDiffFields(jo);
                    list.add(bean);
                }
                dataQuoteList = new ArrayList<>(list);
            }
        } else if (sf == DZBaseReqResp.SF_PUSH_TICK_SUBSCRIBE && !bodyObj.isNull("ticks")) {
            // A tick push carries one tick, wrapped here in a one-element list.
            DZQuoteTick tick = DZQuoteTickResp.readQuoteTick(this, bodyObj);
            dataTickList = new ArrayList<>(1);
            dataTickList.add(tick);
        } else if (sf == DZBaseReqResp.SF_PUSH_BROKER_SUBSCRIBE && !bodyObj.isNull("bqs")) {
            dataBrokerQueueList = new ArrayList<>();
            dataBrokerQueueList.addAll(DZBrokerQueueResp.readBrokerQueue(bodyObj));
        }
    }

    @Override
    public String toString() {
        // Example output tail: ",quotes=[...],ticks=[],brokers=[]" when only quotes were filled.
        return super.toString() + formatList(",quotes=", dataQuoteList) + formatList(",ticks=", dataTickList)
                + formatList(",brokers=", dataBrokerQueueList);
    }
}
