/*
 * Turns a response into one DZDerivativeType holding warrant/CBBC data plus lists of future and
 * option codes. The warrants object is parsed by the bean itself, and both code lists are read by
 * parseCodes.
 */
package dz.app.quote.model;

import dz.app.quote.DZTResponse;
import dz.app.quote.DZUtils;
import dz.app.quote.bean.DZDerivativeType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DZQueryDerivativeTypeByStockResp extends DZTResponse<DZDerivativeType> {
	/**
	 * Returns a mutable copy of the "codes" array found under name. It returns an immutable empty
	 * list when the key is absent or null, is not an object, or has no "codes" array.
	 */
	public final List<String> parseCodes(final JSONObject responseBody, String name) {
		if(!responseBody.isNull(name)) {
			final JSONObject warrants = responseBody.optJSONObject(name);
			if(warrants != null) {
				final JSONArray codes = warrants.optJSONArray("codes");
				if(codes != null) {
					return new ArrayList<>(DZUtils.readFields(codes));
				}
			}
		}
		return Collections.emptyList();
	}

	@Override
	public void parseBody(JSONObject responseBody) {
		final DZDerivativeType type = new DZDerivativeType();

		if(!responseBody.isNull("warrants")) {
			final JSONObject warrants = responseBody.optJSONObject("warrants");
			type.warrants = new DZDerivativeType.DZDerivativeWarrantCBBCType();
			type.warrants.parse(warrants);
		}

		// Both lists are always non-null after this, possibly empty.
		type.futures = parseCodes(responseBody, "futures");
		type.options = parseCodes(responseBody, "options");
		dataList.add(type);
	}
}
