/*
 * Builds a GET request whose params are added to the URL as a query string. The reply body is
 * decoded as text with the charset logic it shares with PostStringRequest.
 */
package com.velvono.http;

import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.toolbox.HttpHeaderParser;

import hk.android.volley.Request;
import hk.android.volley.Response;

/**
 * GET 请求，响应按字符串返回；params 不为空时作为查询串拼接到地址后。
 */
public class GetStringRequest extends Request<String> {

    public GetStringRequest(String url, String params, Response.Listener<String> listener,
                            Response.ErrorListener errorListener) {
        super(Method.GET, TextUtils.isEmpty(params) ? url : url + (url.contains("?") ? "&" : "?") + params,
                listener, errorListener);
    }

    @Override
    protected com.android.volley.Response<String> parseNetworkResponse(NetworkResponse response) {
        return com.android.volley.Response.success(PostStringRequest.parseString(response),
                HttpHeaderParser.parseCacheHeaders(response));
    }
}
