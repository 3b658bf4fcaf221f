/*
 * Parses a ranking reply: DZUtils.parseSnapshots reads the "symbols" table, building each row with
 * the DZQuoteDataSort constructor.
 */
package dz.app.quote.model;

import dz.app.quote.DZTResponse;
import dz.app.quote.DZUtils;
import dz.app.quote.bean.DZQuoteDataSort;

import java.util.List;

import org.json.JSONObject;

/**
 * 排序（榜单）响应：“symbols”首行为字段名，其后每行一支商品
 */
public class DZQuoteDataSortResp extends DZTResponse<DZQuoteDataSort> {

    @Override
    public void parseBody(JSONObject json) {
        List<DZQuoteDataSort> list = DZUtils.parseSnapshots(json, "symbols", DZQuoteDataSort::new);
        // Clearing first makes a second parse replace the rows instead of appending to them.
        dataList.clear();
        dataList.addAll(list);
    }
}
