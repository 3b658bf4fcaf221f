/*
 * Appends the option groups that parseList builds from the data key, keeping any earlier entries.
 */
package dz.app.quote.model;

import dz.app.quote.DZTResponse;
import dz.app.quote.bean.DZOptionGroup;

import java.util.List;

import org.json.JSONObject;

public class DZOptionGroupResp extends DZTResponse<DZOptionGroup> {
    @Override
    public void parseBody(JSONObject json) {
        final List<DZOptionGroup> list = parseList(json, "data", DZOptionGroup::new);
        dataList.addAll(list);
    }
}
