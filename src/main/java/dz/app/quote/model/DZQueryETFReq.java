/*
 * Builds the request body for an ETF filter query. DZETFParams writes sorting and paging at the
 * top level and nests the filter criteria under "hk_etf". The outer request then adds the
 * requested fields and names DZQueryETFResp as the parser for the reply.
 */
package dz.app.quote.model;

import dz.app.quote.DZJSONParamsWrapper;
import dz.app.quote.DZRequest;

import java.util.List;

import org.json.JSONArray;

/**
 *  基金 ETF
 */
public class DZQueryETFReq extends DZRequest {
	public static class DZField extends DZQuoteSnapshotReq.DZField {

	}

	public static class DZETFLowHighParams extends DZQueryWarrantCBBCReq.DZWarrantLowHighParams {

	}

	/**
	 * The five string lists and two ranges are optional, and each one left null is simply not
	 * sent.
	 */
	public static class DZETFParams extends DZQuoteDataSortReq.DZSortParams {
		public DZETFLowHighParams f_regular_pay;             // 定期支付金额
		public DZETFLowHighParams f_asset_size;              // 管理资产金额
		public List<String> types = null;                     // 类型
		public List<String> publishers = null;		        	 // 发行商
		public List<String> assetTypes = null;		        	 // 资产类型
		public List<String> investAreas = null;              // 投资地区
		public List<String> investDirections = null;         // 投资方向

		public DZETFParams(String sort_field, int begin, int count, int desc) {
			super(sort_field, begin, count, desc);
		}

		/**
		 * Defaults: sort by "code", start at 0, take 20 rows, desc 0, which becomes false when
		 * sent.
		 */
		public DZETFParams() {
			this("code", 0, 20, 0);
		}

		/**
		 * Null or empty lists are omitted, so "no filter" means the key is absent rather than an
		 * empty array.
		 */
		public final void putStringList(DZJSONParamsWrapper jsonObject, String field, List<String> list) {
			if(list != null && !list.isEmpty()) {
				JSONArray array = new JSONArray();
				for(String v : list) {
					array.put(v);
				}
				jsonObject.put(field, array);
			}
		}

		@Override
		public DZJSONParamsWrapper getBody() {
			DZJSONParamsWrapper hkEtf = new DZJSONParamsWrapper();
			putStringList(hkEtf, "securities_category", types);
			putStringList(hkEtf, "publisher", publishers);
			putStringList(hkEtf, "asset_class", assetTypes);
			putStringList(hkEtf, "area", investAreas);
			putStringList(hkEtf, "direction", investDirections);

			putLowHighRange(hkEtf, "regular_pay", f_regular_pay);
			putLowHighRange(hkEtf, "manage_assets_amount", f_asset_size);

			DZJSONParamsWrapper jsonObject = new DZJSONParamsWrapper();
			jsonObject.put("sort_field", sortField);
			jsonObject.put("begin", begin);
			jsonObject.put("count", count);
			// desc is sent as a boolean: only 1 gives true, and any other value such as 0 or 2
			// gives false.
			jsonObject.put("desc", desc == 1);
			// hk_etf is always included, even as an empty object when no filter is set.
			jsonObject.put("hk_etf", hkEtf.get());
			return jsonObject;
		}

		/**
		 * A range is skipped when params is null, both ends are NaN, or both are 0. Otherwise only
		 * the non-NaN ends are written. Examples: low 5 and high NaN give {"low":5}; low 0 and
		 * high NaN give {"low":0}; a fresh params object with both ends 0 sends nothing.
		 */
		public final void putLowHighRange(DZJSONParamsWrapper jsonObject, String field, DZETFLowHighParams params) {
			if(params != null && !(Double.isNaN(params.low) && Double.isNaN(params.high))) {
				if (params.low != 0 || params.high != 0) {
					final DZJSONParamsWrapper jsonArray = new DZJSONParamsWrapper();
					if(!Double.isNaN(params.low))
						jsonArray.put("low", params.low);
					if(!Double.isNaN(params.high))
						jsonArray.put("high", params.high);
					jsonObject.put(field, jsonArray.get());
				}
			}
		}


	}

	public final List<String> fields;
	public final DZETFParams params;

	public DZQueryETFReq(String targetUrl, String reqid, List<String> fields, DZETFParams params) {
		super(targetUrl, reqid);
		this.fields = fields;
		this.params = params;
	}

	@Override
	public DZJSONParamsWrapper getBody() {
		// With null params the body carries only "fields".
		final DZJSONParamsWrapper jsonObject = (this.params != null) ? this.params.getBody() : new DZJSONParamsWrapper();
		jsonObject.put("fields", createFields(fields));
		return jsonObject;
	}

	@Override
	public String getRespClass() {
		return DZQueryETFResp.class.getName();
	}

	/**
	 * Uses the same mf/sf pair as DZQueryWarrantCBBCReq.
	 */
	@Override public int getMf() {
		return 0x68;
	}

	@Override public int getSf() {
		return 1;
	}
}
