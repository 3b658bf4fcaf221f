/*
 * Parses a response whose whole body is a single warning. The body is converted into one bean,
 * kept in warningBean and appended to the inherited data list. Conversion errors are logged, not
 * thrown.
 */
package com.cyvivio.app.main.api.model;

import dz.app.quote.DZTResponse;

import net.valvarex.quote.warn.entity.DZWarnBean;
import net.valvarex.toolkit.JsonUtil;
import net.valvarex.toolkit.log.LogUtils;

import org.json.JSONObject;

public class DZQueryWarnResp extends DZTResponse<DZWarnBean> {

	DZWarnBean warningBean = new DZWarnBean();

	@Override
	public void parseBody(JSONObject body) {
		// With a null body nothing is appended and warningBean keeps its initial empty instance.
		if (body == null) return;
		try {
			warningBean = JsonUtil.jsonToBean(body.toString(), DZWarnBean.class);
			this.dataList.add(warningBean);
		} catch (Exception e) {
			LogUtils.ERROR.e("DZQueryWarningResp", e.getMessage());
		}
	}
}
