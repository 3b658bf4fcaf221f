/*
 * Converts the whole body to an OptionExpireDateSet by passing its JSON string through JsonUtil,
 * and appends the bean only when that conversion returns non-null.
 */
package dz.app.quote.model;

import dz.app.quote.DZTResponse;

import net.valvarex.quote.sdk.entity.OptionExpireDateSet;
import net.valvarex.toolkit.JsonUtil;

import org.json.JSONObject;

public class DZOptionOutdatedResp extends DZTResponse<OptionExpireDateSet> {

    @Override
    public void parseBody(JSONObject json) {
        final OptionExpireDateSet bean = JsonUtil.jsonToBean(json.toString(), OptionExpireDateSet.class);
        if (bean != null) {
            dataList.add(bean);
        }
    }
}
