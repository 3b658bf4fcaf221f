/*
 * Parses the "symbols" snapshot data into DZWarrantCBBC beans and replaces the previous contents
 * of dataList with them.
 */
package dz.app.quote.model;

import dz.app.quote.DZTResponse;
import dz.app.quote.DZUtils;
import dz.app.quote.bean.DZWarrantCBBC;

import java.util.List;

import org.json.JSONObject;

public class DZQueryWarrantCBBCResp extends DZTResponse<DZWarrantCBBC> {

	@Override
	public void parseBody(JSONObject responseBody) {
		final List<DZWarrantCBBC> data = DZUtils.parseSnapshots(responseBody, "symbols", DZWarrantCBBC::new);
		dataList.clear();
		dataList.addAll(data);
	}
}
