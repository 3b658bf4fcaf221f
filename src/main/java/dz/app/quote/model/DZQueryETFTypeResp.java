/*
 * Reads five ETF filter category lists, from keys type_01 to type_05, into one DZETFTypes. In
 * order they fill the type, publisher, asset type, investment area and investment direction lists,
 * and the result is appended to dataList.
 */
package dz.app.quote.model;

import dz.app.quote.DZTResponse;
import dz.app.quote.DZUtils;
import dz.app.quote.bean.DZETFTypes;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DZQueryETFTypeResp extends DZTResponse<DZETFTypes> {

	/**
	 * Returns null, not an empty list, when the key is absent or JSON null, or when parseList
	 * throws. In that case the exception is printed and not rethrown, so callers must null-check
	 * each list.
	 */
	public final List<DZETFTypes.DZETFItem> parseItems(final JSONObject responseBody, String name) {
		if(!responseBody.isNull(name)) {
			final JSONArray typeArray = responseBody.optJSONArray(name);
			try {
				return DZUtils.parseList(DZETFTypes.DZETFItem.class, typeArray);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	@Override
	public void parseBody(JSONObject responseBody) {
		final DZETFTypes etfTypes = new DZETFTypes();

		etfTypes.typeList = parseItems(responseBody, "type_01");
		etfTypes.publisherList = parseItems(responseBody, "type_02");
		etfTypes.assetTypeList = parseItems(responseBody, "type_03");
		etfTypes.investAreaList = parseItems(responseBody, "type_04");
		etfTypes.investDirectionList = parseItems(responseBody, "type_05");

		dataList.add(etfTypes);
	}
}
