/*
 * Builds the request body for a Hong Kong warrant/CBBC filter query. DZWarrantParams produces the
 * "hk_wr_filter" object from type, expiry, leverage and publisher choices plus numeric ranges. The
 * outer getBody adds the underlying stock code from DZStockParams inside that filter, then paging,
 * sort and the requested fields at the top level. DZWarrantType supplies the integer codes placed
 * in the filter arrays.
 */
package dz.app.quote.model;

import dz.app.quote.DZJSONParamsWrapper;
import dz.app.quote.DZRequest;
import dz.app.quote.DZUtils;

import java.util.List;

import org.json.JSONArray;

/**
 * 港股窝轮牛熊证筛选
 */

public class DZQueryWarrantCBBCReq extends DZRequest {
	public static class DZField extends DZQuoteSnapshotReq.DZField {
	}

	/**
	 * A low/high pair serialized as {"low", "high"}. DZQueryETFReq reuses it as its range type,
	 * with its own rules for which ends are sent.
	 */
	public static class DZWarrantLowHighParams extends DZRequest.DZParams {
		public static DZWarrantLowHighParams create(double low, double high) {
			DZWarrantLowHighParams lowHighParams = new DZWarrantLowHighParams();
			lowHighParams.high = high;
			lowHighParams.low = low;
			return lowHighParams;
		}

		public double low;
		public double high;

		@Override
		public DZJSONParamsWrapper getBody() {
			DZJSONParamsWrapper jsonObject = new DZJSONParamsWrapper();
			jsonObject.put("low", low);
			jsonObject.put("high", high);
			return jsonObject;
		}
	}

	public static class DZWarrantParams extends DZRequest.DZParams {
        /**
         * By default every filter array selects "all": type and leverage use code 5, expiry uses
         * code 1.
         */
        public int[] type = {DZWarrantType.TYPE_ALL};                    // 窝轮类型
        public List<String> publisher_name = null;          // 发行商名称
        public List<String> publisher_code = null;
        public int[] end_date = {DZWarrantType.END_DATE_ALL};                   // 到期日
        public int[] leverage_ratio = {DZWarrantType.LEVERAGE_RATIO_ALL};              // 杠杆比率

        public DZWarrantLowHighParams strike_price;	                // 行使价 范围
        public DZWarrantLowHighParams warrant_in_market_per;	    // 街货比 范围
        public DZWarrantLowHighParams subscription_rate;	        // 换股比率 范围
        public DZWarrantLowHighParams premium;		                // 溢价 范围
        public DZWarrantLowHighParams recycling;		            // 追收价 范围
        public DZWarrantLowHighParams amplitude_explicate;	        // 振幅 范围

        /**
         * Paging and sort values are not part of the filter object. The outer request reads them
         * and converts desc == 1 to true.
         */
        public String sort_field;
		public int begin;
		public int count;
		public int desc;

		/**
		 * Null or empty arrays are left out of the filter.
		 */
		public final void putIntArray(DZJSONParamsWrapper jsonObject, String field, int[] list) {
			if(list != null && list.length > 0) {
				JSONArray array = new JSONArray();
				for(int v : list) {
					array.put(v);
				}
				jsonObject.put(field, array);
			}
		}

		@Override
		public DZJSONParamsWrapper getBody() {
			// hk_wr_filter
			final DZJSONParamsWrapper hkWrFilter = new DZJSONParamsWrapper();
			putIntArray(hkWrFilter, "type", type);
			putIntArray(hkWrFilter, "end_date", end_date);
			// publisher_name is written every time, including when the list is null, using
			// whatever createFields returns for that input.
			hkWrFilter.put("publisher_name", DZUtils.createFields(publisher_name));

			// Several keys differ from the field names: leverage_ratio becomes
			// "leverage_ratio_dy", premium becomes "hk_wr_premium_dy", recycling becomes
			// "recover_price", and amplitude_explicate becomes "stretch_band".
			putIntArray(hkWrFilter, "leverage_ratio_dy", leverage_ratio);
			putLowHighRange(hkWrFilter, "strike_price", strike_price);
			putLowHighRange(hkWrFilter, "warrant_in_market_per", warrant_in_market_per);
			putLowHighRange(hkWrFilter, "subscription_rate", subscription_rate);
			putLowHighRange(hkWrFilter, "hk_wr_premium_dy", premium);
			putLowHighRange(hkWrFilter, "recover_price", recycling);
			putLowHighRange(hkWrFilter, "stretch_band", amplitude_explicate);
			return hkWrFilter;
		}

