/*
 * Adapts the four-method ResponseListener for callers that only need onSuccessCode: raw responses
 * pass straight through, and network errors become a code and a message.
 */
package com.velvono.http;

import hk.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * 不按"code"拆分的回调：完整的响应交给 {@link #onSuccessCode(JSONObject)}，由使用者自行判断；
 * 网络异常交给 {@link #onErrorCode(int, String)}。
 */
public abstract class VolleyCompleteListener implements ResponseListener {

    @Override
    public void onResponse(JSONObject response) {
        // A null response is replaced by an empty object, so onSuccessCode never receives null.
        onSuccessCode(response != null ? response : new JSONObject());
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        onErrorCode(VolleyUtils.getCodeBy(error), String.valueOf(error));
    }

    /**
     * Does nothing by default, so subclasses override it only if they care about errors.
     */
    @Override
    public void onErrorCode(int code, String message) {
    }
}
