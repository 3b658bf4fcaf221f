/*
 * Turns a tick response into one DZQuoteTick holding the market id, the code and the items parsed
 * from the "ticks" array. parseBody replaces dataList's contents with that single object.
 */
package dz.app.quote.model;

import dz.app.quote.DZResponse;
import dz.app.quote.DZTResponse;
import dz.app.quote.bean.DZQuoteTick;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DZQuoteTickResp extends DZTResponse<DZQuoteTick> {

    /**
     * Static and given the DZResponse whose parseList it uses, so another response type can read a
     * tick block the same way. A missing market_id gives 0 and a missing code gives an empty
     * string.
     */
    public static DZQuoteTick readQuoteTick(DZResponse res, JSONObject jo) {

        //设置分笔数据
        DZQuoteTick quoteTick = new DZQuoteTick();

        List<DZQuoteTick.DZQuoteTickItem> data = res.parseList(jo, "ticks", DZQuoteTick.DZQuoteTickItem::new);
        quoteTick.market_id = jo.optInt("market_id");
        quoteTick.code = jo.optString("code");
        quoteTick.dataList = new ArrayList<>(data.size());
        quoteTick.dataList.addAll(data);

        return quoteTick;
    }

    @Override
    public void parseBody(JSONObject jo) {
        DZQuoteTick quoteTick = readQuoteTick(this, jo);
        dataList.clear();
        dataList.add(quoteTick);
    }
}
