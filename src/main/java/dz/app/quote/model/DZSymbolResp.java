/*
 * Parses a basic-data reply: the inherited parseList builds one DZSymbol per "symbols" row, and
 * parseBody replaces dataList with that list.
 */
package dz.app.quote.model;

import dz.app.quote.DZTResponse;
import dz.app.quote.bean.DZSymbol;

import java.util.List;

import org.json.JSONObject;

/**
 * 基本数据（静态信息）响应：“fields”为字段名，“symbols”每行一支商品
 */
public class DZSymbolResp extends DZTResponse<DZSymbol> {

    @Override
    public void parseBody(JSONObject json) {
        List<DZSymbol> list = parseList(json, "symbols", DZSymbol::new);
        dataList.clear();
        dataList.addAll(list);
    }
}
