/*
 * Parses a search reply by turning the body's "symbol" array into DZSearch beans held in dataList.
 */
package dz.app.quote.model;

import dz.app.quote.DZTResponse;
import dz.app.quote.DZUtils;
import dz.app.quote.bean.DZSearch;

import java.util.List;

import org.json.JSONObject;

/**
 * 综合查询响应
 *
 */
public class DZSearchResp extends DZTResponse<DZSearch> {

    @Override
    public void parseBody(JSONObject bodyObj) {
        try {
            // tempList is built fully before dataList is touched. Any exception clears the list,
            // so it ends up empty rather than half-filled.
            List<DZSearch> tempList = DZUtils.parseList(DZSearch.class, bodyObj.optJSONArray("symbol"));
            dataList.clear();
            dataList.addAll(tempList);
        } catch (Exception e) {
            dataList.clear();
        }
    }
}
