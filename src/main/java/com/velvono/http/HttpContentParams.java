/*
 * Wraps one JSONObject that callers fill by chained put calls and then read either as the object
 * itself or as its JSON text.
 */
package com.velvono.http;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON 格式的请求参数：get() 得到 JSONObject，toString() 得到JSON文本。
 */
public class HttpContentParams {

    protected final JSONObject params = new JSONObject();

    /**
     * 放入参数，值为 null 时放入 JSON null
     */
    public HttpContentParams put(String key, Object value) {
        try {
            // Null is stored as JSONObject.NULL so the key stays present with a null value.
            params.put(key, value == null ? JSONObject.NULL : value);
        } catch (JSONException e) {
            // A JSONException, for example from a NaN number or a null key, is rethrown unchecked
            // so that put can stay chainable.
            throw new IllegalArgumentException("invalid param " + key, e);
        }
        return this;
    }

    public JSONObject get() {
        return params;
    }

    @Override
    public String toString() {
        return params.toString();
    }
}
