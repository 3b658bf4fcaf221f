/*
 * Turns a plain acknowledgement response into one "success" entry when the inherited code is 0 and
 * the body is present, so callers can test the list for emptiness.
 */
package com.cyvivio.app.main.api.model;

import dz.app.quote.DZTResponse;

import net.valvarex.toolkit.log.LogUtils;

import org.json.JSONObject;

public class DZWarnCommonResp extends DZTResponse<String> {

	@Override
	public void parseBody(JSONObject body) {
		if (body == null) return;
		// Any non-zero code, or a null body, leaves the data list empty.
		if (code == 0) {
			this.dataList.add("success");
			LogUtils.DEBUG.d("DZWarningCommonResp","code="+code+",message="+message+", body="+body);
		}
	}
}
