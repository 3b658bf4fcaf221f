package com.velvono.http;

import hk.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * 网络请求的回调：原始响应、网络异常，以及解析后的成功结果与错误码。
 */
public interface ResponseListener {
    /** 请求成功返回的JSON */
    void onResponse(JSONObject response);

    /** 网络异常 */
    void onErrorResponse(VolleyError error);

    /** 业务成功 */
    void onSuccessCode(JSONObject response);

    /** 业务失败或网络异常 */
    void onErrorCode(int code, String message);
}
