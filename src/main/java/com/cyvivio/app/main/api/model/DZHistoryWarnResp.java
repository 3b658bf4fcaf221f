/*
 * Parses a list-of-warnings response: the body's "array" member is converted into warning beans,
 * which are appended to the inherited data list. Any exception during conversion is logged under
 * this parser's tag rather than thrown, so a bad body leaves the list without new entries.
 */
package com.cyvivio.app.main.api.model;

import dz.app.quote.DZTResponse;

import java.util.List;

import net.valvarex.quote.warn.entity.DZWarnBean;
import net.valvarex.toolkit.JsonUtil;
import net.valvarex.toolkit.log.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class DZHistoryWarnResp extends DZTResponse<DZWarnBean> {

	@Override
	public void parseBody(JSONObject body) {
		try {
			// optJSONArray gives null rather than throwing when "array" is absent or not an array,
			// so the outcome then depends on how the converter treats null.
			JSONArray array = body.optJSONArray("array");
			List<DZWarnBean> warnings = JsonUtil.jsonToBeanList(array, DZWarnBean.class);
			this.dataList.addAll(warnings);
		} catch (Exception e) {
			LogUtils.ERROR.e("DZHistoryWarningResp", e.getMessage());
		}
	}
}
