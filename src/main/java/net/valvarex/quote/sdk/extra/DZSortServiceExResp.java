/*
 * Turns a JSON body into a bean list by reading the array under getJsonKey(), "symbols" unless
 * overridden, and building each element with createBean.
 */
package net.valvarex.quote.sdk.extra;

import dz.app.quote.DZBaseBean;
import dz.app.quote.DZTResponse;
import dz.app.quote.DZUtils;

import java.util.List;

import org.json.JSONObject;

public abstract class DZSortServiceExResp<T extends DZBaseBean> extends DZTResponse<T> {
    public abstract T createBean(); // 通过抽象方法供子类实现

    @Override
    public void parseBody(JSONObject data) {
        if (data != null) {
            //数据结构相同,但字段名按业务区分,子类可重写 getJsonKey 返回对应的字段
            List<T> newList = DZUtils.parseSnapshots(data, getJsonKey(), () -> createBean()); // 通过抽象方法供子类实现
            // Clearing first makes each parsed body replace earlier results; a null body leaves
            // dataList unchanged.
            dataList.clear();
            dataList.addAll(newList);
        }
    }

    public String getJsonKey() {
        return "symbols";
    }

}
