/*
 * Replaces dataList with market info beans that parseList builds from the markets key of the body.
 */
package dz.app.quote.model;

import dz.app.quote.DZTResponse;
import dz.app.quote.bean.DZMarketInfo;

import java.util.List;

import org.json.JSONObject;

public class DZMarketInfoResp extends DZTResponse<DZMarketInfo> {

    @Override
    public void parseBody(JSONObject json) {
        final List<DZMarketInfo> list = parseList(json, "markets", DZMarketInfo::new);
        dataList.clear();
        dataList.addAll(list);
    }
}
