package com.velvono.http;

import com.android.volley.DefaultRetryPolicy;

/**
 * 请求的超时与重试策略：超时15秒，不重试（提交类请求不能重复发送）。
 */
public class HttpRetryPolicy extends DefaultRetryPolicy {

    public static final int DEFAULT_TIMEOUT_MS = 15000;

    public HttpRetryPolicy() {
        this(DEFAULT_TIMEOUT_MS);
    }

    public HttpRetryPolicy(int timeoutMs) {
        // No retries and a backoff multiplier of 1.0: each request gets exactly one attempt
        // lasting up to timeoutMs.
        super(timeoutMs, 0, 1f);
    }
}
