/*
 * Base for outgoing requests. The constructor fixes mf and sf from the subclass's getMf and getSf,
 * and it derives reqid and the response class name. toSendData serializes a header (mf, sf,
 * req_id, session) plus the subclass body, placed under getBodyKey, into a JSON string. getKey
 * hashes that payload after removing the request id fields, so payloads that differ only in req_id
 * get the same key. DZParams and DZStockParams are body helpers that can render themselves as an
 * object or as a positional array.
 */
package dz.app.quote;

import android.text.TextUtils;

import dz.app.quote.model.DZReqResp;
import dz.app.quote.model.DZResultResp;

import java.util.List;

import net.valvarex.toolkit.listener.KeyMark;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求基类
 */
public abstract class DZRequest extends DZBaseReqResp implements DZGetBody, KeyMark {

	/**
	 * 服务端地址
	 */
	public final String targetUrl;
	/**
	 * Set from getRespClass. getNewReqId appends it to the request id and substitutes
	 * DZResultResp's name when it is empty.
	 */
	public String className;

	public DZRequest() {
		this(null);
	}

	public DZRequest(String targetUrl) {
		this(targetUrl, null);
	}

	/**
	 * 对于某些请求，同一时刻请求服务端时不止一份，此时需提供唯一的reqId，如请求多支票当前的分价表
	 * 
	 * @param targetUrl
	 * @param reqid
	 */
	public DZRequest(String targetUrl, String reqid) {
		// getMf, getSf and getRespClass are virtual calls made inside a constructor. A subclass
		// override therefore runs before that subclass's own fields are initialized, so it must
		// not depend on them.
		this.targetUrl = targetUrl;
		mf = getMf();
		sf = getSf();
		// With no reqid and getSf returning 20, reqid becomes "20". A '#' is replaced with '$'
		// because getNewReqId uses '#' to join reqid and the class name; for example, "a#b"
		// becomes "a$b".
		this.reqid = TextUtils.isEmpty(reqid) ? String.valueOf(sf) : reqid;
		this.className = getRespClass();
		if (!TextUtils.isEmpty(this.reqid)) {
			this.reqid = this.reqid.replace("#", "$");
		}
	}

	public int getMf() {
		return DZBaseReqResp.MF_QUOTATION;
	}

	public abstract int getSf();


	public String getRespClass() {
		return DZReqResp.getRespClassName(this.getClass().getSimpleName());
	}

	/**
	 * A reqid of "20" and a className of "x.FooResp" give "20#x.FooResp".
	 */
	public String getNewReqId() {
		return reqid + "#" + (TextUtils.isEmpty(className) ? DZResultResp.class.getName() : className);
	}

	/**
	 * body的key值。特殊用途时须重写。如请求多支票，key值为codes
	 * 
	 * @return
	 */
	public String getBodyKey() {
		return "body";
	}

	/**
	 * 在获取body为null时是返回null、JSONObject、JSONArray等
	 * 
	 * @return
	 */
	public Object getObjectWhenGetBodyNull() {
		return null;
	}

	/**
	 * The header reads the stored mf and sf through the final getters, so reassigning either field
	 * after construction changes what is sent.
	 */
	private DZJSONParamsWrapper createHeaderWrapper() {
		DZJSONParamsWrapper parameter = new DZJSONParamsWrapper();
		parameter.put("mf", getMf2());
		parameter.put("sf", getSf2());
		parameter.put("req_id", getNewReqId());
		parameter.put("session", this.getSession());
		return parameter;
	}

	public JSONArray createFields(int[] fields) {
		return DZUtils.createFields(fields);
	}

	public <T> JSONArray createFields(List<T> fields) {
		return DZUtils.createFields(fields);
	}

	public JSONArray createSymbols(List<DZStockParams> symbols) {
		return DZUtils.createSymbols(symbols);
	}

	@Override
	public JSONArray getArrayBody() {
		return new JSONArray();
	}

	public static class DZParams implements DZGetBody {

		@Override
		public DZJSONParamsWrapper getBody() {
			return DZUtils.getClassBaseTypeFields(this);
		}

		@Override
		public JSONArray getArrayBody() {
			return new JSONArray();
		}

	}

	public static class DZStockParams extends DZParams {

		public final int market_id;
		public final String code;

		public DZStockParams(int market_id, String code) {
			this.market_id = market_id;
			this.code = code;
		}

		@Override
		public JSONArray getArrayBody() {
			// This is the positional form: market_id 1 and code "600000" produce [1,"600000"].
			JSONArray array = new JSONArray();
			array.put(market_id);
			array.put(code);
			return array;
		}

	}

	public final String getRespClassName() {
		return getRespClass();
	}

	public final String getTargetUrl() {
		return targetUrl;
	}

	@Override
	public String getKey() {
		// isNull is also true for missing keys, so each remove runs only when the key holds a
		// non-null value. If the payload cannot be parsed, the hash is taken over the raw string,
		// req_id included.
		String ret = toSendData();
		try {
			JSONObject jso = new JSONObject(ret);
			if (!jso.isNull("req_id"))
				jso.remove("req_id");
			if (!jso.isNull("ReqID"))
				jso.remove("ReqID");
			ret = jso.toString();
			return String.valueOf(ret.hashCode());
		} catch (JSONException e) {
			// 无法解析时按原始发送数据计算
		}
		return String.valueOf(ret.hashCode());
	}

	public String toSendData() {
		DZJSONParamsWrapper parameter = createHeaderWrapper();
		DZJSONParamsWrapper body = getBody();
		String bodyKey = getBodyKey();
		// A null body is replaced by getObjectWhenGetBodyNull, and by an empty object if that is
		// also null, so bodyKey is always present, for example
		// {"mf":100,"sf":20,"req_id":"20#...","session":"","body":{}}.
		if (body != null) {
			parameter.put(bodyKey, body.get());
		} else {
			Object defaultValue = getObjectWhenGetBodyNull();
			parameter.put(bodyKey, defaultValue == null ? new JSONObject() : defaultValue);
		}
		return parameter.get().toString();
	}

	@Override
	public abstract DZJSONParamsWrapper getBody();

	/**
	 * This returns the full JSON payload instead of the base class's mf/sf/class-name format.
	 */
	@Override
	public String toString() {
		return toSendData();
	}
}
