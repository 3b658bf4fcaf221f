/*
 * Parses rise and fall replies. A "symbols" object yields one DZUpDown, while a "markets" or
 * "blocks" array yields one bean per element. The first key present wins.
 */
package dz.app.quote.model;

import dz.app.quote.DZBaseBean;
import dz.app.quote.DZTResponse;
import dz.app.quote.bean.DZUpDown;

import java.util.List;

import org.json.JSONObject;

/**
 * 获取个股和板块的涨跌详情-返回
 * 
 */
public class DZUpDownResp extends DZTResponse<DZUpDown> {

    @Override
    public void parseBody(JSONObject bodyObj) {
        // dataList is cleared only when one of the three keys is present; otherwise the earlier
        // contents remain.
        if (!bodyObj.isNull("symbols")) {
            DZBaseBean item = new DZUpDown();
            item.parse(bodyObj.optJSONObject("symbols"));
            dataList.clear();
            dataList.add((DZUpDown) item);
        } else if (!bodyObj.isNull("markets")) {
            List<DZBaseBean> tempList = parseList(bodyObj.optJSONArray("markets"), DZUpDown::new);
            dataList.clear();
            // parseList returns DZBaseBean items created by DZUpDown::new, so a raw-type cast is
            // needed to add them as DZUpDown.
            dataList.addAll((List<DZUpDown>)(List)tempList);
        } else if (!bodyObj.isNull("blocks")) {
            List<DZBaseBean> tempList = parseList(bodyObj.optJSONArray("blocks"), DZUpDown::new);
            dataList.clear();
            dataList.addAll((List<DZUpDown>)(List)tempList);
        }
    }

}
