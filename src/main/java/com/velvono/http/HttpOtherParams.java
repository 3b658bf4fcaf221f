/*
 * Carries the retry policy for a request. The no-argument constructor uses HttpRetryPolicy's
 * 15-second, single-attempt default.
 */
package com.velvono.http;

import com.android.volley.RetryPolicy;

/**
 * 请求的其它参数（目前为超时与重试策略）。
 */
public class HttpOtherParams {

    private final RetryPolicy retryPolicy;

    public HttpOtherParams() {
        this(new HttpRetryPolicy());
    }

    public HttpOtherParams(RetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
    }

    public RetryPolicy getRetryPolicy() {
        return retryPolicy;
    }
}
