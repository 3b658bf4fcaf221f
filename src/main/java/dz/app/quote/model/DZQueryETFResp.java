/*
 * Parses the "symbols" snapshot data into DZETF beans and replaces the previous contents of
 * dataList with them.
 */
package dz.app.quote.model;

import dz.app.quote.DZTResponse;
import dz.app.quote.DZUtils;
import dz.app.quote.bean.DZETF;

import java.util.List;

import org.json.JSONObject;

public class DZQueryETFResp extends DZTResponse<DZETF> {

	@Override
	public void parseBody(JSONObject responseBody) {
		final List<DZETF> data = DZUtils.parseSnapshots(responseBody, "symbols", DZETF::new);
		dataList.clear();
		dataList.addAll(data);
	}
}
