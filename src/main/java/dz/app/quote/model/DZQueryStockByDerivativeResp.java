/*
 * Reads "zg" as an array of [market, code] pairs and stores one DZSymbol per pair in dataList.
 */
package dz.app.quote.model;

import dz.app.quote.DZTResponse;
import dz.app.quote.bean.DZSymbol;

import org.json.JSONArray;
import org.json.JSONObject;

public class DZQueryStockByDerivativeResp extends DZTResponse<DZSymbol> {
	@Override
	public void parseBody(JSONObject responseBody) {
		final JSONArray array = responseBody.optJSONArray("zg");
		if(array != null) {
			final int length = array.length();
			// The clear happens only inside this branch, so a reply with no "zg" array leaves
			// dataList as it was.
			dataList.clear();


			for(int i = 0; i < length; ++i) {
				final JSONArray item = array.optJSONArray(i);
				final int market = item.optInt(0);
				final String code = item.optString(1);

				final DZSymbol stk = new DZSymbol(market, code);
				dataList.add(stk);
			}
		}
	}
}
