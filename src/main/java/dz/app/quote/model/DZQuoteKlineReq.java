/*
 * Builds a K-line request. DZKlineParams supplies the instrument, period, adjustment mode and
 * merge mode, and the requested fields are added. One window selector is also added: either a time
 * range, or the first or last N bars counted from a time. The constructors store whatever
 * selectors they receive, and getBody picks one of them by fixed priority. The service function
 * comes from SF_QUOTE_KLINE.
 */
package dz.app.quote.model;

import android.text.TextUtils;

import dz.app.quote.DZBaseReqResp;
import dz.app.quote.DZJSONParamsWrapper;
import dz.app.quote.DZRequest;

import java.util.List;

import org.json.JSONArray;

public class DZQuoteKlineReq extends DZRequest {
	/**
	 * Names that may be listed in the fields sent with the request.
	 */
	public static class DZField {
		public static final String time = "time";
		public static final String open = "open";
		public static final String high = "high";
		public static final String low = "low";
		public static final String close = "close";
		public static final String volume = "volume";
		public static final String amount = "amount";
		public static final String hold = "hold";
		public static final String avg = "avg";
		public static final String trade_day = "trade_day";

	}
	/**
	 * Serialized as the two-element array [beginTime, endTime], with both strings passed through
	 * as given.
	 */
	public static class DZKlineTimeRankParams extends DZParams {
		public final String beginTime, endTime;

		public DZKlineTimeRankParams(String beginTime, String endTime) {
			this.beginTime = beginTime;
			this.endTime = endTime;
		}

		@Override
		public JSONArray getArrayBody() {
			final JSONArray jsonArray = new JSONArray();
			jsonArray.put(beginTime);
			jsonArray.put(endTime);
			return jsonArray;
		}
	}

	public static class DZKlineTimeCountParams extends DZParams {
		public final String time;
		public final int count;

		public DZKlineTimeCountParams(String time, int count) {
			this.time = time;
			this.count = count;

			// The check runs after assignment but still aborts construction, so no instance with
			// count <= 0 is ever returned. Example: count 0 throws IllegalArgumentException.
			if(count <= 0)
				throw new IllegalArgumentException("count must be positive.");
		}

		@Override
		public JSONArray getArrayBody() {
			final JSONArray jsonArray = new JSONArray();
			jsonArray.put(time);
			jsonArray.put(count);
			return jsonArray;
		}
	}

	public static class DZKlineParams extends DZRequest.DZParams {
		public static final String PERIOD_DAY = "day";
		public static final String PERIOD_WEEK = "week";
		public static final String PERIOD_MONTH = "month";
		public static final String PERIOD_YEAR = "year";

		/**
		 * PERIOD_MINUTES equals PERIOD_MINUTE ("min") and PERIOD_DAYS equals PERIOD_DAY ("day"),
		 * so either name sends the same value.
		 */
		public static final String PERIOD_MINUTE = "min";
		public static final String PERIOD_MINUTES = "min";

		public static final String PERIOD_DAYS = "day";

		public static final String ADJ_BEFORE= "before";
		public static final String ADJ_AFTER = "after";

		public static final String MMK_IN_DAY = "in_day";
		public static final String MMK_IN_SECTION = "in_section";

		public final int market_id;
		public final String code;
		public int tickType = 0;
		public final String period;
		public final String adj_mode;
		public final String mmk_combine_mode;
		//ADJ_BEFORE, ADJ_AFTER,
		//MMK_IN_DAY, MMK_IN_SECTION

		public DZKlineParams(int market_id, String code, String period, String adj_mode, String mmk_combine_mode) {
			this.market_id = market_id;
			this.code = code;
			this.period = period;
			this.adj_mode = adj_mode;
			// Any value other than exactly MMK_IN_DAY, including null or a differently cased
			// string, is stored as MMK_IN_SECTION.
			this.mmk_combine_mode = TextUtils.equals(mmk_combine_mode, MMK_IN_DAY) ? MMK_IN_DAY : MMK_IN_SECTION;
		}


		@Override
		public DZJSONParamsWrapper getBody() {
			final DZJSONParamsWrapper jsonObject = new DZJSONParamsWrapper();
			jsonObject.put("market_id", market_id);
			jsonObject.put("code", code);
			jsonObject.put("period", period);
			// TextUtils.isEmpty treats null and "" alike, so both leave the key out.
			if(!TextUtils.isEmpty(this.adj_mode)) // 可不填
				jsonObject.put("adj_mode", this.adj_mode);
			jsonObject.put("mmk_combine_mode", mmk_combine_mode);
			return jsonObject;
		}
	}




	public final List<String> fields;
	public final DZKlineParams klineParams;
	public final DZKlineTimeRankParams timeRankParams;
	public final DZKlineTimeCountParams firstCountParams;
	public final DZKlineTimeCountParams lastCountParams;

	/**
	 * timeRankParams, 或者  firstCountParams,lastCountParams 任意只有一个有效就可以了
	 */
	public DZQuoteKlineReq(String targetUrl, String reqid, List<String> fields, DZKlineParams klineParams, DZKlineTimeRankParams timeRankParams) {
		// A range-only request: both count selectors stay null.
		this(targetUrl, reqid, fields, klineParams, timeRankParams, null, null);
	}

	public DZQuoteKlineReq(String targetUrl, String reqid, List<String> fields, DZKlineParams klineParams, DZKlineTimeCountParams timeCountParams, boolean isfirstCount) {
		// isfirstCount places the same params in either the first-count slot or the last-count
		// slot, never in both.
		this(targetUrl, reqid, fields, klineParams, null
				, isfirstCount ? timeCountParams : null
				, isfirstCount ? null : timeCountParams
		);
	}

	/**
	 * timeRankParams, 或者  firstCountParams,lastCountParams 任意只有一个有效就可以了
	 */
	public DZQuoteKlineReq(String targetUrl, String reqid,
	                       List<String> fields,
	                       DZKlineParams klineParams,
	                       DZKlineTimeRankParams timeRankParams,
	                       DZKlineTimeCountParams firstCountParams,
	                       DZKlineTimeCountParams lastCountParams) {
		// Nothing here checks that only one selector is set, and getBody's priority settles any
		// overlap.
		super(targetUrl, reqid);
		this.fields = fields;
		this.klineParams = klineParams;
		this.timeRankParams = timeRankParams;
		this.firstCountParams = firstCountParams;
		this.lastCountParams = lastCountParams;
	}

	@Override
	public DZJSONParamsWrapper getBody() {
		final DZJSONParamsWrapper jsonObject = (this.klineParams != null) ? this.klineParams.getBody() : new DZJSONParamsWrapper();
		jsonObject.put("fields", createFields(fields));

		// time_range wins over first_count, which wins over last_count. Example: with both a range
		// and a last count set, only time_range is sent. With all three null, no window key is
		// sent.
		if(this.timeRankParams != null) {
			jsonObject.put("time_range", this.timeRankParams.getArrayBody());
		} else if(this.firstCountParams != null) {
			jsonObject.put("first_count", this.firstCountParams.getArrayBody());
		} else if(this.lastCountParams != null) {
			jsonObject.put("last_count", this.lastCountParams.getArrayBody());
		}

		return jsonObject;
	}

	@Override public int getSf() {
		return DZBaseReqResp.SF_QUOTE_KLINE;
	}
}