		/**
		 * A range is sent only when both ends are nonzero and neither is NaN, and then both ends
		 * are written. Example: low 0 and high 10 is dropped entirely, while low 1 and high 10
		 * gives {"low":1,"high":10}.
		 */
		public final void putLowHighRange(DZJSONParamsWrapper jsonObject, String field, DZWarrantLowHighParams params) {
			if(params != null) {
				if (params.low != 0 && params.high != 0) {
					if(!Double.isNaN(params.low) && !Double.isNaN(params.high)) {
						jsonObject.put(field, params.getBody().get());
					}
				}
			}
		}
	}

	public final List<String> fields;
	public final DZStockParams stockParams;
	public final DZWarrantParams warrantParams;

	public DZQueryWarrantCBBCReq(String targetUrl, String reqid, List<String> fields, DZStockParams stockParams, DZWarrantParams warrantParams) {
		super(targetUrl, reqid);
		this.fields = fields;
		this.stockParams = stockParams;
		this.warrantParams = warrantParams;
	}

	@Override
	public DZJSONParamsWrapper getBody() {
		final DZJSONParamsWrapper jsonObject = new DZJSONParamsWrapper();

		// DZWarrantParams
		if(this.warrantParams != null) {
			// zg_code is added inside the filter object. When warrantParams is null, the body
			// holds only "fields", and stockParams is ignored as well.
			DZJSONParamsWrapper hkWrFilter = this.warrantParams.getBody();

			if(this.stockParams != null) {
				hkWrFilter.put("zg_code", this.stockParams.code);
			}

			jsonObject.put("hk_wr_filter", hkWrFilter.get());

			jsonObject.put("begin", this.warrantParams.begin);
			jsonObject.put("count", this.warrantParams.count);
			// Only desc == 1 is sent as true.
			jsonObject.put("desc", this.warrantParams.desc == 1);
			jsonObject.put("sort_field", this.warrantParams.sort_field);
		}


		// fields
		jsonObject.put("fields", createFields(fields));
		return jsonObject;
	}

	@Override public int getMf() {
		return 0x68;
	}

	@Override public int getSf() {
		return 1;
	}

	/**
	 * Code values are not aligned across groups: END_DATE_ALL is 1, while LEVERAGE_RATIO_ALL and
	 * TYPE_ALL are both 5.
	 */
	public static class DZWarrantType {

		public static final int END_DATE_ALL = 1;                         // 全部
		public static final int END_DATE_LESS_3MONTH = 2;                 // 少于三个月
		public static final int END_DATE_3MONTH_6MONTH = 3;               // 3-6个月
		public static final int END_DATE_6MONTH_12MONTH = 4;              // 6-12个月
		public static final int END_DATE_LEAST_12MONTH = 5;               // 至少12个月

		public static final int LEVERAGE_RATIO_ALL = 5;
		public static final int LEVERAGE_RATIO_LESS_R1 = 1;               // 少于1
		public static final int LEVERAGE_RATIO_R1_R5 = 2;                 // 1至5
		public static final int LEVERAGE_RATIO_R5_R10 = 3;                // 5至10
		public static final int LEVERAGE_RATIO_LEAST_R10 = 4;             // 高于10

		public static final int TYPE_ALL = 5;
		public static final int TYPE_CALL = 1;                            // 认购
		public static final int TYPE_PUT = 2;                             // 认沽
		public static final int TYPE_BULL = 3;                            // 牛证
		public static final int TYPE_BEAR = 4;                            // 熊证
		/**
		 * Codes 6 and 7 select a pair of types together: call/put and bull/bear.
		 */
		public static final int TYPE_CALL_PUT = 6;                        // 认购/认沽
		public static final int TYPE_BULL_BEAR = 7;                       // 牛证/熊证

	}

}
