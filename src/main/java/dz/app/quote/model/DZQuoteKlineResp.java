/*
 * Parses a K-line response into one DZQuoteKline that carries the market, the code and the bars
 * from "klines". dataList is replaced by that single element, and parseBody only delegates to the
 * final parseBodyImpl.
 */
package dz.app.quote.model;

import dz.app.quote.DZTResponse;
import dz.app.quote.bean.DZQuoteKline;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DZQuoteKlineResp extends DZTResponse<DZQuoteKline> {

	@Override
	public void parseBody(JSONObject responseBody) {
		parseBodyImpl(responseBody);
	}

	public final void parseBodyImpl(final JSONObject responseBody) {
		dataList.clear();

		DZQuoteKline rawKline = new DZQuoteKline();
		// The parsed bars are copied into a new list sized to their count.
		final List<DZQuoteKline.DZQuoteKlineItem> klines = parseList(responseBody, "klines", DZQuoteKline.DZQuoteKlineItem::new);
		rawKline.market_id = responseBody.optInt("market_id");
		rawKline.code = responseBody.optString("code");
		rawKline.dataList = new ArrayList<>(klines.size());
		rawKline.dataList.addAll(klines);

		dataList.add(rawKline);
	}

}
