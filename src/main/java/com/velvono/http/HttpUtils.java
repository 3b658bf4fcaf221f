/*
 * Builds Volley requests for JSON POST, string POST and GET, and queues them on VolleyUtils'
 * request queue. It also merges default headers for the upload, form and JSON helpers that hand
 * off to EncryptHttpUtils. The void Volley overloads wrap their work in doSync, which picks where
 * it runs from the calling thread; the overloads that return a request run on the caller's thread.
 * Each builder logs the request when LogUtils.CAN_PRINT_HTTP_REQ_RESP is set and routes both
 * callbacks through a new ResponseListenerAdapter. It then passes the request to queue, which sets
 * the tag and retry policy.
 */
package com.velvono.http;

import android.text.TextUtils;
import android.util.Pair;

import hk.android.volley.AuthFailureError;
import hk.android.volley.Request;
import hk.android.volley.Response;
import hk.android.volley.VolleyError;
import hk.android.volley.toolbox.JsonObjectRequest;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.valvarex.toolkit.DateTimeUtils;
import net.valvarex.toolkit.ThreadUtils;
import net.valvarex.toolkit.log.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtils {

	private static final String DEBUG_TAG = "HttpUtils";

	/**
	 * Read only by the JSON request's header fallback, used when no headers were given: any
	 * non-zero type adds JSON Accept and Content-Type headers, and RT_KEEP_ALIVE also adds
	 * Connection: Keep-Alive.
	 */
	private static final int RT_DEFAULT = 0;
	private static final int RT_KEEP_ALIVE = 2;

	/**
	 * Shared options whose retry policy queue applies for every overload that takes no
	 * HttpOtherParams of its own.
	 */
	private static final HttpOtherParams DEFAULT_PARAMS = new HttpOtherParams();

	/**
	 * One shared map handed to many overloads; the POST builders copy it before adding channelType
	 * rather than writing into it.
	 */
	private static final Map<String, String> DEFAULT_HEADER_MAP = createDefaultHeaderMap();

	/**
	 * Returns a fresh mutable map on each call, so the upload and form helpers can merge caller
	 * headers into it without touching DEFAULT_HEADER_MAP.
	 */
	public static Map<String, String> createDefaultHeaderMap() {
		Map<String, String> headerMap = new HashMap<>();
		headerMap.put("Accept", "application/json; charset=utf-8");
		headerMap.put("Content-Type", "application/json; charset=utf-8");
		headerMap.put("channelType", "android");
		return headerMap;
	}

	/**
	 * Post json string
	 * obj, 请求参数,json格式
	 */
	public static void post(final String url, final JSONObject obj, final ResponseListener listener) {
		// Routed through doSync; the request the inner post returns is dropped, so callers of this
		// void overload get no handle to tag or cancel it.
		doSync(new Runnable() {
			@Override
			public void run() {				
				HttpUtils.post(url, obj, DEFAULT_HEADER_MAP, RT_DEFAULT, listener, null, DEFAULT_PARAMS);
			}
		});
	}

	/**
	 * POST请求发送json并且返回结果
	 * 不切换线程，直接在调用线程发起请求
	 * @param url
	 * @param obj
	 * @param listener
	 * @return 返回本次请求
	 */
	public static JsonObjectRequest postResult(String url, JSONObject obj, ResponseListener listener) {
		// No doSync here: the request is built and queued on the calling thread and returned, or
		// null is returned when obj is null.
		return HttpUtils.post(url, obj, DEFAULT_HEADER_MAP, RT_DEFAULT, listener, null, DEFAULT_PARAMS);
	}

	/**
	 * Post json string
	 * obj, 请求参数,json格式
	 * headerMap, 头参数
	 */
	public static void post(String url, JSONObject obj, Map<String, String> headerMap, ResponseListener listener) {
		post(url, obj, headerMap, DEFAULT_PARAMS, listener);
	}
	/**
	 * Post json string
	 * url 请求地址
	 * obj, 请求参数,json格式
	 * headerMap, 头参数
	 * otherParams, 其它参数
	 */
	public static void post(final String url, final JSONObject obj,
					 final Map<String, String> headerMap,
					 final HttpOtherParams otherParams,
							final ResponseListener listener) {
		doSync(new Runnable() {
			@Override
			public void run() {
				HttpUtils.post(url, obj, headerMap, RT_DEFAULT, listener, null, otherParams);
			}
		});
	}
	/**
	 * [重载][Post json string]
	 * obj, 请求参数,json格式
	 * headerMap, 头参数
	 * retryType, RT_DEFAULT不使用持久连接，RT_KEEP_ALIVE使用长链接
	 * @return 返回本次请求
	 */
	public static JsonObjectRequest post(String url, JSONObject obj,
										 Map<String, String> headerMap,
										 int retryType,
										 ResponseListener listener,
										 Object tag,
										 HttpOtherParams otherParams) {
		// A null body stops before anything is queued, and the listener is not called, so the
		// caller sees only the null return.
		if(obj == null) {
			LogUtils.DEBUG.d(DEBUG_TAG, "post obj param is null");
			return null ;
		}
		if(url != null && LogUtils.CAN_PRINT_HTTP_REQ_RESP) {
			String reqTime = DateTimeUtils.convertToDate(System.currentTimeMillis(),
					"MM-dd HH:mm:ss");
			LogUtils.DEBUG.d(  DEBUG_TAG, new StringBuilder().append("\n").append("请求地址").append(" " ).
										append(url).append("\n").append("请求参数").append(" " ).append(obj.toString()).
										append("\n").append("请求时间").append(" " ).append(reqTime).
										append(" " ).append(Thread.currentThread().getName()).toString()) ;
		}

		Map<String, String> headers;
		if (headerMap != null) {
			// Copied so that adding channelType never writes into the caller's map, which for
			// several overloads is the shared DEFAULT_HEADER_MAP.
			headers = new HashMap<>(headerMap);
		} else {
			headers = new HashMap<>();
		}
		// Overrides any channelType the caller set; it also means headers is never empty, so the
		// built request's getHeaders returns this map.
		headers.put("channelType", "android");

		JsonObjectRequest request = createJsonObjectRequest(url, obj, headers, retryType, listener);
		queue(tag, request, otherParams);
		return request;
	}

	private static void queue(Object tag, Request request, HttpOtherParams otherParams) {
		// Setting a tag lets requests be matched later by tag, for example with
		// RequestQueue.cancelAll; without one the request keeps no tag from here.
		if (tag != null) {
			request.setTag(tag);
		}
		// A null otherParams gets a new HttpRetryPolicy per request instead of DEFAULT_PARAMS's
		// policy.
		request.setRetryPolicy(otherParams != null ? otherParams.getRetryPolicy() : new HttpRetryPolicy());
		VolleyUtils.getRequestQueue().add(request);
	}

	/**
	 * Post http 请求默认使用FORM方式请求:Content-Type: application/x-www-form-urlencoded
	 *
	 */
	public static void post(final String url, final String params, final ResponseListener listener) {
		// params is sent unchanged with the form content type, for example a=1&b=2, and
		// DEFAULT_HEADER_MAP supplies the other headers.
		doSync(new Runnable() {
			@Override
			public void run() {
				HttpUtils.post(url, params, "application/x-www-form-urlencoded; charset=utf-8", DEFAULT_HEADER_MAP, listener, null, DEFAULT_PARAMS);
			}
		});
	}

	public static void post(final String url, final String params, final Map<String, String> headerMap, final HttpOtherParams otherParams, final ResponseListener listener) {
		doSync(new Runnable() {
			@Override
			public void run() {
				HttpUtils.post(url, params, "application/x-www-form-urlencoded; charset=utf-8", headerMap, listener, null, otherParams);
			}
		});
	}
	public static void post(final String url, final String params, final Map<String, String> headerMap, final ResponseListener listener) {
		doSync(new Runnable() {
			@Override
			public void run() {
				HttpUtils.post(url, params, "application/x-www-form-urlencoded; charset=utf-8", headerMap, listener, null, DEFAULT_PARAMS);
			}
		});
	}

	/**
	 * Post json string
	 */
	public static void postJson(final String url, final String params, final ResponseListener listener) {
		// Same string path as the form overloads, differing only in the JSON content type passed
		// on.
		doSync(new Runnable() {
			@Override
			public void run() {
				HttpUtils.post(url, params, "application/json; charset=utf-8", DEFAULT_HEADER_MAP, listener, null, DEFAULT_PARAMS);
			}
		});
	}

	public static void post(final String url, final String params, final String contentType, final ResponseListener listener) {
		doSync(new Runnable() {
			@Override
			public void run() {
				// contentType is used as given; a null or empty value makes the request fall back
				// to PostStringRequest's own getBodyContentType.
				HttpUtils.post(url, params, contentType, DEFAULT_HEADER_MAP, listener, null, DEFAULT_PARAMS);
			}
		});
	}

	public static PostStringRequest post(String url,
										 String params,
										 String contentType,
										 Map<String, String> headerMap,
										 ResponseListener listener,
										 Object tag,
										 HttpOtherParams otherParams) {
		// Only a null params stops the request; an empty string is still sent.
		if(params == null) {
			LogUtils.DEBUG.d(DEBUG_TAG, "post obj param is null");
			return null ;
		}
		if(url != null && LogUtils.CAN_PRINT_HTTP_REQ_RESP) {
			String reqTime = DateTimeUtils.convertToDate(System.currentTimeMillis(),
					"MM-dd HH:mm:ss");
			LogUtils.DEBUG.d(DEBUG_TAG,  new StringBuilder().append("\n").
					append("请求地址").append(" " ).append(url).append("\n").
					append("请求参数").append(" " ).append(params).append("\n").
					append("请求时间").append(" " ).append(reqTime).
					append(" " ).
					append(Thread.currentThread().getName()).toString()) ;
		}

		Map<String, String> headers;
		if (headerMap != null) {
			headers = new HashMap<>(headerMap);
		} else {
			headers = new HashMap<>();
		}
		// As in the JSON path, this guarantees a non-empty map, so getHeaders below returns it.
		headers.put("channelType", "android");

		PostStringRequest postStringRequest = createPostStringRequest(url, params, contentType, headers, listener);

		queue(tag, postStringRequest, otherParams);
		return postStringRequest;
	}

	/**
	 * Checks the current thread: on the main thread the runnable goes to ThreadUtils.requestSync,
	 * and elsewhere it runs inline before doSync returns. The thread name and id are read only for
	 * the log lines.
	 */
	private static void doSync(Runnable runnable) {
		String threadName = Thread.currentThread().getName();
		long threadId = Thread.currentThread().getId();
		if (ThreadUtils.isMainThread()) {
			if (LogUtils.CAN_PRINT_HTTP_REQ_RESP) {
				LogUtils.DEBUG.d(DEBUG_TAG, new StringBuilder("doSync() ").append("当前是主线程，线程名：").append(threadName)
						.append(", tid=").append(threadId).toString());
			}
			ThreadUtils.requestSync(runnable);
		} else {
			if (LogUtils.CAN_PRINT_HTTP_REQ_RESP) {
				LogUtils.DEBUG.d(DEBUG_TAG, new StringBuilder("doSync() ").append("当前是非主线程，线程名：").append(threadName)
						.append(", tid=").append(threadId).toString());
			}
			runnable.run();
		}
	}

	/**
	 * Each callback wraps listener in a new ResponseListenerAdapter, so a null listener only leads
	 * to logging.
	 */
	private static PostStringRequest createPostStringRequest(final String url,
															 final String params,
															 final String contentType,
															 final Map<String, String> headerMap,
															 final ResponseListener listener) {

		return new PostStringRequest(url, params,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String s) {
						ResponseListenerAdapter responseListenerAdapter = new ResponseListenerAdapter(listener);
						JSONObject json;
						try {
							// A body such as [1,2] becomes {"data":[1,2]}, the shape
							// JSONArrayVolleyResponseAdapter reads; any other text is parsed as a
							// JSON object.
							if(s.startsWith("[") && s.endsWith("]")){
								JSONArray res = new JSONArray(s);
								json = new JSONObject();
								json.put("data",res);
							}else {
								json = new JSONObject(s);
							}
						} catch (JSONException e) {
							// Text that is not JSON, such as an HTML page, becomes an empty object
							// and still reaches onResponse, not onErrorResponse.
							json = new JSONObject();
							if (LogUtils.CAN_PRINT_HTTP_REQ_RESP) {
								LogUtils.DEBUG.d(DEBUG_TAG, "解析response成JSONObject类型异常。", e);
							}
						}

						// 调用不走网络异常分支的回调
						responseListenerAdapter.response(url, params, json);
					}
				},
				new Response.ErrorListener() {	// 真正调用到网络异常的回调
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						ResponseListenerAdapter responseListenerAdapter = new ResponseListenerAdapter(listener);
						responseListenerAdapter.error(url, volleyError, params);
					}
				}) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				// Returns the given map itself; a null or empty map leaves the request's default
				// headers.
				if (headerMap != null && headerMap.size() > 0) {
					return headerMap;
				} else {
					return super.getHeaders();
				}
			}

			@Override
			public String getBodyContentType() {
				if (!(TextUtils.isEmpty(contentType))) {
					return contentType;
				} else {
					return super.getBodyContentType();
				}
			}
		};
	}

	/**
	 * Get http 请求默认使用FORM方式请求:Content-Type: application/x-www-form-urlencoded
	 *
	 */
	public static void get(final String url, final String param, final Map<String, String> mapHeader, final ResponseListener listener) {
		// The form content type is applied to a GET, and mapHeader goes through unchanged.
		doSync(new Runnable() {
			@Override
			public void run() {
				HttpUtils.get(url, param, "application/x-www-form-urlencoded; charset=utf-8", mapHeader, listener, null, DEFAULT_PARAMS);
			}
		});
	}

	public static GetStringRequest get(String url,
									   String params,
									   String contentType,
									   Map<String, String> headerMap,
									   ResponseListener listener,
									   Object tag,
									   HttpOtherParams otherParams) {
		// Unlike the POST builders, there is no null check on params, and headerMap is neither
		// copied nor given channelType, so a GET carries only the caller's headers.
		if(url != null && LogUtils.CAN_PRINT_HTTP_REQ_RESP) {
			String reqTime = DateTimeUtils.convertToDate(System.currentTimeMillis(),
					"MM-dd HH:mm:ss");
			LogUtils.DEBUG.d(  DEBUG_TAG, new StringBuilder().append("\n").append("请求地址").append(" ").
					append(url).append("\n").append("请求参数").append(" ").append(params).
					append("\n").append("请求时间").append(" " ).append(reqTime).append(" " ).
					append(Thread.currentThread().getName()).toString()) ;
		}

		GetStringRequest getStringRequest = createGetStringRequest(url, params, contentType, headerMap, listener);
		queue(tag, getStringRequest, otherParams);
		return getStringRequest;
	}

	private static GetStringRequest createGetStringRequest(final String url,
														   final String params,
														   final String contentType,
														   final Map<String, String> headerMap,
														   final ResponseListener listener) {

		// params travels in the URL via mergeGetParam rather than in a body.
		return new GetStringRequest(
				mergeGetParam(url, params),
				null,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String s) {
						ResponseListenerAdapter responseListenerAdapter = new ResponseListenerAdapter(listener);
						JSONObject json;
						try {
							// As in the POST path, a top-level JSON array is wrapped as {"data": [...]}.
							if(s.startsWith("[") && s.endsWith("]")){
								JSONArray res = new JSONArray(s);
								json = new JSONObject();
								json.put("data",res);
							}else {
								json = new JSONObject(s);
							}
						} catch (JSONException e) {
							json = new JSONObject();
							if (LogUtils.CAN_PRINT_HTTP_REQ_RESP) {
								LogUtils.DEBUG.d(DEBUG_TAG, "解析response成JSONObject类型异常。", e);
							}
						}

						// 调用不走网络异常分支的回调
						responseListenerAdapter.response(url, params, json);
					}
				},
				new Response.ErrorListener() {	// 真正调用到网络异常的回调
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						ResponseListenerAdapter responseListenerAdapter = new ResponseListenerAdapter(listener);
						responseListenerAdapter.error(url, volleyError, params);
					}
				}
		) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				if (headerMap != null && headerMap.size() > 0) {
					return headerMap;
				} else {
					return super.getHeaders();
				}
			}

			@Override
			public String getBodyContentType() {
				if (!(TextUtils.isEmpty(contentType))) {
					return contentType;
				} else {
					return super.getBodyContentType();
				}
			}
		};
	}

	/**
	 * Joins the two with a single question mark: url /p and params a=1 give /p?a=1. Nothing is
	 * encoded here.
	 */
	private static String mergeGetParam(String url, String params) {
		StringBuilder strBuilder = new StringBuilder();
		strBuilder.append(url).append("?").append(params);
		return strBuilder.toString();
	}

	private static JsonObjectRequest createJsonObjectRequest(final String url,
														 final JSONObject obj,
														 final Map<String, String>	headerMap,
														 final int retryType,
														 final ResponseListener listener) {
		// The body's toString is what gets logged as params, or an empty string when obj is null.
		return new JsonObjectRequest(1,	// POST
				url,
				obj,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject jObj) {
						// 调用不走网络异常分支的回调
						ResponseListenerAdapter responseListenerAdapter = new ResponseListenerAdapter(listener);
						responseListenerAdapter.response(url, obj != null ? obj.toString() : "", jObj);
					}
				},
				new Response.ErrorListener() {	// 真正调用到网络异常的回调
					@Override
					public void onErrorResponse(VolleyError error) {
						ResponseListenerAdapter responseListenerAdapter = new ResponseListenerAdapter(listener);
						responseListenerAdapter.error(url, error, obj != null ? obj.toString() : "");
					}
				}) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				// Fallback order: caller headers when non-empty, then a JSON set when retryType is
				// not RT_DEFAULT, then Volley's defaults. With an empty map, retryType 2 gives
				// three headers and retryType 1 gives two.
				if (headerMap != null && headerMap.size() > 0) {
					return headerMap;
				} else if (retryType != RT_DEFAULT) {
					Map<String, String> headers = new HashMap<String, String>();
					headers.put("Content-Type", "application/json; charset=utf-8");
					headers.put("Accept", "application/json; charset=utf-8");
					if (retryType == RT_KEEP_ALIVE) {
						headers.put("Connection", "Keep-Alive");
					}
					return headers;
				} else {
					return super.getHeaders();
				}
			}
		};
	}


	/*
	  * post传一个文件
	  * post file form
	  * file 文件
	 *  listener回调

	 */
	public static void uploadFile(String url, File file, Map<String, String> headers, ResponseListener listener){

		// Caller headers are put over a fresh default map, so a caller value wins on the same key;
		// a Content-Type given here replaces the JSON one. There is no doSync, so the hand-off to
		// EncryptHttpUtils happens on the calling thread.
		Map<String, String> defaultHeaderMap = createDefaultHeaderMap();

		if(headers != null){
			defaultHeaderMap.putAll(headers);
		}

		EncryptHttpUtils.uploadFile(url, file, defaultHeaderMap, null, listener);
	}
	/*
	 * post传一个文件
	 * post file form
	 * file 文件
	 * data UTF-8文本
	 *  listener回调

	 */
	public static void uploadFile(String url, File file, Map<String, String> headers, List<Pair<String, String>> data, ResponseListener listener){

		// Same merge as the overload above; data's pairs go to EncryptHttpUtils alongside the
		// file.
		Map<String, String> defaultHeaderMap = createDefaultHeaderMap();

		if(headers != null){
			defaultHeaderMap.putAll(headers);
		}

		EncryptHttpUtils.uploadFile(url, file, defaultHeaderMap, data, listener);
	}

	/*
	传多个参数
	 */
	public static void formData(String url, Map<String, String> headers, List<Pair<String, String>> data, ResponseListener listener){
		// Same header merge; the JSON Content-Type default stays unless the caller supplies one.
		Map<String, String> defaultHeaderMap = createDefaultHeaderMap();

		if(headers != null){
			defaultHeaderMap.putAll(headers);
		}
		EncryptHttpUtils.formData(url, defaultHeaderMap, data, listener);
	}

	/*
	* 传多个键值对
	* FORM方式请求
	 */
	public static void formUrlEncoded(String url, Map<String, String> headers, List<Pair<String,String>> data, ResponseListener listener){
		// data's pairs are passed as a list, so repeated keys are kept as separate entries.
		Map<String, String> defaultHeaderMap = createDefaultHeaderMap();

		if(headers != null){
			defaultHeaderMap.putAll(headers);
		}
		EncryptHttpUtils.formUrlEncoded(url, defaultHeaderMap, data, listener);
	}

	/*
		传Key-Value字符串
	 */
	public static void formUrlEncoded(String url, Map<String, String> headers, String data, ResponseListener listener){
		// data is a prebuilt key-value string passed on unchanged.
		Map<String, String> defaultHeaderMap = createDefaultHeaderMap();

		if(headers != null){
			defaultHeaderMap.putAll(headers);
		}
		EncryptHttpUtils.formUrlEncoded(url, defaultHeaderMap, data, listener);
	}

	/*
	  * GET请求，headers 合并到默认请求头
	 */
	public static void get(String url, Map<String, String> headers, ResponseListener listener){
		// This GET gets the JSON defaults plus caller headers, unlike the Volley GET above, which
		// sends only the caller's map.
		Map<String, String> defaultHeaderMap = createDefaultHeaderMap();

		if(headers != null){
			defaultHeaderMap.putAll(headers);
		}
		EncryptHttpUtils.get(url, defaultHeaderMap, listener);

	}

	public static <K> void postJson2(String url, Map<String, String> headers, K k, ResponseListener listener){
		Map<String, String> defaultHeaderMap = createDefaultHeaderMap();

		if(headers != null){
			defaultHeaderMap.putAll(headers);
		}
		// k is passed through untouched, and EncryptHttpUtils.post decides how it becomes a body.
		EncryptHttpUtils.post(url, defaultHeaderMap, k, listener);
	}

	public static void postJson2(String url, Map<String, String> headers, String jsonStr, ResponseListener listener){
		Map<String, String> defaultHeaderMap = createDefaultHeaderMap();

		if(headers != null){
			defaultHeaderMap.putAll(headers);
		}
		// jsonStr is passed on as given, after the same header merge.
		EncryptHttpUtils.post(url, defaultHeaderMap, jsonStr, listener);
	}
}
