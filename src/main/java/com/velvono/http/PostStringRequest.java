/*
 * Sends a string that is already encoded as the POST body, labelled as UTF-8 form data, and
 * returns the reply as text. parseString is shared with GetStringRequest.
 */
package com.velvono.http;

import com.android.volley.NetworkResponse;
import com.android.volley.toolbox.HttpHeaderParser;

import hk.android.volley.Request;
import hk.android.volley.Response;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;

/**
 * POST 字符串请求体（默认表单格式），响应按字符串返回。
 */
public class PostStringRequest extends Request<String> {

    private final String params;

    public PostStringRequest(String url, String params, Response.Listener<String> listener,
                             Response.ErrorListener errorListener) {
        super(Method.POST, url, listener, errorListener);
        this.params = params;
    }

    @Override
    public String getBodyContentType() {
        // Callers pass form-encoded text, such as HttpContentParams2.build(), to match this
        // content type.
        return "application/x-www-form-urlencoded; charset=utf-8";
    }

    @Override
    public byte[] getBody() {
        // Null params give no body, so the network layer writes no output, though the method stays
        // POST.
        return params == null ? null : params.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    protected com.android.volley.Response<String> parseNetworkResponse(NetworkResponse response) {
        return com.android.volley.Response.success(parseString(response), HttpHeaderParser.parseCacheHeaders(response));
    }

    static String parseString(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header, or utf-8 when the header names none.
            // A charset name the runtime doesn't know ends up in the catch and is decoded as
            // UTF-8.
            return new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            return new String(response.data, StandardCharsets.UTF_8);
        }
    }
}
