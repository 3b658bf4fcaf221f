/*
 * Builds one DZQueryAh from a response body. It holds the total count, the CNY-to-HKD rate, an
 * optional exchange symbol, and up to three snapshot lists for A, HK and AH. Each list comes from
 * a fields/quotes pair that parseSnapshotList hands to the inherited parseList, along with a
 * factory for that list's bean type.
 */
package dz.app.quote.model;

import dz.app.quote.DZBaseBean;
import dz.app.quote.DZBeanFactory;
import dz.app.quote.DZTResponse;
import dz.app.quote.bean.DZQueryAh;
import dz.app.quote.bean.DZQuoteSnapshots;

import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DZQueryAhResp extends DZTResponse<DZQueryAh> {
	/**
	 * A null object gives an immutable empty list. Otherwise the "fields" and "quotes" arrays,
	 * either of which may be null, are passed on unchanged.
	 */
	public final <T extends DZBaseBean> List<T> parseSnapshotList(JSONObject quoteArray, DZBeanFactory<T> factory) {
		if(quoteArray != null) {
			final JSONArray fields = quoteArray.optJSONArray("fields");
			final JSONArray quotes = quoteArray.optJSONArray("quotes");
			return parseList(fields, quotes, factory);
		} else {
			return Collections.emptyList();
		}
	}

	@Override
	public void parseBody(JSONObject responseBody) {
		final DZQueryAh ahData = new DZQueryAh();

		ahData.totalCount = responseBody.optInt("total_count");
		ahData.cny_to_hkd = responseBody.optDouble("cny_to_hkd");

		final JSONArray exch_sym = responseBody.optJSONArray("exch_sym");
		// exch_sym is read as [market, code]. An array with fewer than two entries leaves both
		// fields at their defaults.
		if(exch_sym != null && exch_sym.length() >= 2) {
			ahData.exchangeMarket = exch_sym.optInt(0);
			ahData.exchangeCode = exch_sym.optString(1);
		}

		if(!responseBody.isNull("a")) {
			final JSONObject quoteArray = responseBody.optJSONObject("a");
			ahData.dataListA = parseSnapshotList(quoteArray, DZQuoteSnapshots::new);
		}

		if(!responseBody.isNull("hk")) {
			final JSONObject quoteArray = responseBody.optJSONObject("hk");
			ahData.dataListHK = parseSnapshotList(quoteArray, DZQuoteSnapshots::new);
		}

		// The AH list is built from DZQueryAh.DZAh beans, while the A and HK lists use plain
		// DZQuoteSnapshots.
		if(!responseBody.isNull("ah")) {
			final JSONObject quoteArray = responseBody.optJSONObject("ah");
			ahData.dataListAH = parseSnapshotList(quoteArray, DZQueryAh.DZAh::new);
		}

		// Replaces any earlier contents, so exactly one DZQueryAh remains.
		dataList.clear();
		dataList.add(ahData);
	}
}
