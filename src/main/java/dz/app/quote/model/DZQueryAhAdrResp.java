/*
 * Parses one response body into a single DZQueryAhAdr that holds up to three quote groups:
 * A-share, Hong Kong and ADR. A group object is created for each of the keys "a", "hk" and "adr"
 * that is present and not JSON null. parseQuote fills the quote fields that all groups share, and
 * then each group's own rate and price fields are read. dataList is cleared first, so it ends with
 * this one element.
 */
package dz.app.quote.model;

import dz.app.quote.DZTResponse;
import dz.app.quote.bean.DZQueryAhAdr;

import org.json.JSONObject;

public class DZQueryAhAdrResp extends DZTResponse<DZQueryAhAdr> {

	/**
	 * Copies the five common quote fields into the target. Missing keys give 0 for ints, "" for
	 * strings and NaN for doubles (org.json opt defaults). A null quote leaves the target at its
	 * field defaults. The HK and ADR groups are passed here too, so they must be subtypes of A.
	 */
	public final <T extends DZQueryAhAdr.A> void parseQuote(final JSONObject quote, T ashare) {
		if(quote == null) return;

		ashare.market_id = quote.optInt("market_id");
		ashare.code = quote.optString("code");
		ashare.now = quote.optDouble("now");
		ashare.prev_close = quote.optDouble("prev_close");
		ashare.dec = quote.optInt("dec");

	}

	@Override
	public void parseBody(JSONObject responseBody) {
		DZQueryAhAdr ashaHkAdr = new DZQueryAhAdr();

		ashaHkAdr.reqType = responseBody.optString("req_type");

		//  A-H
		if(!responseBody.isNull("a")) {
			// isNull is true for an absent key and for JSON null alike. If the value exists but is
			// not an object, a blank A is still created and stored.
			DZQueryAhAdr.A ashare = new DZQueryAhAdr.A();
			JSONObject a = responseBody.optJSONObject("a");
			if(a != null) {
				JSONObject quote = a.optJSONObject("quote");
				parseQuote(quote, ashare);
				ashare.haPremiumRate = a.optDouble("ha_premium_rate");
				ashare.cnyToHKD = a.optDouble("cny_to_hkd");
			}
			ashaHkAdr.a = ashare;
		}

		//  H-A
		if(!responseBody.isNull("hk")) {
			DZQueryAhAdr.HK hk = new DZQueryAhAdr.HK();
			JSONObject h = responseBody.optJSONObject("hk");
			if(h != null) {
				JSONObject quote = h.optJSONObject("quote");
				parseQuote(quote, hk);
				hk.haPremiumRate = h.optDouble("ha_premium_rate");
				hk.cnyToHKD = h.optDouble("cny_to_hkd");

				// Beyond the A-share fields, HK also reads the ADR exchange price, the ADR
				// exchange rate and the USD-to-HKD rate.
				hk.adrExchangePrice = h.optDouble("adr_exch_sym_price");
				hk.adrExchangeRate = h.optDouble("adr_exch_rate");
				hk.usdToHKD = h.optDouble("usd_to_hkd");

			}
			ashaHkAdr.hk = hk;
		}

		//  ADR
		if(!responseBody.isNull("adr")) {
			DZQueryAhAdr.ADR adr = new DZQueryAhAdr.ADR();
			JSONObject ad = responseBody.optJSONObject("adr");
			if(ad != null) {
				JSONObject quote = ad.optJSONObject("quote");
				// ADR skips the premium and CNY fields and reads only the ADR price and rate
				// fields.
				parseQuote(quote, adr);

				adr.adrExchangePrice = ad.optDouble("adr_exch_sym_price");
				adr.adrExchangeRate = ad.optDouble("adr_exch_rate");
				adr.usdToHKD = ad.optDouble("usd_to_hkd");
			}
			ashaHkAdr.adr = adr;
		}


		// Clearing first keeps a reused response from holding stale results.
		dataList.clear();
		dataList.add(ashaHkAdr);
	}
}
