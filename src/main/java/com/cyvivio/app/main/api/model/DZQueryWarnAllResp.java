/*
 * Parses a list-of-warnings response the same way as the history parser: the body's "array" member
 * becomes warning beans appended to the inherited data list. Conversion failures are caught and
 * logged with this class's own tag, so a malformed body adds nothing instead of throwing.
 */
package com.cyvivio.app.main.api.model;

import dz.app.quote.DZTResponse;

import java.util.List;

import net.valvarex.quote.warn.entity.DZWarnBean;
import net.valvarex.toolkit.JsonUtil;
import net.valvarex.toolkit.log.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class DZQueryWarnAllResp extends DZTResponse<DZWarnBean> {

	@Override
	public void parseBody(JSONObject body) {
		try {
			JSONArray array = body.optJSONArray("array");
			List<DZWarnBean> warnings = JsonUtil.jsonToBeanList(array, DZWarnBean.class);
			this.dataList.addAll(warnings);
		} catch (Exception e) {
			LogUtils.ERROR.e("DZQueryWarningAllResp", e.getMessage());
		}
	}

}
