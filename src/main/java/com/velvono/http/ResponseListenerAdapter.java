/*
 * Logs a finished request with its URL, params and result or error when HTTP logging is on, then
 * forwards to the ResponseListener's onResponse or onErrorResponse. HttpUtils creates a new one
 * inside each Volley callback.
 */
package com.velvono.http;

import hk.android.volley.VolleyError;

import net.valvarex.toolkit.DateTimeUtils;
import net.valvarex.toolkit.log.LogUtils;

import org.json.JSONObject;

public class ResponseListenerAdapter {
    private static final String DEBUG_TAG = "HttpUtils>>ResponseListenerAdapter";

    /**
     * May be null, in which case both methods only log.
     */
    private final ResponseListener mListener;

    ResponseListenerAdapter(ResponseListener listener) {
        mListener = listener;
    }

    /**
     * jObj may be an empty object when HttpUtils could not parse the body; it is forwarded as it
     * is.
     */
    void response(String url, String params, JSONObject jObj) {


        if(LogUtils.CAN_PRINT_HTTP_REQ_RESP) {
            String respTime = DateTimeUtils.convertToDate(System.currentTimeMillis(),
                    "MM-dd HH:mm:ss");
            LogUtils.DEBUG.d(DEBUG_TAG, new StringBuilder().append(" \n").
                    append("响应时间").append(" ").append(respTime).
                    append(" ").append(Thread.currentThread().getName()).
                    append("\n").append("请求地址").append(" " ).append(url).
                    append("\n").append("请求参数").append(" " ).append(params).
                    append("\n").append("响应结果").append(" " ).append(jObj).toString());
        }

        if (mListener != null) {
            mListener.onResponse(jObj);
        }

    }

    /**
     * The error is logged at error level using its toString, then passed on unchanged.
     */
    void error(String url, VolleyError error, String params) {

        if(LogUtils.CAN_PRINT_HTTP_REQ_RESP) {
            LogUtils.DEBUG.e(DEBUG_TAG, new StringBuilder().append(" \n").
                    append("响应Post回包error").
                    append(" ").append(Thread.currentThread().getName()).
                    append("\n").append("请求地址").
                    append(" " ).append(url).append("\n").append("请求参数").
                    append(" " ).append(params).
                    append("\n").append("异常原因").append(" " ).append(error.toString()).toString());
        }

        if (mListener != null) {
            mListener.onErrorResponse(error);
        }
    }
}
