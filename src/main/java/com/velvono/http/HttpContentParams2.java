/*
 * Collects form fields in an insertion-ordered map and encodes them again on every get, build or
 * toString call, so later puts appear in the next result.
 */
package com.velvono.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 表单格式的请求参数：get()、build()、toString() 都得到 "k=v&amp;k=v"
 * （按放入顺序，UTF-8 URL编码，null 值为空串；同名参数后放入的覆盖先放入的）。
 */
public class HttpContentParams2 {

    /**
     * LinkedHashMap keeps a key's first position when it is put again; only its value is replaced.
     */
    private final Map<String, Object> params = new LinkedHashMap<>();

    public HttpContentParams2 put(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public String get() {
        return build();
    }

    public String build() {
        StringBuilder sb = new StringBuilder();
        // Example: put("a", "1 2") then put("b", null) gives "a=1+2&b=", with the space encoded as
        // "+".
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            Object value = entry.getValue();
            sb.append(encode(entry.getKey())).append('=').append(value == null ? "" : encode(String.valueOf(value)));
        }
        return sb.toString();
    }

    private static String encode(String s) {
        try {
            // UTF-8 is a charset every Java runtime must support, so the catch is not expected to
            // run.
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString() {
        return build();
    }
}
