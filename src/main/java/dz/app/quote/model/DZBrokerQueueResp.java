/*
 * Builds broker queues from a body. readBrokerQueue walks the bqs array and, for each entry, reads
 * its code and market id. It uses DZUtils to turn that entry's bq_fields header and its buys and
 * sells rows into maps, and parseBrokers hands each map to DZBroker.parse. parseBody then swaps
 * dataList's contents for the result.
 */
package dz.app.quote.model;

import dz.app.quote.DZTResponse;
import dz.app.quote.DZUtils;
import dz.app.quote.bean.DZBrokerQueue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DZBrokerQueueResp extends DZTResponse<DZBrokerQueue> {

    /**
     * Appends one DZBroker per map, in input order, to the caller's list; the output list is not
     * cleared first.
     */
    public static void parseBrokers(final List<Map<String, Object>> brokers,
                                    final List<DZBrokerQueue.DZBroker> outputBrokerList) {
        for (final Map<String, Object> broker : brokers) {
            final DZBrokerQueue.DZBroker item = new DZBrokerQueue.DZBroker();
            item.parse(broker);
            outputBrokerList.add(item);
        }
    }

    public static List<DZBrokerQueue> readBrokerQueue(JSONObject result) {
        // A null object, or a bqs that is absent or JSON null, returns Collections.emptyList,
        // which is immutable, so callers must copy it rather than add to it.
        if (result == null || result.isNull("bqs")) {
            return Collections.emptyList();
        }
        final ArrayList<DZBrokerQueue> list = new ArrayList<>();
        JSONArray ja = result.optJSONArray("bqs");
        if (ja != null) {
            int l = ja.length();
            for (int i = 0; i < l; i++) {
                JSONObject ji = ja.optJSONObject(i);
                DZBrokerQueue item = new DZBrokerQueue();
                item.code = ji.optString("code");
                item.market_id = ji.optInt("market_id");

                final JSONArray bq_fields = ji.optJSONArray("bq_fields");
                final JSONArray buy_list = ji.optJSONArray("buys");
                final JSONArray sell_list = ji.optJSONArray("sells");

                // One field list is read per queue entry and applied to both buys and sells, so
                // both sides are decoded with the same column order.
                final List<String> fields = DZUtils.readFields(bq_fields);
                final List<Map<String, Object>> buys = DZUtils.readContents(fields, buy_list);
                final List<Map<String, Object>> sells = DZUtils.readContents(fields, sell_list);
                final int size = buys.size();
                item.buys = new ArrayList<>(size);
                item.sells = new ArrayList<>(sells.size());
                parseBrokers(buys, item.buys);
                parseBrokers(sells, item.sells);
                list.add(item);
            }
        }
        return list;
    }

    @Override
    public void parseBody(JSONObject json) {
        // dataList is cleared before adding, so a body with no bqs leaves dataList empty.
        final List<DZBrokerQueue> list = readBrokerQueue(json);
        dataList.clear();
        dataList.addAll(list);
    }
}
