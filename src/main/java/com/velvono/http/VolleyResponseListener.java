/*
 * Turns Volley's JSON success and error callbacks into two subclass hooks, onSuccessCode and
 * onErrorCode. A JSON response's code and message are stored in fields the getters read, and its
 * result is normalised into a JSONObject before the hook chosen by the code runs. With syncParse
 * true, both paths are handed to ThreadUtils.doSyncInBackground instead of running on the calling
 * thread.
 */
package com.velvono.http;

import android.text.TextUtils;
import android.util.Log;

import hk.android.volley.VolleyError;

import net.valvarex.toolkit.ThreadUtils;
import net.valvarex.toolkit.log.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class VolleyResponseListener implements ResponseListener {

	private String message = "";
	private int code = 0;

	protected Object tag;
	/**
	 * Set once at construction; the no-argument constructor sets it to false.
	 */
	private final boolean isSyncParse;

	public VolleyResponseListener(boolean syncParse) {
		this.isSyncParse = syncParse;
	}

	public VolleyResponseListener() {
		this(false);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Log.e(VolleyResponseListener.class.getSimpleName(), "", error);
		Log.e(VolleyResponseListener.class.getSimpleName(), "request take time: " + error.getNetworkTimeMs());
		// Unlike the JSON path, errors leave the message and code fields untouched.
		if (isSyncParse) {
			ThreadUtils.doSyncInBackground(new Runnable() {
				@Override
				public void run() {
					doError(VolleyUtils.getCodeBy(error), error.toString());
				}
			});
		} else {
			doError(VolleyUtils.getCodeBy(error), error.toString());
		}
	}

	@Override
	public void onResponse(final JSONObject response) {
		if (isSyncParse) {
			ThreadUtils.doSyncInBackground(new Runnable() {
				@Override
				public void run() {
					doResponse(response);
				}
			});
		} else {
			doResponse(response);
		}
	}

	private void doResponse(JSONObject obj) {
		// A null response is dropped, so neither hook runs.
		if (obj != null) {
			if (LogUtils.CAN_PRINT_HTTP_REQ_RESP) {
				LogUtils.DEBUG.d("响应线程(解析)>>", "" + Thread.currentThread().getName());
			}
			int code = analyzeCode(obj);
			// The fields are set before either hook, so getMessage and getCode already reflect
			// this response inside it; the local code shadows the field.
			message = obj.optString("message");
			this.code = code;

			JSONObject reJSON = analyzeResponseForResult(obj);
			if (code == 0) {
				onSuccessCode(reJSON);
			} else {
				// A missing message reaches the hook as load failed., while the stored message
				// stays an empty string.
				onErrorCode(code, obj.optString("message", "load failed."));
			}
		}
	}

	/** isSyncParse为true时在后台线程中运行 */
	private void doError(int code, String errorMsg) {
		if (LogUtils.CAN_PRINT_HTTP_REQ_RESP) {
			LogUtils.DEBUG.d("响应线程(解析)>>", "" + Thread.currentThread().getName());
		}
		onErrorCode(code, errorMsg);
	}

	/**
	 * 分析返回码的合理值(默认-1)
	 * 
	 * @param jsonObj
	 * @return
	 */
	protected int analyzeCode(JSONObject jsonObj) {
		// A body without a code is therefore routed to onErrorCode.
		return jsonObj.optInt("code", -1);
	}

	/**
	 * 分析返回值(默认分析"result")
	 * 
	 * @param jsonObj
	 * @return
	 */
	protected JSONObject analyzeResponseForResult(JSONObject jsonObj) {
		// Fallback order: a result object as it is, then a result array wrapped under data, then a
		// non-empty string wrapped in a one-element data array, else an empty object; for example,
		// {"result":"ok"} gives {"data":["ok"]}.
		JSONObject result = jsonObj.optJSONObject("result");
		if (result == null) {
			result = analyzeResponse(jsonObj);
		}
		return result;
	}

	/** 默认分析"result" */
	private JSONObject analyzeResponse(JSONObject jsonObj) {
		try {
			JSONObject data = new JSONObject();
			JSONArray array = jsonObj.optJSONArray("result");
			if (array == null) {
				return handleOtherObjectType(jsonObj);
			} else {
				data.put("data", array);
				return data;
			}
		} catch (Exception e) {
			LogUtils.ERROR.e(getClass().getSimpleName(), "解析response异常>>" + e.toString());
		}
		return new JSONObject();
	}

	/** 处理其他数据类型(目前只处理String) */
	private JSONObject handleOtherObjectType(JSONObject jsonObj) {
		String string = jsonObj.optString("result");
		if (!TextUtils.isEmpty(string)) {
			JSONObject data = new JSONObject();
			JSONArray arr = new JSONArray();
			arr.put(string);
			try {
				data.put("data", arr);
			} catch (Exception e) {
				LogUtils.ERROR.e(getClass().getSimpleName(), "重新封包异常>>" + e.toString());
			}
			return data;
		}

		return new JSONObject();
	}

	/**
	 * 设置tag
	 * 
	 * @param tag
	 */
	public VolleyResponseListener setTag(Object tag) {
		this.tag = tag;
		// Returns this so the tag can be set in the same expression that creates the listener.
		return this;
	}

	public final String getMessage() {
		return message;
	}

	public final void setMessage(String message) {
		this.message = message;
	}

	public final int getCode() {
		return code;
	}

	public final void setCode(int code) {
		this.code = code;
	}

}
